// Stands in for the Spigot 1.8.8 server: a player edits or signs a book and quill.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerEditBookEvent extends PlayerEvent {
	private final boolean signing;

	public PlayerEditBookEvent(Player player, boolean signing) {
		super(player);
		this.signing = signing;
	}

	public boolean isSigning() {
		return signing;
	}
}
