// Stands in for the Spigot 1.8.8 server: the player game modes.
package org.bukkit;

// Listed by the vanilla /gamemode number (0 to 3).
public enum GameMode {
	/**
	 * In Bukkit CREATIVE comes first and getValue, not the ordinal, gives the number.
	 */
	SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR
}
