// Stands in for the Spigot 1.8.8 server: the packet showing a title or subtitle on the client's screen.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutTitle implements Packet {
	private EnumTitleAction a;
	private IChatBaseComponent b;

	public enum EnumTitleAction {
		TITLE, SUBTITLE
	}

	public PacketPlayOutTitle(EnumTitleAction action, IChatBaseComponent text) {
		a = action;
		b = text;
	}

	EnumTitleAction action() {
		return a;
	}

	IChatBaseComponent text() {
		return b;
	}
}
