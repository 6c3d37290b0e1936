// Stands in for the Spigot 1.8.8 server: a projectile (arrow, snowball, egg, fishing hook) and who shot it.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.projectiles.ProjectileSource;

public class Projectile extends Entity {
	private final ProjectileSource shooter;

	public Projectile(EntityType type, Location location, ProjectileSource shooter) {
		super(type, location);
		this.shooter = shooter;
	}

	public ProjectileSource getShooter() {
		return shooter;
	}
}
