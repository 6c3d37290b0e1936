// Stands in for the Spigot 1.8.8 server: a mob targets a living entity.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

/**
 * Bukkit's version extends EntityTargetEvent, with setTarget and getReason; here the target is
 * fixed and no reason is given.
 */
public class EntityTargetLivingEntityEvent extends Event implements Cancellable {
	private final Entity entity;
	private final Entity target;
	private boolean cancelled;

	public EntityTargetLivingEntityEvent(Entity entity, Entity target) {
		this.entity = entity;
		this.target = target;
	}

	public Entity getEntity() {
		return entity;
	}

	public Entity getTarget() {
		return target;
	}

	@Override
	public boolean isCancelled() {
		return cancelled;
	}

	@Override
	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
