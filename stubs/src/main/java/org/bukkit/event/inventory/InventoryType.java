// Stands in for the Spigot 1.8.8 server: the kinds of inventory.
package org.bukkit.event.inventory;

public enum InventoryType {
	/**
	 * Bukkit has many more.
	 */
	CHEST, PLAYER, CRAFTING
}
