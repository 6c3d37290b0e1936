/*
 * A bingo team whose name, colored chat prefix, banner and scoreboard team all come from its
 * integer id when it is built. It holds its member ids, its own copy of the grid, its points and
 * its count of completed cells. Adding or removing a member updates three places together: the
 * member list, the scoreboard team and main.playerteams. Building a team registers a scoreboard
 * team under its name on main.scoreboard, and erase unregisters it.
 */
package fr.zalnotro.pluginbingo.bingo;

import fr.zalnotro.pluginbingo.Mainbingo;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.block.banner.Pattern;
import org.bukkit.block.banner.PatternType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BannerMeta;
import org.bukkit.scoreboard.NameTagVisibility;
import org.bukkit.scoreboard.Team;

public class Bingoteam {
	
	protected Mainbingo main;
	
	protected int id;
	protected String name;
	protected String prefix;
	protected ItemStack banner;
	protected Team scteam;
	protected List<UUID> playersid = new ArrayList<UUID>();
	protected BingoGridCell[][] grid;
	protected int nbpoints = 0;
	protected int gridcompletion = 0;
	
	public Bingoteam(Mainbingo main, int id) {
		this.main = main;
		this.id = id;
		// Names start at 1, so id 0 becomes team "1".
		this.name = (id+1)+"";
		// The order matters: the name feeds the prefix, and initTeam below reads both.
		this.prefix = choosePrefix(id, name);
		banner = initBanner();
		scteam = initTeam();
	}
	
	public String choosePrefix(int id, String name) {
		String result = "";
		// id%14 picks one of 14 colors and (id/14)%2 picks a style. For example, id 15 gives
		// "§5§o§lTEAM 16§r ", while id 1 gives "§5§lTeam 2§r ".
		switch (id%14) {
		case 0 :
			result = "§6";//orange
			break;
		case 1 :
			result = "§5";//magenta
			break;
		case 2 :
			result = "§b";//cyan clair
			break;
		case 3 :
			result = "§e";//jaune
			break;
		case 4 :
			result = "§a";//vert clair
			break;
		case 5 :
			result = "§d";//rose
			break;
		case 6 :
			result = "§7";//gris clair
			break;
		case 7 :
			result = "§8";//gris foncé
			break;
		case 8 :
			result = "§3";//cyan foncé
			break;
		case 9 :
			result = "§9";//bleu
			break;
		case 10 :
			result = "§2";//vert foncé
			break;
		case 11 :
			result = "§c";//rouge
			break;
		case 12 :
			result = "§1";//bleu foncé
			break;
		default :
			result = "§4";//rouge foncé
			break;
		}
		if((id/14)%2 == 1) {
			result += "§o";//italique
			result += "§lTEAM "+name+"§r ";
		}
		else {
			result += "§lTeam "+name+"§r ";
		}
		return result;
	}
	
	public PatternType getPatternType(int id) {
		PatternType result;
		// Each block of 14 ids shares one pattern, and every id from 98 up gets GRADIENT.
		switch (id/14) {
		case 0 :
			result = PatternType.BASE;
			break;
		case 1 :
			result = PatternType.CREEPER;
			break;
		case 2 :
			result = PatternType.FLOWER;
			break;
		case 3 :
			result = PatternType.MOJANG;
			break;
		case 4 :
			result = PatternType.BRICKS;
			break;
		case 5 :
			result = PatternType.SKULL;
			break;
		case 6 :
			result = PatternType.BORDER;
			break;
		default :
			result = PatternType.GRADIENT;
			break;
		}
		return result;
	}
	
	public DyeColor getDyeColor(int id) {
		DyeColor result;
		// Uses the same id%14 index as choosePrefix. Together with getPatternType, each id from 0
		// to 97 gets its own dye and pattern pair.
		switch (id%14) {
		case 0 :
			result = DyeColor.ORANGE;
			break;
		case 1 :
			result = DyeColor.MAGENTA;
			break;
		case 2 :
			result = DyeColor.LIGHT_BLUE;
			break;
		case 3 :
			result = DyeColor.YELLOW;
			break;
		case 4 :
			result = DyeColor.LIME;
			break;
		case 5 :
			result = DyeColor.PINK;
			break;
		case 6 :
			result = DyeColor.SILVER;
			break;
		case 7 :
			result = DyeColor.GRAY;
			break;
		case 8 :
			result = DyeColor.CYAN;
			break;
		case 9 :
			result = DyeColor.BLUE;
			break;
		case 10 :
			result = DyeColor.GREEN;
			break;
		case 11 :
			result = DyeColor.RED;
			break;
		case 12 :
			result = DyeColor.PURPLE;
			break;
		default :
			result = DyeColor.BROWN;
			break;
		}
		return result;
	}
	
    public ItemStack initBanner() {
    	ItemStack banner = new ItemStack(Material.BANNER);
    	BannerMeta bannermeta = (BannerMeta) banner.getItemMeta();
        // The banner carries a single pattern layer built from the team id.
        Pattern bannerpattern = new Pattern(getDyeColor(this.id), getPatternType(this.id));
        List<Pattern> listpattern = new ArrayList<Pattern>();
        listpattern.add(bannerpattern);
        bannermeta.setPatterns(listpattern);
        banner.setItemMeta(bannermeta);
        return banner;
    }
	
	public Team initTeam() {
		// Bukkit refuses a name already registered on this scoreboard, so only one live team per
		// name can exist.
		Team team = main.scoreboard.registerNewTeam(this.name);
		team.setAllowFriendlyFire(false);
		team.setPrefix(prefix);
		team.setDisplayName(prefix);
		team.setNameTagVisibility(NameTagVisibility.ALWAYS);
		team.setSuffix("");
		return team;
	}
	
	public void addPlayer(OfflinePlayer player) {
		// Duplicates and additions beyond main.teamsize are ignored without notice.
		if(playersid.contains(player.getUniqueId())) return;
		if(playersid.size() >= main.teamsize) return;
		playersid.add(player.getUniqueId());
		scteam.addPlayer(player);
		// getTeam, isInSomeTeam and isInThisTeam read this map, not playersid.
		main.playerteams.put(player.getUniqueId(), this);
	}
	
	public void removePlayer(OfflinePlayer player) {
		if(!playersid.contains(player.getUniqueId())) return;
		playersid.remove(player.getUniqueId());
		scteam.removePlayer(player);
		main.playerteams.remove(player.getUniqueId());
	}

	public ItemStack getBanner() {
		return banner;
	}

	public void setBanner(ItemStack banner) {
		this.banner = banner;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public List<UUID> getPlayers() {
		return playersid;
	}

	public void setPlayers(List<UUID> playersid) {
		this.playersid = playersid;
	}

	public String getPrefix() {
		return prefix;
	}

	public Team getScteam() {
		return scteam;
	}

	/**
	 * Returns null when no team has the id. An erased team has id -1 and is no longer in
	 * bingoteams.
	 */
	public static Bingoteam getBingoTeam(int id, Mainbingo main) {
		for(Bingoteam team : main.bingoteams) {
			if(team.getId() == id) {return team;}
		}
		return null;
	}
	
	public static Bingoteam getTeam(OfflinePlayer player, Mainbingo main) {
		if(main.playerteams.containsKey(player.getUniqueId())) {
			return main.playerteams.get(player.getUniqueId());
		}
		else {
			return null;
		}
	}
	
	public static boolean isInSomeTeam(OfflinePlayer player, Mainbingo main) {
		if(getTeam(player, main) != null) {
			return true;
		}
		else {
			return false;
		}
	}
	
	/**
	 * Compares by reference with the team stored in main.playerteams.
	 */
	public boolean isInThisTeam(OfflinePlayer player) {
		if(getTeam(player, main) == this) {
			return true;
		}
		else {
			return false;
		}
	}
	
	public boolean isTeamFull() {
		// main.teamsize is read on each call, so the result follows the current setting.
		if(playersid.size()>=main.teamsize) return true;
		return false;
	}
	
	public boolean isTeamEmpty() {
		if(playersid.size()<1) return true;
		return false;
	}
	
	public void erase() {
		List<UUID> list = new ArrayList<UUID>();
		// A copy is iterated because removePlayer changes playersid during the loop.
		list.addAll(playersid);
		for(UUID id : list) {
			removePlayer(Bukkit.getOfflinePlayer(id));
		}
		if(main.playerteams.containsValue(this)) {
			for(UUID id : main.playerteams.keySet()) {
				if(main.playerteams.get(id).equals(this)) {
					main.playerteams.remove(id);
				}
			}
		}
		if(main.bingoteams.contains(this)) {
			main.bingoteams.remove(this);
		}
		// After these resets the object has id -1, no banner, no grid and zero points.
		// gridcompletion is left unchanged.
		this.id = -1;
		this.name = "";
		this.prefix = "";
		this.banner = null;
		scteam.unregister();
		playersid.clear();
		grid = null;
		nbpoints = 0;
	}

	public BingoGridCell[][] getGrid() {
		return grid;
	}

	public void setGrid(BingoGridCell[][] grid) {
		// New cells receive only the source cell types, so validation flags and rankings start
		// empty for this team. grid.length is used for both sizes, so the source must be square.
		this.grid = new BingoGridCell[grid.length][grid.length];
		for(int i=0 ; i<=grid.length-1 ; i++) {
			for(int j=0 ; j<=grid.length-1 ; j++) {
				this.grid[i][j] = new BingoGridCell(main);
				this.grid[i][j].setCellType(grid[i][j].getCellType());
			}
		}
	}

	public int getNbpoints() {
		return nbpoints;
	}

	public void setNbpoints(int nbpoints) {
		this.nbpoints = nbpoints;
	}
	
	/**
	 * validate calls this with the rank-based points for a cell.
	 */
	public void addNbpoints(int nbpoints) {
		this.nbpoints += nbpoints;
	}
	
	public void removeNbpoints(int nbpoints) {
		this.nbpoints -= nbpoints;
	}

	public int getGridcompletion() {
		return gridcompletion;
	}

	public void setGridcompletion(int gridcompletion) {
		this.gridcompletion = gridcompletion;
	}
	
	/**
	 * validate adds 1 for each cell the team completes.
	 */
	public void addGridcompletion(int gridcompletion) {
		this.gridcompletion += gridcompletion;
	}
	
	public void removeGridcompletion(int gridcompletion) {
		this.gridcompletion -= gridcompletion;
	}
}
