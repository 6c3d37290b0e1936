/*
 * Drives a multi-round bingo match through one repeatedly scheduled task: each run() call advances
 * a pre-game countdown, launches or relaunches a round, updates the running round, then announces
 * a result and either prepares a new world for the next round or stops. Progress lives in static
 * counters (preTimer, postTimer, timerBingo, restart) and in flags on the shared Mainbingo
 * instance (lancement, partieterminee, invulnerabilite, ibingo), so every call works out its phase
 * from that state. The order is fixed: preTimer counts down to 0, the launch block runs once while
 * lancement is false, per-call updates run until partieterminee is set, then msgfin gates a
 * one-time result screen followed by the post-game countdown.
 */
package fr.zalnotro.pluginbingo.timer;

import fr.zalnotro.pluginbingo.Mainbingo;
import fr.zalnotro.pluginbingo.bingo.BingoGridCell;
import fr.zalnotro.pluginbingo.bingo.Bingoteam;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.v1_8_R3.IChatBaseComponent;
import net.minecraft.server.v1_8_R3.IChatBaseComponent.ChatSerializer;
import net.minecraft.server.v1_8_R3.PacketPlayOutTitle;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Difficulty;
import org.bukkit.GameMode;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.World.Environment;
import org.bukkit.WorldBorder;
import org.bukkit.WorldCreator;
import org.bukkit.block.Biome;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

public class BingoTimer extends BukkitRunnable
{
	Mainbingo main;

	/**
	 * Pre-game calls left; static, so it is shared by every BingoTimer and kept between rounds.
	 * The value -1 set at restart skips the countdown, because only values above 0 enter it.
	 */
	public static int preTimer = 15;
	/**
	 * When true, the pre-game phase zeroes timerBingo and the launch block takes the relaunch
	 * path, which increments ibingo, instead of the first-start path.
	 */
	public static boolean restart = false;
	/**
	 * Post-round countdown; the value 30 triggers new-world creation, and it is set back to 30
	 * before each relaunch.
	 */
	static int postTimer = 30;
	/**
	 * In-game calls elapsed in the current round, compared with main.dureebingo for the end check,
	 * the invulnerability switch and the remaining-time announcements.
	 */
	public static int timerBingo = 0;

	/**
	 * World time accumulated only when this class drives the daylight cycle itself.
	 */
	double daytime = 0;
	/**
	 * True once the result screen of the finished round has been sent, so it is shown once per
	 * round; cleared on relaunch.
	 */
	boolean msgfin = false;

	public BingoTimer(Mainbingo main)
	{
		this.main=main;
	}

	@SuppressWarnings("deprecation")
	public void run()
	{
		//PreGame
		if (preTimer>0)
		{
			//Préparation à la partie : timerBingo à 0.
			if (restart) timerBingo=0;

			// Every tracked player has the scoreboard, a grid progress line and the tab list
			// refreshed on each countdown call; the line reads 0 out of taillegrille squared, e.g.
			// 0/25 for a grid size of 5.
			for (int i=0;i<=main.players.size()-1;i++)
			{
				Player all = Bukkit.getPlayer(main.players.get(i));
				main.fillScoreboardV3(all);
				// fillScoreLine runs only when the scoreboard built by fillScoreboardV3 has the
				// "scobj" objective.
				if (all.getScoreboard().getObjective("scobj")!=null)
					main.fillScoreLine(all, all.getScoreboard().getObjective("scobj"), 4, "§7§lGrille : §6§l0§7§l/§6§l"+(main.taillegrille*main.taillegrille));
				main.displayTabBoard(all);

				//Level + Titles
				if (preTimer==15)
				{
					// Titles go out only at 15, 10 and 5 through 1, each with its own color code,
					// as a JSON chat component sent in a title packet straight over the player's
					// server connection.
					IChatBaseComponent chatTitle = ChatSerializer.a("{\"text\": \"§3§l"+preTimer+"\",color:"+ChatColor.GOLD.name().toLowerCase()+"}");
					PacketPlayOutTitle title = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.TITLE, chatTitle);
					CraftPlayer cpla = (CraftPlayer)all;
					cpla.getHandle().playerConnection.sendPacket(title);
					all.setLevel(preTimer);
				}
				else if (preTimer==10)
				{
					IChatBaseComponent chatTitle = ChatSerializer.a("{\"text\": \"§2§l"+preTimer+"\",color:"+ChatColor.GOLD.name().toLowerCase()+"}");
					PacketPlayOutTitle title = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.TITLE, chatTitle);
					CraftPlayer cpla = (CraftPlayer)all;
					cpla.getHandle().playerConnection.sendPacket(title);
				}
				else if (preTimer==5)
				{
					IChatBaseComponent chatTitle = ChatSerializer.a("{\"text\": \"§a§l"+preTimer+"\",color:"+ChatColor.GOLD.name().toLowerCase()+"}");
					PacketPlayOutTitle title = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.TITLE, chatTitle);
					CraftPlayer cpla = (CraftPlayer)all;
					cpla.getHandle().playerConnection.sendPacket(title);
				}
				else if (preTimer==4)
				{
					IChatBaseComponent chatTitle = ChatSerializer.a("{\"text\": \"§6§l"+preTimer+"\",color:"+ChatColor.GOLD.name().toLowerCase()+"}");
					PacketPlayOutTitle title = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.TITLE, chatTitle);
					CraftPlayer cpla = (CraftPlayer)all;
					cpla.getHandle().playerConnection.sendPacket(title);
				}
				else if (preTimer==3)
				{
					IChatBaseComponent chatTitle = ChatSerializer.a("{\"text\": \"§e§l"+preTimer+"\",color:"+ChatColor.GOLD.name().toLowerCase()+"}");
					PacketPlayOutTitle title = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.TITLE, chatTitle);
					CraftPlayer cpla = (CraftPlayer)all;
					cpla.getHandle().playerConnection.sendPacket(title);
				}
				else if (preTimer==2)
				{
					IChatBaseComponent chatTitle = ChatSerializer.a("{\"text\": \"§c§l"+preTimer+"\",color:"+ChatColor.GOLD.name().toLowerCase()+"}");
					PacketPlayOutTitle title = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.TITLE, chatTitle);
					CraftPlayer cpla = (CraftPlayer)all;
					cpla.getHandle().playerConnection.sendPacket(title);
				}
				else if (preTimer==1)
				{					
					IChatBaseComponent chatTitle = ChatSerializer.a("{\"text\": \"§4§l"+preTimer+"\",color:"+ChatColor.GOLD.name().toLowerCase()+"}");
					PacketPlayOutTitle title = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.TITLE, chatTitle);
					CraftPlayer cpla = (CraftPlayer)all;
					cpla.getHandle().playerConnection.sendPacket(title);
				}
				// The XP level shows the countdown. The sound below plays at 15, 10 and 5 through
				// 1 with integer pitch (5-preTimer)/2: 15 gives -5, 10 gives -2, 5 and 4 give 0, 3
				// and 2 give 1, and 1 gives 2.
				all.setLevel(preTimer);

				//Sounds
				if (preTimer<5 || preTimer%5==0)
					all.playSound(all.getLocation(), Sound.ORB_PICKUP, 10, (5-preTimer)/2);
			}

			// Decremented after the loop, so the last countdown call shows 1 and the next call
			// enters the launch branch.
			preTimer--;
		}

		//Lancement
		else 
		{
			// Runs once per round: lancement is set true at the end of this block, so later calls
			// skip it.
			if (main.lancement==false)
			{
				//Restart
				if (restart==true)
				{
					Bukkit.broadcastMessage("§8§m                                               ");
					Bukkit.broadcastMessage("                 §b[§e§lBINGO§b]                 ");
					Bukkit.broadcastMessage("§a     La partie a recommencé ! Bonne chance !     ");
					Bukkit.broadcastMessage("§8§m                                               ");
					// Relaunch only resets world rules and time. gestionjour 0 keeps the natural
					// cycle from time 0, 1 freezes time at 6000, and any other value freezes it at
					// 18000.
					for (World wd : Bukkit.getWorlds())
					{
						wd.setGameRuleValue("naturalRegeneration", "true");
						if (main.gestionjour!=0)
						{
							wd.setGameRuleValue("doDaylightCycle", "false");
							if (main.gestionjour==1)
								wd.setFullTime(6_000);
							else
								wd.setFullTime(18_000);
						}
						else
						{
							wd.setGameRuleValue("doDaylightCycle", "true");
							wd.setFullTime(0);
						}
					}
					for (int i=0;i<=main.playersingame.size()-1;i++)
					{
						Player player = Bukkit.getPlayer(main.playersingame.get(i));
						if (player!=null && main.isOnline(player)) player.setGameMode(GameMode.SURVIVAL);
					}
					// Takes all achievements through the console, then clears the per-cell
					// rankings so the new round starts with empty standings.
					Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "achievement take * @a");
					BingoGridCell.resetToutClassement();

					main.randomize();

					// ibingo counts rounds; it is only incremented on relaunch and is compared
					// with nbbingo at round end to choose between the next round and the final
					// ranking.
					main.ibingo++;
				}
				//Start
				else 
				{
					Bukkit.broadcastMessage("§8§m                                               ");
					Bukkit.broadcastMessage("                 §b[§e§lBINGO§b]                 ");
					Bukkit.broadcastMessage("§a     Lancement de la partie en cours     ");
					Bukkit.broadcastMessage("§8§m                                               ");
					for (World wd : Bukkit.getWorlds())
					{
						// The difficulty read here is written back after hostile entities are
						// removed, so it ends unchanged.
						Difficulty diff = wd.getDifficulty();
						for (Entity entity : wd.getEntities())
						{
							if (main.isHostile(entity))
							{
								entity.remove();
							}
						}
						wd.setDifficulty(diff);
						wd.setGameRuleValue("naturalRegeneration", "true");
						if (main.gestionjour!=0)
						{
							wd.setGameRuleValue("doDaylightCycle", "false");
							if (main.gestionjour==1)
								wd.setFullTime(6_000);
							else
								wd.setFullTime(18_000);
						}
						else
						{
							wd.setGameRuleValue("doDaylightCycle", "true");
							wd.setFullTime(0);
						}
						WorldBorder border = wd.getWorldBorder();
						border.setCenter(0,0);
						Double bfin = new Double(main.borderFin);
						// The border is centred on 0,0 and moves to borderFin over
						// round((borderFin-50)/40) seconds, e.g. borderFin 250 gives 5 seconds;
						// players take 0.05 damage per block beyond a 20-block buffer and are
						// warned within 50 blocks or 15 seconds.
						border.setSize(main.borderFin,Math.round((bfin-50)/40));
						border.setDamageBuffer(20);
						border.setDamageAmount((double)1/20);
						border.setWarningDistance(50);
						border.setWarningTime(15);
					}
					Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "achievement take * @a");
					// Only in-game players who are online get survival mode, level 0, the
					// configured armour, slots 0 to 35 from inv_depart and an isInvi entry of
					// false.
					for (int i=0;i<=main.playersingame.size()-1;i++)
					{
						Player player = Bukkit.getPlayer(main.playersingame.get(i));
						if (player!=null && main.isOnline(player)) 
						{
							player.setGameMode(GameMode.SURVIVAL);
							player.setLevel(0);
							player.getInventory().setHelmet(main.helmet);
							player.getInventory().setChestplate(main.chestplate);
							player.getInventory().setLeggings(main.leggings);
							player.getInventory().setBoots(main.boots);
							for (int j=0;j<=35;j++)
								player.getInventory().setItem(j, main.inv_depart[j]);
							main.isInvi.put(player.getUniqueId(), false);
						}
					}

					main.randomize();

					//Nombre initial d'équipes ou de joueurs en jeu
					if (main.teamsize>1)
					{
						// With teams, the starting count is the number of distinct teams that have
						// at least one in-game player, deduplicated with List.contains; in solo it
						// is the number of in-game players.
						List<Bingoteam> set = new ArrayList<Bingoteam>();
						for (UUID plaid : main.playerteams.keySet())
						{
							Bingoteam team = Bingoteam.getTeam(Bukkit.getOfflinePlayer(plaid), main);
							if (!set.contains(team)&&main.playersingame.contains(plaid))
								set.add(team);
						}
						main.listinitiale = set.size();
					}
					else
					{
						main.listinitiale = main.playersingame.size();
					}
				}
				main.lancement=true;
			}

			//DaylightCycle
			if (main.gestionjour==0 && main.vitessecycle!=1)
			{
				// Only when the natural cycle is on and vitessecycle is not 1: each call adds 20
				// times the speed, e.g. 40 for speed 2, writes the rounded total to every world,
				// then wraps the total at 24000.
				daytime+=20*main.vitessecycle;
				for (World wd : Bukkit.getWorlds())
				{
						wd.setFullTime(Math.round(daytime));
				}
				daytime%=24000;
			}
			
			if (!main.partieterminee)
			{
				//Verif Fin
				if (!main.bypass)
				{
					// Unless bypass is set, the round ends when nobody is left in game or
					// timerBingo has reached dureebingo; the rest of this call still runs.
					if (main.playersingame.size()<1 || (main.dureebingo-timerBingo)<=0) main.partieterminee=true;
				}

				//InGame + DisplayScoreboard + CatsEyes
				for (int i=0;i<=main.players.size()-1;i++)
				{
					Player all = Bukkit.getPlayer(main.players.get(i));

					main.fillScoreboardV3(all);
					main.displayTabBoard(all);

					// Night vision with effectively unlimited duration is reapplied whenever
					// cateyes is on and an in-game player lacks it.
					if (main.cateyes && main.isInGame(all) && !all.hasPotionEffect(PotionEffectType.NIGHT_VISION))
						all.addPotionEffect(new PotionEffect(PotionEffectType.NIGHT_VISION, Integer.MAX_VALUE, 0));

					//Verif Invi
					if (!main.isInvi.containsKey(all.getUniqueId()))
					{
						// Guarantees an entry so the unboxed isInvi lookup in the else branch
						// below never reads null.
						main.isInvi.put(all.getUniqueId(), false);
					}

					// While invisible, the player joins main.invi and list and display names are
					// rebuilt with the team prefix, or in white without team mode or team.
					if (all.hasPotionEffect(PotionEffectType.INVISIBILITY)) 
					{
						//Team
						main.invi.addPlayer(all);
						main.isInvi.put(all.getUniqueId(), true);
						if (main.teamsize>1 && Bingoteam.isInSomeTeam(all,main))
						{
							Bingoteam team = Bingoteam.getTeam(all, main);
							all.setPlayerListName(team.getPrefix()+all.getName());
							all.setDisplayName(team.getPrefix()+all.getName());
							main.displayTabBoard(Bukkit.getPlayer(main.players.get(i)));
						}
						else 
						{
							all.setPlayerListName("§f"+all.getName());
							all.setDisplayName("§f"+all.getName());
							main.displayTabBoard(Bukkit.getPlayer(main.players.get(i)));
						}
					}
					else 
					{
						// On the first call after invisibility ends, the player leaves main.invi
						// and is removed from and added back to their Bingoteam.
						if (main.isInvi.get(all.getUniqueId()))
						{
							//Team
							main.invi.removePlayer(all);
							main.isInvi.put(all.getUniqueId(), false);
							if (Bingoteam.isInSomeTeam(all,main))
							{
								Bingoteam team = Bingoteam.getTeam(all, main);
								team.removePlayer(all);
								team.addPlayer(all);
							}
						}
					}
				}

				//Vérif Invulnérabilité mise à true
				if (timerBingo>29)
				{
					// Flips once, on the call where timerBingo is 30, with a broadcast; it stays
					// true until relaunch resets it.
					if (!main.invulnerabilite)
					{
						Bukkit.broadcastMessage("§b[§eBingo§b] §aL'invulnérabilité est terminée.");
						main.invulnerabilite=true;
					}
				}

				//Annonce du temps restant
				if (timerBingo*4%main.dureebingo==0)
				{
					// Fires when timerBingo*4 is a multiple of dureebingo; with dureebingo 3600
					// that is at 0, 900, 1800 and 2700, each announcing the minutes left from
					// hminsec index 1 and playing a click.
					Bukkit.broadcastMessage("§b[§eBingo§b] §7Il reste "+main.hminsec(main.dureebingo-timerBingo)[1]+"min avant la fin !");
					for (int i=0;i<=main.players.size()-1;i++)
					{					
						Player all = Bukkit.getPlayer(main.players.get(i));
						all.playSound(all.getLocation(), Sound.WOOD_CLICK, 10, 1);
					}
				}

				// Advances only while the round is running.
				timerBingo++;
			}
			else
			{
				if (msgfin==false)
				{
					Bukkit.broadcastMessage("\n");
					Bukkit.broadcastMessage("\n");
					Bukkit.broadcastMessage("\n");
					String title = "";
					String subtitle = "";

					//Si c'était le dernier bingo
					if (main.ibingo >= main.nbbingo)
					{
						//TEAM CATEGORIE
						if (main.teamsize>1)
						{
							// Overall ranking: max starts at 0 and every team tied on the top
							// score is kept, so if all teams have 0 points, all of them are
							// listed.
							int max = 0;
							List<Bingoteam> winners = new ArrayList<Bingoteam>();

							for (Bingoteam team : main.bingoteams)
							{
								if (team.getNbpoints()>max)
								{
									winners.clear();
									winners.add(team);
									max = team.getNbpoints();
								}
								else if (team.getNbpoints()==max)
								{
									winners.add(team);
								}
							}
							//Winners = liste des équipes gagnantes
							if (winners.size()==1)
							{
								// Team name is the prefix without its last character.
								String teamname = winners.get(0).getPrefix().substring(0,winners.get(0).getPrefix().length()-1);
								title = "§6§lVictoire au classement ";
								subtitle = "§6§lgénéral de la "+teamname+"§6§l !";
							}
							else
							{
								String buffer = "";
								for (Bingoteam b : winners)
								{
									String teamname = b.getPrefix().substring(0,b.getPrefix().length()-1);
									buffer+=teamname+"§f, ";
								}
								// Each name is followed by "§f, " and the final ", " is cut: teams
								// A and B give "A§f, B§f".
								buffer = buffer.substring(0, buffer.length()-2);
								title = "§6§lVictoire ex-aequo au classement général ";
								subtitle = "§6§ldes équipes : "+buffer+"§6§l !";
							}

						}
						else
						{
							int max = 0;
							List<UUID> winners = new ArrayList<UUID>();
							// Same top-score-with-ties selection over the per-player points of
							// solo mode.
							for (UUID id : main.soloPoints.keySet())
							{
								if (main.soloPoints.get(id)>max)
								{
									winners.clear();
									winners.add(id);
									max = main.soloPoints.get(id);
								}
								else if (main.soloPoints.get(id)==max)
								{
									winners.add(id);
								}
							}
							//Winners = liste des joueurs gagnants
							if (winners.size()==1)
							{
								title = "§6§lVictoire au classement ";
								subtitle = "§6§lgénéral de §f§l"+Bukkit.getOfflinePlayer(winners.get(0)).getName()+"§6§l !";
							}
							else
							{
								String buffer = "";
								for (UUID id : winners)
								{
									buffer+=Bukkit.getOfflinePlayer(id).getName()+"§f, ";
								}
								buffer = buffer.substring(0, buffer.length()-2);
								title = "§6§lVictoire ex-aequo au classement général ";
								subtitle = "§6§ldes joueurs/joueuses : "+buffer+"§6§l !";
							}
						}
					}

					//Sinon : vainqueur du bingo en cours
					else
					{
						//TEAM CATEGORIE
						if (main.teamsize>1)
						{		
							// Otherwise the round winner is the first entry of the validation
							// ranking for teams or solo players; an empty ranking gives the
							// "nobody wins, time is up" message.
							if (BingoGridCell.classementValidationToutTeam.size()==0)
							{
								title = "§9§lPersonne ne gagne ! ";
								subtitle = "§3§lLe temps est écoulé !";
							}
							else
							{
								Bingoteam teamwinner = BingoGridCell.classementValidationToutTeam.get(0);							
								String teamname = teamwinner.getPrefix().substring(0,teamwinner.getPrefix().length()-1);
								title = "§6§lVictoire de la ";
								subtitle = teamname+"§6§l !";
							}
						}
						else
						{
							if (BingoGridCell.classementValidationToutSolo.size()==0)
							{
								title = "§9§lPersonne ne gagne ! ";
								subtitle = "§3§lLe temps est écoulé !";
							}
							else
							{
								OfflinePlayer playerwinner = Bukkit.getOfflinePlayer(BingoGridCell.classementValidationToutSolo.get(0));					
								title = "§6§lVictoire de ";
								subtitle = "§f§l"+playerwinner.getName()+"§6§l !";
							}
						}
					}

					// Iterates a copy because playersingame is emptied inside the loop; players
					// found online are fully cleared and set to spectator.
					List<UUID> idlist = new ArrayList<UUID>();
					idlist.addAll(main.playersingame);
					for (UUID id : idlist)
					{
						main.playersingame.remove(id);
						Player all = Bukkit.getPlayer(id);
						if (all!=null)
						{
							main.fullClear(all);
							all.setGameMode(GameMode.SPECTATOR);
						}
					}

					Bukkit.broadcastMessage(title+subtitle);
					Bukkit.broadcastMessage("\n");

					// Each tracked player is respawned, then receives title and subtitle packets
					// built from the same strings as the broadcast.
					for (int i=0;i<=main.players.size()-1;i++)
					{
						Player player = Bukkit.getPlayer(main.players.get(i));

						player.spigot().respawn();
						IChatBaseComponent chatTitle = ChatSerializer.a("{\"text\": \""+title+"\"}");
						IChatBaseComponent chatSubTitle = ChatSerializer.a("{\"text\": \""+subtitle+"\"}");
						PacketPlayOutTitle packettitle = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.TITLE, chatTitle);
						PacketPlayOutTitle packetsubtitle = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.SUBTITLE, chatSubTitle);
						CraftPlayer cpla = (CraftPlayer)player;
						cpla.getHandle().playerConnection.sendPacket(packettitle);
						cpla.getHandle().playerConnection.sendPacket(packetsubtitle);
					}

					// On passe à la procédure qui régénère la grille

					msgfin=true;
				}
				else
				{
					//Subsequents Bingos
					if (main.ibingo < main.nbbingo)
					{
						//Postgame
						if (postTimer>0)
						{
							// On the first post-game call a world with a random UUID name is
							// created; up to three more are made while the biome at 0,0 is one
							// isBadBiome rejects, and the fourth is kept whatever its biome.
							if (postTimer==30)
							{
								//Création de la map
								WorldCreator wdcreator = new WorldCreator("bingoworld-"+UUID.randomUUID().toString()).environment(Environment.NORMAL);
								Bukkit.broadcastMessage("§b[§eBingo§b] §7Le chargement de la map a commencé.");
								World newworld = Bukkit.getServer().createWorld(wdcreator);
								Biome biome = newworld.getBiome(0, 0);
								if (isBadBiome(biome))
								{
									World newworld2 = Bukkit.getServer().createWorld(new WorldCreator("bingoworld-"+UUID.randomUUID().toString()).environment(Environment.NORMAL));
									Biome biome2 = newworld2.getBiome(0, 0);
									if (isBadBiome(biome2))
									{
										World newworld3 = Bukkit.getServer().createWorld(new WorldCreator("bingoworld-"+UUID.randomUUID().toString()).environment(Environment.NORMAL));
										Biome biome3 = newworld3.getBiome(0, 0);
										if (isBadBiome(biome3))
										{
											newworld = Bukkit.getServer().createWorld(new WorldCreator("bingoworld-"+UUID.randomUUID().toString()).environment(Environment.NORMAL));
										}
										else newworld = newworld3;
									}
									else newworld = newworld2;	
									// Logs the biome of the first rejected world.
									System.out.println("LE MONDE A ETE REGENERE A CAUSE DU BIOME "+biome);
								}
								Bukkit.broadcastMessage("§b[§eBingo§b] §7Le chargement de la map s'est terminé.");
								// The chosen world becomes main.world0 and ReTpWorld is scheduled
								// with it at once and then every 20 ticks.
								main.world0=newworld;
								ReTpWorld retpworld = new ReTpWorld(main, newworld);
								retpworld.runTaskTimer(main, 0, 20);
							}
							// Countdown messages and sounds at 15, 10 and 5 through 1, skipped
							// under bypass, with the same (5-postTimer)/2 pitch rule as the
							// pre-game.
							if (!main.bypass && ((postTimer%5==0 && postTimer<20) || postTimer<5))
							{
								Bukkit.broadcastMessage("§b[§eBingo§b] §7La partie recommence dans "+postTimer+"s.");
								for (UUID id : main.players)
								{
									Player all = Bukkit.getPlayer(id);
									all.playSound(all.getLocation(), Sound.ORB_PICKUP, 10, (5-postTimer)/2);
								}
							}
							// At 29 this method leaves postTimer unchanged, so the countdown holds
							// there on every call until the package-visible static field is set to
							// another value.
							if (postTimer!=29)
								postTimer--;
						}
						//Restart 
						else
						{
							// Resets the round state: preTimer -1 skips the pre-game countdown,
							// and lancement true keeps this class from running the launch block
							// again by itself.
							msgfin=false;
							postTimer=30;
							preTimer=-1;
							timerBingo=0;
							main.partieterminee=false;
							main.lancement=true;
							main.invulnerabilite=false;
							main.restartGame();
						}
					}
					//End
					else 
					{
						// After the last round, boards are refreshed for online players and the
						// task cancels itself, so run() stops being called.
						for (UUID id : main.players)
						{
							Player all = Bukkit.getPlayer(id);
							if (all!=null)
							{
								main.fillScoreboardV3(all);
								main.displayTabBoard(all);
							}
						}
						this.cancel();
					}
				}
			}
		}
	}

	/**
	 * True for the Nether, the ocean biomes and the listed hills and mountain variants, false for
	 * any other biome; used to reject a new world by its biome at 0,0.
	 */
	public boolean isBadBiome(Biome biome)
	{
		boolean result = false;

		switch (biome)
		{
			case HELL: result=true;break;
			case OCEAN: result=true;break;
			case EXTREME_HILLS: result=true;break;
			case FROZEN_OCEAN: result=true;break;
			case ICE_MOUNTAINS: result=true;break;
			case SMALL_MOUNTAINS: result=true;break;
			case DEEP_OCEAN: result=true;break;
			case COLD_TAIGA_HILLS: result=true;break;
			case EXTREME_HILLS_PLUS: result=true;break;
			case TAIGA_MOUNTAINS: result=true;break;
			case JUNGLE_EDGE_MOUNTAINS: result=true;break;
			case COLD_TAIGA_MOUNTAINS: result=true;break;
			case SAVANNA_MOUNTAINS: result=true;break;
			case SAVANNA_PLATEAU_MOUNTAINS: result=true;break;
			case MESA_PLATEAU_FOREST_MOUNTAINS: result=true;break;
			case MESA_PLATEAU_MOUNTAINS: result=true;break;
			case BIRCH_FOREST_HILLS_MOUNTAINS: result=true;break;
			case EXTREME_HILLS_MOUNTAINS: result=true;break;
			case EXTREME_HILLS_PLUS_MOUNTAINS: result=true;break;
			default: break;
		}

		return result;
	}

}
