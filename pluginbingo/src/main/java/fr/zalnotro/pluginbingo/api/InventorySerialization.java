/*
 * Turns an inventory into one text line and back. InventoryToString writes the size, then one
 * ';'-separated record per non-empty slot: slot index, material name, durability, amount and
 * enchantments. StringToInventory splits that text and builds a new inventory holding the same
 * items. Both methods rely on the field order given in the format comment.
 */
package fr.zalnotro.pluginbingo.api;

import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventorySerialization {

	// Forme : taille;case:matériau:data:nombre:enchantement=niveau,enchantement=niveau,;case:...
	public static String InventoryToString(Inventory inv) {
		String s = Integer.toString(inv.getSize());
		for(int i = 0; i < inv.getSize(); i++) {
			ItemStack it = inv.getItem(i);
			if(it != null) {
				// Each record ends with ':' even when no enchantment follows; three stone in slot
				// 0 of a 9-slot inventory give "9;0:STONE:0:3:".
				s+= ";"+i+":"+it.getType().name()+":"+it.getDurability()+":"+it.getAmount()+":";
				for(Map.Entry<Enchantment, Integer> ench : it.getEnchantments().entrySet()) {
					s+= ench.getKey().getName()+"="+ench.getValue()+",";
				}
			}
		}
		return s;
	}
	
	public static Inventory StringToInventory(String s) {
		String[] slots = s.split(";");
		Inventory inv = Bukkit.createInventory(null, Integer.parseInt(slots[0]));
		for(int i = 1; i < slots.length; i++) {
			// The -1 limit keeps the trailing empty field, so "0:STONE:0:3:" splits into five
			// parts and item[4] exists as an empty string for unenchanted items.
			String[] item = slots[i].split(":", -1);
			ItemStack it = new ItemStack(Material.valueOf(item[1]), Integer.parseInt(item[3]), Short.parseShort(item[2]));
			for(String ench : item[4].split(",")) {
				// Skips the empty piece after the trailing comma, and the lone empty piece that
				// split returns when there are no enchantments.
				if(!ench.isEmpty()) {
					it.addUnsafeEnchantment(Enchantment.getByName(ench.split("=")[0]), Integer.parseInt(ench.split("=")[1]));
				}
			}
			inv.setItem(Integer.parseInt(item[0]), it);
		}
		return inv;
	}
	
}
