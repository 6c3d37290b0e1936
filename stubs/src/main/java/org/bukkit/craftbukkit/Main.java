// Stands in for the Spigot 1.8.8 server: the start, a console that plays the server from standard input.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Furnace;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Loads each argument as a plugin jar, then reads console lines from standard input until it ends
 * and turns each line into a simulated player action, world action, wait or console command,
 * printing what changed. This stub's Main differs from Spigot's: there the arguments are server
 * options (parsed with jopt-simple), the Minecraft server itself starts and its plugins come from
 * the plugins folder. Spigot's console also accepts only commands, not player or world actions.
 */
public class Main {
	private static final String[] ACTIONS = { "click", "use", "pick", "sign", "move", "break", "craft", "drop", "damage",
			"die", "hit", "rightclick", "hunger", "exp", "book", "effect", "state", "look" };
	private static final String[] WORLD_LINES = { "setblock", "spawn", "mob", "smelt", "burn", "decay" };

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

	// One console line: a client action, a host action in a world, a wait, or a console command.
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
				// what lands in the worlds meanwhile (drops a plug-in makes a few ticks later) is said after the wait
				Map<Entity, String> before = ground(server);
				server.tick(Integer.parseInt(words[1]));
				List<String> changes = new ArrayList<String>();
				compare(before, ground(server), changes);
				if (!changes.isEmpty()) {
					say(join(changes));
				}
			} else if (words[0].endsWith(":") && words[0].length() > 1) {
				CraftPlayer player = player(server, words[0].substring(0, words[0].length() - 1));
				if (player != null) {
					player.chat(line.substring(line.indexOf(':') + 1).trim());
				}
			} else if (words.length >= 2 && Arrays.asList(ACTIONS).contains(words[1])
					&& (server.getPlayer(words[0]) != null || !server.isCommand(words[0]))) {
				CraftPlayer player = player(server, words[0]);
				if (player != null) {
					act(server, player, words, line);
				}
			} else if (Arrays.asList(WORLD_LINES).contains(words[0]) && words.length >= 4 && !server.isCommand(words[0])) {
				world(server, words);
			} else {
				server.dispatchCommand(server.getConsoleSender(), line.startsWith("/") ? line.substring(1) : line);
			}
		} catch (NumberFormatException e) {
			say("Not a number in: " + line);
		} catch (IllegalArgumentException e) {
			say("No such name in: " + line);
		}
	}

	private static void act(Server server, CraftPlayer player, String[] words, String line) {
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
			player.pickUp(item(words));
		} else if (action.equals("sign")) {
			String[] written = line.substring(line.indexOf(" sign") + 5).trim().split("\\|", -1);
			String[] lines = new String[4];
			for (int i = 0; i < 4; i++) {
				lines[i] = i < written.length ? written[i] : "";
			}
			player.answerSign(lines);
		} else if (action.equals("state")) {
			List<String> parts = new ArrayList<String>();
			for (Map.Entry<String, String> each : state(player).entrySet()) {
				parts.add(each.getKey() + " " + each.getValue());
			}
			say(player.getName() + ": " + join(parts));
		} else if (action.equals("look")) {
			Inventory top = player.getOpenInventory().getTopInventory();
			say(player.getName() + " looks at " + top.getName() + ":");
			for (int i = 0; i < top.getSize(); i++) {
				if (top.getItem(i) != null) {
					List<String> lore = top.getItem(i).getItemMeta().getLore();
					say("  " + i + "=" + describe(top.getItem(i)) + (lore == null || lore.isEmpty() ? "" : " [" + String.join(" | ", lore) + "]"));
				}
			}
		} else if (!outcome(server, player, words)) {
			say("Usage: NAME click SLOT [right] [shift] | use SLOT | pick MATERIAL[:DATA] [N] | sign L1|L2|L3|L4"
					+ " | move X Y Z [WORLD] | break X Y Z | craft MATERIAL[:DATA] [N] | drop SLOT | damage AMOUNT [CAUSE]"
					+ " | die | hit PLAYER|MOBTYPE [AMOUNT] | rightclick OTHER | hunger LEVEL | exp POINTS | book"
					+ " | effect TYPE SECONDS [LEVEL] | state | look");
		}
	}

	// A host action of the player that changes the game: it runs, then one line says "cancelled" or what changed
	// (the player's state, the other player's, the block, what appeared in or left the worlds). False: not one.
	private static boolean outcome(Server server, CraftPlayer player, String[] words) {
		String action = words[1];
		Player other = null;
		Entity mob = null;
		Block block = null;
		if (action.equals("rightclick") && words.length >= 3 || action.equals("hit") && words.length >= 3) {
			other = server.getPlayer(words[2]);
			if (other == null && action.equals("hit")) {
				mob = nearest(player, EntityType.valueOf(words[2].toUpperCase()));
				if (mob == null) {
					say("No " + words[2].toUpperCase() + " in the world of " + player.getName());
					return true;
				}
			} else if (other == null) {
				say("No player " + words[2]);
				return true;
			}
		} else if (action.equals("break") && words.length >= 5) {
			block = block(player.getWorld(), words, 2);
		} else if (action.equals("drop") && words.length >= 3 && player.getInventory().getItem(Integer.parseInt(words[2])) == null) {
			say("Nothing in slot " + words[2]);
			return true;
		}
		Map<String, String> before = state(player);
		Map<String, String> otherBefore = other == null ? null : state(other);
		Material blockBefore = block == null ? null : block.getType();
		Map<Entity, String> groundBefore = ground(server);
		boolean done = true;
		if (action.equals("move") && words.length >= 5) {
			World world = words.length >= 6 ? world(server, words[5]) : player.getWorld();
			if (world == null) {
				return true;
			}
			player.move(new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4])));
		} else if (block != null) {
			done = player.breakBlock(block);
		} else if (action.equals("craft") && words.length >= 3) {
			done = player.craft(item(words));
		} else if (action.equals("drop") && words.length >= 3) {
			done = player.drop(Integer.parseInt(words[2]));
		} else if (action.equals("damage") && words.length >= 3) {
			EntityDamageEvent.DamageCause cause = words.length >= 4
					? EntityDamageEvent.DamageCause.valueOf(words[3].toUpperCase()) : EntityDamageEvent.DamageCause.FALL;
			done = player.damage(cause, Double.parseDouble(words[2]));
		} else if (action.equals("die")) {
			player.die();
		} else if (action.equals("hit") && words.length >= 3) {
			double amount = words.length >= 4 ? Double.parseDouble(words[3]) : 1;
			done = other != null ? other.damageBy(player, amount) : mob.damageBy(player, amount);
		} else if (action.equals("rightclick") && other != null) {
			done = player.rightClick(other);
		} else if (action.equals("hunger") && words.length >= 3) {
			done = player.hunger(Integer.parseInt(words[2]));
		} else if (action.equals("exp") && words.length >= 3) {
			player.gainExp(Integer.parseInt(words[2]));
		} else if (action.equals("book")) {
			player.signBook();
		} else if (action.equals("effect") && words.length >= 4) {
			int level = words.length >= 5 ? Integer.parseInt(words[4]) : 1;
			player.addPotionEffect(new PotionEffect(PotionEffectType.valueOf(words[2].toUpperCase()), Integer.parseInt(words[3]) * 20, level - 1));
		} else {
			return false;
		}
		List<String> changes = new ArrayList<String>();
		compare(before, state(player), changes);
		report(server, done, changes, other, otherBefore, block, blockBefore, groundBefore);
		return true;
	}

	// setblock X Y Z MATERIAL [WORLD], spawn TYPE X Y Z [WORLD], mob TYPE target|hit NAME [AMOUNT],
	// smelt|burn|decay X Y Z [WORLD]: each prints its outcome as a player's action does.
	private static void world(Server server, String[] words) {
		String action = words[0];
		boolean atBlock = action.equals("setblock") || action.equals("smelt") || action.equals("burn") || action.equals("decay");
		int worldWord = action.equals("setblock") || action.equals("spawn") ? 5 : 4;
		World world = null;
		if (!action.equals("mob")) {
			world = world(server, words.length > worldWord ? words[worldWord] : "world");
			if (world == null) {
				return;
			}
		}
		Block block = atBlock ? block(world, words, 1) : null;
		Material blockBefore = block == null ? null : block.getType();
		if ((action.equals("smelt") || action.equals("burn")) && blockBefore != Material.FURNACE && blockBefore != Material.BURNING_FURNACE) {
			say("No furnace at " + words[1] + " " + words[2] + " " + words[3]);
			return;
		}
		short cookBefore = block != null && block.getState() instanceof Furnace ? ((Furnace) block.getState()).getCookTime() : 0;
		Map<Entity, String> groundBefore = ground(server);
		Map<String, String> before = null;
		CraftPlayer target = null;
		boolean done = true;
		if (action.equals("setblock") && words.length >= 5) {
			block.setType(Material.valueOf(words[4].toUpperCase()));
		} else if (action.equals("spawn") && words.length >= 5) {
			Location at = new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
			done = world.spawnCreature(EntityType.valueOf(words[1].toUpperCase()), at, CreatureSpawnEvent.SpawnReason.NATURAL) != null;
		} else if (action.equals("mob") && (words[2].equals("target") || words[2].equals("hit"))) {
			target = player(server, words[3]);
			if (target == null) {
				return;
			}
			Entity mob = nearest(target, EntityType.valueOf(words[1].toUpperCase()));
			if (mob == null) {
				say("No " + words[1].toUpperCase() + " in the world of " + target.getName());
				return;
			}
			before = state(target);
			if (words[2].equals("target")) {
				done = mob.target(target);
			} else {
				done = target.damageBy(mob, words.length >= 5 ? Double.parseDouble(words[4]) : 1);
			}
		} else if (action.equals("smelt")) {
			world.smelt(block);
		} else if (action.equals("burn")) {
			world.burn(block);
		} else if (action.equals("decay")) {
			done = world.decayLeaves(block);
		} else {
			say("Usage: setblock X Y Z MATERIAL [WORLD] | spawn TYPE X Y Z [WORLD] | mob TYPE target NAME"
					+ " | mob TYPE hit NAME [AMOUNT] | smelt|burn|decay X Y Z [WORLD]");
			return;
		}
		List<String> changes = new ArrayList<String>();
		if (block != null && block.getState() instanceof Furnace && ((Furnace) block.getState()).getCookTime() != cookBefore) {
			changes.add("cook time " + cookBefore + " -> " + ((Furnace) block.getState()).getCookTime());
		}
		report(server, done, changes, target, before, block, blockBefore, groundBefore);
	}

	// Adds what changed for the other player (with his name), the block and the worlds' entities, then says
	// "cancelled", or the changes, or that nothing changed (and what else changed after a cancel).
	private static void report(Server server, boolean done, List<String> changes, Player other, Map<String, String> otherBefore,
			Block block, Material blockBefore, Map<Entity, String> groundBefore) {
		if (other != null) {
			List<String> his = new ArrayList<String>();
			compare(otherBefore, state(other), his);
			for (String change : his) {
				changes.add(other.getName() + " " + change);
			}
		}
		if (block != null && block.getType() != blockBefore) {
			changes.add("block " + blockBefore + " -> " + block.getType());
		}
		compare(groundBefore, ground(server), changes);
		if (!done) {
			say(changes.isEmpty() ? "cancelled" : "cancelled; " + join(changes));
		} else {
			say(changes.isEmpty() ? "done, nothing changed" : join(changes));
		}
	}

	// What `state` shows and the action lines compare: mode, health, food, level, position, effects, filled slots.
	private static Map<String, String> state(Player player) {
		Map<String, String> state = new LinkedHashMap<String, String>();
		state.put("mode", player.getGameMode() + (player.isDead() ? " (dead)" : ""));
		state.put("health", player.getHealth() + "/" + player.getMaxHealth());
		state.put("food", String.valueOf(player.getFoodLevel()));
		state.put("level", String.valueOf(player.getLevel()));
		state.put("at", position(player.getLocation()));
		for (PotionEffect effect : player.getActivePotionEffects()) {
			state.put("effect " + effect.getType().getName(), "x" + (effect.getAmplifier() + 1) + " (" + effect.getDuration() / 20 + " s)");
		}
		for (int i = 0; i < player.getInventory().getSize(); i++) {
			if (player.getInventory().getItem(i) != null) {
				state.put("slot " + i, describe(player.getInventory().getItem(i)));
			}
		}
		return state;
	}

	// The items, orbs and mobs of every world (players aside), each with what is said of it.
	private static Map<Entity, String> ground(Server server) {
		Map<Entity, String> ground = new LinkedHashMap<Entity, String>();
		for (World world : server.getWorlds()) {
			for (Entity entity : world.getEntities()) {
				if (!(entity instanceof Player)) {
					String what = entity instanceof Item ? describe(((Item) entity).getItemStack()) : entity.getType().toString();
					ground.put(entity, what + " at " + position(entity.getLocation()));
				}
			}
		}
		return ground;
	}

	// Adds "key old -> new" for each change of a state; "dropped …", "appeared …", "old -> new" and "… gone" for the
	// worlds' entities.
	private static <K> void compare(Map<K, String> before, Map<K, String> after, List<String> changes) {
		for (Map.Entry<K, String> each : after.entrySet()) {
			String old = before.get(each.getKey());
			boolean named = each.getKey() instanceof String;
			if (old == null && !named) {
				changes.add((each.getKey() instanceof Item ? "dropped " : "appeared ") + each.getValue());
			} else if (!each.getValue().equals(old)) {
				changes.add((named ? each.getKey() + " " : "") + (old == null ? "(none)" : old) + " -> " + each.getValue());
			}
		}
		for (Map.Entry<K, String> each : before.entrySet()) {
			if (!after.containsKey(each.getKey())) {
				changes.add(each.getKey() instanceof String ? each.getKey() + " " + each.getValue() + " -> (none)" : each.getValue() + " gone");
			}
		}
	}

	// The mob of that type nearest to the player (not himself), in his world, or null.
	private static Entity nearest(Player player, EntityType type) {
		Entity nearest = null;
		double best = Double.MAX_VALUE;
		for (Entity entity : player.getWorld().getEntities()) {
			Location at = entity.getLocation();
			double dx = at.getX() - player.getLocation().getX();
			double dy = at.getY() - player.getLocation().getY();
			double dz = at.getZ() - player.getLocation().getZ();
			if (entity.getType() == type && entity != player && dx * dx + dy * dy + dz * dz < best) {
				nearest = entity;
				best = dx * dx + dy * dy + dz * dz;
			}
		}
		return nearest;
	}

	// MATERIAL[:DATA] [N] from words[2] and words[3].
	private static ItemStack item(String[] words) {
		String[] item = words[2].split(":");
		short data = item.length > 1 ? Short.parseShort(item[1]) : 0;
		int amount = words.length >= 4 ? Integer.parseInt(words[3]) : 1;
		return new ItemStack(Material.valueOf(item[0].toUpperCase()), amount, data);
	}

	// The block at X Y Z, from words[first], words[first + 1] and words[first + 2].
	private static Block block(World world, String[] words, int first) {
		return world.getBlockAt(Integer.parseInt(words[first]), Integer.parseInt(words[first + 1]), Integer.parseInt(words[first + 2]));
	}

	private static World world(Server server, String name) {
		World world = server.getWorld(name);
		if (world == null) {
			say("No world " + name);
		}
		return world;
	}

	// The stack as the console prints it, with its enchantments.
	private static String describe(ItemStack item) {
		String text = item.toString();
		for (Map.Entry<Enchantment, Integer> each : item.getEnchantments().entrySet()) {
			text += " " + each.getKey().getName() + "=" + each.getValue();
		}
		return text;
	}

	private static String position(Location location) {
		return location.getWorld().getName() + " " + location.getX() + " " + location.getY() + " " + location.getZ();
	}

	// The parts, the same ones counted once ("… (x3)").
	private static String join(List<String> parts) {
		Map<String, Integer> counted = new LinkedHashMap<String, Integer>();
		for (String part : parts) {
			counted.put(part, counted.containsKey(part) ? counted.get(part) + 1 : 1);
		}
		List<String> said = new ArrayList<String>();
		for (Map.Entry<String, Integer> each : counted.entrySet()) {
			said.add(each.getKey() + (each.getValue() > 1 ? " (x" + each.getValue() + ")" : ""));
		}
		return String.join(", ", said);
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
