// Stands in for the Spigot 1.8.8 server: a player's network connection, a Netty channel whose pipeline ends in this handler.
package net.minecraft.server.v1_8_R3;

import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.embedded.EmbeddedChannel;

public class NetworkManager extends SimpleChannelInboundHandler<Packet> {
	// No socket: packets from the client are written into it with writeInbound.
	public Channel channel;

	public NetworkManager() {
		channel = new EmbeddedChannel(new ChannelInitializer<Channel>() {
			@Override
			protected void initChannel(Channel ch) {
				ch.pipeline().addLast("packet_handler", NetworkManager.this);
			}
		});
	}

	@Override
	protected void channelRead0(ChannelHandlerContext ctx, Packet packet) {
		// The server takes the packet. A sign update names no sign in the world here, so it changes nothing.
	}
}
