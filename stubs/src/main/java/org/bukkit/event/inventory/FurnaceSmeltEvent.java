// Stands in for the Spigot 1.8.8 server: a furnace has cooked an item.
package org.bukkit.event.inventory;

import org.bukkit.block.Block;
import org.bukkit.event.Event;

public class FurnaceSmeltEvent extends Event {
	private final Block furnace;

	public FurnaceSmeltEvent(Block furnace) {
		this.furnace = furnace;
	}

	public Block getBlock() {
		return furnace;
	}
}
