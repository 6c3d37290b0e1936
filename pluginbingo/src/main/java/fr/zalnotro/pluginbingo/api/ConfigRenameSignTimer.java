/*
 * Polls the sign text stored for a player in Mainbingo.signInput and, on the fourth run that finds
 * it, uses it to rename a saved config slot, then reopens the save menu. The shared signInput
 * entry is removed and the task cancelled when the player is gone or once the rename is done.
 */
package fr.zalnotro.pluginbingo.api;

import fr.zalnotro.pluginbingo.Mainbingo;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class ConfigRenameSignTimer extends BukkitRunnable{
	
	private int timer = 0;
	Mainbingo main;
	UUID id;
	int slot;
	
	public ConfigRenameSignTimer(Mainbingo main, UUID id, int slot) {
		this.main = main;
		this.id = id;
		this.slot = slot;
	}

	@Override
	public void run() {
		if(Bukkit.getPlayer(id) == null || !Bukkit.getPlayer(id).isOnline()) {
			Mainbingo.signInput.remove(id);
			this.cancel();
		}
		if(!Mainbingo.signInput.containsKey(id) || Mainbingo.signInput.get(id) == null) return;
		// The timer only counts runs where text is present, so the first three such runs raise it
		// from 0 to 3 and the fourth one acts.
		if(timer < 3) {timer++;}
		else {
			Player p = Bukkit.getPlayer(id);
			if(p != null) {
				String ancienNom = main.config_name[slot];
				// Text rejected by isThereCharacter leaves the old name in place, which the
				// comparison below then reports to the player as a cancelled rename.
				if(main.isThereCharacter(Mainbingo.signInput.get(id))) {
					System.out.println("input = \""+Mainbingo.signInput.get(id)+"\"");
					main.config_name[slot] =  Mainbingo.signInput.get(id);
				}
				if(ancienNom.equals(main.config_name[slot])) {
					p.sendMessage("§7§lVous avez annulé le renommage.");
				} else {
					p.sendMessage("§7§lVous avez renommé la config du slot #" + (slot + 1) + " §b" + main.config_name[slot]);
				}
				main.fillSaveMenu(p);
			}
			Mainbingo.signInput.remove(id);
			this.cancel();
		}
	}

}
