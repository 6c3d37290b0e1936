// Stands in for the Spigot 1.8.8 server: the start, a console that plays the server from standard input.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Main {
	private static final String[] ACTIONS = { "click", "use", "pick", "sign" };

	// java -jar spigot-standin-1.8.8.jar <plugin jar>…, then console lines on standard input until its end.
	public static void main(String[] args) throws IOException {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		Server server = new Server(new File("."));
		Server.echo = true;
		File[] jars = new File[args.length];
		for (int i = 0; i < args.length; i++) {
			jars[i] = new File(args[i]);
		}
		server.loadPlugins(jars);
		Server.flush();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String line; (line = in.readLine()) != null;) {
			line = line.trim();
			if (line.isEmpty()) {
				continue;
			}
			Server.print("> " + line);
			try {
				run(server, line);
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			Server.flush();
		}
		server.shutdown();
		System.out.flush();
		System.exit(0);
	}

	// One console line: a client action, a wait, or a console command.
	private static void run(Server server, String line) {
		String[] words = line.split(" +");
		try {
			if (words[0].equals("join") && words.length >= 2) {
				CraftPlayer.join(words[1], words.length >= 3 && words[2].equals("op"));
			} else if (words[0].equals("quit") && words.length >= 2) {
				CraftPlayer player = player(server, words[1]);
				if (player != null) {
					player.quit();
				}
			} else if (words[0].equals("wait") && words.length >= 2) {
				server.tick(Integer.parseInt(words[1]));
			} else if (words[0].endsWith(":") && words[0].length() > 1) {
				CraftPlayer player = player(server, words[0].substring(0, words[0].length() - 1));
				if (player != null) {
					player.chat(line.substring(line.indexOf(':') + 1).trim());
				}
			} else if (words.length >= 2 && Arrays.asList(ACTIONS).contains(words[1])
					&& (server.getPlayer(words[0]) != null || !server.isCommand(words[0]))) {
				CraftPlayer player = player(server, words[0]);
				if (player != null) {
					act(player, words, line);
				}
			} else {
				server.dispatchCommand(server.getConsoleSender(), line.startsWith("/") ? line.substring(1) : line);
			}
		} catch (NumberFormatException e) {
			say("Not a number in: " + line);
		}
	}

	private static void act(CraftPlayer player, String[] words, String line) {
		String action = words[1];
		if (action.equals("click") && words.length >= 3) {
			boolean right = false;
			boolean shift = false;
			for (int i = 3; i < words.length; i++) {
				right |= words[i].equals("right");
				shift |= words[i].equals("shift");
			}
			player.click(Integer.parseInt(words[2]), right, shift);
		} else if (action.equals("use") && words.length >= 3) {
			player.use(Integer.parseInt(words[2]));
		} else if (action.equals("pick") && words.length >= 3) {
			String[] item = words[2].split(":");
			Material material;
			try {
				material = Material.valueOf(item[0].toUpperCase());
			} catch (IllegalArgumentException e) {
				say("No material " + item[0]);
				return;
			}
			short data = item.length > 1 ? Short.parseShort(item[1]) : 0;
			int amount = words.length >= 4 ? Integer.parseInt(words[3]) : 1;
			player.pickUp(new ItemStack(material, amount, data));
		} else if (action.equals("sign")) {
			String text = line.substring(line.indexOf(" sign") + 5).trim();
			String[] written = text.split("\\|", -1);
			String[] lines = new String[4];
			for (int i = 0; i < 4; i++) {
				lines[i] = i < written.length ? written[i] : "";
			}
			player.answerSign(lines);
		} else {
			say("Usage: NAME click SLOT [right] [shift] | NAME use SLOT | NAME pick MATERIAL[:DATA] [N] | NAME sign L1|L2|L3|L4");
		}
	}

	private static CraftPlayer player(Server server, String name) {
		Player player = server.getPlayer(name);
		if (player == null) {
			say("No player " + name);
		}
		return (CraftPlayer) player;
	}

	private static void say(String text) {
		Server.print("[console] " + text);
	}
}
