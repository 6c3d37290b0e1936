// Stands in for the Spigot 1.8.8 server: what can shoot a projectile (a player here).
package org.bukkit.projectiles;

/**
 * Bukkit's declares launchProjectile.
 */
public interface ProjectileSource {
}
