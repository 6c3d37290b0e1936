/*
 * Drops an item at a location on the fourth run, after counting three runs, then cancels; an AIR
 * stack is skipped.
 */
package fr.zalnotro.pluginbingo.timer;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class DropOreTimer extends BukkitRunnable {
	
	private int timer = 0;
	World world;
	Location location;
	ItemStack drop;
	boolean isBlock;
	
	public DropOreTimer(World world, Location location, ItemStack drop, boolean isBlock) {
		this.world = world;
		this.location = location;
		this.drop = drop;
		this.isBlock = isBlock;
	}

	public void run() {
		if(timer>=3) {
			if(!(drop.getType().equals(Material.AIR))) {
				if(isBlock) {
					// The offset moves the drop to the block's centre; Location.add changes the
					// stored location itself.
					world.dropItemNaturally(location.add(0.5, 0, 0.5), drop);
				}
				else {
					world.dropItemNaturally(location, drop);
				}
			}
			this.cancel();
		}
		else {
			timer++;
		}
	}
}
