// Stands in for the Spigot 1.8.8 server: a player (its state and the API the plug-in calls; CraftPlayer is the only kind).
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.Statistic;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerGameModeChangeEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.projectiles.ProjectileSource;
import org.bukkit.scoreboard.Scoreboard;

public abstract class Player extends HumanEntity implements OfflinePlayer, CommandSender, ProjectileSource {
	private final String name;
	private final UUID uuid;
	private final boolean op;
	protected boolean online;
	protected boolean dead;
	protected Player killer;
	private GameMode gameMode = GameMode.SURVIVAL;
	private double maxHealth = 20;
	protected int foodLevel = 20;
	protected float saturation = 5;
	protected int level;
	// progress towards the next level, 0..1
	protected float exp;
	private float fallDistance;
	private int fireTicks;
	private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<PotionEffectType, PotionEffect>();
	private final Map<Statistic, Integer> statistics = new HashMap<Statistic, Integer>();
	// the player's own board until another one is set
	private Scoreboard scoreboard = Bukkit.getScoreboardManager().getNewScoreboard();
	private String displayName;
	private String playerListName;
	protected final PlayerInventory inventory = new PlayerInventory();
	// the player's own view (crafting grid over its inventory), open when nothing else is
	private final InventoryView craftingView;
	private InventoryView openView;
	protected ItemStack cursor;
	private final Spigot spigot = new Spigot();

	protected Player(String name, boolean op, Location location) {
		super(EntityType.PLAYER, location);
		this.name = name;
		this.op = op;
		this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
		this.displayName = name;
		this.playerListName = name;
		this.craftingView = new InventoryView(new CraftingInventory(), inventory, this);
		this.openView = craftingView;
	}

	@Override
	public UUID getUniqueId() {
		return uuid;
	}

	@Override
	public String getName() {
		return name;
	}

	public boolean isOp() {
		return op;
	}

	public boolean isOnline() {
		return online;
	}

	// Host side: between die() and spigot().respawn().
	public boolean isDead() {
		return dead;
	}

	public abstract void kickPlayer(String message);

	public GameMode getGameMode() {
		return gameMode;
	}

	// PlayerGameModeChangeEvent first, for a different mode only; applied unless cancelled.
	public void setGameMode(GameMode mode) {
		if (mode == gameMode) {
			return;
		}
		PlayerGameModeChangeEvent event = new PlayerGameModeChangeEvent(this, mode);
		Bukkit.getServer().getPluginManager().callEvent(event);
		if (!event.isCancelled()) {
			gameMode = mode;
		}
	}

	public double getHealth() {
		return health;
	}

	/**
	 * No range check here; Spigot throws IllegalArgumentException for health below 0 or above the
	 * maximum.
	 */
	public void setHealth(double health) {
		this.health = health;
	}

	public double getMaxHealth() {
		return maxHealth;
	}

	// Health above the new maximum comes down to it.
	public void setMaxHealth(double amount) {
		maxHealth = amount;
		if (health > maxHealth) {
			health = maxHealth;
		}
	}

	// The client shows the health on the default scale of 20.
	public double getHealthScale() {
		return 20;
	}

	public int getFoodLevel() {
		return foodLevel;
	}

	public void setFoodLevel(int value) {
		foodLevel = value;
	}

	public float getSaturation() {
		return saturation;
	}

	public void setSaturation(float value) {
		saturation = value;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	// Levels can go down, not below 0 (then the progress is lost too).
	public void giveExpLevels(int amount) {
		level += amount;
		if (level < 0) {
			level = 0;
			exp = 0;
		}
	}

	// Experience points from this level to the next (1.8 rule).
	public int getExpToLevel() {
		if (level >= 30) {
			return 112 + (level - 30) * 9;
		}
		if (level >= 15) {
			return 37 + (level - 15) * 5;
		}
		return 7 + level * 2;
	}

	public void setFallDistance(float distance) {
		fallDistance = distance;
	}

	public void setFireTicks(int ticks) {
		fireTicks = ticks;
	}

	// 0 until set or counted.
	public int getStatistic(Statistic statistic) {
		Integer value = statistics.get(statistic);
		return value == null ? 0 : value;
	}

	public void setStatistic(Statistic statistic, int newValue) {
		statistics.put(statistic, newValue);
	}

	public Collection<PotionEffect> getActivePotionEffects() {
		return new ArrayList<PotionEffect>(effects.values());
	}

	/**
	 * Always replaces an effect of the same type; Spigot keeps the existing one and returns false
	 * unless forced.
	 */
	public void addPotionEffect(PotionEffect effect) {
		effects.put(effect.getType(), effect);
	}

	public void removePotionEffect(PotionEffectType type) {
		effects.remove(type);
	}

	public boolean hasPotionEffect(PotionEffectType type) {
		return effects.containsKey(type);
	}

	public Scoreboard getScoreboard() {
		return scoreboard;
	}

	public void setScoreboard(Scoreboard scoreboard) {
		this.scoreboard = scoreboard;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String name) {
		displayName = name;
	}

	public void setPlayerListName(String name) {
		playerListName = name;
	}

	// The player whose blow killed this one, until it respawns; else null.
	public Player getKiller() {
		return killer;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public ItemStack getItemInHand() {
		return inventory.getItemInHand();
	}

	// Never null: the player's own crafting view when nothing else is open.
	public InventoryView getOpenInventory() {
		return openView;
	}

	// Closes what was open, opens the inventory and prints "[NAME opens] TITLE: slot=item …" (filled slots).
	public void openInventory(Inventory inventory) {
		closeInventory();
		openView = new InventoryView(inventory, this.inventory, this);
		StringBuilder line = new StringBuilder("[" + name + " opens] " + inventory.getName() + ":");
		for (int i = 0; i < inventory.getSize(); i++) {
			if (inventory.getItem(i) != null) {
				line.append(' ').append(i).append('=').append(inventory.getItem(i));
			}
		}
		Server.print(line.toString());
	}

	// Back to the crafting view; what was on the cursor goes back into the inventory (or falls to the ground).
	public void closeInventory() {
		if (cursor != null) {
			ItemStack rest = inventory.addItem(cursor);
			if (rest != null) {
				getWorld().dropItemNaturally(getLocation(), rest);
			}
			cursor = null;
		}
		openView = craftingView;
	}

	// The stand-in keeps no client copy of the inventory to resend.
	public void updateInventory() {
	}

	// The stand-in has no client to play sounds.
	public void playSound(Location location, Sound sound, float volume, float pitch) {
	}

	public Spigot spigot() {
		return spigot;
	}

	public class Spigot {

		// Back to life at the spawn of `world`: health, food and the rest are restored, then PlayerRespawnEvent
		// (a listener may change the place or the state), then the player is moved there.
		public void respawn() {
			if (!dead) {
				return;
			}
			dead = false;
			killer = null;
			health = maxHealth;
			foodLevel = 20;
			saturation = 5;
			fireTicks = 0;
			fallDistance = 0;
			effects.clear();
			PlayerRespawnEvent event = new PlayerRespawnEvent(Player.this, Bukkit.getServer().getWorld("world").getSpawnLocation());
			Bukkit.getServer().getPluginManager().callEvent(event);
			teleport(event.getRespawnLocation());
		}
	}
}
