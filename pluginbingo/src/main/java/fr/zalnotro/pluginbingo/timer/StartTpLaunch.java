/*
 * Spreads players over a circle of radius 22.5 around 0,0 of main.world0, one team or one player
 * per run, placing each 5 blocks above the highest block. Each run shows every online player a
 * teleport-count title, and positions come from main.rdmtp by index. After the last one, a run
 * clears the titles. The next run either removes achievements and starts a BingoTimer, or in
 * restart mode sets BingoTimer's restart state and clears main.lancement.
 */
package fr.zalnotro.pluginbingo.timer;

import fr.zalnotro.pluginbingo.Mainbingo;
import fr.zalnotro.pluginbingo.bingo.Bingoteam;

import java.util.UUID;

import net.minecraft.server.v1_8_R3.IChatBaseComponent;
import net.minecraft.server.v1_8_R3.IChatBaseComponent.ChatSerializer;
import net.minecraft.server.v1_8_R3.PacketPlayOutTitle;
import net.minecraft.server.v1_8_R3.PacketPlayOutTitle.EnumTitleAction;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class StartTpLaunch extends BukkitRunnable {
	
	Mainbingo main;
	int size;
	boolean isTeam;
	boolean tpfinished = false;
	int i = 0;
	boolean restart;
	
	public StartTpLaunch(Mainbingo main, int size, boolean isTeam, boolean restart) {
		this.main = main;
		this.size = size;
		this.isTeam = isTeam;
		this.restart = restart;
	}
	
	public void run() {
		if(tpfinished == false) {
			BingoTimer.timerBingo = 0;
			if(isTeam) {
				// Team index i runs from 0 to main.nbteams-1, one team per run;
				// Bingoteam.getBingoTeam(i, main) and main.rdmtp.get(i) must both accept every
				// such index.
				if(i<=main.nbteams-1) {
					Bingoteam team = Bingoteam.getBingoTeam(i, main);
					int rdm = main.rdmtp.get(i);
					if(main.backpack) {
						// The backpack is shared by the team, keyed by the team id as a string and
						// sized by the constructor's size.
						main.sacados.put(Integer.toString(team.getId()), Bukkit.createInventory(null, size, "§bSac à dos"));
					}						
					// teams are spread over 14 evenly spaced spots on a circle
					double x = 22.5*Math.cos(rdm*(2*Math.PI/14));
					// Example: rdm 0 gives (22.5, 0), rdm 7 gives about (-22.5, 0), and rdm 14
					// would land on rdm 0 again.
					double z = 22.5*Math.sin(rdm*(2*Math.PI/14));
					for(UUID id : team.getPlayers()) {
						Player all = Bukkit.getPlayer(id);
						if(all != null) {
							// The coordinates are cast to int for the height lookup, so 22.5 reads
							// column 22 and -22.5 reads column -22.
							Location loc = new Location(main.world0, x, 5+main.world0.getHighestBlockYAt((int)x, (int)z), z);
							all.teleport(loc);
						}
					}
					for(Player everyone : Bukkit.getOnlinePlayers()) {
						IChatBaseComponent title = ChatSerializer.a("[\"\",{\"text\":\"Téléportation\",\"bold\":true,\"color\":\"green\"}]");
						// The subtitle reads i+1 over nbteams in brackets, for example [3/8] while
						// the third team is sent.
						IChatBaseComponent subtitle = ChatSerializer.a("[\"\",{\"text\":\"[\",\"color\":\"gold\"},{\"text\":\""+(i+1)+"\",\"color\":\"yellow\"},{\"text\":\"/\",\"color\":\"dark_gray\"},{\"text\":\""+main.nbteams+"\",\"color\":\"yellow\"},{\"text\":\"]\",\"color\":\"gold\"}]");
						PacketPlayOutTitle packettitle = new PacketPlayOutTitle(EnumTitleAction.TITLE, title);
						PacketPlayOutTitle packetsubtitle = new PacketPlayOutTitle(EnumTitleAction.SUBTITLE, subtitle);
						CraftPlayer cpla = (CraftPlayer) everyone;
						cpla.getHandle().playerConnection.sendPacket(packettitle);
						cpla.getHandle().playerConnection.sendPacket(packetsubtitle);
					}
					i = i+1;
				}
				else {
					for(Player everyone : Bukkit.getOnlinePlayers()) {
						// Sending empty text as title and subtitle overwrites the last counter
						// shown.
						PacketPlayOutTitle packettitle = new PacketPlayOutTitle(EnumTitleAction.TITLE, ChatSerializer.a(""));
						PacketPlayOutTitle packetsubtitle = new PacketPlayOutTitle(EnumTitleAction.SUBTITLE, ChatSerializer.a(""));
						CraftPlayer cpla = (CraftPlayer) everyone;
						cpla.getHandle().playerConnection.sendPacket(packettitle);
						cpla.getHandle().playerConnection.sendPacket(packetsubtitle);
					}
					// The end step happens on the next run, not this one.
					tpfinished = true;
				}
			}
			else {
				if(i<=main.playersingame.size()-1) {
					int rdm = main.rdmtp.get(i);
					if(main.backpack) {
						// Solo backpacks are keyed by the player's UUID string and always have 9
						// slots, ignoring size.
						main.sacados.put(main.playersingame.get(i).toString(), Bukkit.createInventory(null, 9, "§bSac à dos"));
					}						
					// Here the circle is divided by the player count: with 4 players, rdm 1 gives
					// (0, 22.5) and rdm 2 gives (-22.5, 0).
					double x = 22.5*Math.cos(rdm*(2*Math.PI/main.playersingame.size()));
					double z = 22.5*Math.sin(rdm*(2*Math.PI/main.playersingame.size()));
					Player all = Bukkit.getPlayer(main.playersingame.get(i));
					if(all != null) {
						Location loc = new Location(main.world0, x, 5+main.world0.getHighestBlockYAt((int)x, (int)z), z);
						all.teleport(loc);
					}
					for(Player everyone : Bukkit.getOnlinePlayers()) {
						IChatBaseComponent title = ChatSerializer.a("[\"\",{\"text\":\"Téléportation\",\"bold\":true,\"color\":\"green\"}]");
						IChatBaseComponent subtitle = ChatSerializer.a("[\"\",{\"text\":\"[\",\"color\":\"gold\"},{\"text\":\""+(i+1)+"\",\"color\":\"yellow\"},{\"text\":\"/\",\"color\":\"dark_gray\"},{\"text\":\""+main.playersingame.size()+"\",\"color\":\"yellow\"},{\"text\":\"]\",\"color\":\"gold\"}]");
						PacketPlayOutTitle packettitle = new PacketPlayOutTitle(EnumTitleAction.TITLE, title);
						PacketPlayOutTitle packetsubtitle = new PacketPlayOutTitle(EnumTitleAction.SUBTITLE, subtitle);
						CraftPlayer cpla = (CraftPlayer) everyone;
						cpla.getHandle().playerConnection.sendPacket(packettitle);
						cpla.getHandle().playerConnection.sendPacket(packetsubtitle);
					}
					i = i+1;
				}
				else {
					for(Player everyone : Bukkit.getOnlinePlayers()) {
						PacketPlayOutTitle packettitle = new PacketPlayOutTitle(EnumTitleAction.TITLE, ChatSerializer.a(""));
						PacketPlayOutTitle packetsubtitle = new PacketPlayOutTitle(EnumTitleAction.SUBTITLE, ChatSerializer.a(""));
						CraftPlayer cpla = (CraftPlayer) everyone;
						cpla.getHandle().playerConnection.sendPacket(packettitle);
						cpla.getHandle().playerConnection.sendPacket(packetsubtitle);
					}
					tpfinished = true;
				}
			}
		}
		else {
			if(!restart) {
				// The command runs as the console, and @a targets all online players.
				Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "achievement take * @a");
				this.cancel();
				BingoTimer task = new BingoTimer(main);
				// The new BingoTimer starts with no delay and runs every 20 ticks, which is one
				// second at the normal tick rate.
				task.runTaskTimer(main, 0, 20L);
			}
			else {
				// Unlike the first launch, no BingoTimer is started here and achievements are
				// kept.
				BingoTimer.preTimer = 15;
				BingoTimer.restart = true;
				main.lancement = false;
				this.cancel();
			}
		}
	}
}
