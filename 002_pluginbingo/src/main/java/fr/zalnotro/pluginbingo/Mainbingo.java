/*
 * Runs a Minecraft item-bingo game as a Bukkit plugin. It keeps every setting and all round state
 * in its own fields, builds the chest-style menus players click through, and drives each round.
 * onEnable must run first: it prepares the shared scoreboard, the allowed-material table and the
 * teams that the menus and randomize rely on. startGame or restartGame put the listed players into
 * playersingame, and randomize deals grids to teams or solo players. obtainItem marks matching
 * cells and awards a bonus when isComplete succeeds. fillScoreboardV3 reads the same state to draw
 * each player's sidebar and the tab-list points.
 */
package fr.zalnotro.pluginbingo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.server.v1_8_R3.IChatBaseComponent;
import net.minecraft.server.v1_8_R3.PacketPlayOutPlayerListHeaderFooter;
import net.minecraft.server.v1_8_R3.PlayerConnection;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.Statistic;
import org.bukkit.World;
import org.bukkit.WorldBorder;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.ExperienceOrb;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.NameTagVisibility;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

/**
 * Every command executor and the listener receive this instance, and most fields are
 * package-private, so the plugin object serves as the one shared store of settings and round
 * state.
 */
public class Mainbingo extends JavaPlugin{

	int etat = 0; // 0 = lobby, 1 = partie en cours

	/**
	 * nbbingo is the number of rounds and ibingo the current one; both appear as [ibingo/nbbingo]
	 * in the sidebar and end-of-round board titles.
	 */
	int nbbingo = 3;
	int ibingo = 1;
	
	
	/**
	 * isItem returns false for exactly 55 listed constants, so this equals the number of materials
	 * that pass isItem, which is the length of the list fillMaterialChoice pages through.
	 */
	final int nbmaterials = Material.values().length - 55; //nombre de materiaux consideres comme items (voir isItem)
	
	boolean bypass = false;
	
	/**
	 * partieterminee switches fillScoreboardV3 to the end-of-round ranking; lancement must be true
	 * before that method reads any grid.
	 */
	boolean partieterminee = false;
	boolean lancement = false;
	
	/**
	 * Any teamsize above 1 puts the game in team mode, where grids, points and titles come from
	 * Bingoteam; at 1, each player has a solo grid in soloGrid.
	 */
	int teamsize = 2;
	/**
	 * Number of Bingoteam objects createTeams builds; the teams menu shows them 14 per page.
	 */
	int nbteams = 28;
	
	boolean pregen = false;
	int pregenset = 4;
	
	/**
	 * Grid side length; every grid has taillegrille*taillegrille cells, walked row by row with x
	 * running fastest.
	 */
	int taillegrille = 3;
	/**
	 * When true, isComplete needs every cell validated; when false, any full row, column or
	 * diagonal is enough.
	 */
	boolean allgrid = true;
	
	int dureebingo = 20*60; //secondes
	int listinitiale = 0;
	/**
	 * Border side length used by restartGame and shown in the border menu; the border is centred
	 * on 0,0, so 4000 spans -2000 to 2000.
	 */
	int borderFin = 4000;
	boolean mobpassifs = false;
	int gestionjour = 0; // 0 = cycle, 1 = jour éternel, 2 = nuit éternelle
	double vitessecycle = 1;
	
	int gestionmp = 1;// 0 = bloqués, 1 = opp seul., 2= libre

	
	boolean invulnerabilite = false;
	
	List<Bingoteam> bingoteams = new ArrayList<Bingoteam>();
	/**
	 * players holds everyone taking part, playing or spectating; playersingame holds only those
	 * still playing the current grid, and finishers are removed from it.
	 */
	List<UUID> players = new ArrayList<UUID>();
	List<UUID> answer = new ArrayList<UUID>();
	List<UUID> playersingame = new ArrayList<UUID>();
	/**
	 * Holds the integers 0..n-1 in random order after fillRdmTpList runs.
	 */
	List<Integer> rdmtp = new ArrayList<Integer>();
	
	/**
	 * Maps a player to the team they joined; fillScoreboardV3 and obtainItem derive the set of
	 * teams still playing from its keys.
	 */
	Map<UUID,Bingoteam> playerteams = new HashMap<UUID,Bingoteam>();
	/**
	 * teampage and matpage record, for each viewer, the page last opened in the teams menu and in
	 * the material menu.
	 */
	Map<UUID,Integer> teampage = new HashMap<UUID,Integer>();
	Map<UUID,Boolean> isInvi = new HashMap<UUID,Boolean>();
	
	/**
	 * Solo-mode state per player: a private grid, points kept across rounds, and a completion
	 * counter that randomize resets to 0.
	 */
	Map<UUID, BingoGridCell[][]> soloGrid = new HashMap<UUID, BingoGridCell[][]>();
	Map<UUID, Integer> soloPoints = new HashMap<UUID, Integer>();
	Map<UUID, Integer> soloGrCompletion = new HashMap<UUID, Integer>();
	
	/**
	 * One scoreboard is shared by every player; displayTeams attaches it, and its Invi team hides
	 * the name tags of its members.
	 */
	Scoreboard scoreboard;
	Team invi;
	Score[] score = new Score[15];
	
	World world0;
	
	/**
	 * Per-player sidebars used while a round is live; each one is destroyed and removed once
	 * partieterminee is set.
	 */
	Map<UUID, ScoreboardSign> scmap = new HashMap<UUID, ScoreboardSign>();
	
	/**
	 * Says whether each Material may be drawn for a grid; initMaterial adds an entry for every
	 * constant, so get never returns null after onEnable.
	 */
	Map<Material,Boolean> matAllowed = new HashMap<Material,Boolean>();
	
	Map<UUID,Integer> matpage = new HashMap<UUID,Integer>();
	
	public Inventory config;
	public Inventory options;
	public Inventory border;
	public Inventory scenarios;
	public Inventory parametres;
	public Inventory menufastsmelting;
	
	/**
	 * Rows of {scenario name, description}; updateScenarList rebuilds it and always keeps at least
	 * one row.
	 */
	String[][] scenarList = new String[1][2];
	
	boolean fastSmelting = false;
	/**
	 * Smelt time in seconds shown in the fast-smelting menu; the value 10 is labelled Vanilla.
	 */
	int fastsmelting = 10;
	
	/**
	 * Drop multiplier for the Vanilla + scenario; exactly 1 means the scenario is off.
	 */
	double vanillaplus = 1;
	
	boolean fireless = false;
	boolean cateyes = false; 
	boolean hasteyboys = false;
	boolean veinminer = false;
	boolean timber = false;
	boolean backpack = false;
	boolean unbreakable = false;
	boolean nofall = false;
	
	Map<String,Inventory> sacados = new HashMap<String,Inventory>();
	
	String plaInvDepart = "";
	
	/**
	 * Starting kit: four armour pieces plus inv_depart, whose indices 0-8 are the hotbar and 9-35
	 * the main inventory, matching player inventory slots; restartGame copies all of it onto each
	 * player.
	 */
	ItemStack helmet;
	ItemStack chestplate;
	ItemStack leggings;
	ItemStack boots;
	
	ItemStack[] inv_depart = new ItemStack[36];

	
	/**
	 * Order matters here: the scoreboard must exist before createTeams calls displayTeams, and
	 * initMaterial must fill matAllowed before any menu or randomize reads it.
	 */
	public void onEnable(){
		
		// Each command gets its own CommandBingo instance, and every one is bound to this plugin.
		getCommand("tabteams").setExecutor(new CommandBingo(this));
		getCommand("bypass").setExecutor(new CommandBingo(this));
		getCommand("bgreload").setExecutor(new CommandBingo(this));
		getCommand("say").setExecutor(new CommandBingo(this));
		getCommand("heal").setExecutor(new CommandBingo(this));
		getCommand("feed").setExecutor(new CommandBingo(this));
		getCommand("pregen").setExecutor(new CommandBingo(this));
		getCommand("finish").setExecutor(new CommandBingo(this));
		getCommand("inv").setExecutor(new CommandBingo(this));
		getCommand("mp").setExecutor(new CommandBingo(this));
		getCommand("msg").setExecutor(new CommandBingo(this));
		getCommand("tell").setExecutor(new CommandBingo(this));
		getCommand("r").setExecutor(new CommandBingo(this));
		getCommand("info").setExecutor(new CommandBingo(this));
		getCommand("bp").setExecutor(new CommandBingo(this));
		getCommand("coords").setExecutor(new CommandBingo(this));
		getCommand("coord").setExecutor(new CommandBingo(this));
		getCommand("board").setExecutor(new CommandBingo(this));
		getCommand("teamtp").setExecutor(new CommandBingo(this));
		getCommand("surface").setExecutor(new CommandBingo(this));
		
		getServer().getPluginManager().registerEvents(new BingoListener(this), this);
		
		// Anyone added to the Invi team has their name tag hidden from all players.
		scoreboard = Bukkit.getScoreboardManager().getNewScoreboard();
		invi = scoreboard.registerNewTeam("Invi");
		invi.setDisplayName("");
		invi.setPrefix("");
		invi.setNameTagVisibility(NameTagVisibility.NEVER);
		
		boolean mondeTrouve = false;
		// Besides choosing world0, the loop resets every world's border and sets its clock to 0
		// before play.
		for(World wd : Bukkit.getWorlds()){
			if(!mondeTrouve && wd.getEnvironment().equals(World.Environment.NORMAL)){
				world0 = wd;
			}
			wd.getWorldBorder().reset();
			wd.setFullTime(0);
		}
		if(!mondeTrouve){
			world0 = Bukkit.getWorlds().get(0);
		}
		
		initMaterial();
		initTabTeams();
		createTeams();
	}
	public void onDisable(){
	}


    /**
     * Builds one menu icon and writes it into a slot, replacing whatever was there. With
     * isEnchanted set, the item gets an enchantment only so that it glints. The HIDE flags keep
     * enchantments, attributes and similar tooltip lines out of view, so only the name and lore
     * show.
     */
    public void fillItem(Inventory inv, int placeInv, Material mat, int nb, byte data, String displayName, List<String> lore, boolean isEnchanted){
        
    	ItemStack it = new ItemStack(mat,nb,data);
        ItemMeta itMeta = it.getItemMeta();
        itMeta.setDisplayName(displayName);
        itMeta.setLore(lore);
        if(isEnchanted){
        	itMeta.addEnchant(Enchantment.DIG_SPEED, 0, true);
        }
        
        itMeta.addItemFlags(new ItemFlag[]{ItemFlag.HIDE_ENCHANTS});
        itMeta.addItemFlags(new ItemFlag[]{ItemFlag.HIDE_POTION_EFFECTS});
        itMeta.addItemFlags(new ItemFlag[]{ItemFlag.HIDE_ATTRIBUTES});
        itMeta.addItemFlags(new ItemFlag[]{ItemFlag.HIDE_DESTROYS});
        itMeta.addItemFlags(new ItemFlag[]{ItemFlag.HIDE_PLACED_ON});
        itMeta.addItemFlags(new ItemFlag[]{ItemFlag.HIDE_UNBREAKABLE});
        
        it.setItemMeta(itMeta);
        inv.setItem(placeInv,it);
	}
	
		
	/**
	 * Clears the inventory and then empties each armour slot explicitly.
	 */
	public void fullClear(Player player){
		player.getInventory().clear();
		player.getInventory().setHelmet(null);
		player.getInventory().setChestplate(null);
		player.getInventory().setLeggings(null);
		player.getInventory().setBoots(null);
	}
	
	
	/**
	 * Lobby hotbar: slots 0, 2, 4 and 8 hold the configuration, team, spawn and creative items.
	 */
	public void fillHotbarConfig(Player player){
		fillItem(player.getInventory(),0,Material.DIODE,1,(byte) 0,"§9Configuration",Arrays.asList("§3Configurer les options de la partie"),true);
		fillItem(player.getInventory(),2,Material.BANNER,1,(byte) 7,"§9Choisir une équipe",Arrays.asList("§3Choisir l'équipe à rejoindre"),false);
		fillItem(player.getInventory(),4,Material.COMPASS,1,(byte) 0,"§9Spawn",Arrays.asList("§3Se téléporter au spawn"),true);
		fillItem(player.getInventory(),8,Material.STICK,1,(byte) 0,"§9Mode créatif",Arrays.asList("§3Se mettre en mode créatif"),true);
	}
	
	
	public void fillHotbarSpec(Player player){
		fillItem(player.getInventory(),0,Material.COMPASS,1,(byte) 0,"§9Menu de téléportation",Arrays.asList("§3Se téléporter à un joueur"),true);
	}
	
	/**
	 * Puts the exit item in slot 8, the same slot the lobby creative stick uses.
	 */
	public void fillHotbarCrea(Player player){
		fillItem(player.getInventory(),8,Material.BARRIER,1,(byte) 0,"§9Quitter le mode créatif",Arrays.asList("§3Repasser sur la configuration"),true);
	}
	
	
	/**
	 * Teleports the player to the spawn of world0, the world chosen in onEnable, and confirms in
	 * chat.
	 */
	public void tpSpawn(Player player){
		player.teleport(world0.getSpawnLocation());
		player.sendMessage("Teleported "+player.getName()+" to Spawn");
	}
	
		
	/**
	 * Rebuilds the 45-slot configuration menu on each call; it shows no live values, only
	 * navigation icons.
	 */
	public void fillConfig(){
		config = Bukkit.createInventory(null, 45, "§bConfiguration");
		
		fillItem(config,0,Material.THIN_GLASS,1,(byte) 0,"§9Bordure",Arrays.asList("§3Cliquez pour changer","§3la bordure"),false);
		fillItem(config,4,Material.PAPER,1,(byte) 0,"§9Options du jeu",Arrays.asList("§3Cliquez pour changer","§3les options du jeu"),false);
		fillItem(config,18,Material.SEEDS,1,(byte) 0,"§dPrégénération",Arrays.asList("§5Cliquez pour lancer la","§5prégénération de la map"),true);
		fillItem(config,8,Material.NETHER_STAR,1,(byte) 0,"§9Paramètres spéciaux",Arrays.asList("§3Cliquez pour modifier","§3les paramètres spéciaux"),false);
		fillItem(config,26,Material.BOOK,1,(byte) 0,"§9Scénarios",Arrays.asList("§3Cliquez pour modifier","§3les scénarios"),false);
		fillItem(config,31,Material.STAINED_CLAY,1,(byte) 5,"§2Commencer la partie",Arrays.asList("§aCliquez pour démarrer","§ala partie"),false);
		fillItem(config,36,Material.ITEM_FRAME,1,(byte) 0,"§9Inventaire de départ",Arrays.asList("§3Cliquez pour voir","§3l'inventaire de départ"),false);
		fillItem(config,44,Material.BARRIER,1,(byte) 0,"§4Fermer",Arrays.asList("§cCliquez pour fermer","§cla fenêtre"),false);
	}
	
	
	/**
	 * Opens the given page of the allowed-item picker for one player and records that page in
	 * matpage. Each page holds 45 items in slots 0-44, and row six holds the navigation. Items
	 * follow Material order filtered by isItem, and each icon's lore and glint show its matAllowed
	 * state.
	 */
	public void fillMaterialChoice(Player clicker, int page){
		
		matpage.put(clicker.getUniqueId(), page);
		
		int nbpages;
		// Ceiling division: for example, 300 items give 300/45 = 6 full pages plus one more for
		// the 30 left over, so 7 pages.
		if(nbmaterials%45 == 0){
			nbpages = nbmaterials/45;
		}else{
			nbpages = 1+nbmaterials/45;
		}
		Inventory materials = Bukkit.createInventory(null, 54, "§bChoix des items autorisés §e["+page+"/"+nbpages+"]");
		
		int placeInv = 0; //slot for items
		
		// Page 2 covers list indices 45 to 89.
		int debutpage = 45*(page-1);
		int finpage = 45*page-1;
		
		List<Material> listmat = new ArrayList<Material>();
		for(Material all : Material.values()){
			
			if(isItem(all)){
				listmat.add(all);
			}
		}
		
		for(int i = debutpage;i<=finpage;i++){
			
			// The bound keeps the last page from indexing past the filtered list; placeInv
			// advances only for items shown, so they pack from slot 0.
			if((i <= nbmaterials-1) && isItem(listmat.get(i))){
				Material mat = listmat.get(i);
				List<String> lore = new ArrayList<String>();
				if(matAllowed.get(mat)){
					
					lore.add("§a§lActivé");
				}else{
					lore.add("§c§oDésactivé");
				}
				
				byte data = 0;
				if(mat.equals(Material.LONG_GRASS)){
					data = 1;
				}
				fillItem(materials,placeInv,mat,1,data,"§6"+materialToString(mat),lore,matAllowed.get(mat));
				
				placeInv+=1;
				
			}
		}
		// The previous and next arrows appear only when such a page exists; Back at 49 and Close
		// at 53 always appear.
		if(page>1){
			fillItem(materials,47,Material.ARROW,1,(byte) 0,"§fPage précédente",Arrays.asList(),true);
		}
		fillItem(materials,49,Material.ARROW,1,(byte) 0,"§fRetour",Arrays.asList(),false);
		if(page<nbpages){
			fillItem(materials,51,Material.ARROW,1,(byte) 0,"§fPage suivante",Arrays.asList(),true);
		}
		fillItem(materials,53,Material.BARRIER,1,(byte) 0,"§4Fermer",Arrays.asList("§cCliquez pour fermer","§cla fenêtre"),false);
		
		clicker.openInventory(materials);
	}
	
	
	/**
	 * Opens one page of the team picker, with up to 14 banners per page, and records the page in
	 * teampage. Each banner is the team's own banner item, renamed with its prefix. In team mode
	 * it also gets one lore line per slot, holding either a member name or [Vide].
	 */
	public void fillTeamsMenu(Player clicker, int page){
		
		teampage.put(clicker.getUniqueId(), page);
		
		int nbpages;
		// Ceiling division: 28 teams give exactly 2 pages, and 30 teams give 3.
		if(nbteams%14 == 0){
			nbpages = nbteams/14;
		}else{
			nbpages = 1+nbteams/14;
		}
		Inventory teams = Bukkit.createInventory(null, 54, "§bChoix des équipes §e["+page+"/"+nbpages+"]");
		
		// Banners start at slot 1 and skip one slot each time; after slots 7, 15 and 25 a jump of
		// 4 moves to the next row, giving 1,3,5,7 / 11,13,15 / 19,21,23,25 / 29,31,33.
		// placeInvToTeamId repeats this walk and must change along with it.
		int placeInv = 1; //slot for teams
		
		int debutpage = 14*(page-1);
		int finpage = 14*page-1;
		
		for(int i = debutpage;i<=finpage;i++){
			
			if(i <= nbteams-1){
				Bingoteam team = Bingoteam.getBingoTeam(i,this);
				
				List<UUID> teamplayersid = team.getPlayers();
				List<String> membresTeam = new ArrayList<String>();
				if(teamsize > 1){
					for(int j = 0;j<=teamsize-1;j++){
						if(j <= teamplayersid.size()-1){
							String name = Bukkit.getOfflinePlayer(teamplayersid.get(j)).getName();
							membresTeam.add("§e"+name);
						}else{
							membresTeam.add("§8[Vide]");
						}
					}
				}
				
				
				ItemStack banner = team.getBanner();
				ItemMeta bannermeta = banner.getItemMeta();
				// The banner name is the team prefix with its last character dropped.
				bannermeta.setDisplayName(team.getPrefix().substring(0, team.getPrefix().length()-1));
				bannermeta.setLore(membresTeam);
				bannermeta.addItemFlags(new ItemFlag[]{ItemFlag.HIDE_ATTRIBUTES});
		        bannermeta.addItemFlags(new ItemFlag[]{ItemFlag.HIDE_DESTROYS});
		        bannermeta.addItemFlags(new ItemFlag[]{ItemFlag.HIDE_ENCHANTS});
		        bannermeta.addItemFlags(new ItemFlag[]{ItemFlag.HIDE_PLACED_ON});
		        bannermeta.addItemFlags(new ItemFlag[]{ItemFlag.HIDE_POTION_EFFECTS});
				banner.setItemMeta(bannermeta);
				
				teams.setItem(placeInv, banner);
				
				if(placeInv == 7 || placeInv == 15 || placeInv == 25){
					placeInv += 4;
				}else{
					placeInv += 2;
				}
			}
		}
		
		// Rows five and six hold the team size and team count controls, the random-team banner at
		// 49, the paging arrows and Close.
		fillItem(teams,36,Material.WOOL,1,(byte) 7,"§9Taille des équipes : §b§l"+teamsize, Arrays.asList("§3Clic gauche pour augmenter","§3Clic droit pour réduire"),false);
		fillItem(teams,45,Material.STAINED_CLAY,1,(byte) 7,"§9Nombre d'équipes : §b§l"+nbteams, Arrays.asList("§3Clic gauche pour augmenter (Shift Click +10)","§3Clic droit pour réduire (Shift Click -10)"),false);
		
		if(page>1){
			fillItem(teams,47,Material.ARROW,1,(byte) 0,"§fPage précédente",Arrays.asList(),true);
		}
		fillItem(teams,49,Material.BANNER,1,(byte) 15,"§7Equipe aléatoire",Arrays.asList(),false);
		if(page<nbpages){
			fillItem(teams,51,Material.ARROW,1,(byte) 0,"§fPage suivante",Arrays.asList(),true);
		}
		fillItem(teams,53,Material.BARRIER,1,(byte) 0,"§4Fermer",Arrays.asList("§cCliquez pour fermer","§cla fenêtre"),false);
		
		clicker.openInventory(teams);
		
	}
	
	
	/**
	 * Maps a clicked slot of the teams menu back to a team index by replaying the slot walk of
	 * fillTeamsMenu. Example: on page 2, slot 11 is the fifth step, so it returns 14+4 = 18. Slots
	 * that hold no banner, or that would hold a team past nbteams, give -1.
	 */
	public int placeInvToTeamId(int placeInv, Player clicker, int page){

		int iterplaceInv = 1; //slot for teams
		
		int debutpage = 14*(page-1);
		int finpage = 14*page-1;
		
		for(int i = debutpage;i<=finpage;i++){
			
			if(i <= nbteams-1){
				
				if(placeInv == iterplaceInv){
					return i;
				}
				
				if(iterplaceInv == 7 || iterplaceInv == 15 || iterplaceInv == 25){
					iterplaceInv += 4;
				}else{
					iterplaceInv += 2;
				}
			}
		}
		return -1;
	}
	
	
	/**
	 * Rebuilds the 18-slot options menu with the current grid size, fill mode, duration and round
	 * count. The two lore lines of the fill-mode item swap styles to mark which mode is active.
	 */
	public void fillOptionsMenu(){
		options = Bukkit.createInventory(null, 18, "§bOptions du jeu");

		fillItem(options,0,Material.WORKBENCH,1,(byte) 0,"§9Taille de la grille : §3§l"+taillegrille,Arrays.asList("Clic gauche pour augmenter","Clic droit pour diminuer"),false);
		
		if(allgrid){
			fillItem(options,2,Material.PAINTING,1,(byte) 0,"§9Remplissage de la grille",Arrays.asList("§3§lToute la grille","§8§oColonnes, Lignes, Diagonales"),false);
		}else{
			fillItem(options,2,Material.PAINTING,1,(byte) 0,"§9Remplissage de la grille",Arrays.asList("§8§oToute la grille","§3§lColonnes, Lignes, Diagonales"),false);
		}
		
		
		// dureebingo is stored in seconds, so integer division shows 1200 as 20 minutes.
		fillItem(options,4,Material.WATCH,1,(byte) 0,"§9Durée du bingo : §3§l"+dureebingo/60,Arrays.asList("Clic gauche pour augmenter","Clic droit pour diminuer"),false);
		fillItem(options,6,Material.DROPPER,1,(byte) 0,"§9Nombre de bingo : §3§l"+nbbingo,Arrays.asList("Clic gauche pour augmenter","Clic droit pour diminuer"),false);
		
		fillItem(options,8,Material.GRASS,1,(byte) 0,"§9Choix des items tirés",Arrays.asList("Cliquez pour changer le","tirage des items du bingo"),false);
		
		
		
		fillItem(options,13,Material.ARROW,1,(byte) 0,"§fRetour",Arrays.asList(),false);
		fillItem(options,17,Material.BARRIER,1,(byte) 0,"§4Fermer",Arrays.asList("§cCliquez pour fermer","§cla fenêtre"),false);
	}
	
	
	/**
	 * Six banner buttons step the final border by 50, 100 or 500 either way. Slot 4 shows the
	 * current size and its corner coordinates; for example, 4000 shows as 4000x4000 (2000;-2000).
	 */
	public void fillBorderMenu(){
		border = Bukkit.createInventory(null, 18, "§bOptions de la bordure");
		
		fillItem(border,0,Material.BANNER,-3,(byte) 1,"§c-500", Arrays.asList(),false);
		fillItem(border,1,Material.BANNER,-2,(byte) 4,"§c-100", Arrays.asList(),false);
		fillItem(border,2,Material.BANNER,-1,(byte) 10,"§c-50", Arrays.asList(),false);
		
		fillItem(border,6,Material.BANNER,1,(byte) 10,"§a+50", Arrays.asList(),false);
		fillItem(border,7,Material.BANNER,2,(byte) 4,"§a+100", Arrays.asList(),false);
		fillItem(border,8,Material.BANNER,3,(byte) 1,"§a+500", Arrays.asList(),false);
		
		fillItem(border,4,Material.THIN_GLASS,1,(byte) 0,"§9Bordure finale",Arrays.asList("§b§l"+borderFin+"§3x§b§l"+borderFin+"  §1§o(§9§o"+borderFin/2+"§1§o;§9§o"+-borderFin/2+"§1§o)"),false);

		fillItem(border,13,Material.ARROW,1,(byte) 0,"§fRetour",Arrays.asList(),false);
		fillItem(border,17,Material.BARRIER,1,(byte) 0,"§4Fermer",Arrays.asList("§cCliquez pour fermer","§cla fenêtre"),false);
	}
	
	
	/**
	 * Shows the starting kit laid out like a player inventory: armour in slots 0-3, main inventory
	 * at the same indices 9-35, and hotbar items 0-8 repeated in slots 36-44. Modify and Back
	 * appear only for operators while etat is 0 (lobby), while Close always appears. The opened
	 * inventory is also returned.
	 */
	public Inventory fillInvDepart(Player player){

		Inventory menuInvDepart = Bukkit.createInventory(null, 54, "§bInventaire de départ");
		
		menuInvDepart.setItem(0, helmet);
		menuInvDepart.setItem(1, chestplate);
		menuInvDepart.setItem(2, leggings);
		menuInvDepart.setItem(3, boots);

		for(int i = 9;i<=35;i++){
			menuInvDepart.setItem(i, inv_depart[i]);
		}
		for(int i = 36;i<=44;i++){
			menuInvDepart.setItem(i, inv_depart[i-36]);
		}

		if(player.isOp() &&  etat == 0){
			fillItem(menuInvDepart,46,Material.REDSTONE_COMPARATOR,1,(byte) 0,"§2Modifier",Arrays.asList("§aCliquez pour modifier","§al'inventaire de départ"),false);
			fillItem(menuInvDepart,51,Material.ARROW,1,(byte) 0,"§fRetour",Arrays.asList(),false);
		}
		fillItem(menuInvDepart,53,Material.BARRIER,1,(byte) 0,"§4Fermer",Arrays.asList("§cCliquez pour fermer","§cla fenêtre"),false);
		
		player.openInventory(menuInvDepart);

		return menuInvDepart;
	}

	//Fill inventory for spec cliquent sur les têtes

	public Inventory fillSpecInv(Player spec, Player clique){
		
		// Builds a view of player clique for spectator spec: armour and inventory in the same
		// layout as fillInvDepart, plus a head in slot 8 whose lore lists team, kills, damage and
		// active potion effects with their time left.
		List<String> lore = new ArrayList<String>();
		if(teamsize > 1 && Bingoteam.isInSomeTeam(clique, this)){
			Bingoteam team = Bingoteam.getTeam(clique, this);
			lore.add("§f§lEquipe : "+team.getPrefix());
		}
		lore.add("§f§lKills : §8"+clique.getStatistic(Statistic.PLAYER_KILLS));
		// DAMAGE_DEALT is divided by 10 with integer division, so 157 shows as 15.
		lore.add("§f§lDégâts : §8"+clique.getStatistic(Statistic.DAMAGE_DEALT)/10);
		lore.add("§f§lEffets : ");

		if(clique.getActivePotionEffects().size() > 0){
			for(int i = 0;i<=clique.getActivePotionEffects().size()-1;i++){
				PotionEffect potion = (PotionEffect) clique.getActivePotionEffects().toArray()[i];
				// Duration ticks divided by 20 give seconds. For example, 3725 s splits into 1 h,
				// 2 min and 5 s and prints 1:02:05, while 125 s prints 02:05 with no hour field.
				int dureePotion = potion.getDuration()/20;
				int hour = dureePotion/60/60;
				int min = dureePotion/60-hour*60;
				int sec =  dureePotion%60;
				String aff = "";
				String minstring;
				if(min<10){
					minstring = "0"+Integer.toString(min);
				}else{
					minstring = Integer.toString(min);
				}
				String secstring;
				if(sec<10){
					secstring = "0"+Integer.toString(sec);
				}else{
					secstring = Integer.toString(sec);
				}
				if(hour>0){
					aff = Integer.toString(hour)+":"+minstring+":"+secstring;
				}else{
					aff = minstring+":"+secstring;
				}
				if(teamsize > 1 && Bingoteam.getTeam(clique, this) != null){
					// In team mode, each effect line starts with the team prefix minus its first
					// two characters.
					lore.add(Bingoteam.getTeam(clique, this).getPrefix().substring(2)+potion.getType().getName()+" x"+(potion.getAmplifier()+1)+" ("+aff+")");
				}else{
					lore.add(potion.getType().getName()+" x"+(potion.getAmplifier()+1)+" ("+aff+")");
				}
			}
		}else{
			lore.add("§8§o(Aucun)");
		}
		
		Inventory menuInvSpec = Bukkit.createInventory(null, 54, "§bInventaire de §8§l"+clique.getName());
		
		menuInvSpec.setItem(0, clique.getInventory().getHelmet());
		menuInvSpec.setItem(1, clique.getInventory().getChestplate());
		menuInvSpec.setItem(2, clique.getInventory().getLeggings());
		menuInvSpec.setItem(3, clique.getInventory().getBoots());

		for(int i = 9;i<=35;i++){
			menuInvSpec.setItem(i, clique.getInventory().getItem(i));
		}
		for(int i = 36;i<=44;i++){
			menuInvSpec.setItem(i, clique.getInventory().getItem(i-36));
		}
		
		// Damage value 3 selects the player-head form of SKULL_ITEM, which setOwner then skins
		// with that player's face.
		ItemStack skull = new ItemStack(Material.SKULL_ITEM,1, (short) 3);
		SkullMeta skull_meta = (SkullMeta) skull.getItemMeta();
		skull_meta.setDisplayName("§e"+clique.getName());
		skull_meta.setLore(lore);
		skull_meta.setOwner(clique.getName());
		skull.setItemMeta(skull_meta);
		
		menuInvSpec.setItem(8, skull);

		spec.openInventory(menuInvSpec);
		
		return menuInvSpec;
	}
	
	
	/**
	 * Opens a teleport menu with one head for each player who is in players, is still in
	 * playersingame and is online on the server; in team mode each head's name carries the team
	 * prefix.
	 */
	public Inventory fillSpecTp(Player player){
		
		List<UUID> playersonlineleft = new ArrayList<UUID>();
		for(UUID allid : players){
			Player all = Bukkit.getPlayer(allid);
			if(all != null && isInGame(all) && isOnline(all)){
				playersonlineleft.add(allid);
			}
		}
		
		
		int size = playersonlineleft.size();
		// The size rounds up to whole rows and keeps a spare row for Close: 1-9 players give 18
		// slots, 10-18 give 27, 45 give 54, and none give 18.
		if(size>45){
			size = 54;
		}else if(size == 0){
			size = 18;
		}else{
			size = 9*(2+(size-1)/9);
		}
		
		Inventory menuSpecTp = Bukkit.createInventory(null, size, "§bMenu de téléportation");
		
		for(int i = 0;i<=playersonlineleft.size()-1;i++){
			
			ItemStack skull = new ItemStack(Material.SKULL_ITEM,1, (short) 3);
			SkullMeta skmeta = (SkullMeta) skull.getItemMeta();
			
			if(teamsize > 1 && Bingoteam.isInSomeTeam(Bukkit.getPlayer(playersonlineleft.get(i)), this)){
				skmeta.setDisplayName(Bingoteam.getTeam(Bukkit.getPlayer(playersonlineleft.get(i)), this).getPrefix()+Bukkit.getPlayer(playersonlineleft.get(i)).getName());
			}else{
				skmeta.setDisplayName("§f"+Bukkit.getPlayer(playersonlineleft.get(i)).getName());
			}
			skmeta.setLore(Arrays.asList("Cliquez pour vous téléporter à ce joueur"));
			
			skmeta.setOwner(Bukkit.getPlayer(playersonlineleft.get(i)).getName());
			skull.setItemMeta(skmeta);
			
		
			menuSpecTp.setItem(i, skull);
		}
		
		// size-5 is the middle of the bottom row, for example slot 22 in a 27-slot menu.
		fillItem(menuSpecTp,size-5,Material.BARRIER,1,(byte) 0,"§4Fermer",Arrays.asList("§cCliquez pour fermer","§cla fenêtre"),false);

		player.openInventory(menuSpecTp);
		
		return menuSpecTp;
	}
	
	
	/**
	 * Rebuilds the scenario menu with one toggle per slot, 0 through 9; enabled scenarios get
	 * green lore and a glint. Vanilla + counts as enabled whenever its multiplier differs from 1,
	 * and it then shows that multiplier.
	 */
	public void fillScenarios(){
		
		scenarios = Bukkit.createInventory(null, 36, "§bMenu des scénarios");
		
		if(!fastSmelting){
			fillItem(scenarios,0,Material.FURNACE,1,(byte) 0,"§9Fast Smelting",Arrays.asList("§cDésactivé"),false);
		}else{
			fillItem(scenarios,0,Material.FURNACE,1,(byte) 0,"§9Fast Smelting",Arrays.asList("§aActivé"),true);
		}
		
		if(vanillaplus == 1){
			fillItem(scenarios,1,Material.APPLE,1,(byte) 0,"§9Vanilla +",Arrays.asList("§cDésactivé","Incompatible avec Random Loots"),false);
		}else{
			fillItem(scenarios,1,Material.APPLE,1,(byte) 0,"§9Vanilla +",Arrays.asList("§a"+vanillaplus+"x","Incompatible avec Random Loots"),true);
		}
		
		if(!fireless){
			fillItem(scenarios,2,Material.FIREBALL,1,(byte) 0,"§9Fireless",Arrays.asList("§cDésactivé"),false);
		}else{
			fillItem(scenarios,2,Material.FIREBALL,1,(byte) 0,"§9Fireless",Arrays.asList("§aActivé"),true);
		}
		if(!cateyes){
			fillItem(scenarios,3,Material.EYE_OF_ENDER,1,(byte) 0,"§9Cat Eyes",Arrays.asList("§cDésactivé"),false);
		}else{
			fillItem(scenarios,3,Material.EYE_OF_ENDER,1,(byte) 0,"§9Cat Eyes",Arrays.asList("§aActivé"),true);		
		}
		if(!hasteyboys){
			fillItem(scenarios,4,Material.GOLD_PICKAXE,1,(byte) 0,"§9Hastey Boys",Arrays.asList("§cDésactivé"),false);
		}else{
			fillItem(scenarios,4,Material.GOLD_PICKAXE,1,(byte) 0,"§9Hastey Boys",Arrays.asList("§aActivé"),true);		
		}
		if(!veinminer){
			fillItem(scenarios,5,Material.COAL_ORE,1,(byte) 0,"§9Vein Miner",Arrays.asList("§cDésactivé"),false);
		}else{
			fillItem(scenarios,5,Material.COAL_ORE,1,(byte) 0,"§9Vein Miner",Arrays.asList("§aActivé"),true);		
		}
		if(!timber){
			fillItem(scenarios,6,Material.LOG,1,(byte) 0,"§9Timber",Arrays.asList("§cDésactivé"),false);
		}else{
			fillItem(scenarios,6,Material.LOG,1,(byte) 0,"§9Timber",Arrays.asList("§aActivé"),true);		
		}
		if(!backpack){
			fillItem(scenarios,7,Material.CHEST,1,(byte) 0,"§9Backpack",Arrays.asList("§cDésactivé"),false);
		}else{
			fillItem(scenarios,7,Material.CHEST,1,(byte) 0,"§9Backpack",Arrays.asList("§aActivé"),true);		
		}
		if(!unbreakable){
			fillItem(scenarios,8,Material.OBSIDIAN,1,(byte) 0,"§9Unbreakable",Arrays.asList("§cDésactivé"),false);
		}else{
			fillItem(scenarios,8,Material.OBSIDIAN,1,(byte) 0,"§9Unbreakable",Arrays.asList("§aActivé"),true);		
		}
		if(!nofall){
			fillItem(scenarios,9,Material.CHAINMAIL_BOOTS,1,(byte) 0,"§9No Fall",Arrays.asList("§cDésactivé"),false);
		}else{
			fillItem(scenarios,9,Material.CHAINMAIL_BOOTS,1,(byte) 0,"§9No Fall",Arrays.asList("§aActivé"),true);		
		}
		
		fillItem(scenarios,31,Material.ARROW,1,(byte) 0,"§fRetour",Arrays.asList(),false);
		fillItem(scenarios,35,Material.BARRIER,1,(byte) 0,"§4Fermer",Arrays.asList("§cCliquez pour fermer","§cla fenêtre"),false);
	}
	
	
	/**
	 * Rebuilds the special-settings menu. The day-cycle and private-message items list all three
	 * modes with the active one in green; a gestionjour or gestionmp value outside 0-2 leaves that
	 * slot empty. The cycle-speed item appears only in mode 0, when time runs normally.
	 */
	public void fillParametres(){
		
		parametres = Bukkit.createInventory(null, 18, "§bMenu des paramètres");
		
		if(!mobpassifs){
			fillItem(parametres,0,Material.MONSTER_EGG,1,(byte) 0,"§9Mobs passifs",Arrays.asList("§cDésactivé","Détermine si les mobs hostiles","seront inoffensifs envers","les joueurs ou pas."),false);
		}else{
			fillItem(parametres,0,Material.MONSTER_EGG,1,(byte) 0,"§9Mobs passifs",Arrays.asList("§aActivé","Détermine si les mobs hostiles","seront inoffensifs envers","les joueurs ou pas."),true);	
		}

		switch(gestionjour){
		case 0:
			fillItem(parametres,1,Material.DAYLIGHT_DETECTOR,1,(byte) 0,"§9Cycle Jour/Nuit",Arrays.asList("§aActivé","§cEternal Day","§cEternal Night","Détermine le cycle jour/nuit."),true);
			break;
		case 1:
			fillItem(parametres,1,Material.DAYLIGHT_DETECTOR,1,(byte) 0,"§9Cycle Jour/Nuit",Arrays.asList("§cActivé","§aEternal Day","§cEternal Night","Détermine le cycle jour/nuit."),false);
			break;
		case 2:
			fillItem(parametres,1,Material.DAYLIGHT_DETECTOR,1,(byte) 0,"§9Cycle Jour/Nuit",Arrays.asList("§cActivé","§cEternal Day","§aEternal Night","Détermine le cycle jour/nuit."),false);	
			break;
		default:
			break;
		}
		
		if(gestionjour == 0){
			fillItem(parametres,2,Material.WATCH,1,(byte) 0,"§9Vitesse du cycle jour/nuit : §3§l"+vitessecycle,Arrays.asList("Clic gauche pour augmenter","Clic droit pour diminuer"),false);
		}
		
		switch(gestionmp){
		case 0:
			fillItem(parametres,3,Material.NAME_TAG,1,(byte) 0,"§9Messages Privés",Arrays.asList("§aInterdits","§cJoueurs oppés","§cAutorisés","Détermine les autorisations."),false);
			break;
		case 1:
			fillItem(parametres,3,Material.NAME_TAG,1,(byte) 0,"§9Messages Privés",Arrays.asList("§cInterdits","§aJoueurs oppés","§cAutorisés","Détermine les autorisations."),false);
			break;
		case 2:
			fillItem(parametres,3,Material.NAME_TAG,1,(byte) 0,"§9Messages Privés",Arrays.asList("§cInterdits","§cJoueurs oppés","§aAutorisés","Détermine les autorisations."),true);	
			break;
		default:
			break;
		}
		
		fillItem(parametres,13,Material.ARROW,1,(byte) 0,"§fRetour",Arrays.asList(),false);
		fillItem(parametres,17,Material.BARRIER,1,(byte) 0,"§4Fermer",Arrays.asList("§cCliquez pour fermer","§cla fenêtre"),false);
	}
	
	
	/**
	 * Rebuilds the fast-smelting menu: status in slot 4, with the duration shown only when the
	 * scenario is on, and the -1 and +1 buttons at slots 2 and 6.
	 */
	public void fillFastSmelting(){
		
		menufastsmelting = Bukkit.createInventory(null, 18, "§bOptions de Fast Smelting");
		
		String duration = "";
		if(fastsmelting == 10){
			duration = "§bVanilla (10s)";
		}else{
			duration = "§b("+fastsmelting+"s)";
		}
		
		if(!fastSmelting){
			fillItem(menufastsmelting,4,Material.FURNACE,1,(byte) 0,"§9Fast Smelting",Arrays.asList("§cDésactivé"),false);
		}else{
			fillItem(menufastsmelting,4,Material.FURNACE,1,(byte) 0,"§9Fast Smelting",Arrays.asList("§aActivé",duration),true);
		}
		
		fillItem(menufastsmelting,2,Material.BANNER,-1,(byte) 10,"§c-1", Arrays.asList(),false);

		fillItem(menufastsmelting,6,Material.BANNER,1,(byte) 10,"§a+1", Arrays.asList(),false);

		fillItem(menufastsmelting,13,Material.ARROW,1,(byte) 0,"§fRetour",Arrays.asList(),false);
		fillItem(menufastsmelting,17,Material.BARRIER,1,(byte) 0,"§4Fermer",Arrays.asList("§cCliquez pour fermer","§cla fenêtre"),false);
	}
	
	//Fill gridboard

	public Inventory fillGridBoard(Player player){
		
		// Opens a view of the player's current grid, titled with the team or player name, and
		// returns it. In solo mode, when the player has no grid yet, it opens nothing and returns
		// null.
		String title = "";

		Bingoteam team = Bingoteam.getTeam(player, this);
		boolean isTeam = team != null;
		if(teamsize > 1 && isTeam){
			String prefix = team.getPrefix();
			prefix = prefix.substring(0, prefix.length()-1);
			title = "§bGrille : "+prefix;
		}else{
			title = "§bGrille : §f§l"+player.getName();
		}
		
		// Each grid row takes one nine-slot inventory row, so the inventory size grows with
		// taillegrille.
		Inventory inv = Bukkit.createInventory(null, 9*taillegrille, title);
		
		BingoGridCell[][] grid;
		if(teamsize > 1 && isTeam){
			grid = team.getGrid();
		}else{
			if(!soloGrid.containsKey(player.getUniqueId())){
				return null;
			}
			grid = soloGrid.get(player.getUniqueId());
		}
	
		// add is the left offset that centres the grid in a row nine slots wide: a size of 3 uses
		// columns 3-5, 5 uses columns 2-6, and 1 uses column 4.
		int add = 2;
		switch(taillegrille){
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
		for(int i = 0;i<=taillegrille*taillegrille-1;i++){
			String displayName;
			if(grid[x][y].estValidee){
				displayName = "§a§lItem Validé";
			}else{
				displayName = "§cItem Non Validé";
			}
			
			List<String> lore = new ArrayList<String>();
			lore.add(displayName);
			// The lore lists up to the first five validators of the cell: teams by prefix, or solo
			// players by name.
			for(int j = 0;j<=4;j++){
				if(isTeam){
					if(j <= grid[x][y].getClassementValidationCellTeam().size()-1){
						lore.add("§b§l§o"+(j+1)+". "+grid[x][y].getClassementValidationCellTeam().get(j).getPrefix());
					}
				}else{
					if(j <= grid[x][y].getClassementValidationCellSolo().size()-1){
						lore.add("§b§l§o"+(j+1)+". §f§l"+Bukkit.getOfflinePlayer(grid[x][y].getClassementValidationCellSolo().get(j)).getName());
					}
				}
			}
			// The slot is add + x + 9*y, so on a 3x3 grid cell (2,1) lands in slot 3+2+9 = 14.
			fillItem(inv,add+x+9*y,grid[x][y].getCellType(),1,(byte) 0,"§6"+materialToString(grid[x][y].getCellType()),lore,grid[x][y].estValidee);
			if(x < taillegrille-1){
				x++;
			}else{
				x = 0;
				y++;
			}
		}	
		
		player.openInventory(inv);
		
		return inv;
	}
	
	
	/**
	 * True while the player is still playing the current grid.
	 */
	public boolean isInGame(Player player){
		return playersingame.contains(player.getUniqueId());
	}
	/**
	 * Checks membership in players rather than the server connection; a player in players but not
	 * in playersingame counts as a spectator for isSpec.
	 */
	public boolean isOnline(Player player){
		return players.contains(player.getUniqueId());
	}

	public boolean isSpec(Player player){
		if(!isInGame(player) && isOnline(player)){
			return true;
		}
		return false;
	}
	
	//establish the display teams
	
	public void displayTeams(){
		// Attaches the shared scoreboard to every online player; the overload below does the same
		// for one player.
		for(Player player : Bukkit.getOnlinePlayers()){
			player.setScoreboard(scoreboard);
		}
	}
	public void displayTeams(Player player){
		player.setScoreboard(scoreboard);
	}
	
	
	public void initTabTeams(){
		
		
	}
	
	/**
	 * Teams are created only in team mode: nbteams Bingoteam objects with ids 0..nbteams-1,
	 * appended to bingoteams in order, after which the scoreboard is reattached for everyone.
	 */
	public void createTeams(){
		
		if(teamsize > 1){
			for(int i = 0;i<=nbteams-1;i++){
				Bingoteam team = new Bingoteam(this,i);
				bingoteams.add(team);
			}
		}
		
		displayTeams();
	}
	
	/**
	 * Calls erase on each team in team mode, but leaves every team in bingoteams.
	 */
	public void eraseTeams(){
		
		if(teamsize > 1){
			for(Bingoteam team : bingoteams){
				team.erase();
			}
		}
		displayTeams();
	}
	
	
	/**
	 * True for each listed monster type and false for any other entity type.
	 */
	public boolean isHostile(Entity ent){
		boolean result = false;
		switch(ent.getType()){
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
	
	
	/**
	 * The casts truncate toward zero, so -0.5 becomes 0, not -1.
	 */
	public Block getHighestBlock(double x, double z,World world){
		int xint = (int) x;
		int zint = (int) z;
		return world.getHighestBlockAt(xint, zint);
	}
	
	
	/**
	 * Returns the 8n points on a square ring of half-width 16n around the origin at height 100,
	 * spaced 16 blocks apart; n = 0 gives only the origin.
	 */
	public List<Location> getLocations(int n, World world){
		
		List<Location> list = new ArrayList<Location>();
		
		int x = 0;
		int z = 0;
		
		if(n != 0){
			
			int xi = x - 16*n;
			int zi = z - 16*n;
			
			// For n=1 the walk starts at (-16,-16) and moves along +z, then +x, then -z, then -x,
			// giving (-16,-16), (-16,0), (-16,16), (0,16), (16,16), (16,0), (16,-16), (0,-16).
			// Each point is added before the step, so the walk ends one step short of its start.
			for(int i = 0;i<=8*n-1;i++){
				list.add(new Location(world, xi, 100, zi));
				if(i < 2*n){
					zi+=16;
				}else if(i>=2*n && i<4*n){
					xi += 16;
				}else if(i>=4*n && i<6*n){
					zi -= 16;
				}else{
					xi -= 16;
				}
			}
			return list;
		}
		list.add(new Location(world, x, 100, z));
		return list;
	}
	

	/**
	 * True when the damager is a player, or is an arrow, snowball, egg or fishing hook shot by a
	 * player. getHitByPlayer applies the same cases, so the two methods must stay in step.
	 */
	public boolean isHitByPlayer(Entity damager){
		
		boolean result = false;
		
		if(damager instanceof Player){
			result = true;
		}else if((damager instanceof Projectile) && (((Projectile)damager).getShooter() instanceof Player)){
			Projectile proj = (Projectile) damager;
			switch(proj.getType()){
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
				break;
			}
		}
		return result;
	}
	
	/**
	 * Returns the player behind the same cases, or null wherever isHitByPlayer would return false.
	 */
	public Player getHitByPlayer(Entity damager){
		
		Player result = null;
		
		if(damager instanceof Player){
			result = (Player) damager;
		}else if((damager instanceof Projectile) && (((Projectile)damager).getShooter() instanceof Player)){
			Projectile proj = (Projectile) damager;
			switch(proj.getType()){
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
		return result;
	}

	
	/**
	 * Collects the enabled scenarios in menu order and pairs each one with its description. With
	 * none enabled, the array keeps a single row of empty strings instead of becoming zero-length.
	 */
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
		
		if(temp.size() > 0){
			scenarList = new String[temp.size()][2];
			for(int i = 0;i<=scenarList.length-1;i++){
				scenarList[i][0] = temp.get(i);
				scenarList[i][1] = getScenarDescription(scenarList[i][0]);
			}
		}else{
			scenarList = new String[1][2];
			scenarList[0][0] = "";
			scenarList[0][1] = "";
		}
	}
	
	/**
	 * Unknown names fall through the switch and get an empty string; the Vanilla + text embeds the
	 * current multiplier.
	 */
	public String getScenarDescription(String scenar){
		String result = "";
		switch(scenar){
		case "Fast Smelting":
			result = "Les fours sont désormais plus efficaces.";
			break;
		case "Vanilla +":
			result = "Les pommes et le silex drop "+vanillaplus+"x plus";
			break;
		case "Fireless":
			result = "Les dégâts du feu sont désactivés.";
			break;
		case "Cat Eyes":
			result = "La vision nocturne est augmentée.";
			break;
		case "Hastey Boys":
			result = "Les outils fabriqués sont directement enchantés avec Efficacité 2 et Solidité 1.";
			break;
		case "Vein Miner":
			result = "Les filons de minerais se minent automatiquement.";
			break;
		case "Timber":
			result = "Les troncs d'arbres se cassent automatiquement.";
			break;
		case "Backpack":
			result = "Un sac à dos commun à l'équipe est disponible avec la commande /bp.";
			break;
		case "Unbreakable":
			result = "Les armes, armures et outils sont incassables.";
			break;
		case "No Fall":
			result = "Les dégâts de chute sont désactivés.";
			break;
		}
		return result;
	}
	
	
	/**
	 * Makes newentry the only entry scored at line on this objective. Any other entry at that
	 * score is reset, and if newentry is already there nothing is rewritten. Example: with "Grille
	 * : 2/9" at 4, passing "Grille : 3/9" resets the old text and scores the new one at 4.
	 */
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
	
	/**
	 * Writes a sidebar line only when its text has changed, compared ignoring case, so unchanged
	 * lines are not resent on each refresh.
	 */
	public void fillLine(Player player, ScoreboardSign board, int line, String content){
		if(!board.getLine(line).equalsIgnoreCase(content)){
			board.setLine(line, content);
		}
	}
	
	/**
	 * Refreshes what one player sees. After the round, the player's own sidebar is torn down and a
	 * shared sidebar objective ranks teams or solo players by points. During the round, the shared
	 * objective is removed and the player's ScoreboardSign shows time left, players and teams
	 * still in, grid progress and points. In both cases the tab list shows each player's points.
	 */
	public void fillScoreboardV3(Player player){
		
		if(partieterminee){
			
			if(scmap.containsKey(player.getUniqueId())){
				scmap.get(player.getUniqueId()).destroy();
				scmap.remove(player.getUniqueId());
			}
			
			Objective scobj;
			// Reuses the objective if it is already registered, since registering the same name
			// twice throws.
			if(scoreboard.getObjective("scobj") != null){
				scobj = scoreboard.getObjective("scobj");
			}else{
				scobj = scoreboard.registerNewObjective("scobj", "dummy");
			}
			scobj.setDisplayName("§3\u22d9\u22d9\u22d9 §e§lBingo §b["+ibingo+"/"+nbbingo+"]§3 \u22d8\u22d8\u22d8");
			
			// Every entry is reset so that only the current standings remain.
			for(String entry : scoreboard.getEntries()){
				scoreboard.resetScores(entry);
			}
			
			if(teamsize > 1){
				for(Bingoteam team : bingoteams){
					if(team != null && !team.isTeamEmpty()){
						String prefix = team.getPrefix();
						// Non-empty teams are listed by prefix minus its last character and scored
						// with their points.
						Score score = scobj.getScore(prefix.substring(0, prefix.length()-1));
						score.setScore(team.getNbpoints());
					}
				}
			}else{
				// The solo ranking lists only players who have a soloPoints entry.
				for(UUID id : players){
					OfflinePlayer all = Bukkit.getOfflinePlayer(id);
					if(all != null && soloPoints.containsKey(all.getUniqueId())){
						String prefix = "§f§l"+all.getName();
						Score score = scobj.getScore(prefix);
						score.setScore(soloPoints.get(all.getUniqueId()));
					}
				}
			}
			scobj.setDisplaySlot(DisplaySlot.SIDEBAR);
			
		}else{
			
			// Removes the shared end-of-round objective while a round is live.
			if(scoreboard.getObjective("scobj") != null){
				scoreboard.getObjective("scobj").unregister();
			}
			
			// The player's sidebar is created once and kept in scmap; its title is set again on
			// each call so the round counter stays current.
			if(!scmap.containsKey(player.getUniqueId())){
				ScoreboardSign temp = new ScoreboardSign(player, "§3\u22d9\u22d9\u22d9 §e§lBingo §b["+ibingo+"/"+nbbingo+"]§3 \u22d8\u22d8\u22d8");
				temp.create();
				scmap.put(player.getUniqueId(), temp);
			}
			ScoreboardSign board = scmap.get(player.getUniqueId());
			board.setObjectiveName("§3\u22d9\u22d9\u22d9 §e§lBingo §b["+ibingo+"/"+nbbingo+"]§3 \u22d8\u22d8\u22d8");
			
			// Distinct teams with at least one member still in playersingame; the size of this
			// list is the Equipes line.
			List<Bingoteam> set = new ArrayList<Bingoteam>();
			for(UUID plaid : playerteams.keySet()){
				Bingoteam team = Bingoteam.getTeam(Bukkit.getOfflinePlayer(plaid), this);
				if(!set.contains(team) && playersingame.contains(plaid)){
					set.add(team);
				}
			}
			
			int nbgrille = 0;
			int nbpts = 0;
			int cx = 0;
			int cy = 0;
			
			if(lancement){
				BingoGridCell[][] grid;
				// Grid source: the team grid in team mode, otherwise the player's solo grid,
				// created the first time it is needed.
				if(teamsize > 1 && Bingoteam.isInSomeTeam(player, this)){
					grid = Bingoteam.getTeam(player, this).getGrid();
					nbpts = Bingoteam.getTeam(player, this).getNbpoints();
				}else if(!soloGrid.containsKey(player.getUniqueId())){
					//grille solo copiee depuis la grille de la premiere equipe
					BingoGridCell[][] newgrid = new BingoGridCell[taillegrille][taillegrille];
					int x = 0;
					int y = 0;
					for(int i = 0;i<=taillegrille*taillegrille-1;i++){
						Material mat;
						// The donor grid belongs to the team of whichever playerteams key comes
						// first in HashMap order; with no entries, every cell becomes AIR.
						if(playerteams.keySet().toArray().length > 0){
							mat = Bingoteam.getBingoTeam(playerteams.get(playerteams.keySet().toArray()[0]).getId(), this).getGrid()[x][y].getCellType();
						}else{
							mat = Material.AIR;
						}
						newgrid[x][y] = new BingoGridCell(this);
						newgrid[x][y].setCellType(mat);
						if(x<taillegrille-1){
							x++;
						}else{
							x = 0;
							y++;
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
				
				// Counts validated cells for the Grille line, for example 4 of 9.
				for(int k = 0;k<=taillegrille*taillegrille-1;k++){
					if(grid[cx][cy].estValidee()){
						nbgrille += 1;
					}
					if(cx<taillegrille-1){
						cx++;
					}else{
						cx = 0;
						cy++;
					}
				}
			}
			
			// The three separators are different strings, so no two sidebar lines share the same
			// text.
			fillLine(player, board, 10, "§8§m                           §r ");
			fillLine(player, board, 6, "§8§m                            ");
			fillLine(player, board, 13, "§8§m                           ");
			
			// Time left is dureebingo minus BingoTimer.timerBingo seconds. For example, 1200-75 =
			// 1125 s splits into 0 h 18 min 45 s and prints 18:45; the hour field appears only
			// when it is nonzero, as in 1:02:05.
			if(hminsec(dureebingo-BingoTimer.timerBingo)[0] == 0){
				fillLine(player, board, 7, "§7§lTemps : §6§l"+intToHour(hminsec(dureebingo-BingoTimer.timerBingo)[1])+"§7§l:§6§l"+intToHour(hminsec(dureebingo-BingoTimer.timerBingo)[2]));
			}else{
				fillLine(player, board, 7, "§7§lTemps : §6§l"+hminsec(dureebingo-BingoTimer.timerBingo)[0]+"§7§l:§6§l"+intToHour(hminsec(dureebingo-BingoTimer.timerBingo)[1])+"§7§l:§6§l"+intToHour(hminsec(dureebingo-BingoTimer.timerBingo)[2]));
			}
			
			fillLine(player, board, 8, "§fJoueurs : §a"+playersingame.size());
			fillLine(player, board, 9, "§fEquipes : §a"+set.size());
			fillLine(player, board, 11, "§7§lGrille : §6§l"+nbgrille+"§7§l/§6§l"+taillegrille*taillegrille);
			fillLine(player, board, 12, "§fPoints : §a"+nbpts);
			fillLine(player, board, 14, "§8§oby §8§l§oKestrel");
		}
		
		// Tab-list points: each player gets the team's points in team mode, otherwise their solo
		// points, otherwise 0, and the score is written only when it has changed.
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
			}else if(soloPoints.containsKey(allid)){
				n = soloPoints.get(allid);
			}
			Score score = tabpts.getScore(all);
			if(n != score.getScore()){
				score.setScore(n);
			}
		}
		tabpts.setDisplaySlot(DisplaySlot.PLAYER_LIST);
		
		// Attaching the shared scoreboard last makes the objectives set above visible to this
		// player.
		player.setScoreboard(scoreboard);
	}
	
	public void clearEffects(Player player){
		for(PotionEffect effect : player.getActivePotionEffects()){
			player.removePotionEffect(effect.getType());
		}
	}
	
	/**
	 * Gives every Material an entry in matAllowed. Materials rejected by isItem are set to false,
	 * items default to true, and the items listed in the switch start out disabled.
	 */
	public void initMaterial(){
		
		for(Material mat : Material.values()){
			if(isItem(mat)){
				boolean put = true;
				switch(mat){
				case GRASS:
					put = false;
					break;
				case COAL_ORE:
					put = false;
					break;
				case SPONGE:
					put = false;
					break;
				case LAPIS_ORE:
					put = false;
					break;
				case WEB:
					put = false;
					break;
				case LONG_GRASS:
					put = false;
					break;
				case DIAMOND_ORE:
					put = false;
					break;
				case REDSTONE_ORE:
					put = false;
					break;
				case ICE:
					put = false;
					break;
				case NETHERRACK:
					put = false;
					break;
				case SOUL_SAND:
					put = false;
					break;
				case GLOWSTONE:
					put = false;
					break;
				case MONSTER_EGGS:
					put = false;
					break;
				case HUGE_MUSHROOM_1:
					put = false;
					break;
				case HUGE_MUSHROOM_2:
					put = false;
					break;
				case MYCEL:
					put = false;
					break;
				case NETHER_BRICK:
					put = false;
					break;
				case NETHER_FENCE:
					put = false;
					break;
				case NETHER_BRICK_STAIRS:
					put = false;
					break;
				case ENDER_PORTAL_FRAME:
					put = false;
					break;
				case ENDER_STONE:
					put = false;
					break;
				case DRAGON_EGG:
					put = false;
					break;
				case REDSTONE_LAMP_OFF:
					put = false;
					break;
				case EMERALD_ORE:
					put = false;
					break;
				case ENDER_CHEST:
					put = false;
					break;
				case JUNGLE_WOOD_STAIRS:
					put = false;
					break;
				case BEACON:
					put = false;
					break;
				case DAYLIGHT_DETECTOR:
					put = false;
					break;
				case QUARTZ_ORE:
					put = false;
					break;
				case QUARTZ_BLOCK:
					put = false;
					break;
				case QUARTZ_STAIRS:
					put = false;
					break;
				case PRISMARINE:
					put = false;
					break;
				case SEA_LANTERN:
					put = false;
					break;
				case PACKED_ICE:
					put = false;
					break;
				case JUNGLE_FENCE_GATE:
					put = false;
					break;
				case JUNGLE_FENCE:
					put = false;
					break;
				case JUNGLE_DOOR:
					put = false;
					break;
				case CHAINMAIL_HELMET:
					put = false;
					break;
				case CHAINMAIL_CHESTPLATE:
					put = false;
					break;
				case CHAINMAIL_LEGGINGS:
					put = false;
					break;
				case CHAINMAIL_BOOTS:
					put = false;
					break;
				case SADDLE:
					put = false;
					break;
				case GLOWSTONE_DUST:
					put = false;
					break;
				case COOKIE:
					put = false;
					break;
				case BLAZE_ROD:
					put = false;
					break;
				case GHAST_TEAR:
					put = false;
					break;
				case NETHER_STALK:
					put = false;
					break;
				case POTION:
					put = false;
					break;
				case BLAZE_POWDER:
					put = false;
					break;
				case MAGMA_CREAM:
					put = false;
					break;
				case BREWING_STAND_ITEM:
					put = false;
					break;
				case EYE_OF_ENDER:
					put = false;
					break;
				case MONSTER_EGG:
					put = false;
					break;
				case EXP_BOTTLE:
					put = false;
					break;
				case FIREBALL:
					put = false;
					break;
				case CARROT_ITEM:
					put = false;
					break;
				case POTATO_ITEM:
					put = false;
					break;
				case BAKED_POTATO:
					put = false;
					break;
				case POISONOUS_POTATO:
					put = false;
					break;
				case GOLDEN_CARROT:
					put = false;
					break;
				case SKULL_ITEM:
					put = false;
					break;
				case CARROT_STICK:
					put = false;
					break;
				case NETHER_STAR:
					put = false;
					break;
				case REDSTONE_COMPARATOR:
					put = false;
					break;
				case NETHER_BRICK_ITEM:
					put = false;
					break;
				case QUARTZ:
					put = false;
					break;
				case PRISMARINE_SHARD:
					put = false;
					break;
				case PRISMARINE_CRYSTALS:
					put = false;
					break;
				case RABBIT_STEW:
					put = false;
					break;
				case RABBIT_FOOT:
					put = false;
					break;
				case IRON_BARDING:
					put = false;
					break;
				case GOLD_BARDING:
					put = false;
					break;
				case DIAMOND_BARDING:
					put = false;
					break;
				case NAME_TAG:
					put = false;
					break;
				case JUNGLE_DOOR_ITEM:
					put = false;
					break;
				case GOLD_RECORD:
					put = false;
					break;
				case GREEN_RECORD:
					put = false;
					break;
				case RECORD_3:
					put = false;
					break;
				case RECORD_4:
					put = false;
					break;
				case RECORD_5:
					put = false;
					break;
				case RECORD_6:
					put = false;
					break;
				case RECORD_7:
					put = false;
					break;
				case RECORD_8:
					put = false;
					break;
				case RECORD_9:
					put = false;
					break;
				case RECORD_10:
					put = false;
					break;
				case RECORD_11:
					put = false;
					break;
				case RECORD_12:
					put = false;
					break;
				default:
					put = true;
				}
			
				matAllowed.put(mat, put);
			}else{
				matAllowed.put(mat, false);
			}
		}
	}
	/**
	 * Returns false for the 55 listed materials and true for any other. nbmaterials subtracts this
	 * same count, so adding or removing a case here must change the 55 there too.
	 */
	public boolean isItem(Material mat){
		
		boolean result = true;
		
		switch(mat){
		case AIR:
			result = false;
			break;
		case BEDROCK:
			result = false;
			break;
		case WATER:
			result = false;
			break;
		case STATIONARY_WATER:
			result = false;
			break;
		case LAVA:
			result = false;
			break;
		case STATIONARY_LAVA:
			result = false;
			break;
		case BED_BLOCK:
			result = false;
			break;
		case PISTON_EXTENSION:
			result = false;
			break;
		case PISTON_MOVING_PIECE:
			result = false;
			break;
		case DOUBLE_STEP:
			result = false;
			break;
		case FIRE:
			result = false;
			break;
		case MOB_SPAWNER:
			result = false;
			break;
		case REDSTONE_WIRE:
			result = false;
			break;
		case CROPS:
			result = false;
			break;
		case SOIL:
			result = false;
			break;
		case BURNING_FURNACE:
			result = false;
			break;
		case SIGN_POST:
			result = false;
			break;
		case WOODEN_DOOR:
			result = false;
			break;
		case WALL_SIGN:
			result = false;
			break;
		case IRON_DOOR_BLOCK:
			result = false;
			break;
		case GLOWING_REDSTONE_ORE:
			result = false;
			break;
		case REDSTONE_TORCH_OFF:
			result = false;
			break;
		case SUGAR_CANE_BLOCK:
			result = false;
			break;
		case PORTAL:
			result = false;
			break;
		case CAKE_BLOCK:
			result = false;
			break;
		case DIODE_BLOCK_OFF:
			result = false;
			break;
		case DIODE_BLOCK_ON:
			result = false;
			break;
		case PUMPKIN_STEM:
			result = false;
			break;
		case MELON_STEM:
			result = false;
			break;
		case NETHER_WARTS:
			result = false;
			break;
		case BREWING_STAND:
			result = false;
			break;
		case CAULDRON:
			result = false;
			break;
		case ENDER_PORTAL:
			result = false;
			break;
		case REDSTONE_LAMP_ON:
			result = false;
			break;
		case WOOD_DOUBLE_STEP:
			result = false;
			break;
		case COCOA:
			result = false;
			break;
		case TRIPWIRE:
			result = false;
			break;
		case COMMAND:
			result = false;
			break;
		case FLOWER_POT:
			result = false;
			break;
		case CARROT:
			result = false;
			break;
		case POTATO:
			result = false;
			break;
		case SKULL:
			result = false;
			break;
		case REDSTONE_COMPARATOR_OFF:
			result = false;
			break;
		case REDSTONE_COMPARATOR_ON:
			result = false;
			break;
		case BARRIER:
			result = false;
			break;
		case STANDING_BANNER:
			result = false;
			break;
		case WALL_BANNER:
			result = false;
			break;
		case DAYLIGHT_DETECTOR_INVERTED:
			result = false;
			break;
		case DOUBLE_STONE_SLAB2:
			result = false;
			break;
		case SPRUCE_DOOR:
			result = false;
			break;
		case BIRCH_DOOR:
			result = false;
			break;
		case JUNGLE_DOOR:
			result = false;
			break;
		case ACACIA_DOOR:
			result = false;
			break;
		case DARK_OAK_DOOR:
			result = false;
			break;
		case COMMAND_MINECART:
			result = false;
			break;
		default:
			result = true;
			break;
		}
		return result;
	}
	
	/**
	 * Splits seconds into {hours, minutes, seconds}; 3725 gives {1, 2, 5}.
	 */
	public int[] hminsec(int temps){
		
		int[] result = new int[3];
		
		int hour = temps/60/60;
		int min = temps/60-hour*60;
		int sec =  temps%60;
		
		result[0] = hour;
		result[1] = min;
		result[2] = sec;
		
		return result;
	}
	
	/**
	 * Pads to two digits: 5 becomes 05, and 45 stays 45.
	 */
	public String intToHour(int temps){
		
		String result = "";
		
		if(temps < 10){
			result = "0"+Integer.toString(temps);
		}else{
			result = Integer.toString(temps);
		}
		
		return result;
	}
	
	/**
	 * Sets this player's tab-list header and footer through sendHeaderAndFooter.
	 */
	public void displayTabBoard(Player player){
		sendHeaderAndFooter(player, "\n§b[§e§lBINGO§b]\n", "\n§7§oby §7§o§lKestrel\n");
	}

	/**
	 * Sends the server's internal header/footer packet directly, because its no-argument
	 * constructor leaves both texts unset. Each string has its & colour codes translated to §
	 * codes, is wrapped in a JSON text component, and is written by reflection into the packet's
	 * private fields a (header) and b (footer).
	 */
	public void sendHeaderAndFooter(Player p, String head, String foot) {
		CraftPlayer craftplayer = (CraftPlayer)p;
		PlayerConnection connection = craftplayer.getHandle().playerConnection;
		IChatBaseComponent header = IChatBaseComponent.ChatSerializer.a("{'color': '', 'text': '" + ChatColor.translateAlternateColorCodes('&', head).replace("\'", "'") + "'}");
		IChatBaseComponent footer = IChatBaseComponent.ChatSerializer.a("{'color': '', 'text': '" + ChatColor.translateAlternateColorCodes('&', foot).replace("\'", "'") + "'}");
		PacketPlayOutPlayerListHeaderFooter packet = new PacketPlayOutPlayerListHeaderFooter();
		try{
			final Field headerField = packet.getClass().getDeclaredField("a");
			headerField.setAccessible(true);
			headerField.set(packet, header);
			// The field is made accessible only for the write and then set back to inaccessible.
			headerField.setAccessible(!headerField.isAccessible());
			final Field footerField = packet.getClass().getDeclaredField("b");
			footerField.setAccessible(true);
			footerField.set(packet, footer);
			footerField.setAccessible(!footerField.isAccessible());
		}catch (Exception e){
			e.printStackTrace();
		}
		connection.sendPacket(packet);
	}
	
	
	/**
	 * Breaks block and then, recursively, each of its 26 neighbours whose type is in list, so a
	 * whole connected vein or trunk goes at once. Every broken block turns to air and stops
	 * matching, which ends the recursion. Ores and logs have their drops spawned through dropItem,
	 * and any other listed block breaks normally with tool.
	 */
	public void destroyTimbVein(Block block, List<Material> list, ItemStack tool){
		
        if (list.contains(block.getType())){
        	
        	
        	// The ore branch applies only when veinminer is on and the block is one of the listed
        	// ore types.
        	if(veinminer && (block.getType().equals(Material.COAL_ORE) || block.getType().equals(Material.IRON_ORE) || block.getType().equals(Material.GOLD_ORE)
        			|| block.getType().equals(Material.DIAMOND_ORE) || block.getType().equals(Material.EMERALD_ORE) || block.getType().equals(Material.REDSTONE_ORE)
        			|| block.getType().equals(Material.GLOWING_REDSTONE_ORE) || block.getType().equals(Material.LAPIS_ORE) || block.getType().equals(Material.QUARTZ_ORE))){
        		
        		List<ItemStack> newdrops = new ArrayList<ItemStack>();
        		int min = 0;
        		int maj = 0;
        		
    			// Drops are read before the block becomes air, since an air block would give none.
    			Object[] drops = block.getDrops().toArray();
    			for(int i = 0;i<=drops.length-1;i++){
    				ItemStack it = ((ItemStack)drops[i]);
    				
    				// min and maj set the range of XP orbs from the drop type, and the last drop
    				// decides it. Iron and gold ore drop their own block, keep 0 and 0, and spawn
    				// no orbs.
    				switch(it.getType()){
    				
    				case COAL:
    					min = 0;
    					maj = 2;
    					break;
    					
    				case DIAMOND:
    					min = 3;
    					maj = 7;
    					break;
    					
    				case REDSTONE:
    					min = 1;
    					maj = 5;
    					break;
    					
    				case INK_SACK:
    					min = 2;
    					maj = 5;
    					break;
    					
    				case EMERALD:
    					min = 3;
    					maj = 7;
    					break;
    					
    				case QUARTZ:
    					min = 2;
    					maj = 5;
    					break;
    					
    				default:
    					break;
    				}
    				
    				
					newdrops.add(it);
    			}
    			block.setType(Material.AIR);
    			for(int j = 0;j<=newdrops.size()-1;j++){
    				dropItem(block.getWorld(),block.getLocation(),newdrops.get(j),true);
    			}
    			// nextInt(maj-min+1)+min gives a value from min to maj inclusive, so a diamond
    			// spawns 3 to 7 orbs worth 1 XP each.
    			int rdm = new Random().nextInt(maj-min+1);
    			for(int i = 0;i<rdm+min;i++){
    				ExperienceOrb orb = block.getWorld().spawn(block.getLocation(), ExperienceOrb.class);
    				orb.setExperience(1);
    			}
        		
        	}else if(timber && (block.getType().equals(Material.LOG) || block.getType().equals(Material.LOG_2))){
        		
        		// Timber branch: logs of either type give their drops the same way, but with no
        		// XP.
        		List<ItemStack> newdrops = new ArrayList<ItemStack>();
        		
    			Object[] drops = block.getDrops().toArray();
    			for(int i = 0;i<=drops.length-1;i++){
    				ItemStack it = ((ItemStack)drops[i]);
					newdrops.add(it);
    			}
    			block.setType(Material.AIR);
    			for(int j = 0;j<=newdrops.size()-1;j++){
    				dropItem(block.getWorld(),block.getLocation(),newdrops.get(j),true);
    			}
        		
        	}else{
        		// Any other listed block, or any ore or log whose scenario is off, breaks with the
        		// tool's normal drops.
        		block.breakNaturally(tool);
        	}
        	
        	
            int x = block.getX();
            int y = block.getY();
            int z = block.getZ();
            
            // The 26 neighbours are the 3x3 layers below and above plus the eight blocks around it
            // on the same level.
            destroyTimbVein(block.getWorld().getBlockAt(x-1, y-1, z-1), list, tool);
            destroyTimbVein(block.getWorld().getBlockAt(x-1, y-1, z),list, tool); 
            destroyTimbVein(block.getWorld().getBlockAt(x-1, y-1, z+1), list, tool); 

            destroyTimbVein(block.getWorld().getBlockAt(x, y-1, z-1), list, tool);
            destroyTimbVein(block.getWorld().getBlockAt(x, y-1, z), list, tool); 
            destroyTimbVein(block.getWorld().getBlockAt(x, y-1, z+1), list, tool); 

            destroyTimbVein(block.getWorld().getBlockAt(x+1, y-1, z-1), list, tool); 
            destroyTimbVein(block.getWorld().getBlockAt(x+1, y-1, z), list, tool); 
            destroyTimbVein(block.getWorld().getBlockAt(x+1, y-1, z+1), list, tool); 

            destroyTimbVein(block.getWorld().getBlockAt(x-1, y, z-1), list, tool); 
            destroyTimbVein(block.getWorld().getBlockAt(x-1, y, z), list, tool); 
            destroyTimbVein(block.getWorld().getBlockAt(x-1, y, z+1), list, tool); 

            destroyTimbVein(block.getWorld().getBlockAt(x, y, z-1), list, tool); 
            destroyTimbVein(block.getWorld().getBlockAt(x, y, z+1), list, tool); 

            destroyTimbVein(block.getWorld().getBlockAt(x+1, y, z-1), list, tool); 
            destroyTimbVein(block.getWorld().getBlockAt(x+1, y, z), list, tool); 
            destroyTimbVein(block.getWorld().getBlockAt(x+1, y, z+1), list, tool); 

            destroyTimbVein(block.getWorld().getBlockAt(x-1, y+1, z-1), list, tool); 
            destroyTimbVein(block.getWorld().getBlockAt(x-1, y+1, z), list, tool); 
            destroyTimbVein(block.getWorld().getBlockAt(x-1, y+1, z+1), list, tool); 

            destroyTimbVein(block.getWorld().getBlockAt(x, y+1, z-1), list, tool); 
            destroyTimbVein(block.getWorld().getBlockAt(x, y+1, z), list, tool); 
            destroyTimbVein(block.getWorld().getBlockAt(x, y+1, z+1), list, tool); 

            destroyTimbVein(block.getWorld().getBlockAt(x+1, y+1, z-1), list, tool); 
            destroyTimbVein(block.getWorld().getBlockAt(x+1, y+1, z), list, tool); 
            destroyTimbVein(block.getWorld().getBlockAt(x+1, y+1, z+1), list, tool); 
        }
    }
	
	/**
	 * Schedules a DropOreTimer for the item that first runs at once and then every tick.
	 */
	public void dropItem(World w, Location loc, ItemStack item, boolean isBlock) {
		DropOreTimer task = new DropOreTimer(w, loc, item, isBlock);
		task.runTaskTimer(this, 0, 1);
	}
	
	
	/**
	 * Announces the pregeneration and starts a ChunkPregenTimer of the given size on world,
	 * running every tick.
	 */
	public void pregenMap(World world, int taille){
		
		Bukkit.broadcastMessage("§b[§eBingo§b] §7Prégénération de la map en cours.");

	    ChunkPregenTimer timer = new ChunkPregenTimer(this, world, taille);
	    timer.runTaskTimer(this, 0L, 1);
	    
	}
	
	
	//remplit rdmtp avec les entiers de 0 a size-1 dans un ordre aleatoire
		
	public void fillRdmTpList(int size){

		// Each pass draws a random remaining index, moves it to tri and removes it. The i--
		// cancels the loop increment, so i stays 0 and the loop runs until rdmtp is empty; size 3
		// gives exactly three draws, for example [2, 0, 1]. remove receives the Integer value, so
		// it removes by value rather than by index.
		rdmtp.clear();
		List<Integer> tri = new ArrayList<Integer>();
		
		for(int i = 0;i<=size-1;i++){
			rdmtp.add(i);
		}
		
		for(int i = 0;i<=rdmtp.size()-1;i++){
			
			int r = new Random().nextInt(rdmtp.size());
			tri.add(rdmtp.get(r));
			rdmtp.remove(rdmtp.get(r));
			i--;
		}
		rdmtp = tri;
	}
	
	
	/**
	 * Deals a new grid of taillegrille² distinct allowed materials, each drawn at random and
	 * removed from the pool so none repeats. It needs at least that many allowed materials, or
	 * nextInt gets 0 and throws. Team mode gives the one grid to every team and opens it for
	 * online members. Solo mode gives each in-game player a fresh copy, resets completion, keeps
	 * earlier points and opens the grid.
	 */
	public void randomize(){
		
		List<Material> listmat = new ArrayList<Material>();
		for(int i = 0;i<=Material.values().length-1;i++){
			// Walks Material.values() in declaration order; matAllowed must hold every constant
			// here, which initMaterial ensures.
			if(matAllowed.get(Material.values()[i])){
				listmat.add(Material.values()[i]);
			}
		}
		
		BingoGridCell[][] grid = new BingoGridCell[taillegrille][taillegrille];
		
		int x = 0;
		int y = 0;
		
		for(int i = 0;i<=taillegrille*taillegrille-1;i++){
			int rdm = new Random().nextInt(listmat.size());
			Material mat = listmat.get(rdm);
			grid[x][y] = new BingoGridCell(this);
			grid[x][y].setCellType(mat);
			listmat.remove(mat);
			if(x<taillegrille-1){
				x++;
			}else{
				x = 0;
				y++;
			}
		}
		
		if(teamsize > 1){
			for(Bingoteam team : bingoteams){
				team.setGrid(grid);
				// Completion counters restart at 0 for the new grid.
				team.setGridcompletion(0);
				for(UUID id : team.getPlayers()){
					Player player = Bukkit.getPlayer(id);
					if(player != null){
						fillGridBoard(player);
					}
				}
			}
			
		}else{
			for(UUID id : playersingame){
				
				// Each player gets fresh cells, so one player's validations never touch another
				// player's grid.
				BingoGridCell[][] newgrid = new BingoGridCell[grid.length][grid.length];
				for(int i = 0;i<=grid.length-1;i++){
					for(int j = 0;j<=grid.length-1;j++){								
						newgrid[i][j] = new BingoGridCell(this);
						newgrid[i][j].setCellType(grid[i][j].getCellType());
					}
				}
				
				soloGrid.put(id, newgrid);
				soloGrCompletion.put(id, 0);
				// Points carry over between rounds; only a player seen for the first time starts
				// at 0.
				if(!soloPoints.containsKey(id)){
					soloPoints.put(id, 0);
				}
				
				Player player = Bukkit.getPlayer(id);
				if(player != null){
					fillGridBoard(player);
				}
			}
		}
	}
	
	/**
	 * In full-grid mode every cell must be validated; otherwise the first full column, row or
	 * diagonal returns true. On a 3x3 grid, the second diagonal checks (0,2), (1,1) and (2,0).
	 */
	public boolean isComplete(BingoGridCell[][] grid){
		 
		boolean result = false;
		
		if(allgrid){
			
			int x = 0;
			int y = 0;

			result = true;
				
			for(int i = 0;i<=taillegrille*taillegrille-1;i++){
				if(!grid[x][y].estValidee()){
					return false;
				}
				if(x<taillegrille-1){
					x++;
				}else{
					x = 0;
					y++;
				}
			}
			
			
		}else{

			//colonnes
			for(int x = 0;x<=taillegrille-1;x++){
				boolean colonne = true;
				for(int y = 0;y<=taillegrille-1;y++){
					if(colonne && !grid[x][y].estValidee()){
						colonne = false;
					}
				}
				if(colonne){
					return true;
				}
			}

			//lignes
			for(int y = 0;y<=taillegrille-1;y++){
				boolean ligne = true;
				for(int x = 0;x<=taillegrille-1;x++){
					if(ligne && !grid[x][y].estValidee()){
						ligne = false;
					}
				}
				if(ligne){
					return true;
				}
			}

			//diagonale haut gauche - bas droite
			boolean diaghgbd = true;
			for(int i = 0;i<=taillegrille-1;i++){
				if(diaghgbd && !grid[i][i].estValidee()){
					diaghgbd = false;
				}
			}
			if(diaghgbd){
				return true;
			}

			//diagonale bas gauche - haut droite
			boolean diagbghd = true;
			for(int x = 0,y = taillegrille-1,i = 0;i<=taillegrille-1;x++,y--,i++){
				if(diagbghd && !grid[x][y].estValidee()){
					diagbghd = false;
				}
			}
			if(diagbghd){
				return true;
			}
		}
		return result;
	}
	
	
	/**
	 * Turns an enum name into title case, so DIAMOND_SWORD becomes Diamond Sword: underscores
	 * become spaces, and each letter is lowercased unless it comes first or follows a space.
	 */
	public String materialToString(Material mat){
		
		String result = "";
		char[] array = mat.toString().replace("_", " ").toCharArray();
		
		for(int i = 0;i<=array.length-1;i++){
			if(!(i==0) && !(array[i-1] == ' ')){
				array[i] = Character.toLowerCase(array[i]);
			}
			result += array[i];
		}
		return result;
	}
	
	
	/**
	 * Marks every unvalidated cell of the player's grid whose type matches the item, using the
	 * team grid in team mode and the solo grid otherwise. For each hit it announces the item with
	 * the count of validated cells and plays a sound to every player. If isComplete then holds, it
	 * awards the completion bonus once and moves the finishers to spectator mode.
	 */
	public void obtainItem(Player player, ItemStack item){
		
		UUID playerid = player.getUniqueId();
		Bingoteam team = Bingoteam.getTeam(player, this);
		
		BingoGridCell[][] grid;
		if(teamsize > 1 && Bingoteam.isInSomeTeam(player, this)){
			grid = team.getGrid();
		}else{
			grid = soloGrid.get(playerid);
		}
		
		int x = 0;
		int y = 0;
		
		for(int i = 0;i<=taillegrille*taillegrille-1;i++){
			// The null checks let a player with no grid pass through without any change.
			if(grid != null && grid[x][y] != null && !grid[x][y].estValidee() && grid[x][y].getCellType().equals(item.getType())){
				String prefix = "";
				// validate records the team when the player has one, and otherwise the player's
				// id.
				if(team == null){
					grid[x][y].validate(playerid,item.getType(),x,y);
				}else{
					grid[x][y].validate(team,item.getType(),x,y);
				}
				String mat = materialToString(item.getType());
				int nbgrille = 0;
			    int cx = 0;
			    int cy = 0;
				// Recounts the validated cells after this change for the broadcast and the Grille
				// score line.
				for(int k = 0;k<=taillegrille*taillegrille-1;k++){
					if(grid[cx][cy].estValidee()){
						nbgrille += 1;
					}
					if(cx<taillegrille-1){
						cx++;
					}else{
						cx = 0;
						cy++;
					}
				}
				if(teamsize > 1 && Bingoteam.isInSomeTeam(player, this)){
					prefix = team.getPrefix();
					if(player.getScoreboard().getObjective("scobj") != null){
						fillScoreLine(player, player.getScoreboard().getObjective("scobj"),4,"§7§lGrille : §6§l"+nbgrille+"§7§l/§6§l"+taillegrille*taillegrille);
					}
					Bukkit.broadcastMessage("§b[§eBingo§b] §fLa "+prefix+"§fa obtenu l'item §6"+mat+" §7(§6§l"+nbgrille+"§7/§6§l"+taillegrille*taillegrille+"§7)");
				}else{
					if(player.getScoreboard().getObjective("scobj") != null){
						fillScoreLine(player, player.getScoreboard().getObjective("scobj"),4,"§7§lGrille : §6§l"+nbgrille+"§7§l/§6§l"+taillegrille*taillegrille);
					}
					Bukkit.broadcastMessage("§b[§eBingo§b] §f§l"+player.getName()+" §fa obtenu l'item §6"+mat+" §7(§6§l"+nbgrille+"§7/§6§l"+taillegrille*taillegrille+"§7)");
				}
				for(int j = 0;j<=players.size()-1;j++){
					Player all = Bukkit.getPlayer(players.get(j));
					all.playSound(all.getLocation(), Sound.ITEM_PICKUP, 10, 2);
				}
				if(isComplete(grid)){
					
					if(teamsize > 1 && Bingoteam.isInSomeTeam(player, this)){
						
						
						Bukkit.broadcastMessage("§b[§eBingo§b] §fLa "+prefix+"§fa terminé la grille !");
						// The bonus is paid only the first time a team enters
						// classementValidationToutTeam. It equals distinct in-game teams times
						// cells divided by 2, using integer division, so 4 teams on a 3x3 grid
						// earn 4*9/2 = 18 points.
						if(!BingoGridCell.classementValidationToutTeam.contains(team)){						
						
							List<Bingoteam> set = new ArrayList<Bingoteam>();
							for(UUID plaid : playerteams.keySet()){
								Bingoteam bingoteam = Bingoteam.getTeam(Bukkit.getOfflinePlayer(plaid), this);
								if(!set.contains(bingoteam) && playersingame.contains(plaid)){
									set.add(bingoteam);
								}
							}
							
							team.addNbpoints(set.size()*taillegrille*taillegrille/2);
							for(UUID id : team.getPlayers()){
								if(players.contains(id)){
									Bukkit.getPlayer(id).sendMessage("§a§l§oVous avez gagné "+set.size()*taillegrille*taillegrille/2+" points !");
								}
							}
							BingoGridCell.classementValidationToutTeam.add(team);
						}
						// Each online teammate is cleared, switched to spectator with the teleport
						// hotbar, and removed from playersingame.
						for(UUID id : Bingoteam.getTeam(player, this).getPlayers()){
							Player mates = Bukkit.getPlayer(id);
							if(mates != null){
								fullClear(mates);
								mates.setGameMode(GameMode.SPECTATOR);
								fillHotbarSpec(mates);
								for(int j = 0;j<=playersingame.size()-1;j++){
									if(playersingame.get(j).equals(mates.getUniqueId())){
										playersingame.remove(j);
									}
								}
							}
						}
					}else{
						
						Bukkit.broadcastMessage("§b[§eBingo§b] §f§l"+player.getName()+" §fa terminé la grille !");
						// The solo bonus is in-game players times cells divided by 2, so 5 players
						// on a 3x3 grid earn 45/2 = 22; it is paid once per player through
						// classementValidationToutSolo.
						if(!BingoGridCell.classementValidationToutSolo.contains(playerid)){
							
							soloPoints.put(playerid, soloPoints.get(playerid)+playersingame.size()*taillegrille*taillegrille/2);
							if(players.contains(playerid)){
								Bukkit.getPlayer(playerid).sendMessage("§a§l§oVous avez gagné "+playersingame.size()*taillegrille*taillegrille/2+" points !");
							}
							
							BingoGridCell.classementValidationToutSolo.add(playerid);
						}
						
						fullClear(player);
						player.setGameMode(GameMode.SPECTATOR);
						fillHotbarSpec(player);
						for(int j = 0;j<=playersingame.size()-1;j++){
							if(playersingame.get(j).equals(player.getUniqueId())){
								playersingame.remove(j);
							}
						}
					}
					for(int j = 0;j<=players.size()-1;j++){
						Player all = Bukkit.getPlayer(players.get(j));
						all.playSound(all.getLocation(), Sound.ORB_PICKUP, 10, 5);
					}
				}				
			}
			if(x<taillegrille-1){
				x++;
			}else{
				x = 0;
				y++;
			}
		}
	}
	

	/**
	 * Starts the first round. It sets etat to 1 and shrinks every world's border to 50 around the
	 * origin. Each listed player is reset to a blank adventure-mode state with zeroed kill and
	 * damage statistics and 5 seconds of blindness. In team mode, any player without a team goes
	 * into the first non-full team, and everyone is added to playersingame. It then shuffles the
	 * teleport order and starts StartTpLaunch, which runs every 20 ticks.
	 */
	public void startGame(Player player){
		
		etat = 1;
		
		for(World world : Bukkit.getWorlds()){
			WorldBorder border = world.getWorldBorder();
			border.setCenter(0,0);
			border.setSize(50);
			border.setDamageBuffer(20);
			border.setDamageAmount(0.05);
			border.setWarningDistance(50);
			border.setWarningTime(15);
		}
		
		for(int i = 0;i<=players.size()-1;i++){
			Player all = Bukkit.getPlayer(players.get(i));
			fullClear(all);
			all.closeInventory();
			all.setMaxHealth(20);
			all.setHealth(20);
			all.giveExpLevels(-all.getExpToLevel());
			all.giveExpLevels(-1);
			all.setGameMode(GameMode.ADVENTURE);
			clearEffects(all);
			all.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 100,255,true));
			all.setStatistic(Statistic.PLAYER_KILLS, 0);
			all.setStatistic(Statistic.DAMAGE_DEALT, 0);
			
			if(!Bingoteam.isInSomeTeam(all, this) && teamsize > 1){
				boolean equipeTrouvee = false;
				for(int j = 0;j<=bingoteams.size()-1;j++){
					Bingoteam team = bingoteams.get(j);
					if(!equipeTrouvee && !team.isTeamFull()){
						team.addPlayer(all);
						equipeTrouvee = true;
					}
				}
			}
			playersingame.add(all.getUniqueId());
		}
		
		//TP
		int size = -1;
		// Menu size for the launch is nine slots per team member, capped at 54 once teamsize is
		// above 6; for example, a teamsize of 3 gives 27.
		if(teamsize > 6){
			size = 54;
		}else{
			size = 9*teamsize;
		}
		
		if(teamsize > 1){
			// Team mode shuffles one index per team, and solo mode one per in-game player.
			fillRdmTpList(nbteams);
			StartTpLaunch tp = new StartTpLaunch(this,size,true,false);
			tp.runTaskTimer(this, 0, 20);
		}else{
			fillRdmTpList(playersingame.size());
			StartTpLaunch tp = new StartTpLaunch(this,size,false,false);
			tp.runTaskTimer(this, 0, 20);
		}
	}


	/**
	 * Starts a later round in the same way as startGame, with these differences. playersingame is
	 * rebuilt from scratch and the border is reset to the full borderFin. Players go to survival
	 * mode with the starting kit, 5 seconds of blindness and resistance, and isInvi set to false.
	 * rdmtp is left as the last fillRdmTpList call built it, and StartTpLaunch gets true as its
	 * last flag.
	 */
	public void restartGame(){
		
		etat = 1;
		
		playersingame.clear();
		
		for(World world : Bukkit.getWorlds()){
			WorldBorder border = world.getWorldBorder();
			border.reset();
			border.setCenter(0,0);
			
			border.setSize(borderFin);
			border.setDamageBuffer(20);
			border.setDamageAmount(0.05);
			border.setWarningDistance(50);
			border.setWarningTime(15);
		}
		
		for(int i = 0;i<=players.size()-1;i++){
			Player all = Bukkit.getPlayer(players.get(i));
			fullClear(all);
			all.closeInventory();
			all.setMaxHealth(20);
			all.setHealth(20);
			all.giveExpLevels(-all.getExpToLevel());
			all.giveExpLevels(-1);
			all.setGameMode(GameMode.SURVIVAL);
			all.giveExpLevels(-1);
			
			all.getInventory().setHelmet(helmet);
			all.getInventory().setChestplate(chestplate);
			all.getInventory().setLeggings(leggings);
			all.getInventory().setBoots(boots);
			// Kit slots 0-35 map one to one onto the player's inventory slots, hotbar first.
			for(int j = 0;j<=35;j++){
				all.getInventory().setItem(j, inv_depart[j]);
			}
			isInvi.put(all.getUniqueId(), false);
			
			clearEffects(all);
			all.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 100,255,true));
			all.addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE, 100,255,true));
			all.setStatistic(Statistic.PLAYER_KILLS, 0);
			all.setStatistic(Statistic.DAMAGE_DEALT, 0);
			
			if(!Bingoteam.isInSomeTeam(all, this) && teamsize > 1){
				boolean equipeTrouvee = false;
				for(int j = 0;j<=bingoteams.size()-1;j++){
					Bingoteam team = bingoteams.get(j);
					if(!equipeTrouvee && !team.isTeamFull()){
						team.addPlayer(all);
						equipeTrouvee = true;
					}
				}
			}
			playersingame.add(all.getUniqueId());
		}
		
		int size = -1;
		if(teamsize > 6){
			size = 54;
		}else{
			size = 9*teamsize;
		}
		
		if(teamsize > 1){
			StartTpLaunch tp = new StartTpLaunch(this,size,true,true);
			tp.runTaskTimer(this, 0, 20);
		}else{
			StartTpLaunch tp = new StartTpLaunch(this,size,false,true);
			tp.runTaskTimer(this, 0, 20);
		}
	}
}
