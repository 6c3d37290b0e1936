package fr.zalnotro.pluginbingo;

import fr.zalnotro.pluginbingo.bingo.Bingoteam;
import fr.zalnotro.pluginbingo.timer.StartTpLaunch;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Statistic;
import org.bukkit.World;
import org.bukkit.WorldBorder;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Mainbingo extends JavaPlugin {

	public Inventory border;

	public int borderFin;

	public List <UUID> players = new ArrayList<UUID>(); //liste des UUID des joueurs participants

	public int etat = 0;

	public int teamsize;

	public int nbteams;

	public List<Bingoteam> bingoteams = new ArrayList<Bingoteam>();

	public List<UUID> playersingame = new ArrayList<UUID>();

	public Map<UUID,Boolean> isInvi = new HashMap<UUID,Boolean>();

	public ItemStack helmet = null;

	public ItemStack chestplate = null;

	public ItemStack leggings = null;

	public ItemStack boots = null;

	public ItemStack[] inv_depart;


	public void startGame(Player playerGame) {
		this.etat = 1;

		for(World world : Bukkit.getWorlds()) {
			WorldBorder border = world.getWorldBorder();
			border.setCenter(0, 0);
			border.setSize(50);
			border.setDamageBuffer(20);
			border.setDamageAmount(0.05);
			border.setWarningDistance(50);
			border.setWarningTime(15);			
		}


		for (int i = 0; i <= players.size()-1; i++) {
			Player all = Bukkit.getPlayer(players.get(i));
			fullClear(all);
			all.closeInventory();
			all.setMaxHealth(20.0);
			all.setHealth(20.0);
			all.giveExpLevels(-all.getExpToLevel());
			all.giveExpLevels(-1);
			all.setGameMode(GameMode.ADVENTURE);
			clearEffects(all);
			all.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 100, 255, true));
			all.setStatistic(Statistic.PLAYER_KILLS , 0);
			all.setStatistic(Statistic.DAMAGE_DEALT, 0);
			
			if (!Bingoteam.isInSomeTeam(all, this) && teamsize > 1) {
				boolean test = false;
				for (int j = 0; j <= bingoteams.size() - 1; j++) {
					Bingoteam team = bingoteams.get(j);
					if (!(test) && !(team.isTeamFull())) {
						team.addPlayer(all);
						test = true;
					}
				}
			}
			playersingame.add(all.getUniqueId());
		}


		int size = -1;
		if (teamsize>6) {
			size = 54;
		} else {
			size = 9*teamsize;
		}

		if (teamsize > 1) {
			fillRdmTpList(nbteams);
			StartTpLaunch tp = new StartTpLaunch(this, size, true, false);
			tp.runTaskTimer(this, 0, 20);
		} else {
			fillRdmTpList(playersingame.size());
			StartTpLaunch tp = new StartTpLaunch(this, size, false, false);
			tp.runTaskTimer(this, 0, 20);
		}


	}

	public void restartGame() {
		this.etat = 1;
		playersingame.clear();
				for(World world : Bukkit.getWorlds()) {
					WorldBorder border = world.getWorldBorder();
					border.reset();
					border.setCenter(0, 0);
					border.setSize(borderFin);
					border.setDamageBuffer(20);
					border.setDamageAmount(0.05);
					border.setWarningDistance(50);
					border.setWarningTime(15);			
				}

				for (int i = 0; i <= players.size()-1; i++) {
					Player all = Bukkit.getPlayer(players.get(i));
					fullClear(all);
					all.closeInventory();
					all.setMaxHealth(20.0);
					all.setHealth(20.0);
					all.giveExpLevels(-all.getExpToLevel());
					all.giveExpLevels(-1);
					all.setGameMode(GameMode.ADVENTURE);
					all.giveExpLevels(-1);
					
					all.getInventory().setHelmet(helmet);
					all.getInventory().setChestplate(chestplate);
					all.getInventory().setLeggings(leggings);
					all.getInventory().setBoots(boots);
					for (int j = 0; j <= 35; j++) {
						all.getInventory().setItem(j, inv_depart[j]);
					}
					
					isInvi.put(all.getUniqueId(), false);
					
					clearEffects(all);
					all.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 100, 255,true));
					all.addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE, 100, 255,true));
					all.setStatistic(Statistic.PLAYER_KILLS , 0);
					all.setStatistic(Statistic.DAMAGE_DEALT, 0);
					
					if (!Bingoteam.isInSomeTeam(all, this) && teamsize > 1) {
						boolean test = false;
						for (int j = 0; j <= bingoteams.size() - 1; j++) {
							Bingoteam team = bingoteams.get(j);
							if (!(test) && !(team.isTeamFull())) {
								team.addPlayer(all);
								test = true;
							}
						}
					}
					playersingame.add(all.getUniqueId());
				}

				int size = -1;
				if (teamsize>6) {
					size = 54;
				} else {
					size = 9*teamsize;
				}

				if (teamsize > 1) {
					StartTpLaunch tp = new StartTpLaunch(this, size, true, true);
					tp.runTaskTimer(this, 0, 20);
				} else {
					StartTpLaunch tp = new StartTpLaunch(this, size, false, true);
					tp.runTaskTimer(this, 0, 20);

				}
	}
	
	//crée une nouvelle liste (retour) contenant les éléments de ARG dans un ordre aléatoire
	public List<UUID> randomizeList(List<UUID> arg) {
		System.out.println("start arg : " + arg);
		List<UUID> temp = new ArrayList<UUID>();
		List<UUID> result = new ArrayList<UUID>();
		temp.addAll(arg);
		for (int i = 0; i <= arg.size()-1; i++) {
			int rdm = new Random().nextInt(temp.size());
			result.add(temp.get(rdm));
			temp.remove(rdm);
		}
		System.out.println("end temp : " + result);
		return result;
	}


}
