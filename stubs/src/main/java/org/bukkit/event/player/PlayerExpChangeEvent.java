// Stands in for the Spigot 1.8.8 server: a player is about to gain experience.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;

public class PlayerExpChangeEvent extends PlayerEvent {
	private static final HandlerList handlers = new HandlerList();
	private int amount;

	public PlayerExpChangeEvent(Player player, int amount) {
		super(player);
		this.amount = amount;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}
}
