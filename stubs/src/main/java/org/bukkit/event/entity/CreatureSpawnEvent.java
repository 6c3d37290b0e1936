// Stands in for the Spigot 1.8.8 server: a creature is about to appear in a world.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class CreatureSpawnEvent extends Event implements Cancellable {
	private final Entity entity;
	private final SpawnReason reason;
	private boolean cancelled;

	public CreatureSpawnEvent(Entity entity, SpawnReason reason) {
		this.entity = entity;
		this.reason = reason;
	}

	public Entity getEntity() {
		return entity;
	}

	public SpawnReason getSpawnReason() {
		return reason;
	}

	@Override
	public boolean isCancelled() {
		return cancelled;
	}

	@Override
	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}

	// NATURAL: the world spawns it; CUSTOM: a plug-in or a test does.
	public enum SpawnReason {
		/**
		 * Two reasons only; Bukkit's enum has many more.
		 */
		NATURAL, CUSTOM
	}
}
