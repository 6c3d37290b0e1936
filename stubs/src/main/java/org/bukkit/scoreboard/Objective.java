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
	private boolean registered = true;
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
		check();
		this.displayName = displayName;
	}

	// A slot shows one objective: the one there before leaves it.
	public void setDisplaySlot(DisplaySlot slot) {
		check();
		if (slot != null) {
			for (Objective other : scoreboard.objectives.values()) {
				if (other.displaySlot == slot) {
					other.displaySlot = null;
				}
			}
		}
		displaySlot = slot;
	}

	public Score getScore(String entry) {
		check();
		return new Score(this, entry);
	}

	public Score getScore(OfflinePlayer player) {
		return getScore(player.getName());
	}

	// Removes the objective and its scores from its scoreboard.
	public void unregister() {
		check();
		scoreboard.objectives.remove(name);
		scores.clear();
		displaySlot = null;
		registered = false;
	}

	// As on the real server, an unregistered objective can no longer be used.
	void check() {
		if (!registered) {
			throw new IllegalStateException("Unregistered scoreboard component");
		}
	}
}
