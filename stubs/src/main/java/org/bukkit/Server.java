// Stands in for the Spigot 1.8.8 server: the server itself (worlds, players, plug-ins, scheduler, commands, console output).
package org.bukkit;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scoreboard.ScoreboardManager;

public class Server {
	// Console output (player messages, titles, sidebar…) is printed only when this is set; the start sets it.
	public static boolean echo;
	// Lines printed at the next flush, the last one per key (a burst of sidebar packets prints once).
	private static final Map<Object, Supplier<String>> pending = new LinkedHashMap<Object, Supplier<String>>();

	private final File root;
	private final Map<String, World> worlds = new LinkedHashMap<String, World>();
	private final List<Player> players = new ArrayList<Player>();
	private final Map<UUID, OfflinePlayer> seen = new HashMap<UUID, OfflinePlayer>();
	private final ScoreboardManager scoreboardManager = new ScoreboardManager();
	private final PluginManager pluginManager = new PluginManager();
	private final List<File> pluginFiles = new ArrayList<File>();
	private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
	private final List<Task> tasks = new ArrayList<Task>();
	private long currentTick;

	private final ConsoleCommandSender console = new ConsoleCommandSender() {
		@Override
		public void sendMessage(String message) {
			print("[console] " + message);
		}
	};

	// A scheduled BukkitRunnable.
	private static class Task {
		final BukkitRunnable runnable;
		final Plugin plugin;
		final long period;
		long next;
		boolean cancelled;

		Task(BukkitRunnable runnable, Plugin plugin, long next, long period) {
			this.runnable = runnable;
			this.plugin = plugin;
			this.next = next;
			this.period = period;
		}
	}

	// Host: a server whose folder is root (plug-in data goes to root/plugins/<name>/); it becomes Bukkit's server.
	public Server(File root) {
		this.root = root;
		Bukkit.server = this;
		worlds.put("world", new World("world", World.Environment.NORMAL));
		worlds.put("world_nether", new World("world_nether", World.Environment.NETHER));
		worlds.put("world_the_end", new World("world_the_end", World.Environment.THE_END));
	}

	// ---- output

	// Host: prints a console line (only when echo is set), after the lines waiting for a flush.
	public static void print(String line) {
		if (!echo) {
			return;
		}
		flush();
		System.out.println(line);
	}

	// Host: prints a line at the next flush; a later call with the same key replaces it. The line may be null (nothing).
	public static void printLater(Object key, Supplier<String> line) {
		if (echo) {
			pending.remove(key);
			pending.put(key, line);
		}
	}

	// Host: prints the waiting lines (done by print, after each tick and after each console line).
	public static void flush() {
		while (!pending.isEmpty()) {
			Iterator<Supplier<String>> it = pending.values().iterator();
			Supplier<String> line = it.next();
			it.remove();
			String text = line.get();
			if (text != null) {
				System.out.println(text);
			}
		}
	}

	// ---- plug-ins

	// Host: loads each plug-in (a jar, or a directory with plugin.yml at its root), then enables them.
	public void loadPlugins(File... jarsOrDirs) {
		List<JavaPlugin> loaded = new ArrayList<JavaPlugin>();
		for (File file : jarsOrDirs) {
			pluginFiles.add(file);
			try {
				loaded.add(JavaPlugin.load(this, file, root));
			} catch (Throwable e) {
				System.err.println("Could not load '" + file + "'");
				e.printStackTrace();
			}
		}
		for (JavaPlugin plugin : loaded) {
			plugins.add(plugin);
			try {
				plugin.onEnable();
			} catch (Throwable e) {
				System.err.println("Error occurred while enabling " + plugin.getName());
				e.printStackTrace();
			}
		}
	}

	// Host: disables every plug-in (onDisable, then its tasks and listeners go) and closes their class loaders.
	public void shutdown() {
		for (JavaPlugin plugin : disablePlugins()) {
			try {
				plugin.getClassLoader().close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		flush();
	}

	private List<JavaPlugin> disablePlugins() {
		List<JavaPlugin> old = new ArrayList<JavaPlugin>(plugins);
		Collections.reverse(old);
		for (JavaPlugin plugin : old) {
			try {
				plugin.onDisable();
			} catch (Throwable e) {
				System.err.println("Error occurred while disabling " + plugin.getName());
				e.printStackTrace();
			}
			for (Task task : new ArrayList<Task>(tasks)) {
				if (task.plugin == plugin) {
					task.cancelled = true;
					tasks.remove(task);
				}
			}
			pluginManager.unregisterAll(plugin);
			plugins.remove(plugin);
		}
		return old;
	}

	// `rl`: disable, forget listeners, tasks and commands, load the same files afresh and enable; players stay online.
	private void reload(CommandSender sender) {
		disablePlugins();
		List<File> files = new ArrayList<File>(pluginFiles);
		pluginFiles.clear();
		loadPlugins(files.toArray(new File[files.size()]));
		sender.sendMessage("§aReload complete.");
	}

	// Host: the enabled plug-in of that name, or null (tests read the plug-in's state through it).
	public JavaPlugin getPlugin(String name) {
		for (JavaPlugin plugin : plugins) {
			if (plugin.getName().equals(name)) {
				return plugin;
			}
		}
		return null;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	// ---- scheduler

	// Host (BukkitRunnable.runTaskTimer): first run after delay ticks (at least the next tick), then every period.
	public void scheduleTask(BukkitRunnable runnable, Plugin plugin, long delay, long period) {
		tasks.add(new Task(runnable, plugin, currentTick + Math.max(delay, 1), period));
	}

	// Host (BukkitRunnable.cancel): the task is not run again.
	public void cancelTask(BukkitRunnable runnable) {
		for (Iterator<Task> it = tasks.iterator(); it.hasNext();) {
			Task task = it.next();
			if (task.runnable == runnable) {
				task.cancelled = true;
				it.remove();
			}
		}
	}

	// Host: one server tick, running every task that is due (tasks scheduled during the tick wait for a later one).
	public void tick() {
		currentTick++;
		for (Task task : new ArrayList<Task>(tasks)) {
			if (task.cancelled || task.next > currentTick) {
				continue;
			}
			task.next = currentTick + task.period;
			try {
				task.runnable.run();
			} catch (Throwable e) {
				System.err.println("Task " + task.runnable.getClass().getName() + " for " + task.plugin.getName() + " generated an exception");
				e.printStackTrace();
			}
		}
		flush();
	}

	// Host: that many ticks.
	public void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			tick();
		}
	}

	// ---- players

	// Host: a player comes online (CraftPlayer.join).
	public void addPlayer(Player player) {
		players.add(player);
		seen.put(player.getUniqueId(), player);
	}

	// Host: a player goes offline (CraftPlayer.quit).
	public void removePlayer(Player player) {
		players.remove(player);
	}

	public Collection<? extends Player> getOnlinePlayers() {
		return Collections.unmodifiableList(new ArrayList<Player>(players));
	}

	public Player getPlayer(UUID id) {
		for (Player player : players) {
			if (player.getUniqueId().equals(id)) {
				return player;
			}
		}
		return null;
	}

	public Player getPlayer(String name) {
		// Exact names only, ignoring case; Bukkit's getPlayer also matches the start of a name.
		for (Player player : players) {
			if (player.getName().equalsIgnoreCase(name)) {
				return player;
			}
		}
		return null;
	}

	// The player as last seen on this server, online or not.
	public OfflinePlayer getOfflinePlayer(UUID id) {
		// Null for a UUID never seen here; the server's getOfflinePlayer always returns a player
		// object.
		return seen.get(id);
	}

	public int getMaxPlayers() {
		// Fixed here; the server reads max-players from server.properties.
		return 20;
	}

	public void broadcastMessage(String message) {
		for (Player player : players) {
			((CraftPlayer) player).messages.add(message);
		}
		print("[broadcast] " + message);
	}

	// ---- worlds, inventories, scoreboards

	public List<World> getWorlds() {
		return new ArrayList<World>(worlds.values());
	}

	// Host: the world of that name, null when there is none.
	public World getWorld(String name) {
		return worlds.get(name);
	}

	// The plug-in creates each world under a new name.
	public World createWorld(WorldCreator creator) {
		// A name already in use gets a new world here; the server returns the loaded one.
		World world = new World(creator.name(), creator.environment());
		worlds.put(creator.name(), world);
		return world;
	}

	// The holder is always null in the plug-in.
	public Inventory createInventory(Object holder, int size) {
		return createInventory(holder, size, "Chest");
	}

	public Inventory createInventory(Object holder, int size, String title) {
		return new Inventory(InventoryType.CHEST, size, title);
	}

	public ScoreboardManager getScoreboardManager() {
		return scoreboardManager;
	}

	// ---- commands

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	// Runs a command line (without its slash): a plug-in command, `rl`, vanilla `gamemode`, else unknown.
	public void dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		String label = words[0].toLowerCase();
		String[] args = Arrays.copyOfRange(words, 1, words.length);
		for (JavaPlugin plugin : plugins) {
			PluginCommand command = plugin.getCommand(label);
			if (command != null) {
				command.execute(sender, label, args);
				return;
			}
		}
		if (label.equals("rl")) {
			reload(sender);
		} else if (label.equals("gamemode") && sender instanceof Player) {
			gamemode((Player) sender, args);
		} else {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
		}
	}

	// Host: whether a command line starting with this word runs a command (the start tells `say use …` from a player action).
	public boolean isCommand(String label) {
		for (JavaPlugin plugin : plugins) {
			if (plugin.getCommand(label) != null) {
				return true;
			}
		}
		return label.equalsIgnoreCase("rl") || label.equalsIgnoreCase("gamemode");
	}

	// Vanilla /gamemode NUMBER for the operator typing it.
	private void gamemode(Player player, String[] args) {
		GameMode mode = null;
		for (GameMode each : GameMode.values()) {
			// Only numbers match and a second argument naming a player is ignored; vanilla also
			// takes mode names and a target.
			if (args.length > 0 && args[0].equals(String.valueOf(each.ordinal()))) {
				mode = each;
			}
		}
		if (!player.isOp()) {
			player.sendMessage("§cYou do not have permission to use this command.");
			return;
		}
		if (mode == null) {
			player.sendMessage("§cUsage: /gamemode <mode> [player]");
			return;
		}
		player.setGameMode(mode);
		if (player.getGameMode() == mode) {
			String name = mode.name().toLowerCase();
			player.sendMessage("Set own game mode to " + Character.toUpperCase(name.charAt(0)) + name.substring(1) + " Mode");
		} else {
			// a listener cancelled the change
			player.sendMessage("Failed to set the gamemode of '" + player.getName() + "'");
		}
	}
}
