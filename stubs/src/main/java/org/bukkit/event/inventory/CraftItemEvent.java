// Stands in for the Spigot 1.8.8 server: a player takes the result of a crafting grid (a left click on raw slot 0).
package org.bukkit.event.inventory;

import org.bukkit.inventory.InventoryView;

// As in Bukkit, the listeners of InventoryClickEvent get it too.
public class CraftItemEvent extends InventoryClickEvent {

	/**
	 * No recipe kept; Bukkit's has getRecipe.
	 */
	public CraftItemEvent(InventoryView view) {
		super(view, 0, false, false);
	}
}
