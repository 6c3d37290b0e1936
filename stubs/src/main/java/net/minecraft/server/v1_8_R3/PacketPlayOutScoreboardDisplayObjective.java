// Stands in for the Spigot 1.8.8 server: the packet showing an objective in a display slot (1 = sidebar).
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutScoreboardDisplayObjective implements Packet {
	// Set by reflection, as plug-ins do: slot, objective name.
	private int a;
	private String b = "";

	public PacketPlayOutScoreboardDisplayObjective() {
	}

	int slot() {
		return a;
	}

	String objective() {
		return b;
	}
}
