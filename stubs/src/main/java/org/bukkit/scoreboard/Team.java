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
	private boolean registered = true;
	// Player names.
	final Set<String> entries = new LinkedHashSet<String>();

	Team(Scoreboard scoreboard, String name) {
		this.scoreboard = scoreboard;
		this.name = name;
		this.displayName = name;
	}

	public void setDisplayName(String displayName) {
		check();
		this.displayName = displayName;
	}

	public void setPrefix(String prefix) {
		check();
		this.prefix = prefix;
	}

	public void setSuffix(String suffix) {
		check();
		this.suffix = suffix;
	}

	public void setAllowFriendlyFire(boolean enabled) {
		check();
		allowFriendlyFire = enabled;
	}

	public void setNameTagVisibility(NameTagVisibility visibility) {
		check();
		nameTagVisibility = visibility;
	}

	// A player is on one team of a scoreboard at a time: joining leaves the previous one.
	public void addPlayer(OfflinePlayer player) {
		check();
		for (Team other : scoreboard.teams.values()) {
			other.entries.remove(player.getName());
		}
		entries.add(player.getName());
	}

	// false when the player was not on this team.
	public boolean removePlayer(OfflinePlayer player) {
		check();
		return entries.remove(player.getName());
	}

	public void unregister() {
		check();
		scoreboard.teams.remove(name);
		entries.clear();
		registered = false;
	}

	// As on the real server, an unregistered team can no longer be used.
	private void check() {
		if (!registered) {
			throw new IllegalStateException("Unregistered scoreboard component");
		}
	}
}
