// Stands in for the Spigot 1.8.8 server: a scoreboard holding teams, objectives and their scores.
package org.bukkit.scoreboard;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class Scoreboard {
	final Map<String, Objective> objectives = new LinkedHashMap<String, Objective>();
	final Map<String, Team> teams = new LinkedHashMap<String, Team>();

	Scoreboard() {
	}

	public Objective registerNewObjective(String name, String criteria) {
		Objective objective = new Objective(this, name, criteria);
		objectives.put(name, objective);
		return objective;
	}

	// null when there is no objective of that name.
	public Objective getObjective(String name) {
		return objectives.get(name);
	}

	public Team registerNewTeam(String name) {
		Team team = new Team(this, name);
		teams.put(name, team);
		return team;
	}

	// A copy: every entry that has a score in some objective.
	public Set<String> getEntries() {
		Set<String> entries = new LinkedHashSet<String>();
		for (Objective objective : objectives.values()) {
			entries.addAll(objective.scores.keySet());
		}
		return entries;
	}

	// Removes the entry's scores from every objective.
	public void resetScores(String entry) {
		for (Objective objective : objectives.values()) {
			objective.scores.remove(entry);
		}
	}
}
