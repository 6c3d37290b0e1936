// Stands in for the Spigot 1.8.8 server: the packet creating, removing or renaming a client-side objective.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutScoreboardObjective implements Packet {
	// Set by reflection, as plug-ins do: name, display name, display kind, mode (0 create, 1 remove, 2 update).
	private String a = "";
	private String b = "";
	private IScoreboardCriteria.EnumScoreboardHealthDisplay c;
	private int d;

	public PacketPlayOutScoreboardObjective() {
	}

	String name() {
		return a;
	}

	String displayName() {
		return b;
	}

	int mode() {
		return d;
	}
}
