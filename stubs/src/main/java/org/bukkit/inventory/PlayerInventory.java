// Stands in for the Spigot 1.8.8 server: a player's inventory (0..8 hotbar, 9..35 main, 36..39 boots..helmet, held slot).
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;

public class PlayerInventory extends Inventory {
	private int heldSlot;

	public PlayerInventory() {
		super(InventoryType.PLAYER, 40, "container.inventory");
	}

	public ItemStack getHelmet() {
		return getItem(39);
	}

	public void setHelmet(ItemStack helmet) {
		setItem(39, helmet);
	}

	public ItemStack getChestplate() {
		return getItem(38);
	}

	public void setChestplate(ItemStack chestplate) {
		setItem(38, chestplate);
	}

	public ItemStack getLeggings() {
		return getItem(37);
	}

	public void setLeggings(ItemStack leggings) {
		setItem(37, leggings);
	}

	public ItemStack getBoots() {
		return getItem(36);
	}

	public void setBoots(ItemStack boots) {
		setItem(36, boots);
	}

	public void setHeldItemSlot(int slot) {
		heldSlot = slot;
	}

	// As the server's copy of the slot: an AIR stack (amount 0) for an empty hand, never null.
	public ItemStack getItemInHand() {
		ItemStack held = getItem(heldSlot);
		return held == null ? new ItemStack(Material.AIR, 0, (short) 0) : held;
	}

	public void setItemInHand(ItemStack stack) {
		setItem(heldSlot, stack);
	}

	// Only the 36 hotbar and main slots take added items.
	@Override
	protected int storageSize() {
		return 36;
	}
}
