/*
 * Routes the plugin's slash commands through one executor that tests the command name in a chain
 * of if blocks and reads or changes the game state held on the shared Mainbingo instance (phase
 * flags, team settings, player lists, backpacks). The bypass, bgreload, tabteams and pregen blocks
 * run for any sender; the remaining commands sit inside a block that only runs when the sender is
 * a Player. Private messaging uses main.players and main.answer as parallel lists: the entry at
 * index i of answer is the UUID that the player at index i last exchanged messages with, which /r
 * reads back. /msg and /tell rebuild their arguments and re-dispatch as /mp, and /teamtp without
 * an argument re-dispatches itself with a name.
 */
package fr.zalnotro.pluginbingo;

import fr.zalnotro.pluginbingo.bingo.BingoGridCell;
import fr.zalnotro.pluginbingo.bingo.BingoItem;
import fr.zalnotro.pluginbingo.bingo.Bingoteam;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class CommandBingo implements CommandExecutor{
	
	/**
	 * Shared plugin state; every branch below reads or writes its fields directly rather than
	 * through accessors.
	 */
	Mainbingo main;
	
	public CommandBingo(Mainbingo main) {
		this.main = main;
	}
	
	
	/**
	 * The suppression covers the deprecated Bukkit calls used below, namely name-based player
	 * lookup and the ItemStack constructor that takes a numeric item id and data value.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label,	String[] args) {
		// With no argument the current flag is reported; a single argument must be exactly "true"
		// or "false" (the switch is case-sensitive), and setting the value it already has only
		// prints a warning.
		if(cmd.getName().equalsIgnoreCase("bypass")) {
			if(args.length>1) {
				sender.sendMessage("§cUsage: /bypass <false/true>");
			}else {
				if(args.length == 0) {
					if(!main.bypass) {
						sender.sendMessage("§aBypass equals false");
					}else {
						sender.sendMessage("§aBypass equals true");
					}
				}else {
					switch (args[0]) {
					case "false":
						if(!main.bypass) {
							sender.sendMessage("§cBypass already equals false");
						}else {
							main.bypass = false;
							sender.sendMessage("Bypass set to false");
						}
						
						break;
						
					case "true":
						if(!main.bypass) {
							main.bypass = true;
							sender.sendMessage("Bypass set to true");
						}else {
							sender.sendMessage("§cBypass already equals true");
						}
						break;
					default:
						sender.sendMessage("§cUsage: /bypass <false/true>");
						break;
					}
				}
			}
		}
		
		// Kicks are sent before the reload is dispatched. The online collection is copied to an
		// array first, so kicking, which removes players from that collection, does not change
		// what the loop is walking.
		if(cmd.getName().equalsIgnoreCase("bgreload")) {
			if(args.length==0) {
			Object[] tab = Bukkit.getOnlinePlayers().toArray();
			for(int j = 0 ; j<=tab.length-1;j++) {
				Player all = (Player) tab[j];
				System.out.print("kick all");
				all.kickPlayer("Serveur rechargé, vous pouvez vous connecter");
			}
			
			System.out.print("reload");
			// The reload runs as the console sender, so it does not depend on the permissions of
			// the player who typed /bgreload.
			Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), "rl");
		}else{
			sender.sendMessage("§cUsage: /bgreload");
		}
			return true;
		}
		
		// Teams are printed by index with alternating colours (index 0 green, 1 red, 2 green...),
		// and each line is also echoed to the server console when a player asked.
		if(cmd.getName().equalsIgnoreCase("tabteams")) {
			if(args.length==0) {
				for(int i = 0;i<=main.bingoteams.size()-1;i++) {
					String message = "";
					Bingoteam team = main.bingoteams.get(i);
					message = message + (team.getPrefix())+("--- ") + (team.getPlayers()) + " \n";
					if(i%2==0) {
						message = "§a§l"+message;
					}else {
						message = "§c§l"+message;
					}
					sender.sendMessage(message);
					if(sender instanceof Player) {
						System.out.println(message);
						System.out.println("\n\n\n");
					}
				}
				// A second listing maps each player UUID to its team prefix, with its own counter
				// i so the colours alternate per player rather than per team.
				if(main.playerteams.keySet().size()>0) {
					// alternate line colors between players
					int i = 0;
					for(UUID plaid : main.playerteams.keySet()) {
						OfflinePlayer player = Bukkit.getOfflinePlayer(plaid);
						
						if(i%2==0) {
							sender.sendMessage("§b"+player.getName()+" --- "+main.playerteams.get(plaid).getPrefix());
						}else {
							sender.sendMessage("§e"+player.getName()+" --- "+main.playerteams.get(plaid).getPrefix());
						}
						i++;
					}
				}
			}
			return true;
		}
		
		// pregenset encodes the target: 0 overworld, 1 nether, 2 end, 3 every world, 4 the world
		// of the player who clicks. Values outside 0 to 4 print nothing on the no-argument path.
		// This block has no return of its own and ends at the final return true.
		if(cmd.getName().equalsIgnoreCase("pregen")) {
			if(args.length>1) {
				sender.sendMessage("§cUsage: /pregen <overworld/nether/end/all/joueur>");
			}else {
				if(args.length==0) {
					switch (main.pregenset) {
					case 0:
						sender.sendMessage("§bLa prégénération se fera sur l'overworld");
						break;
					case 1:
						sender.sendMessage("§bLa prégénération se fera sur le nether");
						break;
					case 2:
						sender.sendMessage("§bLa prégénération se fera sur l'end");
						break;
					case 3:
						sender.sendMessage("§bLa prégénération se fera sur tous les mondes");
						break;
					case 4:
						sender.sendMessage("§bLa prégénération se fera sur le monde du joueur qui cliquera");
						break;
					}
					}else {
						switch (args[0]) {
						case "overworld":
							if(main.pregenset==0) {
								sender.sendMessage("§cLa prégénération est déjà sur l'overworld");
							}else {
								main.pregenset = 0;
								sender.sendMessage("§aLa prégénération se fera sur l'overworld");
							}
							
							break;
							
						case "joueur":
							if(main.pregenset==4) {
								sender.sendMessage("§cLa prégénération est déjà sur le monde du joueur qui cliquera");
							}else {
								main.pregenset = 4;
								sender.sendMessage("§aLa prégénération se fera sur le monde du joueur qui cliquera");
							}
							break;
							
						case "nether":
							if(main.pregenset==1) {
								sender.sendMessage("§cLa prégénération est déjà sur le nether");
							}else {
								main.pregenset = 1;
								sender.sendMessage("§aLa prégénération se fera sur le nether");
							}
							break;
							
						case "end":
							if(main.pregenset==2) {
								sender.sendMessage("§cLa prégénération est déjà sur l'end");
							}else {
								main.pregenset = 2;
								sender.sendMessage("§aLa prégénération se fera sur l'end");
							}
							break;
						case "all":
							if(main.pregenset==3) {
								sender.sendMessage("§cLa prégénération est déjà sur tous les mondes");
							}else {
								main.pregenset = 3;
								sender.sendMessage("§aLa prégénération se fera sur tous les mondes");
							}
							break;
						default:
							sender.sendMessage("§cUsage: /pregen <overworld/nether/end/all/joueur>");
							break;
						}
					}
			}
		}
		
		// Everything below needs a Player sender; a console sender reaches none of it and just
		// gets true back.
		if(sender instanceof Player) {
			Player player = (Player) sender;
			
			// Only allowed before a game (etat 0) and only for the player whose name is stored in
			// plaInvDepart; that player is moved to adventure mode.
			if(cmd.getName().equalsIgnoreCase("finish")) {
				if(args.length==0) {
					if(main.etat==0) {
						if(main.plaInvDepart.equalsIgnoreCase(player.getName())) {
							player.setGameMode(GameMode.ADVENTURE);
							
						}else {
							player.sendMessage("§cVous ne pouvez utiliser cette commande que dans l'inventaire de départ.");
						}
					}else {
						player.sendMessage("§cVous ne pouvez pas utiliser cette commande pendant une partie.");
					}
				}else {
					player.sendMessage("§cUsage: /finish");
				}
			}
			
			// The argument must be "true" (any case), and the game must be launched and not
			// finished (etat 1, lancement set, partieterminee unset).
			if(cmd.getName().equalsIgnoreCase("givebingoitems")) {
				if(args.length==1) {
					if(args[0].equalsIgnoreCase("true")) {
						if(main.etat==1 && main.lancement && !main.partieterminee) {
							BingoGridCell[][] grid = null;
							// A team grid is used only when teams have more than one member and
							// the player is in one; otherwise the solo grid keyed by UUID is used,
							// and a missing entry gives null so nothing is handed out.
							if(main.teamsize>1 && Bingoteam.isInSomeTeam(player, main)) {
								grid = Bingoteam.getTeam(player, main).getGrid();
								
							}else {
								grid = main.soloGrid.getOrDefault(player.getUniqueId(), null);
							}
							
							if(grid != null) {
								for(BingoGridCell[] row : grid) {
									for(BingoGridCell cell : row) {
										// The free-slot check is repeated for each cell, so once
										// the inventory fills, the remaining cells are skipped
										// without a message. Each cell gives one item built from
										// its id and data value.
										if(player.getInventory().firstEmpty() != -1) {
											BingoItem it = cell.getCellType();
											player.getInventory().addItem(new ItemStack(it.getId(), 1 ,(byte) it.getDatavalue()));
										}
									}
								}
							}
						}else {
							player.sendMessage("§cCette commande n'est utilisable que pendant une partie en cours.");
						}
					}else {
						player.sendMessage("§cUsage: /givebingoitems true");
					}
				}else {
					player.sendMessage("§cUsage: /givebingoitems true");
				}
			}
			
			if(cmd.getName().equalsIgnoreCase("inv")) {
				if(args.length==0) {
					// Filling the starting inventory is done entirely by Mainbingo.fillInvDepart.
					main.fillInvDepart(player);
				}else {
					player.sendMessage("§cUsage: /inv");
				}
			}
			
			// Linear, case-insensitive search of main.players by online name. cpt walks indexes 0
			// to size-2 in the first branch, then the last index is tested on its own. For
			// example, with 3 players and the target at index 2, cpt goes 0 and 1 without a match,
			// reaches 2 (not below 2), and the else branch matches index 2, leaving cpt at 2 and
			// etatRecherche at 1; a miss sets etatRecherche to 2. The list must be non-empty here,
			// since the else branch reads index size-1, and getName is called directly on each
			// lookup result.
			if(cmd.getName().equalsIgnoreCase("mp")) {
				if(args.length>=2) {
					int cpt = 0;
					int etatRecherche = 0;

					while(etatRecherche==0) {
						if(cpt<main.players.size()-1) {
							System.out.print("le tableau excepté le dernier element n'est pas encore parcouru");
							if(Bukkit.getPlayer(main.players.get(cpt)).getName().equalsIgnoreCase(args[0])) {
								System.out.print("le pseudo a été trouvé");
								etatRecherche=1;
							}else {
								System.out.print("le pseudo n'a pas encore été trouvé");
								cpt = cpt+1;
							}
						}else {
							System.out.print("le tableau excepté le dernier element a été parcouru");
							if(Bukkit.getPlayer(main.players.get(main.players.size()-1)).getName().equalsIgnoreCase(args[0])) {
								System.out.print("le pseudo a été trouvé");
								cpt = main.players.size()-1;
								etatRecherche=1;
							}else {
								System.out.print("le pseudo n'a jamais été trouvé");
								etatRecherche=2;
							}
						}
					}
					Player dest = null;
						// etatRecherche 1 means found, with cpt pointing at the match; 2 means the
						// name is not in the game list.
						switch (etatRecherche) {
						case 1:
							dest = Bukkit.getPlayer(args[0]);
							if(player.getName().equalsIgnoreCase(dest.getName())) {
								player.sendMessage("§cVous ne pouvez pas envoyer un message privé à vous-même.");
								return true;
							}else {
								// Messaging is allowed outside a game (etat 0), always when
								// gestionmp is 2, and when gestionmp is 1 only if the sender or
								// the receiver is op; so gestionmp 0 blocks every private message
								// during a game.
								if(main.etat==0 || main.gestionmp==2 || (main.gestionmp==1 && (dest.isOp() || player.isOp()))) {
									String msgmp = "";
									// The text is joined from args[1] onward, each word followed
									// by a space, so the message ends with a trailing space.
									for(int i = 1;i<=args.length-1;i++) {
										msgmp = msgmp + args[i] + " ";
									}
									// The sender's echo takes the receiver's name from index cpt
									// found by the search, while dest was looked up by the typed
									// name.
									player.sendMessage("§4§l[Vous §8--> §4§l"+Bukkit.getPlayer(main.players.get(cpt)).getName()+"] §f : §a"+msgmp);
									dest.sendMessage("§4§l[§4§l"+player.getName()+" §8--> §4§lVous] §f : §a"+msgmp);
									// Both directions are recorded: the sender's slot now points
									// to the receiver and the receiver's slot to the sender, so
									// either side can use /r. answer must be at least as long as
									// players for these set calls.
									for(int i = 0;i<=main.players.size()-1;i++) {
										if(main.players.get(i).equals(player.getUniqueId())) {
											main.answer.set(i, Bukkit.getPlayer(args[0]).getUniqueId());
										}
										if(Bukkit.getPlayer(main.players.get(i)).getName().equalsIgnoreCase(args[0])) {
											main.answer.set(i, player.getUniqueId());
										}
									}
								}else {
									player.sendMessage("§cVous n'êtes pas autorisé à envoyer un message privé à cette personne.");
									return true;
								}
							}
							return true;
						case 2:
							player.sendMessage("§cCe joueur n'existe pas dans la partie.");
							return true;
						default:
							return true;
					}
					
					
				}else {
					player.sendMessage("§cUsage: /mp <pseudo> <message>");
					return true;
				}
				
			}
			
			// Arguments are rejoined with a leading space before each one and dispatched as the
			// same player; for example "/msg Bob hi" becomes "mp Bob hi", so /mp's permission
			// rules and reply tracking apply unchanged.
			if(cmd.getName().equalsIgnoreCase("msg") || cmd.getName().equalsIgnoreCase("tell")) {
				if(args.length>=2) {
					String listarg = "";
					for(int i = 0;i<=args.length-1;i++) {
						listarg = listarg + " " + args[i];
					}
					System.out.print("/mp "+listarg);
					Bukkit.dispatchCommand(player, "mp"+listarg);
					return true;

				}else {
					if(cmd.getName().equalsIgnoreCase("msg")) {
						player.sendMessage("§cUsage: /msg <pseudo> <message>");
					}else {
						player.sendMessage("§cUsage: /tell <pseudo> <message>");
					}
					return true;
				}
				
			}
			
			// psrep is the name of the sender's last partner, read from the sender's slot in
			// answer. It stays empty when there is no partner or that partner is offline, which
			// the search below then reports as nobody to reply to.
			if(cmd.getName().equalsIgnoreCase("r")) {
				if(args.length>=1) {
					String psrep = "";
					for(int i = 0;i<=main.players.size()-1;i++) {
						if(main.players.get(i).equals(player.getUniqueId()) && main.answer.get(i) != null && Bukkit.getPlayer(main.answer.get(i)) != null) {
							psrep = Bukkit.getPlayer(main.answer.get(i)).getName();
						}
					}
					// Same search as in /mp, run on psrep instead of a typed name.
					int cpt = 0;
					int etatRecherche = 0;

					while(etatRecherche==0) {
						if(cpt<main.players.size()-1) {
							System.out.print("le tableau excepté le dernier element n'est pas encore parcouru");
							if(Bukkit.getPlayer(main.players.get(cpt)).getName().equalsIgnoreCase(psrep)) {
								System.out.print("le pseudo a été trouvé");
								etatRecherche=1;
							}else {
								System.out.print("le pseudo n'a pas encore été trouvé");
								cpt = cpt+1;
							}
						}else {
							System.out.print("le tableau excepté le dernier element a été parcouru");
							if(Bukkit.getPlayer(main.players.get(main.players.size()-1)).getName().equalsIgnoreCase(psrep)) {
								System.out.print("le pseudo a été trouvé");
								cpt = main.players.size()-1;
								etatRecherche=1;
							}else {
								System.out.print("le pseudo n'a jamais été trouvé");
								etatRecherche=2;
							}
						}
					}
					Player dest = null;
					
						switch (etatRecherche) {
						case 1:
							dest = Bukkit.getPlayer(psrep);
							// Same permission rule as /mp.
							if(main.etat==0 || main.gestionmp==2 || (main.gestionmp==1 && (dest.isOp() || player.isOp()))) {
								String msgmp = "";
								// Unlike /mp, the whole argument list is the message, since /r
								// takes no name.
								for(int i = 0;i<=args.length-1;i++) {
									msgmp = msgmp + args[i] + " ";
								}
								player.sendMessage("§4§l[Vous §8--> §4§l"+Bukkit.getPlayer(main.players.get(cpt)).getName()+"] §f : §a"+msgmp);
								dest.sendMessage("§4§l[§4§l"+player.getName()+" §8--> §4§lVous] §f : §a"+msgmp);
								// Only the receiver's slot is updated; the sender's slot already
								// points to this receiver, since that is how psrep was found.
								for(int i = 0;i<=main.players.size()-1;i++) {
									if(main.players.get(i).equals(dest.getUniqueId())) {
										main.answer.set(i, player.getUniqueId());
									}
								}
							}else {
								player.sendMessage("§cVous n'êtes pas autorisé à envoyer un message privé à cette personne.");
								return true;
							}
							
							return true;
						case 2:
							player.sendMessage("§cVous n'avez personne à qui répondre.");
							return true;
						default:
							return true;
					}
					
					
				}else {
					player.sendMessage("§cUsage: /r <message>");
					return true;
				}
				
			}
			
			// Outside a running game (etat 1) this is refused; otherwise any player heals every
			// listed player that isInGame accepts. Health is set to the player's health scale
			// value.
			if(cmd.getName().equalsIgnoreCase("heal")) {
				if(main.etat==1) {
					if(args.length==0) {
						for(int i = 0;i<=main.players.size()-1;i++) {
							Player all = Bukkit.getPlayer(main.players.get(i));
							if(main.isInGame(all)) {
								all.setHealth(all.getHealthScale());
								all.sendMessage("§3Vous avez été soigné.");
								all.playSound(all.getLocation(), Sound.DRINK, 10, 1);
							}
						}
					}else {
						player.sendMessage("§cUsage: /heal");
					}
				}else {
					player.sendMessage("§cCette commande n'est disponible que pendant une partie en cours.");
				}
			}
			
			// Food level and saturation are both set to 20 for every listed player that isInGame
			// accepts.
			if(cmd.getName().equalsIgnoreCase("feed")) {
				if(main.etat==1) {
					if(args.length==0) {
						for(int i = 0;i<=main.players.size()-1;i++) {
							Player all = Bukkit.getPlayer(main.players.get(i));
							if(main.isInGame(all)) {
								all.setFoodLevel(20);
								all.setSaturation(20);
								all.sendMessage("§3Vous avez été nourri.");
								all.playSound(all.getLocation(), Sound.EAT, 10, 0.8F);
							}
						}
					}else {
						player.sendMessage("§cUsage: /feed");
					}
				}else {
					player.sendMessage("§cCette commande n'est disponible que pendant une partie en cours.");
				}
			}
			
			// The team label is "FFA" for solo play, otherwise teams x size; for example 4 teams
			// of 2 shows "4TO2". The grid shows as size x size, e.g. 5x5.
			if(cmd.getName().equalsIgnoreCase("info")) {
				if(args.length==0) {
					String equipes = "";
					if(main.teamsize==1) {
						equipes="§9FFA";
					}else {
						equipes="§9" + main.nbteams + "TO" + main.teamsize;
					}
					String affGrille = "§b" + main.taillegrille + "§3§l"+ "x" + "§b" +  main.taillegrille;
					String affAllGrid = "";
					if(main.allgrid) {
						affAllGrid="§3Vous devez compléter toute la grille pour gagner";
					}else {
						affAllGrid="§3Vous devez compléter une ligne, une colonne ou une diagonale de la grille pour gagner";
					}
					// The scenario list is rebuilt first so the summary reflects the current
					// settings; an empty first name is treated as no active scenario.
					main.updateScenarList();
					
					String affScenar = "";
					if(!main.scenarList[0][0].equalsIgnoreCase("")) {
						for(int i = 0 ; i<=main.scenarList.length-1;i++) {
							affScenar += "§5"+main.scenarList[i][0]+" : §9"+main.scenarList[i][1]+"§r\n";
						}
					}else {
						affScenar = "§8(Aucun)";
					}
					player.sendMessage("\n");
					player.sendMessage("\n");
					player.sendMessage("\n");
					player.sendMessage(" §d§k--§r §b[§e§lBingo§b] §d§k--§r \n");
					player.sendMessage("\n§b§lOptions principales§r\n§5Equipes : "+ equipes +"§r\n");
					player.sendMessage("\n§5Taille de la grille : "+ affGrille +"\n"+affAllGrid);
					player.sendMessage("\n§b§lScénarios§r\n" + affScenar +"\n");
					player.sendMessage("\n");
				}else {
					player.sendMessage("§cUsage: /info");
				}
			}
			
			// Needs the Backpack scenario, a launched game and a player still in play. Team
			// backpacks are stored under the team id as a string and solo ones under the player
			// UUID string, both in the same sacados map.
			if(cmd.getName().equalsIgnoreCase("bp")) {
				if(main.backpack) {
					if(main.etat==1 && main.lancement) {
						if(main.isInGame(player)) {
							if(args.length==0) {
								if(main.teamsize>1 && Bingoteam.isInSomeTeam(player, main)) {
									Bingoteam team = Bingoteam.getTeam(player, main);
									if(main.sacados.containsKey(Integer.toString(team.getId())) && main.sacados.get(Integer.toString(team.getId()))!=null) {
										player.openInventory(main.sacados.get(Integer.toString(team.getId())));
									}else {
										player.sendMessage("§cErreur : Vous n'avez pas de sac à dos.");
									}
								}else {
									if(main.sacados.containsKey(player.getUniqueId().toString()) && main.sacados.get(player.getUniqueId().toString())!=null) {
										player.openInventory(main.sacados.get(player.getUniqueId().toString()));
									}else {
										player.sendMessage("§cErreur : Vous n'avez pas de sac à dos.");
									}
								}
							}else {
								player.sendMessage("§cUsage: /bp");
							}
						}else {
							player.sendMessage("§cVous n'avez pas le droit d'utiliser le sac à dos après être mort.");
						}
					}else {
						player.sendMessage("§cCette commande n'est disponible que pendant une partie en cours.");
					}
				}else {
					player.sendMessage("§cLe scénario \"Backpack\" est désactivé.");
				}
			}
			
			// Arguments are joined with a trailing space each and broadcast to the whole server
			// with the sender's name.
			if(cmd.getName().equalsIgnoreCase("say")) {
				if(args.length>=1) {
					StringBuilder bgsay = new StringBuilder();
					for(String part : args) {
						bgsay.append(part +" ");
					}
					Bukkit.broadcastMessage("§b[§eBingo§b] §6§o"+ player.getName() + " : " +"§d§l"+ bgsay.toString());
					return true;
				}else {
					player.sendMessage("§cUsage: /say <message>");
					return true;
				}
			}
			
			// Sends the sender's block coordinates to every online player listed in the sender's
			// team; offline members are skipped. Dead players and solo games are refused.
			if(cmd.getName().equalsIgnoreCase("coords")||cmd.getName().equalsIgnoreCase("coord")) {
				if(main.etat==1) {
					if(main.isInGame(player)) {
						if(main.teamsize>1 && Bingoteam.isInSomeTeam(player, main)) {
							if(args.length==0) {
								Bingoteam team = Bingoteam.getTeam(player, main);
								String newmsg = "";
								newmsg = "§8§l[Coords] §r"+player.getName()+" :§r §4§l"+player.getLocation().getBlockX()+"§8§o / §4§l"+player.getLocation().getBlockY()+"§8§o / §4§l"+player.getLocation().getBlockZ();
								
								for(UUID id : team.getPlayers()) {
									Player teammates = Bukkit.getPlayer(id);
									if(teammates != null) {
										teammates.sendMessage(newmsg);
									}
								}
								
								
							}else {
								player.sendMessage("§cUsage: /coords");
							}
						}else {
							player.sendMessage("§cVous devez être dans une équipe pour effectuer cette commande.");
						}
					}else {
						player.sendMessage("§cVous ne pouvez pas utiliser cette commande après être mort.");
					}
				}else {
					player.sendMessage("§cCette commande n'est disponible que pendant une partie en cours.");
				}
			}
			
			if(cmd.getName().equalsIgnoreCase("board")) {
				if(main.etat==1 && main.lancement && !main.partieterminee) {
					if(args.length==0) {
						// Showing the grid is done entirely by Mainbingo.fillGridBoard.
						main.fillGridBoard(player);
					}else {
						player.sendMessage("§cUsage: /board");
					}
				}else {
					player.sendMessage("§cCette commande n'est disponible que pendant une partie en cours.");
				}
			}
			
			// Accepts exactly one name, or no argument only when teams have two members.
			if(cmd.getName().equalsIgnoreCase("teamtp")) {
				if(main.etat==1 && main.lancement && !main.partieterminee) {
					if(main.teamsize<=1 || !Bingoteam.isInSomeTeam(player, main)) {
						player.sendMessage("§cVous devez être dans une équipe pour faire cette commande.");
					}else {
						Bingoteam teamplayer = Bingoteam.getTeam(player, main);
						if(args.length!=1 && !(args.length==0&&main.teamsize==2)) {
							player.sendMessage("§cUsage: /teamtp <pseudo> OU /teamtp");
						}else {
							// Without an argument, /teamtp is re-dispatched as the player with
							// each other member's name, so the one-name path below does the team
							// and world checks.
							if(args.length != 1) {
								for(UUID id : teamplayer.getPlayers()) {
									if(!id.equals(player.getUniqueId())) {
										Player dest = Bukkit.getPlayer(id);
										if(dest != null) {
											Bukkit.dispatchCommand(player, "teamtp "+dest.getName());
										}else {
											player.sendMessage("§cLe joueur ciblé n'est pas connecté ou n'existe pas.");
										}
									}
								}
							}else {
								Player dest = Bukkit.getPlayer(args[0]);
								if(dest != null) {
									// The target must be in a team equal to the sender's, and in
									// the same world, before the teleport happens.
									Bingoteam teamdest = Bingoteam.getTeam(dest, main);
									if(!Bingoteam.isInSomeTeam(dest, main) || !teamdest.equals(teamplayer)) {
										player.sendMessage("§cLe joueur ciblé n'est pas dans votre équipe.");
									}else {
										if(dest.getWorld().equals(player.getWorld())) {
											player.teleport(dest);
											player.sendMessage("§b[§eBingo§b] §aVous vous êtes téléporté à §b§l"+dest.getName()+"§a.");
										}else {
											player.sendMessage("§cLe joueur ciblé n'est pas dans la même dimension.");
										}
										
									}
								}else {
									player.sendMessage("§cLe joueur ciblé n'est pas connecté ou n'existe pas.");
								}
							}
						}
					}
				}else {
					player.sendMessage("§cCette commande n'est disponible que pendant une partie en cours.");
				}
			}
			
			// Overworld only. x and z are kept and y comes from Mainbingo.getHighestBlock; the new
			// Location has no yaw or pitch, so the player's facing resets.
			if(cmd.getName().equalsIgnoreCase("surface")) {
				if(main.etat==1 && main.lancement && !main.partieterminee) {
					if(args.length==0) {
						if(player.getWorld().getEnvironment().equals(World.Environment.NORMAL)) {
							double x = player.getLocation().getX();
							double z = player.getLocation().getZ();
							double y = main.getHighestBlock(x, z, player.getWorld()).getY();
							player.teleport(new Location(player.getWorld(), x, y, z));
							player.sendMessage("§b[§eBingo§b] §aVous vous êtes téléporté à la surface.");
						}else {
							player.sendMessage("§cVous ne pouvez effectuer cette commande que dans l'Overworld.");
						}
					}else {
						player.sendMessage("§cUsage: /surface");
					}
				}else {
					player.sendMessage("§cCette commande n'est disponible que pendant une partie en cours.");
				}
			}
		} //--------> fin du /com pour les joueurs
		// Every path ends by returning true, so Bukkit never prints the usage text for these
		// commands; each branch sends its own usage message instead.
		return true;
	}
	
}
