// Stands in for the Spigot 1.8.8 server: the name and environment of a world to create.
package org.bukkit;

public class WorldCreator {
	private final String name;
	private World.Environment environment = World.Environment.NORMAL;

	public WorldCreator(String name) {
		this.name = name;
	}

	public WorldCreator environment(World.Environment env) {
		this.environment = env;
		return this;
	}

	// Host side: read back by Server.createWorld.
	public String name() {
		return name;
	}

	public World.Environment environment() {
		return environment;
	}
}
