// Stands in for the Spigot 1.8.8 server: the score of one entry in one objective.
package org.bukkit.scoreboard;

public class Score {
	private final Objective objective;
	private final String entry;

	Score(Objective objective, String entry) {
		this.objective = objective;
		this.entry = entry;
	}

	// 0 while no score was set.
	public int getScore() {
		Integer score = objective.scores.get(entry);
		return score == null ? 0 : score;
	}

	// Setting a score makes the entry an entry of the scoreboard.
	public void setScore(int score) {
		objective.scores.put(entry, score);
	}
}
