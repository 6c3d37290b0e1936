// Stands in for the Spigot 1.8.8 server: a world (flat default terrain, the blocks touched on it, entities, chunks, rules).
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.block.Furnace;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.ExperienceOrb;
import org.bukkit.entity.Item;
import org.bukkit.event.Event;
import org.bukkit.event.block.LeavesDecayEvent;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.inventory.FurnaceBurnEvent;
import org.bukkit.event.inventory.FurnaceSmeltEvent;
import org.bukkit.inventory.ItemStack;

public class World {
	private final String name;
	private final Environment environment;
	// Every block that was looked at or set, by "x,y,z"; the others are the flat default terrain.
	private final Map<String, Block> blocks = new HashMap<String, Block>();
	private final List<Entity> entities = new ArrayList<Entity>();
	private final Map<String, Chunk> chunks = new HashMap<String, Chunk>();
	private final Map<String, String> gameRules = new HashMap<String, String>();
	private final WorldBorder border = new WorldBorder();
	private Difficulty difficulty = Difficulty.NORMAL;
	private long fullTime;

	public World(String name, Environment environment) {
		this.name = name;
		this.environment = environment;
	}

	public String getName() {
		return name;
	}

	public Environment getEnvironment() {
		return environment;
	}

	public WorldBorder getWorldBorder() {
		return border;
	}

	public void setFullTime(long time) {
		fullTime = time;
	}

	public long getFullTime() {
		return fullTime;
	}

	public void setGameRuleValue(String rule, String value) {
		gameRules.put(rule, value);
	}

	// null for a rule never set.
	public String getGameRuleValue(String rule) {
		return gameRules.get(rule);
	}

	public Difficulty getDifficulty() {
		return difficulty;
	}

	public void setDifficulty(Difficulty difficulty) {
		this.difficulty = difficulty;
	}

	// The one biome of the whole world.
	public Biome getBiome(int x, int z) {
		return Biome.PLAINS;
	}

	public Block getBlockAt(int x, int y, int z) {
		String key = x + "," + y + "," + z;
		Block block = blocks.get(key);
		if (block == null) {
			block = new Block(this, x, y, z, terrain(y));
			blocks.put(key, block);
		}
		return block;
	}

	// y of the highest block that is not AIR, plus 1 (0 for an empty column).
	public int getHighestBlockYAt(int x, int z) {
		for (int y = 255; y >= 0; y--) {
			Block block = blocks.get(x + "," + y + "," + z);
			Material type = block == null ? terrain(y) : block.getType();
			if (type != Material.AIR) {
				return y + 1;
			}
		}
		return 0;
	}

	// The block just above the highest solid one (as Bukkit: at getHighestBlockYAt).
	public Block getHighestBlockAt(int x, int z) {
		return getBlockAt(x, getHighestBlockYAt(x, z), z);
	}

	public Location getSpawnLocation() {
		return new Location(this, 0.5, getHighestBlockYAt(0, 0), 0.5);
	}

	public Chunk getChunkAt(Location location) {
		int cx = location.getBlockX() >> 4;
		int cz = location.getBlockZ() >> 4;
		String key = cx + "," + cz;
		Chunk chunk = chunks.get(key);
		if (chunk == null) {
			chunk = new Chunk(this, cx, cz);
			chunks.put(key, chunk);
		}
		return chunk;
	}

	// A copy of the entities now in this world (players included).
	public List<Entity> getEntities() {
		return new ArrayList<Entity>(entities);
	}

	// Host side: an entity enters this world.
	public void addEntity(Entity entity) {
		entities.add(entity);
	}

	// Host side: an entity leaves this world.
	public void removeEntity(Entity entity) {
		entities.remove(entity);
	}

	// The plug-in spawns only experience orbs this way.
	public <T extends Entity> T spawn(Location location, Class<T> clazz) {
		ExperienceOrb orb = new ExperienceOrb(location);
		addEntity(orb);
		return clazz.cast(orb);
	}

	// An item entity with a copy of the stack, lying at the location.
	public Item dropItemNaturally(Location location, ItemStack stack) {
		Item item = new Item(location, stack.clone());
		addEntity(item);
		return item;
	}

	// Host action: the item in the furnace is done (its cook time starts again at 0), FurnaceSmeltEvent.
	public void smelt(Block furnace) {
		Furnace state = (Furnace) furnace.getState();
		state.setCookTime((short) 0);
		state.update();
		callEvent(new FurnaceSmeltEvent(furnace));
	}

	// Host action: the furnace starts burning a fuel, FurnaceBurnEvent.
	public void burn(Block furnace) {
		callEvent(new FurnaceBurnEvent(furnace));
	}

	// Host action: leaves decay, LeavesDecayEvent, then the block becomes AIR unless cancelled (then false).
	public boolean decayLeaves(Block leaves) {
		LeavesDecayEvent event = new LeavesDecayEvent(leaves);
		callEvent(event);
		if (event.isCancelled()) {
			return false;
		}
		leaves.setType(Material.AIR);
		return true;
	}

	// Host action: a creature appears, CreatureSpawnEvent; the entity, or null when cancelled.
	public Entity spawnCreature(EntityType type, Location location, CreatureSpawnEvent.SpawnReason reason) {
		Entity entity = new Entity(type, location);
		CreatureSpawnEvent event = new CreatureSpawnEvent(entity, reason);
		callEvent(event);
		if (event.isCancelled()) {
			return null;
		}
		addEntity(entity);
		return entity;
	}

	// Bedrock at 0, stone up to 59, dirt 60..62, grass at 63, air above.
	private static Material terrain(int y) {
		if (y == 0) {
			return Material.BEDROCK;
		}
		if (y >= 1 && y <= 59) {
			return Material.STONE;
		}
		if (y >= 60 && y <= 62) {
			return Material.DIRT;
		}
		if (y == 63) {
			return Material.GRASS;
		}
		return Material.AIR;
	}

	private static void callEvent(Event event) {
		Bukkit.getServer().getPluginManager().callEvent(event);
	}

	public enum Environment {
		NORMAL, NETHER, THE_END
	}
}
