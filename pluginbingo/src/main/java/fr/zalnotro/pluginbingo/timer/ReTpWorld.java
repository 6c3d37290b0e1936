/*
 * Teleports main.players five per run to the highest block at 0,0 of newworld. On a later run it
 * cancels, starts pregenMap(newworld, 300) and announces the restart with a sound.
 */
package fr.zalnotro.pluginbingo.timer;

import fr.zalnotro.pluginbingo.Mainbingo;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class ReTpWorld extends BukkitRunnable {
	
	Mainbingo main;
	World newworld;
	int i = 0;
	boolean tpfinished = false;

	public ReTpWorld(Mainbingo main, World newworld) {
		this.main = main;
		this.newworld = newworld;
	}
	
	public void run() {
		if(!(tpfinished)) {
			if (i<=main.players.size()-1) {
				for(int j=i;j<=i+4;j++) {
					if(j<=main.players.size()-1) {
						Player player = Bukkit.getPlayer(main.players.get(j));
						if(player != null) {
							player.teleport(new Location(newworld, 0, newworld.getHighestBlockYAt(0, 0), 0));
						}
					}
				}
				i = i+5;
			}
			else {
				tpfinished = true;
			}
		}
		else {
			this.cancel();
			main.pregenMap(newworld, 300);
			Bukkit.broadcastMessage("§b[§eBingo§b] §7La partie recommence dans 30s.");
			for (UUID id : main.players) {
				Player all = Bukkit.getPlayer(id);
				if(all != null) {
					all.playSound(all.getLocation(), Sound.ORB_PICKUP, 10, (5-BingoTimer.postTimer)/2);
				}
			}
			BingoTimer.postTimer = 28;
		}
	}

}
