// Stands in for the Spigot 1.8.8 server: the integer coordinates of a block.
package net.minecraft.server.v1_8_R3;

import org.bukkit.Location;

public class BlockPosition {
	private final int x;
	private final int y;
	private final int z;

	// The block the entity stands in.
	public BlockPosition(Entity entity) {
		Location location = entity.getBukkitEntity().getLocation();
		x = location.getBlockX();
		y = location.getBlockY();
		z = location.getBlockZ();
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getZ() {
		return z;
	}

	@Override
	public String toString() {
		return "BlockPosition{x=" + x + ", y=" + y + ", z=" + z + "}";
	}
}
