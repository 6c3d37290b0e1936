// Stands in for the Spigot 1.8.8 server: an inventory (type, size, title and the stacks in its slots).
package org.bukkit.inventory;

import org.bukkit.event.inventory.InventoryType;

public class Inventory {
	private final InventoryType type;
	private final String title;
	private final ItemStack[] items;

	public Inventory(InventoryType type, int size, String title) {
		this.type = type;
		this.title = title;
		this.items = new ItemStack[size];
	}

	public InventoryType getType() {
		return type;
	}

	// The title.
	public String getName() {
		return title;
	}

	public int getSize() {
		return items.length;
	}

	// The stack in the slot itself (changing it changes the inventory), or null.
	public ItemStack getItem(int index) {
		return items[index];
	}

	// Keeps a copy of the stack; null empties the slot.
	public void setItem(int index, ItemStack item) {
		items[index] = item == null ? null : item.clone();
	}

	public void clear() {
		for (int i = 0; i < items.length; i++) {
			items[i] = null;
		}
	}

	// First empty slot among those addItem fills, or -1.
	public int firstEmpty() {
		for (int i = 0; i < storageSize(); i++) {
			if (items[i] == null) {
				return i;
			}
		}
		return -1;
	}

	// Tops up equal stacks (to 64), then fills the first empty slots; what did not fit, or null.
	public ItemStack addItem(ItemStack stack) {
		ItemStack rest = stack.clone();
		for (int i = 0; i < storageSize() && rest.getAmount() > 0; i++) {
			ItemStack in = items[i];
			if (in != null && similar(in, rest) && in.getAmount() < 64) {
				int moved = Math.min(64 - in.getAmount(), rest.getAmount());
				in.setAmount(in.getAmount() + moved);
				rest.setAmount(rest.getAmount() - moved);
			}
		}
		for (int i = 0; i < storageSize() && rest.getAmount() > 0; i++) {
			if (items[i] == null) {
				int moved = Math.min(64, rest.getAmount());
				ItemStack put = rest.clone();
				put.setAmount(moved);
				items[i] = put;
				rest.setAmount(rest.getAmount() - moved);
			}
		}
		return rest.getAmount() > 0 ? rest : null;
	}

	// The slots that addItem and firstEmpty use (all of them, but the armour of a player inventory).
	protected int storageSize() {
		return items.length;
	}

	// Same material, data and meta, whatever the amounts.
	private static boolean similar(ItemStack a, ItemStack b) {
		ItemStack one = a.clone();
		ItemStack two = b.clone();
		one.setAmount(1);
		two.setAmount(1);
		return one.equals(two);
	}
}
