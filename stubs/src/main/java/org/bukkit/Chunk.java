// Stands in for the Spigot 1.8.8 server: a 16x16 column of a world, loaded or not.
package org.bukkit;

public class Chunk {
	private final World world;
	private final int x;
	private final int z;
	private boolean loaded;

	public Chunk(World world, int x, int z) {
		this.world = world;
		this.x = x;
		this.z = z;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void load() {
		loaded = true;
	}

	// The plug-in prints chunks with System.out.println.
	@Override
	public String toString() {
		return "CraftChunk{world=" + world.getName() + ",x=" + x + ",z=" + z + "}";
	}
}
