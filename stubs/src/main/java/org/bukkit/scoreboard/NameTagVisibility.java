// Stands in for the Spigot 1.8.8 server: when a team's name tags are shown.
package org.bukkit.scoreboard;

public enum NameTagVisibility {
	/**
	 * Bukkit adds HIDE_FOR_OTHER_TEAMS, HIDE_FOR_OWN_TEAM.
	 */
	ALWAYS, NEVER
}
