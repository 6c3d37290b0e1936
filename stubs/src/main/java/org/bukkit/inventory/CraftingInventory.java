// Stands in for the Spigot 1.8.8 server: the 2x2 crafting grid of a player's own view (0 = result, 1..4 = grid).
package org.bukkit.inventory;

import org.bukkit.event.inventory.InventoryType;

public class CraftingInventory extends Inventory {

	public CraftingInventory() {
		super(InventoryType.CRAFTING, 5, "container.crafting");
	}
}
