/*
 * Loads chunks one location per run. Locations come from the batches that main.getLocations(n,
 * world) returns, and the task moves to batch n+1 when one is used up. The coordinates of the last
 * loaded location drive both the progress messages and the stop test. Once either coordinate
 * exceeds half of borderFin, the task cancels and clears main.pregen.
 */
package fr.zalnotro.pluginbingo.timer;

import fr.zalnotro.pluginbingo.Mainbingo;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.World.Environment;
import org.bukkit.scheduler.BukkitRunnable;

public class ChunkPregenTimer extends BukkitRunnable{
	
	Mainbingo main;
	int borderFin;
	/**
	 * These hold the coordinates of the last loaded location; starting them at 0 lets the first
	 * run pass the bounds test.
	 */
	int ixsize = 0;
	int izsize = 0;
	int i = 0;
	int n = 0;
	double pourcent = 0;
	List<Location> list = new ArrayList<>();
	World world;
	
	public ChunkPregenTimer(Mainbingo main, World world, int borderFin) {
		this.main = main;
		this.world = world;
		this.borderFin = borderFin;
	}
	
	public void run() {
		if(Math.abs(ixsize)<=Math.rint(borderFin)/2 && Math.abs(izsize)<=Math.rint(borderFin)/2) {
			// Example: borderFin 1000 gives a half of 500, so at pourcent 0 the 10% message fires
			// once |x| or |z| passes 50; pourcent rises by at most one step per run.
			if(Math.abs(ixsize)>(pourcent+0.1)*(Math.rint(borderFin)/2) || Math.abs(izsize)>(pourcent+0.1)*(Math.rint(borderFin)/2)) {
				pourcent+=0.1;
				Bukkit.broadcastMessage("§b[§eBingo§b] §7Prégénération de la map : "+Math.round(pourcent*100)+"%.");
			}
			if (i==0) {
				list = main.getLocations(n, world);
			}
			if (i<=list.size()-1) {
				ixsize = list.get(i).getBlockX();
				izsize = list.get(i).getBlockZ();
				// Values 0, 1 and 2 load the chunk in every normal, nether or end world, 3 loads
				// it in all worlds, and any other value loads it only in the constructor's world.
				switch (main.pregenset) {
				case 0:
					for (World wd : Bukkit.getWorlds()) {
						if(wd.getEnvironment().equals(Environment.NORMAL)) {
							Chunk chunk = wd.getChunkAt(list.get(i));
							System.out.println(chunk);
							if(!(chunk.isLoaded())){
								chunk.load();
							}
						}
					}
					break;
				case 1:
					for (World wd : Bukkit.getWorlds()) {
						if(wd.getEnvironment().equals(Environment.NETHER)) {
							Chunk chunk = wd.getChunkAt(list.get(i));
							System.out.println(chunk);
							if(!(chunk.isLoaded())){
								chunk.load();
							}
						}
					}
					break;
				case 2:
					for (World wd : Bukkit.getWorlds()) {
						if(wd.getEnvironment().equals(Environment.THE_END)) {
							Chunk chunk = wd.getChunkAt(list.get(i));
							System.out.println(chunk);
							if(!(chunk.isLoaded())){
								chunk.load();
							}
						}
					}
					break;
				case 3:
					for (World wd : Bukkit.getWorlds()) {
						Chunk chunk = wd.getChunkAt(list.get(i));
						System.out.println(chunk);
						if(!(chunk.isLoaded())){
							chunk.load();
						}
					}
					break;
				default:
					Chunk chunk = world.getChunkAt(list.get(i));
					System.out.println(chunk);
					if(!(chunk.isLoaded())){
						chunk.load();
					}
					break;
				}
				i++;
			}
			// An empty batch also lands here, so n advances without loading anything.
			if (i>list.size()-1) {
				i = 0;
				n = n+1;
			}
		}
		else {
			this.cancel();
			Bukkit.broadcastMessage("§b[§eBingo§b] §7Prégénération de la map terminée.");
			main.pregen = false;
		}
	}
}
