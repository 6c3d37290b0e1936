// Stands in for the Spigot 1.8.8 server: what a player has open (a top inventory over its own) and the raw slot numbering.
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;

/**
 * No getItem or getCursor here, unlike Bukkit.
 */
public class InventoryView {
	private final Inventory top;
	private final PlayerInventory bottom;
	private final HumanEntity player;

	public InventoryView(Inventory top, PlayerInventory bottom, HumanEntity player) {
		this.top = top;
		this.bottom = bottom;
		this.player = player;
	}

	public String getTitle() {
		return top.getName();
	}

	public HumanEntity getPlayer() {
		return player;
	}

	public Inventory getTopInventory() {
		return top;
	}

	public PlayerInventory getBottomInventory() {
		return bottom;
	}

	// Raw slots: the top first, then the player's own (with the armour only in the crafting view).
	public int countSlots() {
		return top.getSize() + (isCrafting() ? 40 : 36);
	}

	// The inventory a raw slot belongs to, or null outside the view.
	public Inventory getInventory(int rawSlot) {
		if (rawSlot < 0 || rawSlot >= countSlots()) {
			return null;
		}
		return rawSlot < top.getSize() ? top : bottom;
	}

	// The index in that inventory: crafting view 5..8 = armour 39..36, 9..35 main, 36..44 hotbar 0..8;
	// other views top.size+0..26 = main 9..35, top.size+27..35 = hotbar 0..8.
	public int convertSlot(int rawSlot) {
		int size = top.getSize();
		if (rawSlot < size || rawSlot >= countSlots()) {
			return rawSlot;
		}
		if (isCrafting()) {
			if (rawSlot <= 8) {
				return 44 - rawSlot;
			}
			return rawSlot <= 35 ? rawSlot : rawSlot - 36;
		}
		int index = rawSlot - size;
		return index < 27 ? index + 9 : index - 27;
	}

	private boolean isCrafting() {
		return top.getType() == InventoryType.CRAFTING;
	}
}
