// Stands in for the Spigot 1.8.8 server: a stack of items (material, data value, amount and meta).
package org.bukkit.inventory;

import java.util.Map;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.BannerMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemStack implements Cloneable {
	private final Material type;
	private int amount;
	private short durability;
	// null while the meta is empty, so that hasItemMeta and equals need no more.
	private ItemMeta meta;

	public ItemStack(Material type) {
		this(type, 1, (short) 0);
	}

	// The amount may be negative: the plug-in shows -3..-1 in its menus.
	public ItemStack(Material type, int amount, short damage) {
		this.type = type;
		this.amount = amount;
		this.durability = damage;
	}

	public Material getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public short getDurability() {
		return durability;
	}

	public void setDurability(short durability) {
		this.durability = durability;
	}

	// A fresh copy each time, of the kind of meta this material has.
	public ItemMeta getItemMeta() {
		return metaFor(type, meta);
	}

	public void setItemMeta(ItemMeta itemMeta) {
		ItemMeta copy = metaFor(type, itemMeta);
		meta = copy.equals(metaFor(type, null)) ? null : copy;
	}

	public boolean hasItemMeta() {
		return meta != null;
	}

	public Map<Enchantment, Integer> getEnchantments() {
		return getItemMeta().getEnchants();
	}

	public boolean containsEnchantment(Enchantment ench) {
		return getEnchantments().containsKey(ench);
	}

	// 0 when the stack does not have the enchantment.
	public int getEnchantmentLevel(Enchantment ench) {
		Integer level = getEnchantments().get(ench);
		return level == null ? 0 : level;
	}

	public void addUnsafeEnchantment(Enchantment ench, int level) {
		ItemMeta copy = getItemMeta();
		copy.addEnchant(ench, level, true);
		setItemMeta(copy);
	}

	@Override
	public ItemStack clone() {
		ItemStack copy = new ItemStack(type, amount, durability);
		copy.setItemMeta(meta);
		return copy;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof ItemStack)) {
			return false;
		}
		ItemStack other = (ItemStack) o;
		return type == other.type && durability == other.durability && amount == other.amount
				&& Objects.equals(meta, other.meta);
	}

	@Override
	public int hashCode() {
		return Objects.hash(type, durability, amount, meta);
	}

	// MATERIAL:data x amount "display name" (the name only when there is one); the console prints it.
	@Override
	public String toString() {
		String text = type + ":" + durability + " x " + amount;
		if (meta != null && meta.hasDisplayName()) {
			text += " \"" + meta.getDisplayName() + "\"";
		}
		return text;
	}

	// Skulls and banners have their own kind of meta; every other material has the plain one.
	private static ItemMeta metaFor(Material type, ItemMeta from) {
		if (type == Material.SKULL_ITEM) {
			return new SkullMeta(from);
		}
		if (type == Material.BANNER) {
			return new BannerMeta(from);
		}
		return new ItemMeta(from);
	}
}
