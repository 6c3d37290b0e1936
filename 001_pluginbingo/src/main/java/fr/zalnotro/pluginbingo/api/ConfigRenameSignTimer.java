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
				if(main.isThereCharacter(Mainbingo.r.get(id))) {
					System.out.println("input = \""+Mainbingo.r.get(id)+"\"");
					main.config_name[i] =  Mainbingo.r.get(id);
				}
				main.fillSaveMenu(p);
			}
			Mainbingo.r.remove(id);
			this.cancel();
		}
	}

}
