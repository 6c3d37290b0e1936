// Stands in for the Spigot 1.8.8 server: the packet setting the header and footer of the tab list.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutPlayerListHeaderFooter implements Packet {
	// Set by reflection, as plug-ins do.
	private IChatBaseComponent a;
	private IChatBaseComponent b;

	public PacketPlayOutPlayerListHeaderFooter() {
	}

	IChatBaseComponent header() {
		return a;
	}

	IChatBaseComponent footer() {
		return b;
	}
}
