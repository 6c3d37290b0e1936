// Stands in for the Spigot 1.8.8 server: a world's difficulty (NORMAL is the world default).
package org.bukkit;

public enum Difficulty {
	NORMAL
}
