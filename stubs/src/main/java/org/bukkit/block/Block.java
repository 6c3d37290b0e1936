// Stands in for the Spigot 1.8.8 server: one block of a world (its type and furnace cook time).
package org.bukkit.block;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.ItemStack;

public class Block {
	private final World world;
	private final int x;
	private final int y;
	private final int z;
	private Material type;
	// What a furnace here keeps between its states (see Furnace).
	short cookTime;

	// World.getBlockAt makes one Block per position and keeps it.
	public Block(World world, int x, int y, int z, Material type) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
		this.type = type;
	}

	public World getWorld() {
		return world;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getZ() {
		return z;
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	public Material getType() {
		return type;
	}

	public void setType(Material type) {
		this.type = type;
	}

	// Nothing here sets a data value.
	public byte getData() {
		return 0;
	}

	// What the block drops when broken (the 1.8 rules for the blocks of the default terrain, ores and leaves).
	public Collection<ItemStack> getDrops() {
		List<ItemStack> drops = new ArrayList<ItemStack>();
		switch (type) {
			case AIR:
			case LEAVES:
			case LEAVES_2:
				break;
			case STONE:
				drops.add(new ItemStack(Material.COBBLESTONE));
				break;
			case GRASS:
				drops.add(new ItemStack(Material.DIRT));
				break;
			case COAL_ORE:
				drops.add(new ItemStack(Material.COAL));
				break;
			case DIAMOND_ORE:
				drops.add(new ItemStack(Material.DIAMOND));
				break;
			case EMERALD_ORE:
				drops.add(new ItemStack(Material.EMERALD));
				break;
			case QUARTZ_ORE:
				drops.add(new ItemStack(Material.QUARTZ));
				break;
			case REDSTONE_ORE:
			case GLOWING_REDSTONE_ORE:
				drops.add(new ItemStack(Material.REDSTONE, 4, (short) 0));
				break;
			case LAPIS_ORE:
				drops.add(new ItemStack(Material.INK_SACK, 4, (short) 4));
				break;
			default:
				drops.add(new ItemStack(type));
				break;
		}
		return drops;
	}

	// Drops the drops where the block stands, then it becomes AIR.
	public void breakNaturally(ItemStack tool) {
		for (ItemStack drop : getDrops()) {
			world.dropItemNaturally(getLocation(), drop);
		}
		setType(Material.AIR);
	}

	// A snapshot: a Furnace for a (burning) furnace, else a plain state.
	public BlockState getState() {
		if (type == Material.FURNACE || type == Material.BURNING_FURNACE) {
			return new Furnace(this);
		}
		return new BlockState(this);
	}
}
