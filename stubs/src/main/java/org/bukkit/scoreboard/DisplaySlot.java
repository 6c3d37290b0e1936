// Stands in for the Spigot 1.8.8 server: where a scoreboard objective is shown.
package org.bukkit.scoreboard;

public enum DisplaySlot {
	PLAYER_LIST, SIDEBAR
}
