// Stands in for the Spigot 1.8.8 server: an entity (a mob, a dropped item, an orb, a projectile or a player).
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityTargetLivingEntityEvent;

public class Entity {
	private final EntityType type;
	private Location location;
	protected double health = 20;

	// Not yet in its world: World.addEntity puts it there.
	public Entity(EntityType type, Location location) {
		this.type = type;
		this.location = location.clone();
	}

	public EntityType getType() {
		return type;
	}

	// A copy each time.
	public Location getLocation() {
		return location.clone();
	}

	public World getWorld() {
		return location.getWorld();
	}

	// Moves the entity (into the other world when the location is in another one).
	public void teleport(Location to) {
		if (to.getWorld() != getWorld()) {
			getWorld().removeEntity(this);
			to.getWorld().addEntity(this);
		}
		location = to.clone();
	}

	public void teleport(Entity target) {
		teleport(target.getLocation());
	}

	// Leaves its world.
	public void remove() {
		getWorld().removeEntity(this);
	}

	// Host action: takes damage from a cause, EntityDamageEvent; false when cancelled.
	public boolean damage(EntityDamageEvent.DamageCause cause, double amount) {
		EntityDamageEvent event = new EntityDamageEvent(this, cause, amount);
		Bukkit.getServer().getPluginManager().callEvent(event);
		if (event.isCancelled()) {
			return false;
		}
		applyDamage(event.getDamage(), null);
		return true;
	}

	// Host action: takes damage from another entity (ENTITY_ATTACK, or PROJECTILE for a projectile),
	// EntityDamageByEntityEvent; false when cancelled.
	public boolean damageBy(Entity damager, double amount) {
		EntityDamageEvent.DamageCause cause = damager instanceof Projectile
				? EntityDamageEvent.DamageCause.PROJECTILE : EntityDamageEvent.DamageCause.ENTITY_ATTACK;
		EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(damager, this, cause, amount);
		Bukkit.getServer().getPluginManager().callEvent(event);
		if (event.isCancelled()) {
			return false;
		}
		applyDamage(event.getDamage(), damager);
		return true;
	}

	// Host action: this mob targets a player, EntityTargetLivingEntityEvent; false when cancelled.
	public boolean target(Player player) {
		EntityTargetLivingEntityEvent event = new EntityTargetLivingEntityEvent(this, player);
		Bukkit.getServer().getPluginManager().callEvent(event);
		return !event.isCancelled();
	}

	// A mob loses health and is gone at 0; players override this.
	protected void applyDamage(double amount, Entity damager) {
		health -= amount;
		if (health <= 0) {
			remove();
		}
	}
}
