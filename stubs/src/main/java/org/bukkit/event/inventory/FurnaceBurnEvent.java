// Stands in for the Spigot 1.8.8 server: a furnace starts burning a fuel.
package org.bukkit.event.inventory;

import org.bukkit.block.Block;
import org.bukkit.event.Event;

public class FurnaceBurnEvent extends Event {
	private final Block furnace;

	public FurnaceBurnEvent(Block furnace) {
		this.furnace = furnace;
	}

	public Block getBlock() {
		return furnace;
	}
}
