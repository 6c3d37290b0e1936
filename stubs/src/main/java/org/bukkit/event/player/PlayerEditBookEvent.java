// Stands in for the Spigot 1.8.8 server: a player edits or signs a book and quill.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;

public class PlayerEditBookEvent extends PlayerEvent {
	private static final HandlerList handlers = new HandlerList();
	private final boolean signing;

	public PlayerEditBookEvent(Player player, boolean signing) {
		super(player);
		this.signing = signing;
	}

	public boolean isSigning() {
		return signing;
	}

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}
}
