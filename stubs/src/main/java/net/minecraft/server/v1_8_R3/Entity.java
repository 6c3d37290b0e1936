// Stands in for the Spigot 1.8.8 server: Minecraft's own entity, behind a Bukkit entity.
package net.minecraft.server.v1_8_R3;

public abstract class Entity {

	public abstract org.bukkit.entity.Entity getBukkitEntity();
}
