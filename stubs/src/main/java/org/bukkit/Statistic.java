// Stands in for the Spigot 1.8.8 server: the player statistics the plug-in reads and resets.
package org.bukkit;

public enum Statistic {
	PLAYER_KILLS, DAMAGE_DEALT
}
