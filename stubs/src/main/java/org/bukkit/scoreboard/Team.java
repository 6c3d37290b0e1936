// Stands in for the Spigot 1.8.8 server: a scoreboard team (names, prefix, suffix, options, player entries).
package org.bukkit.scoreboard;

import java.util.LinkedHashSet;
import java.util.Set;

import org.bukkit.OfflinePlayer;

public class Team {
	private final Scoreboard scoreboard;
	private final String name;
	private String displayName;
	private String prefix = "";
	private String suffix = "";
	private boolean allowFriendlyFire = true;
	private NameTagVisibility nameTagVisibility = NameTagVisibility.ALWAYS;
	// Player names.
	private final Set<String> entries = new LinkedHashSet<String>();

	Team(Scoreboard scoreboard, String name) {
		this.scoreboard = scoreboard;
		this.name = name;
		this.displayName = name;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	/**
	 * No length check here, whereas Bukkit rejects a prefix over 16 characters with
	 * IllegalArgumentException.
	 */
	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	/**
	 * Suffixes likewise skip Bukkit's 16-character check.
	 */
	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}

	public void setAllowFriendlyFire(boolean enabled) {
		allowFriendlyFire = enabled;
	}

	public void setNameTagVisibility(NameTagVisibility visibility) {
		nameTagVisibility = visibility;
	}

	public void addPlayer(OfflinePlayer player) {
		entries.add(player.getName());
	}

	public void removePlayer(OfflinePlayer player) {
		entries.remove(player.getName());
	}

	public void unregister() {
		scoreboard.teams.remove(name);
	}
}
