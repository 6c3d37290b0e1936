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
	int i;
	
	public ConfigRenameSignTimer(Mainbingo main, UUID id, int i) {
		this.main = main;
		this.id = id;
		this.i = i;
	}

	@Override
	public void run() {
		if(Bukkit.getPlayer(id) == null || !Bukkit.getPlayer(id).isOnline()) {
			Mainbingo.r.remove(id);
			this.cancel();
		}
		if(!Mainbingo.r.containsKey(id) || Mainbingo.r.get(id) == null) return;
		if(timer < 3) {timer++;}
		else {
			Player p = Bukkit.getPlayer(id);
			if(p != null) {
				String ancienNom = main.config_name[i];
				if(main.isThereCharacter(Mainbingo.r.get(id))) {
					System.out.println("input = \""+Mainbingo.r.get(id)+"\"");
					main.config_name[i] =  Mainbingo.r.get(id);
				}
				if(ancienNom.equals(main.config_name[i])) {
					p.sendMessage("§7§lVous avez annulé le renommage.");
				} else {
					p.sendMessage("§7§lVous avez renommé la config du slot #" + (i + 1) + " §b" + main.config_name[i]);
				}
				main.fillSaveMenu(p);
			}
			Mainbingo.r.remove(id);
			this.cancel();
		}
	}

}
