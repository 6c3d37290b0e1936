/*
 * Teleports the bingo participants onto a circle around the origin of main.world0, one team or one
 * player per run of this repeating task. Each run teleports the entry at index i, shows every
 * online player a "[i+1/total]" progress title, and advances i. Once all entries are done, the
 * next run clears the titles and sets tpfinished. The run after that either resets the worlds and
 * calls main.randomize for a restart, or starts a BingoTimer; both paths cancel this task.
 */
package fr.zalnotro.pluginbingo;

import java.util.UUID;

import net.minecraft.server.v1_8_R3.IChatBaseComponent;
import net.minecraft.server.v1_8_R3.IChatBaseComponent.ChatSerializer;
import net.minecraft.server.v1_8_R3.PacketPlayOutTitle;
import net.minecraft.server.v1_8_R3.PacketPlayOutTitle.EnumTitleAction;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class StartTpLaunch extends BukkitRunnable{

	/**
	 * Inventory size for team backpacks only; solo backpacks are always created with 9 slots.
	 */
	int size;
	boolean isTeam;
	Mainbingo main;
	/**
	 * Becomes true only in the run that clears the titles, so the restart or timer branch runs one
	 * run later.
	 */
	boolean tpfinished=false;
	/**
	 * Index into the teams or into main.playersingame, and also into main.rdmtp; it rises by one
	 * per teleporting run.
	 */
	int i=0;
	boolean restart;
	
	public StartTpLaunch(Mainbingo main, int size, boolean isTeam, boolean restart) {
		this.main=main;
		this.size=size;
		this.isTeam=isTeam;
		this.restart=restart;
	}

	public void run() {
		if (!tpfinished) {
			if (isTeam) {
				// With 3 teams, runs 1 to 3 teleport, run 4 clears the titles and run 5 finishes.
				if (i<=main.nbteams-1) {
					Bingoteam team = Bingoteam.getBingoTeam(i, main);
					int rdm=main.rdmtp.get(i);

					// Team backpacks are keyed by the team id as a string, so all members share
					// one inventory.
					if (main.backpack) {main.sacados.put(Integer.toString(team.getId()), Bukkit.createInventory(null,size, "§bSac à dos"));}

					// team spawn points lie on a circle of radius 22.5 split into 14 slots
					double x=22.5*Math.cos(rdm*(2*Math.PI/14));
					// The angle is rdm*2π/14, so rdm=0 gives (22.5, 0) and rdm=7 gives about
					// (-22.5, 0).
					double z=22.5*Math.sin(rdm*(2*Math.PI/14));
					// Offline members are skipped, but the team's slot is still used and i still
					// advances.
					for (UUID id : team.getPlayers()) {
						Player all=Bukkit.getPlayer(id);
						if(all!=null) {
							// The (int) casts truncate toward zero. The y value is 5 above the
							// highest block there, so players land on the terrain surface.
							Location loc = new Location(main.world0,x,5+main.world0.getHighestBlockYAt((int)x, (int)z),z);
							all.teleport(loc);
						}
					}

					for(Player everyone : Bukkit.getOnlinePlayers()) {
						IChatBaseComponent title=ChatSerializer.a("[\"\",{\"text\":\"Téléportation\",\"bold\":true,\"color\":\"green\"}]"); 
						// The subtitle is built before i++, so it shows a 1-based count.
						IChatBaseComponent subtitle=ChatSerializer.a("[\"\",{\"text\":\"[\",\"color\":\"gold\"},{\"text\":\""+(i+1)+"\",\"color\":\"yellow\"},{\"text\":\"/\",\"color\":\"dark_gray\"},{\"text\":\""+main.nbteams+"\",\"color\":\"yellow\"},{\"text\":\"]\",\"color\":\"gold\"}]"); 

						PacketPlayOutTitle packettitle = new PacketPlayOutTitle(EnumTitleAction.TITLE, title);
						PacketPlayOutTitle packetsubtitle = new PacketPlayOutTitle(EnumTitleAction.SUBTITLE, subtitle);

						// Titles go out as raw NMS packets, which needs the CraftBukkit player
						// handle.
						CraftPlayer cpla = (CraftPlayer) everyone;
						cpla.getHandle().playerConnection.sendPacket(packettitle);
						cpla.getHandle().playerConnection.sendPacket(packetsubtitle);
					}
					i++;
				}

				else {
					for(Player everyone : Bukkit.getOnlinePlayers()) {
						// Empty title and subtitle packets replace the last progress title.
						PacketPlayOutTitle packettitle = new PacketPlayOutTitle(EnumTitleAction.TITLE, ChatSerializer.a("")); 
						PacketPlayOutTitle packetsubtitle = new PacketPlayOutTitle(EnumTitleAction.SUBTITLE, ChatSerializer.a("")); 

						CraftPlayer cpla = (CraftPlayer) everyone;
						cpla.getHandle().playerConnection.sendPacket(packettitle);
						cpla.getHandle().playerConnection.sendPacket(packetsubtitle);

					}
					tpfinished=true;
				}
			}

			else {
				if (i<=main.playersingame.size()-1) {
					int rdm=main.rdmtp.get(i);
					// Solo backpacks are keyed by the player's UUID string.
					if (main.backpack) {main.sacados.put(main.playersingame.get(i).toString(), Bukkit.createInventory(null,9, "§bSac à dos"));}

					// The circle is split by the player count; with 4 players, rdm=1 gives an
					// angle of π/2, about (0, 22.5).
					double x=22.5*Math.cos(rdm*(2*Math.PI/main.playersingame.size()));
					double z=22.5*Math.sin(rdm*(2*Math.PI/main.playersingame.size()));
					Player all=Bukkit.getPlayer(main.playersingame.get(i));
					if(all!=null) {
						Location loc = new Location(main.world0,x,5+main.world0.getHighestBlockYAt((int)x, (int)z),z);
						all.teleport(loc);
					}

					for(Player everyone : Bukkit.getOnlinePlayers()) {
						IChatBaseComponent title=ChatSerializer.a("[\"\",{\"text\":\"Téléportation\",\"bold\":true,\"color\":\"green\"}]"); 
						IChatBaseComponent subtitle=ChatSerializer.a("[\"\",{\"text\":\"[\",\"color\":\"gold\"},{\"text\":\""+(i+1)+"\",\"color\":\"yellow\"},{\"text\":\"/\",\"color\":\"dark_gray\"},{\"text\":\""+main.playersingame.size()+"\",\"color\":\"yellow\"},{\"text\":\"]\",\"color\":\"gold\"}]");

						PacketPlayOutTitle packettitle = new PacketPlayOutTitle(EnumTitleAction.TITLE, title);
						PacketPlayOutTitle packetsubtitle = new PacketPlayOutTitle(EnumTitleAction.SUBTITLE, subtitle);

						CraftPlayer cpla = (CraftPlayer) everyone;
						cpla.getHandle().playerConnection.sendPacket(packettitle);
						cpla.getHandle().playerConnection.sendPacket(packetsubtitle);
					}
					i++;
				}
				else {
					for(Player everyone : Bukkit.getOnlinePlayers()) {
						PacketPlayOutTitle packettitle = new PacketPlayOutTitle(EnumTitleAction.TITLE, ChatSerializer.a(""));
						PacketPlayOutTitle packetsubtitle = new PacketPlayOutTitle(EnumTitleAction.SUBTITLE, ChatSerializer.a("")); 
						CraftPlayer cpla = (CraftPlayer) everyone;
						cpla.getHandle().playerConnection.sendPacket(packettitle);
						cpla.getHandle().playerConnection.sendPacket(packetsubtitle);
					}
					tpfinished=true;
				}
			}	
		}

		else {

			if (this.restart) {
				Bukkit.broadcastMessage("§8§m                                               ");
				Bukkit.broadcastMessage("                 §b[§e§lBINGO§b]                 ");
				Bukkit.broadcastMessage("§a     La partie a recommencé ! Bonne chance !     ");
				Bukkit.broadcastMessage("§8§m                                               ");

				for (World wd : Bukkit.getWorlds()) {
					wd.setGameRuleValue("naturalRegeneration", "true");
					// gestionjour 0 keeps the daylight cycle running from time 0. A value of 1
					// freezes the time at 6000, and any other value freezes it at 18000.
					if (main.gestionjour!=0) {
						wd.setGameRuleValue("doDaylightCycle", "false");
						if (main.gestionjour==1) {wd.setFullTime(6000);}
						else {wd.setFullTime(18000);}
					}
					else {
						wd.setGameRuleValue("doDaylightCycle", "true");
						wd.setFullTime(0);
					}
				}

				// Achievements are removed from all players in both branches.
				Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "achievement take * @a");

				BingoGridCell.resetToutClassement();
				main.randomize();
				// The counter is bumped before the task cancels itself. The return skips the timer
				// launch.
				main.ibingo++;
				cancel();
				return;
			}

			else {
				Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "achievement take * @a");

				// This task is cancelled before the timer starts. The timer then runs every 20
				// ticks with no delay.
				cancel();
				BingoTimer task=new BingoTimer(main);
				task.runTaskTimer(main, 0, 20);

			}
		}
	}

}
