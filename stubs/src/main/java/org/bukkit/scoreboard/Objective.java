// Stands in for the Spigot 1.8.8 server: a scoreboard objective (name, criteria, display name, slot, scores per entry).
package org.bukkit.scoreboard;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.OfflinePlayer;

public class Objective {
	private final Scoreboard scoreboard;
	private final String name;
	private final String criteria;
	private String displayName;
	private DisplaySlot displaySlot;
	// Entries that have a score, in the order they got it.
	final Map<String, Integer> scores = new LinkedHashMap<String, Integer>();

	Objective(Scoreboard scoreboard, String name, String criteria) {
		this.scoreboard = scoreboard;
		this.name = name;
		this.criteria = criteria;
		this.displayName = name;
	}

	public Scoreboard getScoreboard() {
		return scoreboard;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void setDisplaySlot(DisplaySlot slot) {
		displaySlot = slot;
	}

	public Score getScore(String entry) {
		return new Score(this, entry);
	}

	public Score getScore(OfflinePlayer player) {
		return getScore(player.getName());
	}

	// Removes the objective, and so its scores, from its scoreboard.
	public void unregister() {
		scoreboard.objectives.remove(name);
	}
}
