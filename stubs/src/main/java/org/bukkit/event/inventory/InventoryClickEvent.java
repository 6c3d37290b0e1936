// Stands in for the Spigot 1.8.8 server: a player clicks a raw slot of the view it has open.
package org.bukkit.event.inventory;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event implements Cancellable {
	private final InventoryView view;
	private final int rawSlot;
	/**
	 * Only left or right, plus shift; Bukkit's ClickType also has middle, number key, drop and
	 * double clicks.
	 */
	private final boolean right;
	private final boolean shift;
	private boolean cancelled;

	public InventoryClickEvent(InventoryView view, int rawSlot, boolean right, boolean shift) {
		this.view = view;
		this.rawSlot = rawSlot;
		this.right = right;
		this.shift = shift;
	}

	public InventoryView getView() {
		return view;
	}

	public HumanEntity getWhoClicked() {
		return view.getPlayer();
	}

	// The top inventory of the view.
	public Inventory getInventory() {
		return view.getTopInventory();
	}

	// The inventory the clicked slot belongs to, or null outside the view.
	public Inventory getClickedInventory() {
		return view.getInventory(rawSlot);
	}

	public int getRawSlot() {
		return rawSlot;
	}

	// The index in the clicked inventory.
	public int getSlot() {
		return view.convertSlot(rawSlot);
	}

	// The stack in the clicked slot (an AIR stack, amount 0, for an empty one, as the server's view gives), or null
	// outside the view.
	public ItemStack getCurrentItem() {
		Inventory clicked = getClickedInventory();
		if (clicked == null) {
			return null;
		}
		ItemStack item = clicked.getItem(getSlot());
		return item == null ? new ItemStack(Material.AIR, 0, (short) 0) : item;
	}

	public boolean isLeftClick() {
		return !right;
	}

	public boolean isRightClick() {
		return right;
	}

	public boolean isShiftClick() {
		return shift;
	}

	@Override
	public boolean isCancelled() {
		return cancelled;
	}

	@Override
	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
