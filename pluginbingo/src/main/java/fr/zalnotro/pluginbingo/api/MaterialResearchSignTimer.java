/*
 * Waits for the player's sign text in Mainbingo.signInput and, on the fourth run that finds it,
 * passes that text with 1 and the stored isAllowed flag to fillMaterialChoice. It then clears the
 * entry and cancels itself, and it does the same if the player has gone offline.
 */
package fr.zalnotro.pluginbingo.api;

import fr.zalnotro.pluginbingo.Mainbingo;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class MaterialResearchSignTimer extends BukkitRunnable{
	
	private int timer = 0;
	Mainbingo main;
	UUID id;
	boolean isAllowed;

	public MaterialResearchSignTimer(Mainbingo main, UUID id, boolean isAllowed) {
		this.main = main;
		this.id = id;
		this.isAllowed = isAllowed;
	}

	@Override
	public void run() {
		if(Bukkit.getPlayer(id) == null || !Bukkit.getPlayer(id).isOnline()) {
			Mainbingo.signInput.remove(id);
			this.cancel();
		}
		if(!Mainbingo.signInput.containsKey(id) || Mainbingo.signInput.get(id) == null) return;
		// Three runs with text present raise the count from 0 to 3, and the fourth run acts.
		if(timer < 3) {timer++;}
		else {
			Player p = Bukkit.getPlayer(id);
			if(p != null) {
				main.fillMaterialChoice(p, 1, this.isAllowed, Mainbingo.signInput.get(id));
			}
			Mainbingo.signInput.remove(id);
			this.cancel();
		}
	}

}
