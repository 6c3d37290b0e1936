package fr.zalnotro.pluginbingo;
import fr.zalnotro.pluginbingo.api.ScoreboardSign;
import fr.zalnotro.pluginbingo.bingo.BingoGridCell;
import fr.zalnotro.pluginbingo.bingo.BingoItem;
import fr.zalnotro.pluginbingo.bingo.Bingoteam;
import fr.zalnotro.pluginbingo.timer.BingoTimer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.v1_8_R3.IChatBaseComponent;
import net.minecraft.server.v1_8_R3.PacketPlayOutPlayerListHeaderFooter;
import net.minecraft.server.v1_8_R3.PlayerConnection;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;

public class Mainbingo extends JavaPlugin {
	public int nbbingo;
	public int ibingo = 1;
	public boolean partieterminee = false;
	public boolean lancement = false;
	public int teamsize;
	public int taillegrille;
	public int dureebingo;
	
	public List<Bingoteam>bingoteams = new ArrayList<Bingoteam>();
	public List<UUID>players = new ArrayList<UUID>();
	public List<UUID>playersingame = new ArrayList<UUID>();
	public Map<UUID, Bingoteam>playerteams = new HashMap<UUID, Bingoteam>();
	public Map<UUID, BingoGridCell[][]>soloGrid = new HashMap<UUID, BingoGridCell[][]>();
	public Map<UUID, Integer>soloPoints = new HashMap<UUID, Integer>();
	public Map<UUID, ScoreboardSign>scmap = new HashMap<UUID, ScoreboardSign>();
	
	public List<BingoItem>dvalues = new ArrayList<BingoItem>();
	public Map<BingoItem, Boolean>matAllowed;
	public Scoreboard scoreboard;
	public Score[] score = new Score[15];
	
	public String[][] scenarList = new String[1][2];
	// liste des scénarios actifs : [0] titre, [1] description
	
	public boolean fastSmelting;
	public double vanillaplus;
	public boolean fireless;
	public boolean cateyes;
	public boolean hasteyboys;
	public boolean veinminer;
	public boolean timber;
	public boolean backpack;
	public boolean unbreakable;
	public boolean nofall;
	public double xpboost;
	
	public void updateScenarList(){
		List<String> temp = new ArrayList<String>();
		if(fastSmelting){
			temp.add("Fast Smelting");
		}
		if(vanillaplus != 1){
			temp.add("Vanilla +");
		}
		if(fireless){
			temp.add("Fireless");
		}
		if(cateyes){
			temp.add("Cat Eyes");
		}
		if(hasteyboys){
			temp.add("Hastey Boys");
		}
		if(veinminer){
			temp.add("Vein Miner");
		}
		if(timber){
			temp.add("Timber");
		}
		if(backpack){
			temp.add("Backpack");
		}
		if(unbreakable){
			temp.add("Unbreakable");
		}
		if(nofall){
			temp.add("No Fall");
		}
		if(xpboost != 1){
			temp.add("XP Boost");
		}
		if(temp.size() > 0){
			scenarList = new String[temp.size()][2];
			for(int i = 0 ; i <= scenarList.length - 1 ; i++){
				scenarList[i][0] = temp.get(i);
				scenarList[i][1] = getScenarDescription(scenarList[i][0]);
			}
		}else{
			scenarList = new String[1][2];
			scenarList[0][0] = "";
			scenarList[0][1] = "";
		}
	}
	public String getScenarDescription(String scenar){
		String result = "";
		switch(scenar){
		case "Fast Smelting" :
			result = "Les fours sont désormais plus efficaces.";
			break;
		case "Vanilla +" :
			result = "Les pommes et le silex drop " + vanillaplus + "x plus";
			break;
		case "Fireless" :
			result = "Les dégâts du feu sont désactivés.";
			break;
		case "Cat Eyes" :
			result = "La vision nocturne est augmentée.";
			break;
		case "Hastey Boys" :
			result = "Les outils fabriqués sont directement enchantés avec Efficacité 2 et Solidité 1.";
			break;
		case "Vein Miner" :
			result = "Les filons de minerais se minent automatiquement.";
			break;
		case "Timber" :
			result = "Les troncs d'arbres se cassent automatiquement.";
			break;
		case "Backpack" :
			result = "Un sac à dos commun à l'équipe est disponible avec la commande /bp.";
			break;
		case "Unbreakable" :
			result = "Les armes, armures et outils sont incassables.";
			break;
		case "No Fall" :
			result = "Les dégâts de chute sont désactivés.";
			break;
		case "XP Boost" :
			result = "L'expérience gagnée est multipliée par " + xpboost;
			break;
		default :
			break;
		}
		return result;
	}
	public void fillScoreLine(Player player, Objective scobj, int line, String newentry){
		boolean equals = false;
		for(String oldentry : scobj.getScoreboard().getEntries()){
			if(line == scobj.getScore(oldentry).getScore()){
				if(!oldentry.equals(newentry)){
					scobj.getScoreboard().resetScores(oldentry);
				}else{
					equals = true;
				}
			}
		}
		if(!equals){
			Score score = scobj.getScore(newentry);
			score.setScore(line);
		}
	}
	public void fillLine(Player player, ScoreboardSign board, int line, String content){
		if(!board.getLine(line).equalsIgnoreCase(content)){
			board.setLine(line, content);
		}
	}
	public void fillScoreboardV3(Player player){
		
		Objective scobj;
		String prefix;
		
		if(partieterminee){
			
			// suppression du scoreboard latéral en fin de partie
			if(scmap.containsKey(player.getUniqueId())){
				scmap.get(player.getUniqueId()).destroy();
				scmap.remove(player.getUniqueId());
			}
			
			// Objective points solo/équipe
			if(scoreboard.getObjective("scobj") != null){
				scobj = scoreboard.getObjective("scobj");
			}else{
				scobj = scoreboard.registerNewObjective("scobj", "dummy");
			}
			scobj.setDisplayName("§3⋙⋙⋙ §e§lBingo §b[" + ibingo + "/" + nbbingo + "]§3 ⋘⋘⋘");
			
			for(String entry : scoreboard.getEntries()){
				scoreboard.resetScores(entry);
			}
			
			if(teamsize > 1){
				Score score;
				
				for(Bingoteam team : bingoteams){
					if(team != null && !team.isTeamEmpty()){
						prefix = team.getPrefix();
						score = scobj.getScore(prefix.substring(0, prefix.length() - 1));
						score.setScore(team.getNbpoints());
					}
				}
			}else{
				Score score;
				
				for(UUID id : players){
					OfflinePlayer all = Bukkit.getOfflinePlayer(id);
					if(all != null){
						if(soloPoints.containsKey(all.getUniqueId())){
							prefix = "§f§l" + all.getName();
							score = scobj.getScore(prefix);
							score.setScore(soloPoints.get(all.getUniqueId()));
						}
					}
				}
			}
			scobj.setDisplaySlot(DisplaySlot.SIDEBAR);
		}else{
			
			// suppression objective points solo/équipe
			if(scoreboard.getObjective("scobj") != null){
				scoreboard.getObjective("scobj").unregister();
			}
			
			// création du scoreboard latéral
			if(!scmap.containsKey(player.getUniqueId())){
				ScoreboardSign temp = new ScoreboardSign(player, "§3⋙⋙⋙ §e§lBingo §b[" + ibingo + "/" + nbbingo + "]§3 ⋘⋘⋘");
				temp.create();
				scmap.put(player.getUniqueId(), temp);
			}
			
			ScoreboardSign board = scmap.get(player.getUniqueId());
			board.setObjectiveName("§3⋙⋙⋙ §e§lBingo §b[" + ibingo + "/" + nbbingo + "]§3 ⋘⋘⋘");
			List<Bingoteam>set = new ArrayList<Bingoteam>();
			for(UUID plaid : playerteams.keySet()){
				Bingoteam team = Bingoteam.getTeam(Bukkit.getOfflinePlayer(plaid), this);
				if(!set.contains(team)){
					if(playersingame.contains(plaid)){
						set.add(team);
					}
				}
			}
			int nbgrille = 0;
			int nbpts = 0;
			BingoGridCell[][] grid;
			int x = 0;
			int y = 0;
			if(lancement){
				if(teamsize > 1){
					if(Bingoteam.isInSomeTeam(player, this)){
						grid = Bingoteam.getTeam(player, this).getGrid();
						nbpts = Bingoteam.getTeam(player, this).getNbpoints();
					}else{
						if(!soloGrid.containsKey(player.getUniqueId())){
							BingoGridCell[][]newgrid = new BingoGridCell[taillegrille][taillegrille];
							BingoItem it;
							
							for(int i = 0 ; i <= taillegrille * taillegrille - 1 ; i++){
								if(playerteams.keySet().toArray().length > 0){
									it = Bingoteam.getBingoTeam(playerteams.get(playerteams.keySet().toArray()[0]).getId(), this).getGrid()[x][y].getCellType();
								}else{
									it = new BingoItem(this, Material.AIR, (short) 0);
								}
								newgrid[x][y] = new BingoGridCell(this);
								newgrid[x][y].setCellType(it);
								if(x < taillegrille - 1){
									x = x + 1;
								}else{
									x = 0;
									y = y + 1;
								}
							}
							grid = newgrid;
							nbpts = 0;
							soloGrid.put(player.getUniqueId(), newgrid);
							soloPoints.put(player.getUniqueId(), 0);
						}else{
							grid = soloGrid.get(player.getUniqueId());
							nbpts = soloPoints.get(player.getUniqueId());
						}
					}
				}else{
					if(!soloGrid.containsKey(player.getUniqueId())){
						BingoGridCell[][]newgrid = new BingoGridCell[taillegrille][taillegrille];
						BingoItem it;
						
						for(int i = 0 ; i <= taillegrille * taillegrille - 1 ; i++){
							if(playerteams.keySet().toArray().length > 0){
								it = Bingoteam.getBingoTeam(playerteams.get(playerteams.keySet().toArray()[0]).getId(), this).getGrid()[x][y].getCellType();
							}else{
								it = new BingoItem(this, Material.AIR, (short) 0);
							}
							newgrid[x][y] = new BingoGridCell(this);
							newgrid[x][y].setCellType(it);
							if(x < taillegrille - 1){
								x = x + 1;
							}else{
								x = 0;
								y = y + 1;
							}
						}
						grid = newgrid;
						nbpts = 0;
						soloGrid.put(player.getUniqueId(), newgrid);
						soloPoints.put(player.getUniqueId(), 0);
					}else{
						grid = soloGrid.get(player.getUniqueId());
						nbpts = soloPoints.get(player.getUniqueId());
					}
				}
				x = 0;
				y = 0;
				for(int i = 0 ; i <= taillegrille * taillegrille - 1 ; i++){
					if(grid[x][y].estValidee()){
						nbgrille = nbgrille + 1;
					}
					if(x < taillegrille - 1){
						x = x + 1;
					}else{
						x = 0;
						y = y + 1;
					}
				}
			}
			fillLine(player, board, 10, "§8§m                           §r ");
			fillLine(player, board, 6, "§8§m                            ");
			fillLine(player, board, 13, "§8§m                           ");
			
			
			
			if(hminsec(dureebingo - BingoTimer.timerBingo)[0] == 0){
				fillLine(player, board, 7, "§7§lTemps : §6§l" + intToHour(hminsec(dureebingo - BingoTimer.timerBingo)[1]) + "§7§l:§6§l" + intToHour(hminsec(dureebingo - BingoTimer.timerBingo)[2]));
			}else{
				fillLine(player, board, 7, "§7§lTemps : §6§l" + hminsec(dureebingo - BingoTimer.timerBingo)[0] + "§7§l:§6§l" + intToHour(hminsec(dureebingo - BingoTimer.timerBingo)[1]) + "§7§l:§6§l" + intToHour(hminsec(dureebingo - BingoTimer.timerBingo)[2]));
			}
			fillLine(player, board, 8, "§fJoueurs : §a" + playersingame.size());
			fillLine(player, board, 9, "§fEquipes : §a" + set.size());
			
			fillLine(player, board, 11, "§7§lGrille : §6§l" + nbgrille + "§7§l/§6§l" + taillegrille * taillegrille);
			fillLine(player, board, 12, "§fPoints : §a" + nbpts);
			fillLine(player, board, 14, "§8§oby §8§l§oSkyforge");
						
		}
		Objective tabpts;
		if(scoreboard.getObjective("tabpts") != null){
			tabpts = scoreboard.getObjective("tabpts");
		}else{
			tabpts = scoreboard.registerNewObjective("tabpts", "dummy");
		}
		tabpts.setDisplayName("§e Pts");
		for(UUID allid : players){
			int n = 0;
			OfflinePlayer all = Bukkit.getOfflinePlayer(allid);
			if(teamsize > 1 && Bingoteam.isInSomeTeam(all, this)){
				Bingoteam allteam = Bingoteam.getTeam(all, this);
				n = allteam.getNbpoints();
			}else{
				if(soloPoints.containsKey(allid)){
					n = soloPoints.get(allid);
				}
			}
			Score score = tabpts.getScore(all);
			if(n != score.getScore()){
				score.setScore(n);
			}
		}
		tabpts.setDisplaySlot(DisplaySlot.PLAYER_LIST);
		player.setScoreboard(scoreboard);
	}
	public void clearEffects(Player player){
		for(PotionEffect effet : player.getActivePotionEffects()){
			player.removePotionEffect(effet.getType());
		}
	}
	public void initMaterial(){
		for(Material mat : Material.values()){
			List<Short>values = BingoItem.listDataValue(mat);
			for(short v : values){
				BingoItem item = new BingoItem(this, mat, v);
				boolean put = true;
				if(isItem(mat)){
					// exclusions selon l'index du matériau et la valeur de donnée
					switch($SWITCH_TABLE$org$bukkit$Material()[mat.ordinal()]){
					case 3:
					case 17:
					case 20:
					case 22:
					case 31:
					case 57:
					case 74:
					case 80:
					case 88:
					case 89:
					case 90:
					case 100:
					case 101:
					case 104:
					case 111:
					case 113:
					case 114:
					case 115:
					case 122:
					case 123:
					case 124:
					case 130:
					case 131:
					case 137:
					case 139:
					case 152:
					case 154:
					case 156:
					case 157:
					case 169:
					case 170:
					case 175:
					case 176:
					case 186:
					case 191:
					case 196:
					case 245:
					case 246:
					case 247:
					case 248:
					case 272:
					case 291:
					case 300:
					case 303:
					case 305:
					case 312:
					case 313:
					case 315:
					case 320:
					case 321:
					case 322:
					case 324:
					case 325:
					case 327:
					case 328:
					case 334:
					case 335:
					case 336:
					case 337:
					case 339:
					case 340:
					case 341:
					case 342:
					case 347:
					case 348:
					case 349:
					case 352:
					case 353:
					case 356:
					case 360:
					case 361:
					case 362:
					case 364:
					case 371:
					case 374:
					case 375:
					case 376:
					case 377:
					case 378:
					case 379:
					case 380:
					case 381:
					case 382:
					case 383:
					case 384:
					case 385:
						put = false;
						break;
					case 6:
					case 7:
					case 18:
					case 19:
					case 127:
						if(v == 3)put = false;
						break;
					case 36:
					case 96:
					case 160:
					case 161:
					case 172:
						if(v == 12)put = false;
						break;
					case 45:
						if(v == 6 || v == 7)put = false;
						break;
					case 146:
						if(v != 0)put = false;
						break;
					case 265:
						if(v == 1)put = false;
						break;
					case 294:
					case 368:
						if(v == 3)put = false;
						break;
					default :
						break;
					}
					matAllowed.put(item, put);
				}else{
					matAllowed.put(item, false);
				}
				dvalues.add(item);
			}
		}
	}
	public boolean isItem(Material mat){
		boolean result = true;
		switch($SWITCH_TABLE$org$bukkit$Material()[mat.ordinal()]){
		case 1:
		case 8:
		case 9:
		case 10:
		case 11:
		case 12:
		case 27:
		case 35:
		case 37:
		case 44:
		case 52:
		case 53:
		case 56:
		case 60:
		case 61:
		case 63:
		case 64:
		case 65:
		case 69:
		case 72:
		case 75:
		case 76:
		case 84:
		case 91:
		case 93:
		case 94:
		case 95:
		case 98:
		case 105:
		case 106:
		case 116:
		case 118:
		case 119:
		case 120:
		case 121:
		case 125:
		case 126:
		case 128:
		case 133:
		case 138:
		case 141:
		case 142:
		case 143:
		case 145:
		case 150:
		case 151:
		case 167:
		case 177:
		case 178:
		case 179:
		case 182:
		case 194:
		case 195:
		case 196:
		case 197:
		case 198:
		case 326:
		case 365:
			result = false;
			break;
		default :
			break;
		}
		return result;
	}
	public int[] hminsec(int temps){
		int[]result = new int[3];
		int hour = temps / 60 / 60;
		int min = temps / 60 - (hour * 60);
		int sec = temps % 60;
		result[0] = hour;
		result[1] = min;
		result[2] = sec;
		return result;
	}
	public String intToHour(int temps){
		String result = "";
		if(temps < 10){
			result = "0" + Integer.toString(temps);
		}else{
			result = Integer.toString(temps);
		}
		return result;
	}
	public void displayTabBoard(Player player){
		sendHeaderAndFooter(player, "\n§b[§e§lBINGO§b]\n", "\n§7§oby §7§o§lSkyforge\n");
	}
	public void sendHeaderAndFooter(Player p, String head, String foot){
		CraftPlayer craftplayer = (CraftPlayer)p;
		PlayerConnection connection= craftplayer.getHandle().playerConnection;
		IChatBaseComponent header = IChatBaseComponent.ChatSerializer.a("{" + "'color': '', 'text': '" + ChatColor.translateAlternateColorCodes('&', head).replace("\\", "\\\\").replace("'", "\\'") + "'}");
		IChatBaseComponent footer = IChatBaseComponent.ChatSerializer.a("{" + "'color': '', 'text': '" + ChatColor.translateAlternateColorCodes('&', foot).replace("\\", "\\\\").replace("'", "\\'") + "'}");
		PacketPlayOutPlayerListHeaderFooter packet = new PacketPlayOutPlayerListHeaderFooter();
		try{
			Field headerField = packet.getClass().getDeclaredField("a");
			headerField.setAccessible(true);
			headerField.set(packet, header);
			headerField.setAccessible(!headerField.isAccessible());
			Field footerField = packet.getClass().getDeclaredField("b");
			footerField.setAccessible(true);
			footerField.set(packet, footer);
			footerField.setAccessible(!footerField.isAccessible());
		}catch(Exception e){
			e.printStackTrace();
		}
		connection.sendPacket(packet);
	}

}
