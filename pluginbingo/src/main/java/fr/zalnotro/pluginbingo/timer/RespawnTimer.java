/*
 * Respawns the player on the second run, not the first, then clears fall distance and fire, fills
 * food to 20 and cancels.
 */
package fr.zalnotro.pluginbingo.timer;

import fr.zalnotro.pluginbingo.Mainbingo;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class RespawnTimer extends BukkitRunnable{
	
	Mainbingo main;
	Player player;
	int t = 0;
	
	public RespawnTimer(Mainbingo main, Player player) {
		this.main = main;
		this.player = player;
	}
	
	public void run() {
		if(t>0) {
			player.spigot().respawn();
			player.setFallDistance(0);
			player.setFireTicks(0);
			player.setFoodLevel(20);
			this.cancel();
		}
		else {
			t=t+1;
		}
	}

}
