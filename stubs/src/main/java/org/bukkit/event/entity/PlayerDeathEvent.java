// Stands in for the Spigot 1.8.8 server: a player dies.
package org.bukkit.event.entity;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/**
 * Extends Event directly here, while Bukkit's PlayerDeathEvent extends EntityDeathEvent, which
 * carries the drops and dropped experience.
 */
public class PlayerDeathEvent extends Event {
	private final Player player;
	private String deathMessage;
	private boolean keepInventory;
	private boolean keepLevel;

	// keepInventory and keepLevel both start as the world's keepInventory rule.
	public PlayerDeathEvent(Player player, String deathMessage, boolean keep) {
		this.player = player;
		this.deathMessage = deathMessage;
		this.keepInventory = keep;
		this.keepLevel = keep;
	}

	public Player getEntity() {
		return player;
	}

	public String getDeathMessage() {
		return deathMessage;
	}

	public void setDeathMessage(String deathMessage) {
		this.deathMessage = deathMessage;
	}

	public boolean getKeepInventory() {
		return keepInventory;
	}

	public void setKeepInventory(boolean keepInventory) {
		this.keepInventory = keepInventory;
	}

	public boolean getKeepLevel() {
		return keepLevel;
	}

	public void setKeepLevel(boolean keepLevel) {
		this.keepLevel = keepLevel;
	}
}
