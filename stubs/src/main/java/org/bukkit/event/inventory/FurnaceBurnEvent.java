// Stands in for the Spigot 1.8.8 server: a furnace starts burning a fuel.
package org.bukkit.event.inventory;

import org.bukkit.block.Block;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class FurnaceBurnEvent extends Event {
	private static final HandlerList handlers = new HandlerList();
	private final Block furnace;

	public FurnaceBurnEvent(Block furnace) {
		this.furnace = furnace;
	}

	public Block getBlock() {
		return furnace;
	}

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}
}
