// Stands in for the Spigot 1.8.8 server: static access to the current server.
package org.bukkit;

import java.util.Collection;
import java.util.List;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.scoreboard.ScoreboardManager;

public final class Bukkit {
	// Set by the Server constructor: the last server created.
	static Server server;

	private Bukkit() {
	}

	/**
	 * Returns whichever Server was constructed last, so creating another server silently replaces
	 * the first here, whereas Bukkit itself throws when its server is set a second time.
	 */
	public static Server getServer() {
		return server;
	}

	public static ScoreboardManager getScoreboardManager() {
		return server.getScoreboardManager();
	}

	public static List<World> getWorlds() {
		return server.getWorlds();
	}

	public static OfflinePlayer getOfflinePlayer(UUID id) {
		return server.getOfflinePlayer(id);
	}

	public static void broadcastMessage(String message) {
		server.broadcastMessage(message);
	}

	public static Collection<? extends Player> getOnlinePlayers() {
		return server.getOnlinePlayers();
	}

	public static Inventory createInventory(Object holder, int size) {
		return server.createInventory(holder, size);
	}

	public static Inventory createInventory(Object holder, int size, String title) {
		return server.createInventory(holder, size, title);
	}

	public static Player getPlayer(UUID id) {
		return server.getPlayer(id);
	}

	public static Player getPlayer(String name) {
		return server.getPlayer(name);
	}

	public static void dispatchCommand(CommandSender sender, String commandLine) {
		server.dispatchCommand(sender, commandLine);
	}

	public static ConsoleCommandSender getConsoleSender() {
		return server.getConsoleSender();
	}

	public static int getMaxPlayers() {
		return server.getMaxPlayers();
	}
}
