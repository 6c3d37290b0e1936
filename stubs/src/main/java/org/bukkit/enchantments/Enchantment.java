// Stands in for the Spigot 1.8.8 server: the enchantments, looked up by their Bukkit names.
package org.bukkit.enchantments;

import java.util.HashMap;
import java.util.Map;

public class Enchantment {
	// Declared before the constants so that it exists when they register.
	private static final Map<String, Enchantment> BY_NAME = new HashMap<String, Enchantment>();

	public static final Enchantment DIG_SPEED = new Enchantment("DIG_SPEED");
	public static final Enchantment DURABILITY = new Enchantment("DURABILITY");
	public static final Enchantment LOOT_BONUS_BLOCKS = new Enchantment("LOOT_BONUS_BLOCKS");

	private final String name;

	private Enchantment(String name) {
		this.name = name;
		BY_NAME.put(name, this);
	}

	public String getName() {
		return name;
	}

	// null when no enchantment has that name.
	public static Enchantment getByName(String name) {
		return BY_NAME.get(name);
	}
}
