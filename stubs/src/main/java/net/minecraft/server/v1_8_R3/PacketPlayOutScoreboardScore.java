// Stands in for the Spigot 1.8.8 server: the packet changing or removing one entry's score of a client-side objective.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutScoreboardScore implements Packet {
	// Set by reflection, as plug-ins do: entry, objective name, score, action.
	private String a = "";
	private String b = "";
	private int c;
	private EnumScoreboardAction d;

	public enum EnumScoreboardAction {
		CHANGE, REMOVE
	}

	public PacketPlayOutScoreboardScore() {
	}

	String entry() {
		return a;
	}

	String objective() {
		return b;
	}

	int score() {
		return c;
	}

	EnumScoreboardAction action() {
		return d;
	}
}
