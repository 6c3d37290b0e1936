// Stands in for the Spigot 1.8.8 server: the packet a client sends with the four lines written in the sign editor.
package net.minecraft.server.v1_8_R3;

public class PacketPlayInUpdateSign implements Packet {
	private BlockPosition a;
	private IChatBaseComponent[] b;

	public PacketPlayInUpdateSign(BlockPosition position, IChatBaseComponent[] lines) {
		a = position;
		b = lines;
	}

	public IChatBaseComponent[] b() {
		return b;
	}
}
