// Stands in for the Spigot 1.8.8 server: the packet opening the sign editor on the client.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutOpenSignEditor implements Packet {
	private BlockPosition a;

	public PacketPlayOutOpenSignEditor(BlockPosition position) {
		a = position;
	}
}
