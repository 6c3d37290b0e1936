// Stands in for the Spigot 1.8.8 server: a task a plug-in schedules on the server's ticks.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {

	// Runs first after delay ticks (0: the next tick), then every period ticks, until cancelled.
	public void runTaskTimer(Plugin plugin, long delay, long period) {
		Bukkit.getServer().scheduleTask(this, plugin, delay, period);
	}

	public void cancel() {
		Bukkit.getServer().cancelTask(this);
	}
}
