// Stands in for the Spigot 1.8.8 server: the integer coordinates of a block.
package net.minecraft.server.v1_8_R3;

import org.bukkit.Location;

public class BlockPosition {
	private final int x;
	private final int y;
	private final int z;

	// The block the player stands in.
	public BlockPosition(EntityPlayer player) {
		Location location = player.getBukkitEntity().getLocation();
		x = location.getBlockX();
		y = location.getBlockY();
		z = location.getBlockZ();
	}
}
