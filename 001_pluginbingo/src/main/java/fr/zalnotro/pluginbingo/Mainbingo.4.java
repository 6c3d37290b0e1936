package fr.zalnotro.pluginbingo;

import fr.zalnotro.pluginbingo.bingo.BingoGridCell;
import fr.zalnotro.pluginbingo.bingo.Bingoteam;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.Scoreboard;

public class Mainbingo extends JavaPlugin {
	public int teamsize;
	public int nbteams;
	public int taillegrille;
	public boolean mobpassifs;
	public int gestionjour;
	public double vitessecycle;
	public int gestionmp;
	
	public List<Bingoteam> bingoteams = new ArrayList<Bingoteam>();
	public List<UUID> players = new ArrayList<UUID>();
	public List<UUID> playersingame = new ArrayList<UUID>();
	public Map<UUID, BingoGridCell[][]> soloGrid = new HashMap<UUID, BingoGridCell[][]>();
	
	public Scoreboard scoreboard;
	public Inventory scenarios;
	public Inventory parametres;
	public Inventory menufastsmelting;
	
	public boolean fastSmelting;
	public int fastsmelting;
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
	
	public void fillScenarios() {// Remplissage de l'inventaire des scénarios
		scenarios = Bukkit.createInventory(null, 36, "§bMenu des scénarios");
		if(fastSmelting == false) {
			fillItem(scenarios, 0, Material.FURNACE, 1, (short)0, "§9Fast Smelting", Arrays.asList("§cDésactivé"), false);
		} else {
			fillItem(scenarios, 0, Material.FURNACE, 1, (short)0, "§9Fast Smelting", Arrays.asList("§aActivé"), true);
		}
		if(vanillaplus == 1.0) {
			fillItem(scenarios, 1, Material.APPLE, 1, (short)0, "§9Vanilla +", Arrays.asList("§cDésactivé"), false);
		} else {
			fillItem(scenarios, 1, Material.APPLE, 1, (short)0, "§9Vanilla +", Arrays.asList("§a"+vanillaplus+"x"), true);
		}
		if(fireless == false) {
			fillItem(scenarios, 2, Material.FIREBALL, 1, (short)0, "§9Fireless", Arrays.asList("§cDésactivé"), false);
		} else {
			fillItem(scenarios, 2, Material.FIREBALL, 1, (short)0, "§9Fireless", Arrays.asList("§aActivé"), true);
		}
		if(cateyes == false) {
			fillItem(scenarios, 3, Material.EYE_OF_ENDER, 1, (short)0, "§9Cat Eyes", Arrays.asList("§cDésactivé"), false);
		} else {
			fillItem(scenarios, 3, Material.EYE_OF_ENDER, 1, (short)0, "§9Cat Eyes", Arrays.asList("§aActivé"), true);
		}
		if(hasteyboys == false) {
			fillItem(scenarios, 4, Material.GOLD_PICKAXE, 1, (short)0, "§9Hastey Boys", Arrays.asList("§cDésactivé"), false);
		} else {
			fillItem(scenarios, 4, Material.GOLD_PICKAXE, 1, (short)0, "§9Hastey Boys", Arrays.asList("§aActivé"), true);
		}
		if(veinminer == false) {
			fillItem(scenarios, 5, Material.COAL_ORE, 1, (short)0, "§9Vein Miner", Arrays.asList("§cDésactivé"), false);
		} else {
			fillItem(scenarios, 5, Material.COAL_ORE, 1, (short)0, "§9Vein Miner", Arrays.asList("§aActivé"), true);
		}
		if(timber == false) {
			fillItem(scenarios, 6, Material.LOG, 1, (short)0, "§9Timber", Arrays.asList("§cDésactivé"), false);
		} else {
			fillItem(scenarios, 6, Material.LOG, 1, (short)0, "§9Timber", Arrays.asList("§aActivé"), true);
		}
		if(backpack == false) {
			fillItem(scenarios, 7, Material.CHEST, 1, (short)0, "§9Backpack", Arrays.asList("§cDésactivé"), false);
		} else {
			fillItem(scenarios, 7, Material.CHEST, 1, (short)0, "§9Backpack", Arrays.asList("§aActivé"), true);
		}
		if(unbreakable == false) {
			fillItem(scenarios, 8, Material.OBSIDIAN, 1, (short)0, "§9Unbreakable", Arrays.asList("§cDésactivé"), false);
		} else {
			fillItem(scenarios, 8, Material.OBSIDIAN, 1, (short)0, "§9Unbreakable", Arrays.asList("§aActivé"), true);
		}
		if(nofall == false) {
			fillItem(scenarios, 9, Material.CHAINMAIL_BOOTS, 1, (short)0, "§9No Fall", Arrays.asList("§cDésactivé"), false);
		} else {
			fillItem(scenarios, 9, Material.CHAINMAIL_BOOTS, 1, (short)0, "§9No Fall", Arrays.asList("§aActivé"), true);
		}
		if(xpboost == 1.0) {
			fillItem(scenarios, 10, Material.EXP_BOTTLE, 1, (short)0, "§9XP Boost", Arrays.asList("§cDésactivé"), false);
		} else {
			fillItem(scenarios, 10, Material.EXP_BOTTLE, 1, (short)0, "§9XP Boost", Arrays.asList("§a"+xpboost+"x"), true);
		}
		fillItem(scenarios, 31, Material.ARROW, 1, (short)0, "§fRetour", Arrays.asList(), false);
		fillItem(scenarios, 35, Material.BARRIER, 1, (short)0, "§4Fermer", Arrays.asList("§cCliquez pour fermer", "§cla fenêtre"), false);
	}// 11 scénarios
	
	public void fillParametres() {// Remplissage de l'inventaire des paramètres
		parametres = Bukkit.createInventory(null, 18, "§bMenu des paramètres");
			if(mobpassifs == false) {
				fillItem(parametres, 0, Material.MONSTER_EGG, 1, (short)0, "§9Mobs passifs", Arrays.asList("§cDésactivé", "Détermine si les mobs hostiles", "seront inoffensifs envers", "les joueurs ou pas."), false);
			} else {
				fillItem(parametres, 0, Material.MONSTER_EGG, 1, (short)0, "§9Mobs passifs", Arrays.asList("§aActivé", "Détermine si les mobs hostiles", "seront inoffensifs envers", "les joueurs ou pas."), true);
			}
			switch(gestionjour) {
			case 0:
				fillItem(parametres, 1, Material.DAYLIGHT_DETECTOR, 1, (short)0, "§9Cycle Jour/Nuit", Arrays.asList("§aActivé", "§cEternal Day", "§cEternal Night", "Détermine le cycle jour/nuit."), true);
			break;
			case 1:
				fillItem(parametres, 1, Material.DAYLIGHT_DETECTOR, 1, (short)0, "§9Cycle Jour/Nuit", Arrays.asList("§cActivé", "§aEternal Day", "§cEternal Night", "Détermine le cycle jour/nuit."), false);
			break;
			case 2:
				fillItem(parametres, 1, Material.DAYLIGHT_DETECTOR, 1, (short)0, "§9Cycle Jour/Nuit", Arrays.asList("§cActivé", "§cEternal Day", "§aEternal Night", "Détermine le cycle jour/nuit."), false);
			break;
			}
			if(gestionjour == 0) {
				fillItem(parametres, 2, Material.WATCH, 1, (short)0, "§9Vitesse du cycle jour/nuit : §3§l"+vitessecycle, Arrays.asList("Clic gauche pour augmenter", "Clic droit pour diminuer"), false);
			} else {
				fillItem(parametres, 2, Material.WATCH, 1, (short)0, "§9Vitesse du cycle jour/nuit : §c§lCycle jour/nuit désactivé", Arrays.asList(), false);
			}
			switch(gestionmp) {
				case 0:
					fillItem(parametres, 3, Material.NAME_TAG, 1, (short)0, "§9Messages Privés", Arrays.asList("§aInterdits", "§cJoueurs oppés", "§cAutorisés", "Détermine les autorisations."), false);
				break;
				case 1:
					fillItem(parametres, 3, Material.NAME_TAG, 1, (short)0, "§9Messages Privés", Arrays.asList("§cInterdits", "§aJoueurs oppés", "§cAutorisés", "Détermine les autorisations."), false);
				break;
				case 2:
					fillItem(parametres, 3, Material.NAME_TAG, 1, (short)0, "§9Messages Privés", Arrays.asList("§cInterdits", "§cJoueurs oppés", "§aAutorisés", "Détermine les autorisations."), true);
				break;
			}
			fillItem(parametres, 13, Material.ARROW, 1, (short)0, "§fRetour", Arrays.asList(), false);
			fillItem(parametres, 17, Material.BARRIER, 1, (short)0, "§4Fermer", Arrays.asList("§cCliquez pour fermer", "§cla fenêtre"), false);
	}// 4 paramètres
	
	public void fillFastSmelting() {// Remplissage du menu Fast Smelting
		menufastsmelting = Bukkit.createInventory(null, 18, "§bOptions de Fast Smelting");
		String duration = "";
		if(fastsmelting == 10) {
			duration = "§bVanilla (10s)";
		} else {
			duration = "§b("+fastsmelting+"s)";
		}
		if(fastSmelting == false) {
			fillItem(menufastsmelting, 4, Material.FURNACE, 1, (short)0, "§9Fast Smelting", Arrays.asList("§cDésactivé"), false);
		} else {
			fillItem(menufastsmelting, 4, Material.FURNACE, 1, (short)0, "§9Fast Smelting", Arrays.asList("§aActivé", duration), true);
		}
		fillItem(menufastsmelting, 2, Material.BANNER, -1, (short)10, "§c-1", Arrays.asList(), false);
		fillItem(menufastsmelting, 6, Material.BANNER, 1, (short)10, "§a+1", Arrays.asList(), false);
		fillItem(menufastsmelting, 13, Material.ARROW, 1, (short)0, "§fRetour", Arrays.asList(), false);
		fillItem(menufastsmelting, 17, Material.BARRIER, 1, (short)0, "§4Fermer", Arrays.asList("§cCliquez pour fermer", "§cla fenêtre"), false);
	}
	
	public Inventory fillGridBoard(Player player) {// Remplissage de la grille du joueur
		String title = "";
		Bingoteam team = Bingoteam.getTeam(player, this);
		boolean isTeam = team != null;
		
		if(teamsize > 1 && isTeam) {
			String prefix = team.getPrefix();
			prefix = prefix.substring(0, prefix.length()-1);
			title = "§bGrille : "+prefix;
		} else {
			title = "§bGrille : §f§l"+player.getName();
		}
		
		Inventory inv = Bukkit.createInventory(null, 9*taillegrille, title);
		BingoGridCell[][] grid;
		
		if(teamsize > 1 && isTeam) {
			grid = team.getGrid();
		} else {
			if(soloGrid.containsKey(player.getUniqueId())) {
				grid = soloGrid.get(player.getUniqueId());
			} else {
				return null;
			}
		}
		int add;
		switch(taillegrille) {
			case 1:
				add = 4;
			break;
			case 2:
				add = 4;
			break;
			case 3:
				add = 3;
			break;
			case 4:
				add = 3;
			break;
			case 5:
				add = 2;
			break;
			default:
				add = 2;
			break;
			}
		int x = 0;
		int y = 0;
		String displayName;
		for(int i = 0; i <= taillegrille*taillegrille-1; i++) {
			if(grid[x][y].estValidee == true) {
				displayName = "§a§lItem Validé";
			} else {
				displayName = "§cItem Non Validé";
			}
			List<String> lore = new ArrayList<String>();
			lore.add(displayName);
			for(int j = 0; j <= 4; j++) {
				if(isTeam) {
					if(j <= grid[x][y].getClassementValidationCellTeam().size()-1) {
						lore.add("§b§l§o"+(j+1)+". "+grid[x][y].getClassementValidationCellTeam().get(j).getPrefix());
					}
				} else {
					if(j <= grid[x][y].getClassementValidationCellSolo().size()-1) {
						lore.add("§b§l§o"+(j+1)+". §f§l"+Bukkit.getOfflinePlayer(grid[x][y].getClassementValidationCellSolo().get(j)).getName());
					}
				}
			}
			fillItem(inv, add+x+(9*y), grid[x][y].getCellType().getId(), 1, grid[x][y].getCellType().getDatavalue(), "§6"+grid[x][y].getCellType().getName(), lore, grid[x][y].estValidee);
			if(x < taillegrille-1) {
				x++;
			} else {
				x = 0;
				y++;
			}
		}
				
		player.openInventory(inv);
		return inv;
	}// On retourne l'inventaire créé
	
	public boolean isInGame(Player player) {// On dit si un joueur est en partie
		return playersingame.contains(player.getUniqueId());
	}
	
	public boolean isOnline(Player player) {// On dit si un joueur est en ligne
		return players.contains(player.getUniqueId());
	}
	
	public boolean isSpec(Player player) {// On dit si un joueur est spectateur
		if(!isInGame(player) && isOnline(player)) {
			return true;
		}
		return false;
	}
	
	public void displayTeams() {// On affiche les teams sur la liste de tabulation
		for(Player player : Bukkit.getOnlinePlayers()) {
			player.setScoreboard(scoreboard);
		}
	}
	
	public void displayTeams(Player player) {// On affiche les teams sur la liste de tabulation
		player.setScoreboard(scoreboard);
	}
	
	public void initTabTeams() {
	}
	
	public void createTeams() {// On crée les teams
		if(teamsize > 1) {
			for(int i = 0; i <= nbteams-1; i++) {
				Bingoteam team = new Bingoteam(this, i);
				bingoteams.add(team);
			}
		}
		displayTeams();
	}
	
	public void eraseTeams() {// On supprime les teams
		if(teamsize > 1) {
			for(Bingoteam team : bingoteams) {
				team.erase();
			}
		}
		displayTeams();
	}
	
	public boolean isHostile(Entity ent) {// On dit si une entité est hostile
		boolean result = false;
		switch(ent.getType()) {
		    case CREEPER:
		        result = true;
		        break;
		    case SKELETON:
		        result = true;
		        break;
		    case SPIDER:
		        result = true;
		        break;
		    case GIANT:
		        result = true;
		        break;
		    case ZOMBIE:
		        result = true;
		        break;
		    case SLIME:
		        result = true;
		        break;
		    case GHAST:
		        result = true;
		        break;
		    case PIG_ZOMBIE:
		        result = true;
		        break;
		    case ENDERMAN:
		        result = true;
		        break;
		    case CAVE_SPIDER:
		        result = true;
		        break;
		    case SILVERFISH:
		        result = true;
		        break;
			case BLAZE:
		        result = true;
		        break;
		    case MAGMA_CUBE:
		        result = true;
		        break;
		    case ENDER_DRAGON:
		        result = true;
		        break;
		    case WITHER:
		        result = true;
		        break;
		    case WITCH:
		        result = true;
		        break;
		    case ENDERMITE:
		        result = true;
		        break;
		    case GUARDIAN:
		        result = true;
		        break;
			default:
				result = false;
			break;
		}  
		return result;
	}
	
	public Block getHighestBlock(double x, double z, World world) {// On récupère le plus haut bloc en (x;z)
		int xint = (int) x;
		int zint = (int) z;
		return world.getHighestBlockAt(xint, zint);
	}
	
	public List<Location> getLocations(int n, World world) {// On récupère 8*N positions sur un carré autour de l'origine (une seule si N = 0)
		List<Location> list = new ArrayList<Location>();
		int x = 0;
		int z = 0;
		if(n != 0) {
			int xi = x-16*n;
			int zi = z-16*n;
			for(int i = 0; i <= 8*n-1; i++) {
				list.add(new Location(world, xi, 100, zi));
				if(i < 2*n) {
					zi = zi + 16;
				} else if(i >= 2*n && i < 4*n) {
					xi = xi + 16;
				} else if(i >= 4*n && i < 6*n) {
					zi = zi - 16;
				} else {
					xi = xi - 16;
				}
			}
			return list;
		} else {
			list.add(new Location(world, x, 100, z));
			return list;
		}
	}
	
	public boolean isHitByPlayer(Entity damager) {// On dit si les dégâts viennent d'un joueur, directement ou par un projectile
		boolean result = false;
		if(damager instanceof Player) {
			result = true;
		} else if(damager instanceof Projectile) {
			if(((Projectile) damager).getShooter() instanceof Player) {
				Projectile proj = (Projectile) damager;
				switch(proj.getType()) {
				case ARROW:
					result = true;
					break;
				case SNOWBALL:
					result = true;
					break;
				case EGG:
					result = true;
					break;
				case FISHING_HOOK:
					result = true;
					break;
				default:
					result = false;
				}
			}
		}
		return result;
	}
	
	public Player getHitByPlayer(Entity damager) {// On récupère le joueur à l'origine des dégâts, ou null
		Player result = null;
		if(damager instanceof Player) {
			result = (Player) damager;
		} else if(damager instanceof Projectile) {
			if(((Projectile) damager).getShooter() instanceof Player) {
				Projectile proj = (Projectile) damager;
				switch(proj.getType()) {
				case ARROW:
					result = (Player) proj.getShooter();
					break;
				case SNOWBALL:
					result = (Player) proj.getShooter();
					break;
				case EGG:
					result = (Player) proj.getShooter();
					break;
				case FISHING_HOOK:
					result = (Player) proj.getShooter();
					break;
				default:
					break;
				}
			}
		}
		return result;
	}
}
