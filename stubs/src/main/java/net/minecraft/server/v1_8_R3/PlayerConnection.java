// Stands in for the Spigot 1.8.8 server: the server side of a player's connection, keeping and showing what it is sent.
package net.minecraft.server.v1_8_R3;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;

public class PlayerConnection {
	public final EntityPlayer player;
	public NetworkManager networkManager = new NetworkManager();
	// Every packet sent to the player, in order.
	public final List<Packet> sent = new ArrayList<Packet>();

	// The client's objectives (from the scoreboard packets) and the one shown in the sidebar.
	private final Map<String, SidebarObjective> objectives = new HashMap<String, SidebarObjective>();
	private String sidebarName;
	private String printedSidebar;
	private String printedTab;

	private static class SidebarObjective {
		String title;
		final Map<String, Integer> scores = new HashMap<String, Integer>();
	}

	public PlayerConnection(EntityPlayer player) {
		this.player = player;
	}

	public void sendPacket(Packet packet) {
		sent.add(packet);
		String name = player.getBukkitEntity().getName();
		if (packet instanceof PacketPlayOutTitle) {
			PacketPlayOutTitle title = (PacketPlayOutTitle) packet;
			String kind = title.action() == PacketPlayOutTitle.EnumTitleAction.TITLE ? "title" : "subtitle";
			Server.print("[" + name + " " + kind + "] " + text(title.text()));
		} else if (packet instanceof PacketPlayOutPlayerListHeaderFooter) {
			PacketPlayOutPlayerListHeaderFooter tab = (PacketPlayOutPlayerListHeaderFooter) packet;
			String shown = text(tab.header()) + " | " + text(tab.footer());
			// the plug-in resends the same header every second: printed only when it changes
			if (!shown.equals(printedTab)) {
				printedTab = shown;
				Server.print("[" + name + " tab] " + shown);
			}
		} else if (packet instanceof PacketPlayOutScoreboardObjective) {
			PacketPlayOutScoreboardObjective objective = (PacketPlayOutScoreboardObjective) packet;
			if (objective.mode() == 0) {
				SidebarObjective created = new SidebarObjective();
				created.title = objective.displayName();
				objectives.put(objective.name(), created);
			} else if (objective.mode() == 1) {
				objectives.remove(objective.name());
			} else if (objective.mode() == 2) {
				objectives.get(objective.name()).title = objective.displayName();
			}
			sidebarChanged();
		} else if (packet instanceof PacketPlayOutScoreboardDisplayObjective) {
			PacketPlayOutScoreboardDisplayObjective display = (PacketPlayOutScoreboardDisplayObjective) packet;
			if (display.slot() == 1) {
				sidebarName = display.objective();
				sidebarChanged();
			}
		} else if (packet instanceof PacketPlayOutScoreboardScore) {
			PacketPlayOutScoreboardScore score = (PacketPlayOutScoreboardScore) packet;
			SidebarObjective objective = objectives.get(score.objective());
			if (score.action() == PacketPlayOutScoreboardScore.EnumScoreboardAction.CHANGE) {
				objective.scores.put(score.entry(), score.score());
			} else {
				objective.scores.remove(score.entry());
			}
			sidebarChanged();
		}
	}

	// Host: the sidebar as the client shows it, `title | line | line…` (highest score first), null when none is shown.
	public String sidebar() {
		final SidebarObjective objective = sidebarName == null ? null : objectives.get(sidebarName);
		if (objective == null) {
			return null;
		}
		List<String> entries = new ArrayList<String>(objective.scores.keySet());
		Collections.sort(entries, new Comparator<String>() {
			@Override
			public int compare(String e1, String e2) {
				int byScore = objective.scores.get(e2).compareTo(objective.scores.get(e1));
				return byScore != 0 ? byScore : e1.compareTo(e2);
			}
		});
		StringBuilder shown = new StringBuilder(objective.title);
		for (String entry : entries) {
			shown.append(" | ").append(entry);
		}
		return shown.toString();
	}

	// The sidebar is printed once a burst of packets is over, when it differs from the one printed last.
	private void sidebarChanged() {
		final String name = player.getBukkitEntity().getName();
		Server.printLater(this, () -> {
			String now = sidebar();
			String shown = now == null ? "(none)" : now;
			if (shown.equals(printedSidebar) || (printedSidebar == null && now == null)) {
				return null;
			}
			printedSidebar = shown;
			return "[" + name + " sidebar] " + shown;
		});
	}

	// A component's plain text on one line.
	private static String text(IChatBaseComponent component) {
		return component.getText().replace('\n', ' ').trim();
	}
}
