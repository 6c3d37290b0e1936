/*
 * Draws a sidebar for one player only, by building scoreboard packets and writing them straight to
 * that player's connection; the objective is named after the player. create must run first: it
 * sends the objective and places it in the sidebar slot. destroy and setObjectiveName send nothing
 * until create has run. setLine keeps each line's text in lines, so the old entry can be removed
 * before the new one is scored.
 */
package fr.zalnotro.pluginbingo.api;

import java.lang.reflect.Field;

import net.minecraft.server.v1_8_R3.IScoreboardCriteria;
import net.minecraft.server.v1_8_R3.Packet;
import net.minecraft.server.v1_8_R3.PacketPlayOutScoreboardDisplayObjective;
import net.minecraft.server.v1_8_R3.PacketPlayOutScoreboardObjective;
import net.minecraft.server.v1_8_R3.PacketPlayOutScoreboardScore;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;

// Scoreboard latéral propre à un joueur : envoyé par paquets à son seul client,
// le scoreboard commun (équipes, points dans le tab) reste celui de Mainbingo
public class ScoreboardSign {
	
	private Player player;
	private String objectiveName;
	/**
	 * Indexed by line number 0 to 14; any higher index throws in getLine and setLine.
	 */
	private String[] lines = new String[15];
	private boolean created = false;
	
	public ScoreboardSign(Player player, String objectiveName) {
		this.player = player;
		this.objectiveName = objectiveName;
	}
	
	public void create() {
		sendPacket(objectivePacket(0));
		PacketPlayOutScoreboardDisplayObjective display = new PacketPlayOutScoreboardDisplayObjective();
		setField(display, "a", 1);// 1 : emplacement latéral
		setField(display, "b", player.getName());
		sendPacket(display);
		created = true;
	}
	
	public void destroy() {
		if(created) {
			sendPacket(objectivePacket(1));
			created = false;
		}
	}
	
	public void setObjectiveName(String name) {
		this.objectiveName = name;
		if(created) {
			sendPacket(objectivePacket(2));
		}
	}
	
	public String getLine(int line) {
		return lines[line] == null ? "" : lines[line];
	}
	
	public void setLine(int line, String value) {
		if(lines[line] != null) {
			// Entries are keyed by their text, so the previous text of this line has to be removed
			// or it would stay shown beside the new one.
			sendPacket(scorePacket(lines[line], 0, PacketPlayOutScoreboardScore.EnumScoreboardAction.REMOVE));
		}
		lines[line] = value;
		sendPacket(scorePacket(value, 15 - line, PacketPlayOutScoreboardScore.EnumScoreboardAction.CHANGE));
	}
	
	// mode 0 : création, 1 : suppression, 2 : changement du titre
	private PacketPlayOutScoreboardObjective objectivePacket(int mode) {
		PacketPlayOutScoreboardObjective packet = new PacketPlayOutScoreboardObjective();
		setField(packet, "a", player.getName());
		setField(packet, "b", objectiveName);
		setField(packet, "c", IScoreboardCriteria.EnumScoreboardHealthDisplay.INTEGER);
		setField(packet, "d", mode);
		return packet;
	}
	
	private PacketPlayOutScoreboardScore scorePacket(String entry, int score, PacketPlayOutScoreboardScore.EnumScoreboardAction action) {
		PacketPlayOutScoreboardScore packet = new PacketPlayOutScoreboardScore();
		setField(packet, "a", entry);
		setField(packet, "b", player.getName());
		setField(packet, "c", score);
		setField(packet, "d", action);
		return packet;
	}
	
	/**
	 * Writes a packet field by name through reflection. A failure is only printed, so the packet
	 * is still sent with that field as it was.
	 */
	private void setField(Object packet, String name, Object value) {
		try{
			Field field = packet.getClass().getDeclaredField(name);
			field.setAccessible(true);
			field.set(packet, value);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	private void sendPacket(Packet packet) {
		((CraftPlayer) player).getHandle().playerConnection.sendPacket(packet);
	}
	
}
