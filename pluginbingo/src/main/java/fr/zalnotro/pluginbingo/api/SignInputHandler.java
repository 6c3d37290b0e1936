/*
 * Hooks a Netty handler into a player's connection, ahead of the server's packet_handler. For each
 * sign-update packet from that client, it builds a new PlayerInputEvent from the player and the
 * packet's b() lines. injectNetty removes any earlier hook first, so a second call still leaves a
 * single handler under that name; ejectNetty takes it out.
 */
package fr.zalnotro.pluginbingo.api;

import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

import net.minecraft.server.v1_8_R3.PacketPlayInUpdateSign;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;

// Intercepte le texte tapé par le joueur dans l'éditeur de panneau
public class SignInputHandler {
	
	public static void injectNetty(final Player player) {
		Channel channel = ((CraftPlayer) player).getHandle().playerConnection.networkManager.channel;
		ejectNetty(player);
		channel.pipeline().addBefore("packet_handler", "SignInputHandler", new ChannelInboundHandlerAdapter() {
			@Override
			public void channelRead(ChannelHandlerContext ctx, Object packet) throws Exception {
				if(packet instanceof PacketPlayInUpdateSign) {
					new PlayerInputEvent(player, ((PacketPlayInUpdateSign) packet).b());
				}
				// Forwarding the packet lets the server still process the sign update after it has
				// been read here.
				super.channelRead(ctx, packet);
			}
		});
	}
	
	public static void ejectNetty(Player player) {
		Channel channel = ((CraftPlayer) player).getHandle().playerConnection.networkManager.channel;
		if(channel.pipeline().get("SignInputHandler") != null) {
			channel.pipeline().remove("SignInputHandler");
		}
	}
	
}
