// Stands in for the Spigot 1.8.8 server: an item's meta data (display name, lore, enchantments, flags).
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;

/**
 * No removeEnchant, getItemFlags or hasItemFlag here, unlike Bukkit.
 */
public class ItemMeta {
	private String displayName;
	private List<String> lore;
	private final Map<Enchantment, Integer> enchants = new LinkedHashMap<Enchantment, Integer>();
	private final Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);

	// A copy of the common part of another meta (or an empty meta for null); ItemStack makes every meta this way.
	public ItemMeta(ItemMeta from) {
		if (from != null) {
			displayName = from.displayName;
			lore = from.lore == null ? null : new ArrayList<String>(from.lore);
			enchants.putAll(from.enchants);
			flags.addAll(from.flags);
		}
	}

	public boolean hasDisplayName() {
		return displayName != null && !displayName.isEmpty();
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String name) {
		displayName = name;
	}

	public boolean hasLore() {
		return lore != null && !lore.isEmpty();
	}

	// A copy, or null when there is none.
	public List<String> getLore() {
		return lore == null ? null : new ArrayList<String>(lore);
	}

	public void setLore(List<String> lore) {
		this.lore = lore == null ? null : new ArrayList<String>(lore);
	}

	public boolean hasEnchants() {
		return !enchants.isEmpty();
	}

	// A copy, in the order the enchantments were added (ItemStack reads it).
	public Map<Enchantment, Integer> getEnchants() {
		return new LinkedHashMap<Enchantment, Integer>(enchants);
	}

	// The plug-in always ignores the level restriction, so no level limits are kept.
	public void addEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction) {
		// Returns nothing here, where Bukkit returns whether the meta changed.
		enchants.put(ench, level);
	}

	public void addItemFlags(ItemFlag... itemFlags) {
		for (ItemFlag flag : itemFlags) {
			flags.add(flag);
		}
	}

	// Equal metas describe the same item; an empty lore counts as none.
	@Override
	public boolean equals(Object o) {
		if (o == null || o.getClass() != getClass()) {
			return false;
		}
		ItemMeta other = (ItemMeta) o;
		return Objects.equals(displayName, other.displayName) && Objects.equals(shownLore(), other.shownLore())
				&& enchants.equals(other.enchants) && flags.equals(other.flags);
	}

	@Override
	public int hashCode() {
		return Objects.hash(displayName, shownLore(), enchants, flags);
	}

	private List<String> shownLore() {
		return hasLore() ? lore : null;
	}
}
