// Stands in for the Spigot 1.8.8 server: an entity takes damage from another entity.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

// As in Bukkit, the listeners of EntityDamageEvent get it too.
public class EntityDamageByEntityEvent extends EntityDamageEvent {
	private final Entity damager;

	public EntityDamageByEntityEvent(Entity damager, Entity damagee, DamageCause cause, double damage) {
		super(damagee, cause, damage);
		this.damager = damager;
	}

	public Entity getDamager() {
		return damager;
	}
}
