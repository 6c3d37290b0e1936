// Stands in for the Spigot 1.8.8 server: CraftBukkit's player (every Player is one), with what a client does.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import io.netty.channel.embedded.EmbeddedChannel;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.v1_8_R3.BlockPosition;
import net.minecraft.server.v1_8_R3.ChatComponentText;
import net.minecraft.server.v1_8_R3.EntityPlayer;
import net.minecraft.server.v1_8_R3.IChatBaseComponent;
import net.minecraft.server.v1_8_R3.PacketPlayInUpdateSign;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.Statistic;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerEditBookEvent;
import org.bukkit.event.player.PlayerExpChangeEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class CraftPlayer extends Player {
	// Every text the player got (its messages and the broadcasts), in order.
	public final List<String> messages = new ArrayList<String>();
	private final EntityPlayer handle;

	private CraftPlayer(String name, boolean op, Location location) {
		super(name, op, location);
		handle = new EntityPlayer(this);
	}

	public EntityPlayer getHandle() {
		return handle;
	}

	@Override
	public void sendMessage(String message) {
		messages.add(message);
		Server.print("[" + getName() + "] " + message);
	}

	// Prints "[NAME] kicked: message", then the player quits.
	@Override
	public void kickPlayer(String message) {
		Server.print("[" + getName() + "] kicked: " + message);
		quit();
	}

	// ---- what a client does

	// A player connects at the spawn of `world` (one already online under that name is kicked), PlayerJoinEvent,
	// then the join message, unless a listener set it to null, is broadcast.
	public static CraftPlayer join(String name, boolean op) {
		Player old = Bukkit.getPlayer(name);
		if (old != null) {
			old.kickPlayer("You logged in from another location");
		}
		World world = Bukkit.getServer().getWorld("world");
		CraftPlayer player = new CraftPlayer(name, op, world.getSpawnLocation());
		player.online = true;
		Bukkit.getServer().addPlayer(player);
		world.addEntity(player);
		PlayerJoinEvent event = new PlayerJoinEvent(player, "§e" + name + " joined the game");
		callEvent(event);
		if (event.getJoinMessage() != null) {
			Bukkit.broadcastMessage(event.getJoinMessage());
		}
		return player;
	}

	// PlayerQuitEvent, then the player leaves the server and its world; the quit message, unless null, is broadcast.
	public void quit() {
		PlayerQuitEvent event = new PlayerQuitEvent(this, "§e" + getName() + " left the game");
		callEvent(event);
		closeInventory();
		online = false;
		Bukkit.getServer().removePlayer(this);
		getWorld().removeEntity(this);
		if (event.getQuitMessage() != null) {
			Bukkit.broadcastMessage(event.getQuitMessage());
		}
	}

	// A "/" line: PlayerCommandPreprocessEvent, then the command runs (the text after the slash).
	// Other text: PlayerChatEvent, then "<display name> text" is broadcast. False when cancelled.
	public boolean chat(String text) {
		if (text.startsWith("/")) {
			PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(this, text);
			callEvent(event);
			if (event.isCancelled()) {
				return false;
			}
			Bukkit.getServer().dispatchCommand(this, event.getMessage().substring(1));
			return true;
		}
		PlayerChatEvent event = new PlayerChatEvent(this, text);
		callEvent(event);
		if (event.isCancelled()) {
			return false;
		}
		Bukkit.broadcastMessage("<" + getDisplayName() + "> " + event.getMessage());
		return true;
	}

	// Clicks a raw slot of the open view, InventoryClickEvent. Unless cancelled: a plain click swaps the slot and
	// the cursor; a shift click moves the stack to the other inventory (in the player's own view: hotbar <-> main).
	public void click(int rawSlot, boolean right, boolean shift) {
		InventoryView view = getOpenInventory();
		InventoryClickEvent event = new InventoryClickEvent(view, rawSlot, right, shift);
		callEvent(event);
		Inventory clicked = event.getClickedInventory();
		if (event.isCancelled() || clicked == null) {
			return;
		}
		int slot = event.getSlot();
		ItemStack inSlot = clicked.getItem(slot);
		if (!shift) {
			clicked.setItem(slot, cursor);
			cursor = inSlot;
		} else if (inSlot != null) {
			clicked.setItem(slot, shiftTarget(view, clicked, slot, inSlot));
		}
	}

	// Puts a shift-clicked stack where it goes; what did not fit.
	private static ItemStack shiftTarget(InventoryView view, Inventory clicked, int slot, ItemStack stack) {
		Inventory top = view.getTopInventory();
		Inventory bottom = view.getBottomInventory();
		if (clicked == top) {
			return bottom.addItem(stack);
		}
		if (top.getType() != InventoryType.CRAFTING) {
			return top.addItem(stack);
		}
		if (slot < 9) {
			return putInto(bottom, stack, 9, 36);
		}
		if (slot < 36) {
			return putInto(bottom, stack, 0, 9);
		}
		return bottom.addItem(stack);
	}

	// Into the first empty slot of from..to-1; the stack back when there is none.
	private static ItemStack putInto(Inventory inventory, ItemStack stack, int from, int to) {
		for (int i = from; i < to; i++) {
			if (inventory.getItem(i) == null) {
				inventory.setItem(i, stack);
				return null;
			}
		}
		return stack;
	}

	// Holds hotbar slot 0..8 and right-clicks the air, PlayerInteractEvent.
	public void use(int hotbarSlot) {
		getInventory().setHeldItemSlot(hotbarSlot);
		callEvent(new PlayerInteractEvent(this, Action.RIGHT_CLICK_AIR, getItemInHand()));
	}

	// The stack lands at the player's feet (an Item in the world), PlayerPickupItemEvent; unless cancelled it goes
	// into the inventory (what does not fit stays on the ground).
	public void pickUp(ItemStack stack) {
		Item item = getWorld().dropItemNaturally(getLocation(), stack);
		PlayerPickupItemEvent event = new PlayerPickupItemEvent(this, item);
		callEvent(event);
		if (event.isCancelled()) {
			return;
		}
		ItemStack left = getInventory().addItem(item.getItemStack());
		if (left == null) {
			item.remove();
		} else {
			item.getItemStack().setAmount(left.getAmount());
		}
	}

	// Throws out the stack of an inventory slot (an Item in the world), PlayerDropItemEvent; cancelled: it comes back.
	public boolean drop(int slot) {
		ItemStack stack = getInventory().getItem(slot);
		getInventory().setItem(slot, null);
		Item item = getWorld().dropItemNaturally(getLocation(), stack);
		PlayerDropItemEvent event = new PlayerDropItemEvent(this, item);
		callEvent(event);
		if (event.isCancelled()) {
			item.remove();
			getInventory().setItem(slot, stack);
			return false;
		}
		return true;
	}

	// PlayerMoveEvent, then the player is where the event's "to" says.
	public void move(Location to) {
		PlayerMoveEvent event = new PlayerMoveEvent(this, getLocation(), to.clone());
		callEvent(event);
		teleport(event.getTo());
	}

	// BlockBreakEvent, then unless cancelled the block breaks naturally with the held item. False when cancelled.
	public boolean breakBlock(Block block) {
		BlockBreakEvent event = new BlockBreakEvent(block, this);
		callEvent(event);
		if (event.isCancelled()) {
			return false;
		}
		block.breakNaturally(getItemInHand());
		return true;
	}

	// Damage (EntityDamageEvent or EntityDamageByEntityEvent already passed): health goes down, the attacking player
	// counts it (DAMAGE_DEALT, in tenths); at 0 the attacker, if any, is the killer and the player dies.
	@Override
	protected void applyDamage(double amount, Entity damager) {
		Player attacker = null;
		if (damager instanceof Player) {
			attacker = (Player) damager;
		} else if (damager instanceof Projectile && ((Projectile) damager).getShooter() instanceof Player) {
			attacker = (Player) ((Projectile) damager).getShooter();
		}
		if (attacker != null) {
			attacker.setStatistic(Statistic.DAMAGE_DEALT, attacker.getStatistic(Statistic.DAMAGE_DEALT) + (int) Math.round(amount * 10));
		}
		health = Math.max(0, health - amount);
		if (health == 0) {
			killer = attacker;
			if (attacker != null) {
				attacker.setStatistic(Statistic.PLAYER_KILLS, attacker.getStatistic(Statistic.PLAYER_KILLS) + 1);
			}
			die();
		}
	}

	// PlayerDeathEvent ("NAME died", or "NAME was slain by KILLER"; keepInventory and keepLevel start as the
	// world's keepInventory rule); the death message, unless null, is broadcast; the inventory drops and the
	// level is lost unless kept. The player stays dead until spigot().respawn().
	public void die() {
		dead = true;
		health = 0;
		String message = killer != null ? getName() + " was slain by " + killer.getName() : getName() + " died";
		PlayerDeathEvent event = new PlayerDeathEvent(this, message, "true".equals(getWorld().getGameRuleValue("keepInventory")));
		callEvent(event);
		if (event.getDeathMessage() != null) {
			Bukkit.broadcastMessage(event.getDeathMessage());
		}
		closeInventory();
		if (!event.getKeepInventory()) {
			for (int i = 0; i < getInventory().getSize(); i++) {
				if (getInventory().getItem(i) != null) {
					getWorld().dropItemNaturally(getLocation(), getInventory().getItem(i));
				}
			}
			getInventory().clear();
		}
		if (!event.getKeepLevel()) {
			level = 0;
			exp = 0;
		}
	}

	// In the player's own crafting view (what else was open closes): the result goes into grid slot 0,
	// PrepareItemCraftEvent, then CraftItemEvent on raw slot 0; unless cancelled the player gets slot 0's item.
	// False when cancelled.
	public boolean craft(ItemStack result) {
		if (!(getOpenInventory().getTopInventory() instanceof CraftingInventory)) {
			closeInventory();
		}
		InventoryView view = getOpenInventory();
		CraftingInventory grid = (CraftingInventory) view.getTopInventory();
		grid.setItem(0, result);
		callEvent(new PrepareItemCraftEvent(grid));
		CraftItemEvent event = new CraftItemEvent(view);
		callEvent(event);
		ItemStack crafted = grid.getItem(0);
		grid.setItem(0, null);
		if (event.isCancelled()) {
			return false;
		}
		ItemStack left = getInventory().addItem(crafted);
		if (left != null) {
			getWorld().dropItemNaturally(getLocation(), left);
		}
		return true;
	}

	// PlayerExpChangeEvent, then the (possibly changed) amount of points is added (levels go up as in 1.8).
	public void gainExp(int amount) {
		PlayerExpChangeEvent event = new PlayerExpChangeEvent(this, amount);
		callEvent(event);
		exp += (float) event.getAmount() / getExpToLevel();
		while (exp >= 1) {
			exp = (exp - 1) * getExpToLevel();
			level++;
			exp /= getExpToLevel();
		}
	}

	// With a book and quill in hand: PlayerEditBookEvent (signing), then the hand holds a written book.
	public void signBook() {
		callEvent(new PlayerEditBookEvent(this, true));
		getInventory().setItemInHand(new ItemStack(Material.WRITTEN_BOOK));
	}

	// Right-clicks another player, PlayerInteractAtEntityEvent; false when cancelled.
	public boolean rightClick(Player other) {
		PlayerInteractAtEntityEvent event = new PlayerInteractAtEntityEvent(this, other);
		callEvent(event);
		return !event.isCancelled();
	}

	// Confirms the sign editor with these lines (missing ones empty): the client's PacketPlayInUpdateSign
	// goes into the player's channel.
	public void answerSign(String... lines) {
		IChatBaseComponent[] components = new IChatBaseComponent[4];
		for (int i = 0; i < 4; i++) {
			components[i] = new ChatComponentText(i < lines.length ? lines[i] : "");
		}
		PacketPlayInUpdateSign packet = new PacketPlayInUpdateSign(new BlockPosition(handle), components);
		((EmbeddedChannel) handle.playerConnection.networkManager.channel).writeInbound(packet);
	}

	// FoodLevelChangeEvent, then the food level is the new one unless cancelled.
	public boolean hunger(int newFoodLevel) {
		FoodLevelChangeEvent event = new FoodLevelChangeEvent(this, newFoodLevel);
		callEvent(event);
		if (event.isCancelled()) {
			return false;
		}
		foodLevel = event.getFoodLevel();
		return true;
	}

	private static void callEvent(Event event) {
		Bukkit.getServer().getPluginManager().callEvent(event);
	}
}
