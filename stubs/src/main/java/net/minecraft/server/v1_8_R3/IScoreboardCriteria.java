// Stands in for the Spigot 1.8.8 server: a scoreboard criterion, here only its display kinds.
package net.minecraft.server.v1_8_R3;

public interface IScoreboardCriteria {

	enum EnumScoreboardHealthDisplay {
		/**
		 * The server also has HEARTS.
		 */
		INTEGER
	}
}
