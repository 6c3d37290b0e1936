/*
 * Runs a Bingo minigame on a Bukkit 1.8 server, where players or teams race to collect the items
 * drawn onto a square grid. This plugin class holds every setting and all shared game state in
 * public fields that CommandBingo and BingoListener read and change. Settings live in five
 * numbered slots under "options.configN" in the plugin config, moved in and out by readSave,
 * writeSave and deleteSave, with readDefaultConfig as the fallback. The fill methods rebuild each
 * chest menu from the current fields, so a menu has to be refilled after a setting changes. A
 * round runs startGame or restartGame, which fill playersingame and hand teleports to a
 * StartTpLaunch task; randomize draws the grid and obtainItem validates cells, awards completion
 * points and turns finishers into spectators. fillScoreboardV3 renders progress from soloGrid,
 * soloPoints and the teams.
 */
package fr.zalnotro.pluginbingo;

import fr.zalnotro.pluginbingo.api.HashmapSerialization;
import fr.zalnotro.pluginbingo.api.InventorySerialization;
import fr.zalnotro.pluginbingo.api.ScoreboardSign;
import fr.zalnotro.pluginbingo.bingo.BingoGridCell;
import fr.zalnotro.pluginbingo.bingo.BingoItem;
import fr.zalnotro.pluginbingo.bingo.Bingoteam;
import fr.zalnotro.pluginbingo.timer.BingoTimer;
import fr.zalnotro.pluginbingo.timer.ChunkPregenTimer;
import fr.zalnotro.pluginbingo.timer.DropOreTimer;
import fr.zalnotro.pluginbingo.timer.StartTpLaunch;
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

public class Mainbingo extends JavaPlugin {
    public static Map<UUID, String> signInput = new HashMap<>();
    /**
     * Game phase: 0 while configuring, set to 1 by startGame and restartGame; fillInvDepart offers
     * the edit button only while it is 0.
     */
    public int etat = 0;
    /**
     * Number of bingo rounds, shown together with ibingo as "[ibingo/nbbingo]" in the scoreboard
     * titles.
     */
    public int nbbingo;
    /**
     * Current round number, starting at 1; within this class it is only displayed.
     */
    public int ibingo = 1;
    /**
     * Last search text per player, stored by fillMaterialChoice on each call.
     */
    public Map<UUID, String> currentResearch = new HashMap<>();
    public boolean bypass = false;
    /**
     * When true, fillScoreboardV3 destroys the per-player sidebar and shows a shared ranking of
     * points instead.
     */
    public boolean partieterminee = false;
    /**
     * When true, fillScoreboardV3 reads the player's grid and points; while false the grid and
     * point lines stay at 0.
     */
    public boolean lancement = false;
    /**
     * Team mode switch used throughout: any value above 1 means teams, while 1 means each player
     * plays alone with an entry in soloGrid.
     */
    public int teamsize;
    /**
     * Number of team slots; readSave keeps it between 1 and 99, and the team menu shows 14 per
     * page.
     */
    public int nbteams;
    public boolean pregen = false;
    public int pregenset;
    /**
     * Side of the square grid: a grid holds taillegrille * taillegrille cells and fillGridBoard
     * opens taillegrille rows of 9 slots, with centring offsets defined for sizes 1 to 5 and a
     * shared default above.
     */
    public int taillegrille;
    /**
     * Completion rule read by isComplete: true needs every cell, false accepts any full row,
     * column or diagonal.
     */
    public boolean allgrid;
    /**
     * Round length in seconds; the sidebar counts down dureebingo - BingoTimer.timerBingo and the
     * options menu shows it in whole minutes.
     */
    public int dureebingo;
    public int listinitiale = 0;
    /**
     * Final border side length applied by restartGame; the border menu shows the corners as plus
     * and minus half of it.
     */
    public int borderFin;
    public boolean mobpassifs;
    /**
     * Day cycle mode read by fillParametres: 0 keeps the normal cycle, 1 and 2 are the two fixed
     * modes listed in that menu, and vitessecycle is only shown for 0.
     */
    public int gestionjour;
    public double vitessecycle;
    /**
     * Private message mode as labelled in fillParametres: 0 forbidden, 1 operators only, 2
     * allowed.
     */
    public int gestionmp;
    public boolean invulnerabilite = false;

    public List<Bingoteam> bingoteams = new ArrayList<>();
    /**
     * Every participant, including those who finished and now spectate; isOnline checks this list,
     * not the server's online players.
     */
    public List<UUID> players = new ArrayList<>(); //liste des UUID des joueurs participants
    public List<UUID> answer = new ArrayList<>();
    /**
     * Players still racing; obtainItem removes a player once their grid is complete, and the solo
     * completion reward is sized from this list.
     */
    public List<UUID> playersingame = new ArrayList<>();
    /**
     * Shuffled indices 0 to size-1, filled by fillRdmTpList before startGame launches the teleport
     * task.
     */
    public List<Integer> rdmtp = new ArrayList<>();

    /**
     * Player to team map; fillScoreboardV3 and obtainItem walk its keys to count distinct teams
     * that still have someone in game.
     */
    public Map<UUID, Bingoteam> playerteams = new HashMap<>();
    /**
     * Last team menu page each player opened, reused when readSave redraws the menu for current
     * viewers.
     */
    public Map<UUID, Integer> teampage = new HashMap<>();
    public Map<UUID, Boolean> isInvi = new HashMap<>();
    /**
     * Per-player grids for solo play, and for players left without a team in team mode; randomize
     * gives each player their own cell objects.
     */
    public Map<UUID, BingoGridCell[][]> soloGrid = new HashMap<>();
    /**
     * Solo points per player; randomize keeps existing totals between rounds and only adds missing
     * players at 0.
     */
    public Map<UUID, Integer> soloPoints = new HashMap<>();
    /**
     * Solo completion counter, reset to 0 per player by randomize.
     */
    public Map<UUID, Integer> soloGrCompletion = new HashMap<>();
    /**
     * One ScoreboardSign per player, created on demand by fillScoreboardV3 and destroyed there
     * once partieterminee is set.
     */
    public Map<UUID, ScoreboardSign> scmap = new HashMap<>();

    /**
     * Every material and data value pair, built by initMaterial in enum order; fillMaterialChoice
     * and randomize both scan it.
     */
    public List<BingoItem> dvalues = new ArrayList<>();
    /**
     * Whether each BingoItem may be drawn; readSave and readDefaultConfig replace the map,
     * initMaterial fills it, and randomize draws only entries mapped to true.
     */
    public Map<BingoItem, Boolean> matAllowed;
    public Map<UUID, Integer> matpage = new HashMap<>();

    /**
     * One scoreboard given to every player, so any objective registered on it is seen by all;
     * created in onEnable.
     */
    public Scoreboard scoreboard;
    /**
     * Members of this team get no visible name tag.
     */
    public Team invi;
    public Score[] score = new Score[15];

    /**
     * First world with the NORMAL environment, or the first loaded world when none has it; its
     * spawn is the target of tpSpawn.
     */
    public World world0;
    /**
     * Each menu field is reassigned a fresh inventory by its fill method, so a reference kept from
     * an earlier call no longer points at the current menu.
     */
    public Inventory config;
    public Inventory options;
    public Inventory border;
    public Inventory scenarios;
    public Inventory parametres;
    public Inventory menufastsmelting;
    /**
     * Starts with one row; updateScenarList replaces it and keeps a single row of two empty
     * strings when no scenario is active.
     */
    public String[][] scenarList = new String[1][2];
    // liste des scénarios actifs : [0] titre, [1] description
    public boolean fastSmelting;
    /**
     * Fast smelting time in seconds, separate from the boolean fastSmelting above; 10 is labelled
     * as the vanilla time in its menu.
     */
    public int fastsmelting;
    /**
     * Drop multiplier for the Vanilla+ scenario; exactly 1 counts as off in the scenario menu and
     * in updateScenarList.
     */
    public double vanillaplus;
    public boolean fireless;
    public boolean cateyes;
    public boolean hasteyboys;
    public boolean veinminer;
    public boolean timber;
    public boolean backpack;
    public boolean unbreakable;
    public boolean nofall;
    /**
     * Experience multiplier; exactly 1 counts as off, as with vanillaplus.
     */
    public double xpboost;
    public Map<String, Inventory> sacados = new HashMap<>();
    public String plaInvDepart = "";
    /**
     * Starting armour pieces, stored in slots 36 to 39 of the saved inventory and put on players
     * by restartGame.
     */
    public ItemStack helmet = null;
    public ItemStack chestplate = null;
    public ItemStack leggings = null;
    public ItemStack boots = null;
    /**
     * Starting inventory of 36 entries indexed like the player inventory, so indexes 0 to 8 are
     * the hotbar.
     */
    public ItemStack[] inv_depart;
    /**
     * Display names of save slots 1 to 5, each at index slot minus 1.
     */
    public String[] config_name = new String[5];

    /**
     * Loads slot names, then readSave(0), which always applies the defaults and builds dvalues and
     * matAllowed; that has to happen before createTeams, which reads teamsize and nbteams.
     */
    @Override
    public void onEnable() {
        readSavesName();
        readSave(0);
        //Génération d'évent et/ou de commandes
        getCommand("tabteams").setExecutor(new CommandBingo(this));
        getCommand("bypass").setExecutor(new CommandBingo(this));
        getCommand("bgreload").setExecutor(new CommandBingo(this));
        getCommand("say").setExecutor(new CommandBingo(this));
        getCommand("heal").setExecutor(new CommandBingo(this));
        getCommand("feed").setExecutor(new CommandBingo(this));
        getCommand("pregen").setExecutor(new CommandBingo(this));
        getCommand("finish").setExecutor(new CommandBingo(this));
        getCommand("givebingoitems").setExecutor(new CommandBingo(this));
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

        // A new scoreboard rather than the server's main one, so the objectives and the Invi team
        // only reach players given it by displayTeams or fillScoreboardV3.
        scoreboard = Bukkit.getScoreboardManager().getNewScoreboard();
        invi = scoreboard.registerNewTeam("Invi");
        invi.setDisplayName("");
        invi.setPrefix("");
        invi.setNameTagVisibility(NameTagVisibility.NEVER);
        // The loop keeps running after the first overworld is found so that every world's border
        // is reset and its time set back to 0.
        boolean mondeTrouve = false;
        for (World wd: Bukkit.getWorlds()) {
            if (!mondeTrouve && wd.getEnvironment().equals(World.Environment.NORMAL)) {
                world0 = wd;
                mondeTrouve = true;
            }
            wd.getWorldBorder().reset();
            wd.setFullTime(0);
        }
        // Fallback for a server with no NORMAL world.
        if (!mondeTrouve) {
            world0 = Bukkit.getWorlds().get(0);
        }
        // initTabTeams has an empty body; createTeams builds nbteams teams only in team mode and
        // then applies the scoreboard to everyone online.
        initTabTeams();
        createTeams();
    }

    @Override
    public void onDisable() {
        // Only the slot names are written on shutdown; the settings themselves are saved only
        // through writeSave.
        updateSavesName();
    }

    /**
     * Puts every option back to its built-in default and rebuilds the item list; these numbers
     * match the ones deleteSave writes into a slot, so both need to change together. The armour
     * fields helmet to boots are left as they are.
     */
    public void readDefaultConfig() {
        // A fresh map is needed before initMaterial, which clears dvalues and only puts entries
        // into matAllowed.
        matAllowed = new HashMap<>();
        initMaterial();
        // 36 empty slots, one per player inventory index.
        inv_depart = new ItemStack[36];
        nbbingo = 3;
        teamsize = 2;
        nbteams = 28;
        pregenset = 4;
        taillegrille = 3;
        allgrid = true;
        dureebingo = 1200;
        borderFin = 4000;
        mobpassifs = false;
        gestionjour = 0;
        vitessecycle = 1;
        gestionmp = 1;
        fastSmelting = false;
        fastsmelting = 10;
        vanillaplus = 1;
        fireless = false;
        cateyes = false;
        hasteyboys = false;
        veinminer = false;
        timber = false;
        backpack = false;
        unbreakable = false;
        nofall = false;
        xpboost = 1;
    }

    //Chargement d'une sauvegarde, config par défaut si elle est vide ou mal écrite
    public void readSave(int n) {
        // Slot numbers run 1 to 5; 0 and anything above 5 load the defaults. A negative number
        // reaches the config lookup, finds no isFilled key, getBoolean returns false and the
        // defaults are loaded as well.
        if (n == 0 || n > 5) {
            readDefaultConfig();
            return;
        }
        try {
            // isFilled is set to true by writeSave and deleteSave; an untouched slot loads the
            // defaults.
            if (getConfig().getBoolean("options.config" + n + ".isFilled")) {
                matAllowed = HashmapSerialization.StringToHashmap(getConfig().getString("options.config" + n + ".matAllowed"), this);
                // Each slot stores one 45-slot inventory: 0 to 35 hold the starting inventory and
                // 36 to 39 the helmet, chestplate, leggings and boots, as written by writeSave.
                Inventory inv = InventorySerialization.StringToInventory(getConfig().getString("options.config" + n + ".inv"));
                helmet = inv.getItem(36);
                chestplate = inv.getItem(37);
                leggings = inv.getItem(38);
                boots = inv.getItem(39);
                inv_depart = new ItemStack[36];
                for(int i = 0; i<36; i++) {
                    inv_depart[i] = inv.getItem(i);
                }
                nbbingo = getConfig().getInt("options.config" + n + ".nbbingo");
                int newsize = getConfig().getInt("options.config" + n + ".teamsize");
                // A new team size empties every team; the member list is copied first and each
                // player is then removed through the team.
                if (teamsize != newsize) {
                    teamsize = newsize;
                    for (int i = 0; i <= nbteams - 1; i++) {
                        Bingoteam team = Bingoteam.getBingoTeam(i, this);
                        List<UUID> list = new ArrayList<>();
                        list.addAll(team.getPlayers());
                        for (UUID id: list) {
                            OfflinePlayer offpla = Bukkit.getOfflinePlayer(id);
                            team.removePlayer(offpla);
                        }
                    }
                    // Anyone with the team menu open, recognised by its title prefix, gets it
                    // redrawn on the page stored in teampage, or page 1.
                    initTabTeams();
                    Bukkit.broadcastMessage("§2Les équipes ont été vidées car leur taille a été changée.");
                    for (Player all: Bukkit.getOnlinePlayers()) {
                        if (all.getOpenInventory() != null) {
                            if (all.getOpenInventory().getTitle().startsWith("§bChoix des équipes §e[")) {
                                if (teampage.containsKey(all.getUniqueId())) {
                                    fillTeamsMenu(all, teampage.get(all.getUniqueId()));
                                } else {
                                    fillTeamsMenu(all, 1);
                                }
                            }
                        }
                    }
                }
                // nbteams moves one step per iteration towards the stored value, iter being the
                // distance. Example: 28 to 30 gives iter 2 and creates teams 28 and 29; 28 to 25
                // gives iter 3 and erases teams 27, 26 and 25.
                int newnb = getConfig().getInt("options.config" + n + ".nbteams");
                if (newnb != nbteams) {
                    int iter = newnb - nbteams;
                    if (iter < 0) {
                        iter = -iter;
                    }
                    boolean msg = false;
                    for (int i = 0; i <= iter - 1; i++) {
                        int chgmt = -1;
                        // Growth stops at 99 teams and shrinking at 1; a step past those limits
                        // leaves chgmt at -1 and does nothing.
                        if (newnb > nbteams && nbteams < 99) {
                            nbteams++;
                            chgmt = 0;
                        }
                        if (newnb < nbteams && nbteams > 1) {
                            nbteams--;
                            chgmt = 1;
                        }
                        if (chgmt != -1) {
                            if (chgmt == 1) {
                                // The erased team is the last index, which is the value of nbteams
                                // just after the decrement.
                                Bingoteam team = Bingoteam.getBingoTeam(nbteams, this);
                                team.erase();
                                // One message for a single change, otherwise the msg flag limits
                                // the batch to one message.
                                if (iter == 1) {
                                    Bukkit.broadcastMessage("§2Une équipe a été supprimée.");
                                } else {
                                    if (!msg) {
                                        Bukkit.broadcastMessage("§2Plusieurs équipes ont été supprimées.");
                                        msg = true;
                                    }
                                }
                            } else {
                                // A new team takes the next free index, nbteams minus 1 after the
                                // increment.
                                Bingoteam team = new Bingoteam(this, nbteams - 1);
                                bingoteams.add(team);
                                if (iter == 1) {
                                    Bukkit.broadcastMessage("§2Une équipe a été ajoutée.");
                                } else {
                                    if (!msg) {
                                        Bukkit.broadcastMessage("§2Plusieurs équipes ont été ajoutées.");
                                        msg = true;
                                    }
                                }
                            }
                            initTabTeams();
                        }
                    }
                    for (Player all: Bukkit.getOnlinePlayers()) {
                        if (all.getOpenInventory() != null) {
                            if (all.getOpenInventory().getTitle().startsWith("§bChoix des équipes §e[")) {
                                if (teampage.containsKey(all.getUniqueId())) {
                                    // Page count is nbteams / 14 rounded up, and a viewer left
                                    // past the last page is moved onto it. Example: a viewer on
                                    // page 3 of 30 teams reopens on page 2 after a shrink to 20
                                    // teams.
                                    int nbpages;
                                    if (nbteams % 14 == 0) {
                                        nbpages = nbteams/14;
                                    } else {
                                        nbpages = nbteams/14 + 1;
                                    }
                                    if (teampage.get(all.getUniqueId()) > nbpages) {
                                        fillTeamsMenu(all, nbpages);
                                    } else {
                                        fillTeamsMenu(all, teampage.get(all.getUniqueId()));
                                    }
                                } else {
                                    fillTeamsMenu(all, 1);
                                }
                            }
                        }
                    }
                }
                // The remaining options are copied as stored; a missing key yields the Bukkit
                // default of 0, false or 0.0.
                pregenset = getConfig().getInt("options.config" + n + ".pregenset");
                taillegrille = getConfig().getInt("options.config" + n + ".taillegrille");
                allgrid = getConfig().getBoolean("options.config" + n + ".allgrid");
                dureebingo = getConfig().getInt("options.config" + n + ".dureebingo");
                borderFin = getConfig().getInt("options.config" + n + ".borderFin");
                mobpassifs = getConfig().getBoolean("options.config" + n + ".mobpassifs");
                gestionjour = getConfig().getInt("options.config" + n + ".gestionjour");
                vitessecycle = getConfig().getDouble("options.config" + n + ".vitessecycle");
                gestionmp = getConfig().getInt("options.config" + n + ".gestionmp");
                fastSmelting = getConfig().getBoolean("options.config" + n + ".fastSmelting");
                fastsmelting = getConfig().getInt("options.config" + n + ".fastsmelting");
                vanillaplus = getConfig().getDouble("options.config" + n + ".vanillaplus");
                fireless = getConfig().getBoolean("options.config" + n + ".fireless");
                cateyes = getConfig().getBoolean("options.config" + n + ".cateyes");
                hasteyboys = getConfig().getBoolean("options.config" + n + ".hasteyboys");
                veinminer = getConfig().getBoolean("options.config" + n + ".veinminer");
                timber = getConfig().getBoolean("options.config" + n + ".timber");
                backpack = getConfig().getBoolean("options.config" + n + ".backpack");
                unbreakable = getConfig().getBoolean("options.config" + n + ".unbreakable");
                nofall = getConfig().getBoolean("options.config" + n + ".nofall");
                xpboost = getConfig().getDouble("options.config" + n + ".xpboost");
            } else {
                readDefaultConfig();
            }
        } catch(Exception e) {
            // Any failure while reading prints the stack trace and falls back to the defaults.
            e.printStackTrace();
            readDefaultConfig();
        }
    }

    public void readSavesName() {
        // Reads each slot name into config_name; a missing or empty name becomes the "No Name"
        // placeholder, and so does a read error.
        for (int i = 1; i <= 5; i++) {
            try {
                // Logs the raw stored name of each slot to the console.
                System.out.println("input = \"" + getConfig().getString("options.config" + i + ".config_name") + "\"");
                if (getConfig().getString("options.config" + i + ".config_name") != null && !getConfig().getString("options.config" + i + ".config_name").equalsIgnoreCase("")) {
                    config_name[i-1] = getConfig().getString("options.config" + i + ".config_name");
                } else {
                    config_name[i-1] = "§8§oNo Name";
                }
            } catch(Exception e) {
                config_name[i-1] = "§8§oNo Name";
                e.printStackTrace();
            }
        }
    }

    public void updateSavesName() {
        // Writes every name back and saves the file after each slot; on failure the slot's name is
        // stored as an empty string, which readSavesName turns back into the placeholder.
        for (int i = 1; i <= 5; i++) {
            try {
                getConfig().set("options.config" + i + ".config_name", config_name[i-1]);
                saveConfig();
            } catch(Exception e) {
                getConfig().set("options.config" + i + ".config_name", "");
                saveConfig();
                e.printStackTrace();
            }
        }
    }

    //Sauvegarder les options et les inv dans la configuration
    public void writeSave(int n) {
        // Only slots 1 to 5 are written; other numbers are logged and ignored.
        if (n == 0 || n > 5) {
            System.out.println("writeSave : " + n);
            return;
        }
        // Scratch inventory with the 45-slot layout readSave expects: starting inventory in 0 to
        // 35, armour in 36 to 39.
        Inventory invsave = Bukkit.createInventory(null, 45);
        try {
            // The item selection is stored as the string HashmapSerialization builds from
            // matAllowed.
            getConfig().set("options.config" + n + ".matAllowed", HashmapSerialization.HashmapToString(matAllowed, this));
            for(int i = 0; i<36; i++) {
                invsave.setItem(i, inv_depart[i]);
            }
            invsave.setItem(36, helmet);
            invsave.setItem(37, chestplate);
            invsave.setItem(38, leggings);
            invsave.setItem(39, boots);
            String s = InventorySerialization.InventoryToString(invsave);
            // isFilled is set only after both serializations have returned.
            getConfig().set("options.config" + n + ".isFilled", true);
            getConfig().set("options.config" + n + ".inv", s);
            getConfig().set("options.config" + n + ".nbbingo", nbbingo);
            getConfig().set("options.config" + n + ".teamsize", teamsize);
            getConfig().set("options.config" + n + ".nbteams", nbteams);
            getConfig().set("options.config" + n + ".pregenset", pregenset);
            getConfig().set("options.config" + n + ".taillegrille", taillegrille);
            getConfig().set("options.config" + n + ".allgrid", allgrid);
            getConfig().set("options.config" + n + ".dureebingo", dureebingo);
            getConfig().set("options.config" + n + ".borderFin", borderFin);
            getConfig().set("options.config" + n + ".mobpassifs", mobpassifs);
            getConfig().set("options.config" + n + ".gestionjour", gestionjour);
            getConfig().set("options.config" + n + ".vitessecycle", vitessecycle);
            getConfig().set("options.config" + n + ".gestionmp", gestionmp);
            getConfig().set("options.config" + n + ".fastSmelting", fastSmelting);
            getConfig().set("options.config" + n + ".fastsmelting", fastsmelting);
            getConfig().set("options.config" + n + ".vanillaplus", vanillaplus);
            getConfig().set("options.config" + n + ".fireless", fireless);
            getConfig().set("options.config" + n + ".cateyes", cateyes);
            getConfig().set("options.config" + n + ".hasteyboys", hasteyboys);
            getConfig().set("options.config" + n + ".veinminer", veinminer);
            getConfig().set("options.config" + n + ".timber", timber);
            getConfig().set("options.config" + n + ".backpack", backpack);
            getConfig().set("options.config" + n + ".unbreakable", unbreakable);
            getConfig().set("options.config" + n + ".nofall", nofall);
            getConfig().set("options.config" + n + ".xpboost", xpboost);
            saveConfig();
        } catch(Exception e) {
            // Any failure resets the slot through deleteSave, which also renames it to the
            // placeholder.
            e.printStackTrace();
            deleteSave(n);
        }
    }

	
	/**
	 * Resets a save slot to the default option values, an empty starting kit and the default item
	 * selection, and keeps it marked filled, so loading it later gives the same values as
	 * readDefaultConfig. The slot name goes back to the placeholder even if the write then fails.
	 */
	public void deleteSave(int nbsave) {
		if (nbsave == 0 || nbsave > 5) {
			System.out.println("deleteSave : "+nbsave);
			return;
		} else {
			Inventory invsave = Bukkit.createInventory(null, 45);
			config_name[nbsave-1] = "§8§oNo Name";
			try {
				// la sélection en cours est gardée : seul le slot repart des items par défaut
				Map<BingoItem, Boolean> matAllowedActuel = matAllowed;
				List<BingoItem> dvaluesActuel = new ArrayList<>(dvalues);
				matAllowed = new HashMap<>();
				this.initMaterial();
				getConfig().set("options.config"+nbsave+".matAllowed",HashmapSerialization.HashmapToString(matAllowed,this));
				matAllowed = matAllowedActuel;
				dvalues.clear();
				dvalues.addAll(dvaluesActuel);
				
				// Every slot, armour included, is written empty.
				for (int z = 0;z<36;z++) {
					invsave.setItem(z, null);
				}
				
				invsave.setItem(36, null);
				invsave.setItem(37, null);
				invsave.setItem(38, null);
				invsave.setItem(39, null);
				
				String serialinv = InventorySerialization.InventoryToString(invsave);
				getConfig().set("options.config"+nbsave+".isFilled",true);
				getConfig().set("options.config"+nbsave+".inv",serialinv);
				// These values match readDefaultConfig; keep the two in step.
				getConfig().set("options.config"+nbsave+".nbbingo",3);
				getConfig().set("options.config"+nbsave+".teamsize",2);
				getConfig().set("options.config"+nbsave+".nbteams",28);
				getConfig().set("options.config"+nbsave+".pregenset",4);
				getConfig().set("options.config"+nbsave+".taillegrille",3);
				getConfig().set("options.config"+nbsave+".allgrid",true);
				getConfig().set("options.config"+nbsave+".dureebingo",1200);
				getConfig().set("options.config"+nbsave+".borderFin",4000);
				getConfig().set("options.config"+nbsave+".mobpassifs",false);
				getConfig().set("options.config"+nbsave+".gestionjour",0);
				getConfig().set("options.config"+nbsave+".vitessecycle",1.0);
				getConfig().set("options.config"+nbsave+".gestionmp",1);
				getConfig().set("options.config"+nbsave+".fastSmelting",false);
				getConfig().set("options.config"+nbsave+".fastsmelting",10);
				getConfig().set("options.config"+nbsave+".vanillaplus",1.0);
				getConfig().set("options.config"+nbsave+".fireless",false);
				getConfig().set("options.config"+nbsave+".cateyes",false);
				getConfig().set("options.config"+nbsave+".hasteyboys",false);
				getConfig().set("options.config"+nbsave+".veinminer",false);
				getConfig().set("options.config"+nbsave+".timber",false);
				getConfig().set("options.config"+nbsave+".backpack",false);
				getConfig().set("options.config"+nbsave+".unbreakable",false);
				getConfig().set("options.config"+nbsave+".nofall",false);
				getConfig().set("options.config"+nbsave+".xpboost",1.0);

				this.saveConfig();
				
			} catch (Exception e) {
				e.printStackTrace();
				// saveDefaultConfig copies the bundled config.yml only when no config file exists
				// yet.
				this.saveDefaultConfig();
			}
		}
		
	}
	
	/**
	 * True when the string has at least one character other than space, newline, tab or NUL; null
	 * and empty give false. fillMaterialChoice uses it so a blank search shows every item.
	 * Example: " \t" gives false, " a" gives true.
	 */
	public boolean isThereCharacter(String s){
	    if(s != null && !s.equalsIgnoreCase("")){
	        for(char c : s.toCharArray()){
	            if(c != ' ' && c != '\n' && c != '\t' && c != '\0'){
	                return true;
	            }
	        }
	    }
	    return false;
	}   
	
	/**
	 * Case-insensitive substring test: regionMatches is tried at every start position from the
	 * last possible one down to 0. Example: "Diamond Sword" and "sword" have lengths 13 and 5, so
	 * starts 8 to 0 are tried and position 8 matches. An empty search matches; a null argument
	 * does not.
	 */
	public boolean containsIgnoreCase(String str, String searchStr) {
	    if(str == null || searchStr == null) return false;

	    final int length = searchStr.length();
	    if (length == 0)
	        return true;

	    for (int i = str.length() - length; i >= 0; i--) {
	        if (str.regionMatches(true, i, searchStr, 0, length))
	            return true;
	    }
	    return false;
	}

	/**
	 * Builds a menu icon and puts it in one slot; the amount goes to ItemStack unchanged,
	 * including the negative counts the border and fast smelting menus pass. With glow, a level 0
	 * DIG_SPEED enchantment is added with the level restriction ignored and HIDE_ENCHANTS keeps it
	 * out of the tooltip; the other flags strip attribute and effect lines from every icon.
	 */
	public void fillItem(Inventory inv, int placeInv, Material mat, int nb, short data, String name, List<String> lore, boolean glow) {
		ItemStack it = new ItemStack(mat,nb,data);
		ItemMeta itMeta = it.getItemMeta();
		itMeta.setDisplayName(name);
		itMeta.setLore(lore);
		if (glow) {
			itMeta.addEnchant(Enchantment.DIG_SPEED, 0, true);
		}
		itMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		itMeta.addItemFlags(ItemFlag.HIDE_POTION_EFFECTS);
		itMeta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
		itMeta.addItemFlags(ItemFlag.HIDE_DESTROYS);
		itMeta.addItemFlags(ItemFlag.HIDE_PLACED_ON);
		itMeta.addItemFlags(ItemFlag.HIDE_UNBREAKABLE);
		it.setItemMeta(itMeta);
		inv.setItem(placeInv, it);
	}

	/**
	 * The armour slots are emptied explicitly as well as the main inventory.
	 */
	public void fullClear(Player p){
		p.getInventory().clear();
		p.getInventory().setHelmet(null);
		p.getInventory().setChestplate(null);
		p.getInventory().setLeggings(null);
		p.getInventory().setBoots(null);
	}
	
	/**
	 * Lobby hotbar: configuration in slot 0, team choice in 2, spawn in 4 and creative mode in 8;
	 * fillHotbarCrea puts its exit item in the same slot 8.
	 */
	public void fillHotbarConfig(Player p) {
		fillItem(p.getInventory(),0,Material.DIODE,1,(short) 0,"§9Configuration",Arrays.asList("§3Configurer les options de la partie"),true);
		fillItem(p.getInventory(),2,Material.BANNER,1,(short) 7,"§9Choisir une équipe",Arrays.asList("§3Choisir l'équipe à rejoindre"),false);
		fillItem(p.getInventory(),4,Material.COMPASS,1,(short) 0,"§9Spawn",Arrays.asList("§3Se téléporter au spawn"),true);
		fillItem(p.getInventory(),8,Material.STICK,1,(short) 0,"§9Mode créatif",Arrays.asList("§3Se mettre en mode créatif"),true);
	}
	
	/**
	 * Spectators get only the teleport compass, in slot 0.
	 */
	public void fillHotbarSpec(Player p) {
		fillItem(p.getInventory(),0,Material.COMPASS,1,(short) 0,"§9Menu de téléportation",Arrays.asList("§3Se téléporter à un joueur"),true);
	}
	
	public void fillHotbarCrea(Player p) {
		fillItem(p.getInventory(),8,Material.BARRIER,1,(short) 0,"§9Quitter le mode créatif",Arrays.asList("§3Repasser sur la configuration"),true);
	}
	
	public void tpSpawn(Player p) {
		p.teleport(this.world0.getSpawnLocation());
		p.sendMessage("Teleported "+p.getName()+" to Spawn");
	}
	
	/**
	 * Recreates the 45-slot configuration menu and stores it in config; each call makes a new
	 * inventory object.
	 */
	public void fillConfig() {
		config = Bukkit.createInventory(null, 45, "§bConfiguration");
		fillItem(config,0,Material.THIN_GLASS,1,(short) 0,"§9Bordure",Arrays.asList("§3Cliquez pour changer","§3la bordure"),false);
		fillItem(config,4,Material.PAPER,1,(short) 0,"§9Options du jeu",Arrays.asList("§3Cliquez pour changer","§3les options du jeu"),false);
		fillItem(config,18,Material.SEEDS,1,(short) 0,"§dPrégénération",Arrays.asList("§5Cliquez pour lancer la","§5prégénération de la map"),true);
		fillItem(config,8,Material.NETHER_STAR,1,(short) 0,"§9Paramètres spéciaux",Arrays.asList("§3Cliquez pour modifier","§3les paramètres spéciaux"),false);
		fillItem(config,26,Material.BOOK,1,(short) 0,"§9Scénarios",Arrays.asList("§3Cliquez pour modifier","§3les scénarios"),false);
		fillItem(config,31,Material.STAINED_CLAY,1,(short) 5,"§2Commencer la partie",Arrays.asList("§aCliquez pour démarrer","§ala partie"),false);
		fillItem(config,36,Material.ITEM_FRAME,1,(short) 0,"§9Inventaire de départ",Arrays.asList("§3Cliquez pour voir","§3l'inventaire de départ"),false);
		fillItem(config,38,Material.QUARTZ,1,(short) 0,"§9Sauvegardes",Arrays.asList("§3Cliquez pour sauvegarder","§3ou charger des configurations"),true);
		fillItem(config,44,Material.BARRIER,1,(short) 0,"§4Fermer",Arrays.asList("§cCliquez pour fermer","§cla fenêtre"),false);	
	}

	/**
	 * Opens one page of the team picker with up to 14 banners and their member lines, size and
	 * count controls, page arrows, a random-team banner and a close button. The page is remembered
	 * in teampage so readSave can redraw the same page.
	 */
	public void fillTeamsMenu(Player clicker, int page) {
		
		teampage.put(clicker.getUniqueId(), page);
		
		int nbpages;
		// Pages are nbteams / 14 rounded up: 28 teams give 2 pages and 29 give 3.
		if (nbteams%14 == 0) {
			nbpages = nbteams/14;
		} else {
			nbpages = 1+nbteams/14;
		}
		
		Inventory teams = Bukkit.createInventory(null, 54, "§bChoix des équipes §e["+page+"/"+nbpages+"]");

		// Banner slots follow 1, 3, 5, 7, then 11, 13, 15, then 19, 21, 23, 25, then 29, 31, 33,
		// 35: four and three per row alternately, fourteen in all. placeInvToTeamId replays the
		// same sequence, so the two need to change together.
		int placeInv = 1;
		
		// Page p covers team indices 14(p-1) to 14p-1, so page 2 holds teams 14 to 27; indices at
		// or past nbteams are skipped.
		int debutpage = 14 * (page-1);
		int finpage = (14*page)-1;
		
		for (int i = debutpage;i<=finpage;i++) {
			if (i <= nbteams-1) {
				Bingoteam team = Bingoteam.getBingoTeam(i,this);
				
				List<UUID> teamplayersid = team.getPlayers();
				
				List<String> membresTeam = new ArrayList<>();
				
				// Member lines appear only in team mode, one per seat: the member's name, or an
				// empty marker for each free seat up to teamsize. Example: size 3 with one member
				// gives the name and two empty markers.
				if (teamsize > 1) {
					for (int z = 0; z<=teamsize-1;z++) {
						if (z <= teamplayersid.size()-1) {
							String name = Bukkit.getOfflinePlayer(teamplayersid.get(z)).getName();
							membresTeam.add("§e"+name);
						}  else {
							membresTeam.add("§8[Vide]");
						}
					}
				}
				
				ItemStack banner = team.getBanner();
				ItemMeta bannermeta = banner.getItemMeta();

				// The banner title is the team prefix without its last character.
				bannermeta.setDisplayName(team.getPrefix().substring(0, team.getPrefix().length()-1));
				
				bannermeta.setLore(membresTeam);
				bannermeta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
				bannermeta.addItemFlags(ItemFlag.HIDE_DESTROYS);
				bannermeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
				bannermeta.addItemFlags(ItemFlag.HIDE_PLACED_ON);
				bannermeta.addItemFlags(ItemFlag.HIDE_POTION_EFFECTS);
				banner.setItemMeta(bannermeta);
				
				teams.setItem(placeInv, banner);
				
				// banners sit one slot apart; at the end of a row jump to the next row
				if (placeInv == 7 || placeInv == 15 || placeInv == 25) {
					placeInv += 4;
				} else {
					placeInv += 2;
				}
			}
		}
			
		fillItem(teams,36,Material.WOOL,1,(short) 7,"§9Taille des équipes : §b§l"+teamsize,Arrays.asList("§3Clic gauche pour augmenter","§3Clic droit pour réduire"),false);
		fillItem(teams,45,Material.STAINED_CLAY,1,(short) 7,"§9Nombre d'équipes : §b§l"+nbteams,Arrays.asList("§3Clic gauche pour augmenter (Shift Click +10)","§3Clic droit pour réduire (Shift Click -10)"),false);
		
		// The previous arrow is only offered after page 1, and the next arrow only before the last
		// page.
		if (page > 1) {
			fillItem(teams,47,Material.ARROW,1,(short)0,"§fPage précédente",Arrays.asList(),true);
		}
		
		fillItem(teams,49,Material.BANNER,1,(short) 15,"§7Equipe aléatoire",Arrays.asList(),false);
		
		if (page<nbpages) {
			fillItem(teams,51,Material.ARROW,1,(short)0,"§fPage suivante",Arrays.asList(),true);
		}
		
		fillItem(teams,53,Material.BARRIER,1,(short) 0,"§4Fermer",Arrays.asList("§cCliquez pour fermer","§cla fenêtre"),false);	
		
		clicker.openInventory(teams);
	}
	
	/**
	 * Converts a clicked slot of the team menu back to a team index by replaying fillTeamsMenu's
	 * slot sequence for that page, returning -1 for slots without a banner. Example: on page 2,
	 * slot 11 is the fifth banner and gives team 18.
	 */
	public int placeInvToTeamId(int placeinv,Player p,int page) {
		
		int iterplaceInv = 1;
		
		int debutpage = 14 * (page-1);
		int finpage = (14*page)-1;
		
		for (int i = debutpage;i<=finpage;i++) {
			if (i <= nbteams-1) {
				if (placeinv == iterplaceInv) {
					return i;
				}
				if (iterplaceInv == 7 || iterplaceInv == 15 || iterplaceInv == 25) {
					iterplaceInv += 4;
				} else {
					iterplaceInv += 2;
				}
			}
		}
		return -1;
		
	}


	/**
	 * Opens a page of the item selection listing only items whose matAllowed flag equals allowed,
	 * 45 per page, narrowed by the search text when it has non-blank characters. The search and
	 * the page are stored per player in currentResearch and matpage.
	 */
	public void fillMaterialChoice(Player clicker, int page, boolean allowed, String str){
													
		currentResearch.put(clicker.getUniqueId(),str);
		
		matpage.put(clicker.getUniqueId(), page);
		
		int placeInv = 0;
		
		int debutpage = 45 * (page-1);
		int finpage = (45*page)-1;
		
		List<BingoItem> listmat = new ArrayList<>();
		
		// An item is listed only if isItem accepts its material, it has an entry in matAllowed,
		// its flag matches the requested list and its name contains the search, ignoring case.
		for (BingoItem all:dvalues) {
			if (isItem(all.getId())){
				if (matAllowed.containsKey(all)) {
					if (allowed == matAllowed.get(all)) {
						if (!isThereCharacter(str) || containsIgnoreCase(all.getName(), str)) {
							listmat.add(all);
						}
					}
				}
			}
		}
		
		int nbmaterials = listmat.size();
		
		// Pages are matches / 45 rounded up: 90 matches give 2 pages and 91 give 3.
		int nbpages;
		if (nbmaterials%45 == 0) {
			nbpages = nbmaterials/45;
		} else {
			nbpages = 1+nbmaterials/45;
		}
		
		String invname;
		
		if (allowed) {
			invname = "§bItems autorisés §e["+page+"/"+nbpages+"]";
		} else {
			invname = "§bItems interdits §e["+page+"/"+nbpages+"]";
		}
		
		Inventory materials = Bukkit.createInventory(null, 54, invname);
		
		// Page p shows list positions 45(p-1) to 45p-1 in slots 0 to 44, one after another.
		for (int i = debutpage;i<=finpage;i++) {
			if (i <= nbmaterials-1) {
				if (isItem(listmat.get(i).getId())) {
					
					BingoItem it = listmat.get(i);
					
					List<String> lore = new ArrayList<>();
					
					// The lore states Activé or Désactivé from the item's current matAllowed flag.
					if (matAllowed.get(it)) {
						lore.add("§a§lActivé");
					} else {
						lore.add("§c§oDésactivé");
					}
					
					fillItem(materials,placeInv,it.getId(),1,it.getDatavalue(),"§6"+it.getName(),lore,false);
					placeInv++;
					
				}
						
			}
		}
		
		// Bottom row: search at 45, previous page 47, back 49, next page 51, close 53.
		fillItem(materials,45,Material.SIGN,1,(short)0,"§fRechercher un item",Arrays.asList(),true);
		
		if (page > 1) {
			fillItem(materials,47,Material.ARROW,1,(short)0,"§fPage précédente",Arrays.asList(),true);
		}
		
		fillItem(materials,49,Material.ARROW,1,(short)0,"§fRetour",Arrays.asList(),false);
		
		if (page<nbpages) {
			fillItem(materials,51,Material.ARROW,1,(short)0,"§fPage suivante",Arrays.asList(),true);
		}
		
		fillItem(materials,53,Material.BARRIER,1,(short) 0,"§4Fermer",Arrays.asList("§cCliquez pour fermer","§cla fenêtre"),false);	
		
		clicker.openInventory(materials);
		
	}

	/**
	 * Recreates the options menu from the current grid size, fill mode, duration and round count.
	 */
	public void fillOptionsMenu(){
		options = Bukkit.createInventory(null, 18, "§bOptions du jeu");
		
		fillItem(options, 0, Material.WORKBENCH, 1, (short) 0, "§9"+"Taille de la grille : §3§l"+taillegrille, Arrays.asList("Clic gauche pour augmenter", "Clic droit pour diminuer"), false);
		// The fill mode lore lists both choices, with the active one in the emphasised style.
		if (allgrid) 
			fillItem(options, 1, Material.PAINTING, 1, (short) 0, "§9Remplissage de la grille", Arrays.asList("§3§l"+"Toute la grille", "§8§oColonnes, Lignes, Diagonales"), false);
		else
			fillItem(options, 1, Material.PAINTING, 1, (short) 0, "§9Remplissage de la grille", Arrays.asList("§8§o"+"Toute la grille", "§3§l"+"Colonnes, Lignes, Diagonales"), false);
		// Duration is shown in whole minutes through integer division: 1200 seconds shows 20, and
		// 1250 would also show 20.
		fillItem(options, 3, Material.WATCH, 1, (short) 0, "§9Durée du bingo : §3§l"+dureebingo/60, Arrays.asList("Clic gauche pour augmenter", "Clic droit pour diminuer"), false);
		fillItem(options, 5, Material.DROPPER, 1, (short) 0, "§9Nombre de bingo : §3§l"+nbbingo, Arrays.asList("Clic gauche pour augmenter", "Clic droit pour diminuer"), false);
		fillItem(options, 7, Material.GRASS, 1, (short) 0, "§9Choix des items à tirer", Arrays.asList("Cliquez pour ajouter", "des items à tirer"), false);
		fillItem(options, 8, Material.DIRT, 1, (short) 1, "§9Choix des items à ne pas tirer", Arrays.asList("Cliquez pour enlever", "des items à tirer"), false);

		fillItem(options, 13, Material.ARROW, 1, (short) 0, "§fRetour", Arrays.<String>asList(), false);
		fillItem(options, 17, Material.BARRIER, 1, (short) 0, "§4Fermer", Arrays.asList("§cCliquez pour fermer", "§cla fenêtre"), false);
	}

	public void fillBorderMenu(){
		border = Bukkit.createInventory(null, 18, "§bOptions de la bordure");

		// Six step banners: minus 500, 100 and 50 on the left with stack amounts -3 to -1, and
		// plus 50, 100 and 500 on the right with amounts 1 to 3.
		fillItem(border, 0, Material.BANNER, -3, (short) 1, "§c-500", Arrays.<String>asList(), false);
		fillItem(border, 1, Material.BANNER, -2, (short) 4, "§c-100", Arrays.<String>asList(), false);
		fillItem(border, 2, Material.BANNER, -1, (short) 10, "§c-50", Arrays.<String>asList(), false);

		fillItem(border, 6, Material.BANNER, 1, (short) 10, "§a+50", Arrays.<String>asList(), false);
		fillItem(border, 7, Material.BANNER, 2, (short) 4, "§a+100", Arrays.<String>asList(), false);
		fillItem(border, 8, Material.BANNER, 3, (short) 1, "§a+500", Arrays.<String>asList(), false);

		// The centre item shows the side and the corners at plus and minus half of it: 4000 shows
		// 4000x4000 and (2000;-2000).
		fillItem(border, 4, Material.THIN_GLASS, 1, (short) 0, "§9Bordure finale", Arrays.asList("§b§l"+borderFin+"§3x§b§l"+borderFin+"  §1§o(§9§o"+borderFin/2+"§1§o;§9§o"+(-borderFin)/2+"§1§o)"), false);

		fillItem(border, 13, Material.ARROW, 1, (short) 0, "§fRetour", Arrays.<String>asList(), false);
		fillItem(border, 17, Material.BARRIER, 1, (short) 0, "§4Fermer", Arrays.asList("§cCliquez pour fermer", "§cla fenêtre"), false);
	}

	/**
	 * Opens the starting kit laid out like a player inventory: armour in slots 0 to 3, the main
	 * inventory in 9 to 35 at its own indexes, and hotbar entries 0 to 8 in 36 to 44. Edit and
	 * back buttons are added only for operators while etat is 0.
	 */
	public Inventory fillInvDepart(Player player){
		Inventory menuInvDepart = Bukkit.createInventory(null, 54, "§bInventaire de départ");

		//Armure
		menuInvDepart.setItem(0, helmet);
		menuInvDepart.setItem(1, chestplate);
		menuInvDepart.setItem(2, leggings);
		menuInvDepart.setItem(3, boots);

		//Inventaire
		for (int i = 9; i <= 35; i++) menuInvDepart.setItem(i, inv_depart[i]);
		for (int i = 36; i <= 44; i++) menuInvDepart.setItem(i, inv_depart[i-36]);

		if (player.isOp() && etat == 0){
			fillItem(menuInvDepart, 46, Material.REDSTONE_COMPARATOR, 1, (short) 0, "§2Modifier", Arrays.asList("§aCliquez pour modifier", "§al'inventaire de départ"), false);
			fillItem(menuInvDepart, 51, Material.ARROW, 1, (short) 0, "§fRetour", Arrays.<String>asList(), false);
		}

		fillItem(menuInvDepart, 53, Material.BARRIER, 1, (short) 0, "§4Fermer", Arrays.asList("§cCliquez pour fermer", "§cla fenêtre"), false);

		player.openInventory(menuInvDepart);
		return menuInvDepart;
	}

	/**
	 * Opens the save menu with rows of five items for rename, load, save and delete, each item's
	 * stack amount equal to its slot number. Example: in the save row the odd slots 27 to 35 give
	 * (i-27)/2+1 = 1 to 5, so slot 31 shows slot 3 with config_name[2].
	 */
	public Inventory fillSaveMenu(Player player){
		Inventory menuSave = Bukkit.createInventory(null, 54, "§bMenu de sauvegarde");

		for (int i = 0; i < 9; i++) if(i%2 == 0) fillItem(menuSave, i, Material.NAME_TAG, (i/2)+1, (short) 0, "§9Renommer Config §3§l#"+((i/2)+1), Arrays.asList("§3Nom actuel : ", " §b§l"+config_name[i/2]), true);
		for (int i = 18; i < 27; i++) if(i%2 == 0) fillItem(menuSave, i, Material.GLOWSTONE, ((i-18)/2)+1, (short) 0, "§9Charger Config §3§l#"+(((i-18)/2)+1)+" §b"+config_name[(i-18)/2], Arrays.<String>asList(), true);
		for (int i = 27; i < 36; i++) if(i%2 == 1) fillItem(menuSave, i, Material.SEA_LANTERN, ((i-27)/2)+1, (short) 0, "§9Sauvegarder Config §3§l#"+(((i-27)/2)+1)+" §b"+config_name[(i-27)/2], Arrays.<String>asList(), true);
		for (int i = 36; i < 45; i++) if(i%2 == 0) fillItem(menuSave, i, Material.STAINED_CLAY, ((i-36)/2)+1, (short) 14, "§9Effacer Config §3§l#"+(((i-36)/2)+1)+" §b"+config_name[(i-36)/2], Arrays.<String>asList(), true);

		fillItem(menuSave, 47, Material.ARROW, 1, (short) 0, "§fRetour", Arrays.<String>asList(), false);
		fillItem(menuSave, 49, Material.BARRIER, 1, (short) 0, "§4Fermer", Arrays.asList("§cCliquez pour fermer", "§cla fenêtre"), false);
		
		player.openInventory(menuSave);
		
		// Other players already viewing a save menu are switched to this new inventory so they see
		// current names; the opener is skipped as they already have it open.
		for (Player all : Bukkit.getOnlinePlayers()){
			if(all.getOpenInventory() != null)
				if (all.getOpenInventory().getTitle().startsWith("§bMenu de sauvegarde") && !all.getUniqueId().equals(player.getUniqueId()))
					all.openInventory(menuSave);
		}
		return menuSave;
	}

	/**
	 * Opens for spec a copy of clique's armour and inventory in the fillInvDepart layout, plus a
	 * head in slot 8 whose lore gives the team, kills, damage and active effects.
	 */
	public Inventory fillSpecInv(Player spec, Player clique){
				
		List<String> lore = new ArrayList<String>();
		if (teamsize > 1 && Bingoteam.isInSomeTeam(clique, this)){
			Bingoteam team = Bingoteam.getTeam(clique, this);
			lore.add("§f§lEquipe : "+team.getPrefix());
		}
		lore.add("§f§lKills : §8"+clique.getStatistic(Statistic.PLAYER_KILLS));
		// The damage statistic is shown integer-divided by 10.
		lore.add("§f§lDégâts : §8"+clique.getStatistic(Statistic.DAMAGE_DEALT)/10);
		lore.add("§f§lEffets : ");
		if (clique.getActivePotionEffects().size() > 0){
			// Each effect's remaining ticks become seconds by dividing by 20, then h:mm:ss, or
			// mm:ss under an hour. Example: 3725 seconds shows 1:02:05 and 95 seconds shows 01:35.
			for (int i = 0; i <= clique.getActivePotionEffects().size()-1; i++){
				PotionEffect potion = (PotionEffect) clique.getActivePotionEffects().toArray()[i];
				int dureePotion = potion.getDuration()/20;
				int hour = (dureePotion/60)/60;
				int min = (dureePotion/60)-(hour*60);
				int sec = (dureePotion%60);
				String minstring, secstring, aff = "";
				if (min < 10) minstring = "0"+Integer.toString(min); else minstring = Integer.toString(min);
				if (sec < 10) secstring = "0"+Integer.toString(sec); else secstring = Integer.toString(sec);
				if (hour > 0) aff = Integer.toString(hour)+":"+minstring+":"+secstring; else aff = minstring+":"+secstring;
				// In team mode each effect line starts with the team prefix from its third
				// character on.
				if (teamsize > 1 && Bingoteam.getTeam(clique, this) != null) lore.add(Bingoteam.getTeam(clique, this).getPrefix().substring(2)+potion.getType().getName()+" x"+(potion.getAmplifier() + 1) + " ("+aff+")");
				else lore.add(potion.getType().getName()+" x"+(potion.getAmplifier() + 1) + " ("+aff+")");
			}
		}else
			lore.add("§8§o(Aucun)");
		Inventory menuInvSpec = Bukkit.createInventory(null, 54, "§bInventaire de §8§l"+clique.getName());
		
		//Armure
		menuInvSpec.setItem(0, clique.getInventory().getHelmet());
		menuInvSpec.setItem(1, clique.getInventory().getChestplate());
		menuInvSpec.setItem(2, clique.getInventory().getLeggings());
		menuInvSpec.setItem(3, clique.getInventory().getBoots());

		//Inventaire
		for (int i = 9; i <= 35; i++) menuInvSpec.setItem(i, clique.getInventory().getItem(i));
		for (int i = 36; i <= 44; i++) menuInvSpec.setItem(i, clique.getInventory().getItem(i-36));
		
		//Tête
		ItemStack skull = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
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
	 * Opens the teleport menu listing, as heads, every player of players who is online and still
	 * in playersingame.
	 */
	public Inventory fillSpecTp(Player player){
		
		List<UUID> playersonlineleft = new ArrayList<UUID>();
		for (UUID allid : players){
			Player all = Bukkit.getPlayer(allid);
			if (all != null)
				if (isInGame(all) && isOnline(all))
					playersonlineleft.add(allid);
		}
		
		int size = playersonlineleft.size();
		
		// Rows: 2 for an empty list, otherwise enough rows for the heads plus one more, capped at
		// 6. Examples: 9 players give 18 slots, 10 give 27, and more than 45 give 54.
		if (size > 45)
			size = 54;
		else if (size == 0)
			size = 18;
		else
			size = 9*(2+((size-1)/9));
		
		Inventory menuSpecTp = Bukkit.createInventory(null, size, "§bMenu de téléportation");
		
		for (int i = 0; i <= playersonlineleft.size()-1; i++){
			ItemStack skull = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
			SkullMeta skmeta = (SkullMeta) skull.getItemMeta();
			if (teamsize > 1 && Bingoteam.isInSomeTeam(Bukkit.getPlayer(playersonlineleft.get(i)), this)) skmeta.setDisplayName(Bingoteam.getTeam(Bukkit.getPlayer(playersonlineleft.get(i)), this).getPrefix()+Bukkit.getPlayer(playersonlineleft.get(i)).getName());
			else skmeta.setDisplayName("§f"+Bukkit.getPlayer(playersonlineleft.get(i)).getName());
			skmeta.setLore(Arrays.asList("Cliquez pour vous téléporter à ce joueur"));
			skmeta.setOwner(Bukkit.getPlayer(playersonlineleft.get(i)).getName());
			skull.setItemMeta(skmeta);
			menuSpecTp.setItem(i, skull);
		}
		
		// The close button sits at size-5, the middle of the last row; for 18 slots that is slot
		// 13.
		fillItem(menuSpecTp, size-5, Material.BARRIER, 1, (short) 0, "§4Fermer", Arrays.asList("§cCliquez pour fermer", "§cla fenêtre"), false);
		player.openInventory(menuSpecTp);
		
		return menuSpecTp;
	}
	
	/**
	 * Each scenario sits in one of slots 0 to 10, in the same order as updateScenarList, with a
	 * glowing icon when active; Vanilla+ and XP Boost count as active for any multiplier other
	 * than exactly 1.0 and show it.
	 */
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
	
	/**
	 * The day cycle item highlights the mode in gestionjour; a value other than 0, 1 or 2 leaves
	 * slot 1 empty, and the speed appears only for mode 0. The message item does the same for
	 * gestionmp in slot 3.
	 */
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
	
	/**
	 * The duration line appears only while fastSmelting is on: 10 seconds is labelled as vanilla,
	 * any other value as its number of seconds. Banners with amounts -1 and 1 sit on either side.
	 */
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
	
	/**
	 * Opens the grid for a player, titled with the team prefix minus its last character in team
	 * mode or with the player's name otherwise, and returns it. When the solo branch finds no
	 * soloGrid entry it returns null without opening anything.
	 */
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
		// Left margin that places the grid in the 9-wide row. Example: size 3 gives 3, so row y
		// uses slots 3 to 5 plus 9y; size 5 gives 2 and uses slots 2 to 6.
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
		// Cells are walked row by row: x runs to taillegrille-1, then wraps to 0 while y moves
		// down, so step i is cell (i % size, i / size).
		for(int i = 0; i <= taillegrille*taillegrille-1; i++) {
			if(grid[x][y].estValidee == true) {
				displayName = "§a§lItem Validé";
			} else {
				displayName = "§cItem Non Validé";
			}
			List<String> lore = new ArrayList<String>();
			lore.add(displayName);
			// Up to five ranking lines follow, from the team order when the player has a team,
			// otherwise the solo order of player names.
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
			// Each cell goes to slot add + x + 9y, and validated cells glow.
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
		// Membership of players, not the server's online list, so a participant who disconnected
		// still counts.
		return players.contains(player.getUniqueId());
	}
	
	public boolean isSpec(Player player) {// On dit si un joueur est spectateur
		// True for participants no longer in playersingame, such as those who completed their
		// grid.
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
			// Team ids run 0 to nbteams-1 and are appended to bingoteams; in solo mode no
			// Bingoteam is made.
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
		// Only the types listed below count as hostile; any other entity gives false.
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
		// Math.floor comes before the cast so negative coordinates land on the right block: -0.5
		// becomes -1, where a plain cast would give 0.
		int xint = (int) Math.floor(x);
		int zint = (int) Math.floor(z);
		return world.getHighestBlockAt(xint, zint);
	}
	
	public List<Location> getLocations(int n, World world) {// On récupère 8*N positions sur un carré autour de l'origine (une seule si N = 0)
		List<Location> list = new ArrayList<Location>();
		int x = 0;
		int z = 0;
		if(n != 0) {
			// The walk starts at corner (-16n, -16n), at y 100, and moves 16 blocks per step for
			// 2n steps each along +z, +x, -z and -x. Example n = 1: (-16,-16), (-16,0), (-16,16),
			// (0,16), (16,16), (16,0), (16,-16), (0,-16).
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
		// Direct hits by a player count, and of projectiles only arrows, snowballs, eggs and
		// fishing hooks shot by a player; getHitByPlayer applies the same rule, so the two need to
		// change together.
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
		// Returns the attacking player under the same rule as isHitByPlayer, or null.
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
	
	public void updateScenarList(){
		// Titles are added in a fixed order matching the scenario menu, and each title is also the
		// key getScenarDescription looks up.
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
			// With nothing active a single row of empty strings is kept, so scenarList is never
			// empty.
			scenarList = new String[1][2];
			scenarList[0][0] = "";
			scenarList[0][1] = "";
		}
	}
	public String getScenarDescription(String scenar){
		// The keys have to equal the titles of updateScenarList exactly; an unknown title gives an
		// empty description. The two multiplier texts print the current value.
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
		// The line is set only when its text differs, compared ignoring case.
		if(!board.getLine(line).equalsIgnoreCase(content)){
			board.setLine(line, content);
		}
	}
	/**
	 * Draws scoreboards for one player in two modes. After the game a shared sidebar objective
	 * ranks teams or solo players by points; during it each player has a ScoreboardSign with time
	 * left, player and team counts, grid progress and points. Both modes then fill the tabpts
	 * objective in the player list and set the shared scoreboard on the player.
	 */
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
			
			// resetScores clears an entry from every objective of the scoreboard, tabpts included,
			// so the ranking is rebuilt from scratch and tabpts is refilled further down.
			for(String entry : scoreboard.getEntries()){
				scoreboard.resetScores(entry);
			}
			
			if(teamsize > 1){
				Score score;
				
				for(Bingoteam team : bingoteams){
					if(team != null && !team.isTeamEmpty()){
						prefix = team.getPrefix();
						// Team rows use the prefix minus its last character, and only non-empty
						// teams appear.
						score = scobj.getScore(prefix.substring(0, prefix.length() - 1));
						score.setScore(team.getNbpoints());
					}
				}
			}else{
				Score score;
				
				// Solo rows list each participant who has a soloPoints entry.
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
			// set collects the distinct teams with at least one player in playersingame; its size
			// feeds the teams line.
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
						// A team-mode player without a team gets a solo grid copied cell type by
						// cell type from the grid of the team of the first playerteams key in
						// HashMap order; if nobody has a team, every cell is AIR. Points start at
						// 0.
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
					// Solo mode builds a missing grid the same way.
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
				// Counts validated cells for the grid line.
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
			// Line layout: separators on 6, 10 and 13, time on 7, players 8, teams 9, grid
			// progress 11, points 12 and a credit line on 14.
			fillLine(player, board, 10, "§8§m                           §r ");
			fillLine(player, board, 6, "§8§m                            ");
			fillLine(player, board, 13, "§8§m                           ");
			
			
			
			// Time left is dureebingo minus BingoTimer.timerBingo, split by hminsec, with the
			// hours dropped when 0. Example: 1200 - 75 = 1125 seconds gives [0, 18, 45] and shows
			// 18:45.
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
		// Tab points: team points for a player in a team in team mode, otherwise soloPoints,
		// otherwise 0; a score is only written when it changes.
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
		// Removes every active potion effect by its type.
		for(PotionEffect effet : player.getActivePotionEffects()){
			player.removePotionEffect(effet.getType());
		}
	}
	/**
	 * Builds dvalues from every Material and each of its data values from BingoItem.listDataValue,
	 * and flags each in matAllowed. Materials rejected by isItem are still listed but mapped to
	 * false; the rest default to true unless excluded below.
	 */
	public void initMaterial(){
		dvalues.clear();
		for(Material mat : Material.values()){
			List<Short>values = BingoItem.listDataValue(mat);
			for(short v : values){
				BingoItem item = new BingoItem(this, mat, v);
				boolean put = true;
				if(isItem(mat)){
					// exclusions selon le matériau et la valeur de donnée
					switch(mat){
					// Every data value of the materials in this group is excluded.
					case GRASS:
					case COAL_ORE:
					case SPONGE:
					case LAPIS_ORE:
					case WEB:
					case DIAMOND_ORE:
					case REDSTONE_ORE:
					case ICE:
					case NETHERRACK:
					case SOUL_SAND:
					case GLOWSTONE:
					case HUGE_MUSHROOM_1:
					case HUGE_MUSHROOM_2:
					case MELON_BLOCK:
					case MYCEL:
					case NETHER_BRICK:
					case NETHER_FENCE:
					case NETHER_BRICK_STAIRS:
					case ENDER_STONE:
					case DRAGON_EGG:
					case REDSTONE_LAMP_OFF:
					case EMERALD_ORE:
					case ENDER_CHEST:
					case JUNGLE_WOOD_STAIRS:
					case BEACON:
					case DAYLIGHT_DETECTOR:
					case QUARTZ_ORE:
					case QUARTZ_BLOCK:
					case QUARTZ_STAIRS:
					case PRISMARINE:
					case SEA_LANTERN:
					case PACKED_ICE:
					case DOUBLE_PLANT:
					case JUNGLE_FENCE_GATE:
					case JUNGLE_FENCE:
					case JUNGLE_DOOR:
					case CHAINMAIL_HELMET:
					case CHAINMAIL_CHESTPLATE:
					case CHAINMAIL_LEGGINGS:
					case CHAINMAIL_BOOTS:
					case SADDLE:
					case GLOWSTONE_DUST:
					case COOKIE:
					case MELON:
					case MELON_SEEDS:
					case BLAZE_ROD:
					case GHAST_TEAR:
					case NETHER_STALK:
					case BLAZE_POWDER:
					case MAGMA_CREAM:
					case BREWING_STAND_ITEM:
					case EYE_OF_ENDER:
					case SPECKLED_MELON:
					case EXP_BOTTLE:
					case FIREBALL:
					case CARROT_ITEM:
					case POTATO_ITEM:
					case BAKED_POTATO:
					case POISONOUS_POTATO:
					case GOLDEN_CARROT:
					case SKULL_ITEM:
					case CARROT_STICK:
					case NETHER_STAR:
					case REDSTONE_COMPARATOR:
					case NETHER_BRICK_ITEM:
					case QUARTZ:
					case PRISMARINE_SHARD:
					case PRISMARINE_CRYSTALS:
					case RABBIT_STEW:
					case IRON_BARDING:
					case GOLD_BARDING:
					case DIAMOND_BARDING:
					case NAME_TAG:
					case JUNGLE_DOOR_ITEM:
					case GOLD_RECORD:
					case GREEN_RECORD:
					case RECORD_3:
					case RECORD_4:
					case RECORD_5:
					case RECORD_6:
					case RECORD_7:
					case RECORD_8:
					case RECORD_9:
					case RECORD_10:
					case RECORD_11:
					case RECORD_12:
						put = false;
						break;
					// For these materials only data value 3 is excluded.
					case WOOD:
					case SAPLING:
					case LOG:
					case LEAVES:
					case WOOD_STEP:
						if(v == 3)put = false;
						break;
					// For these materials only data value 12 is excluded.
					case WOOL:
					case STAINED_GLASS:
					case STAINED_CLAY:
					case STAINED_GLASS_PANE:
					case CARPET:
						if(v == 12)put = false;
						break;
					// Data values 6 and 7 are excluded.
					case STEP:
						if(v == 6 || v == 7)put = false;
						break;
					// Only data value 0 stays allowed.
					case ANVIL:
						if(v != 0)put = false;
						break;
					// Data value 1 is excluded.
					case GOLDEN_APPLE:
						if(v == 1)put = false;
						break;
					// Data value 3 is excluded.
					case INK_SACK:
					case BANNER:
						if(v == 3)put = false;
						break;
					default :
						break;
					}
					// matAllowed has to exist before this runs, since only entries are put into it
					// here.
					matAllowed.put(item, put);
				}else{
					matAllowed.put(item, false);
				}
				dvalues.add(item);
			}
		}
	}
	/**
	 * Materials listed below are not treated as items: initMaterial maps them to false and
	 * fillMaterialChoice never shows them; every other material is accepted.
	 */
	public boolean isItem(Material mat){
		boolean result = true;
		switch(mat){
		case AIR:
		case BEDROCK:
		case WATER:
		case STATIONARY_WATER:
		case LAVA:
		case STATIONARY_LAVA:
		case BED_BLOCK:
		case PISTON_EXTENSION:
		case PISTON_MOVING_PIECE:
		case DOUBLE_STEP:
		case FIRE:
		case MOB_SPAWNER:
		case REDSTONE_WIRE:
		case CROPS:
		case SOIL:
		case BURNING_FURNACE:
		case SIGN_POST:
		case WOODEN_DOOR:
		case WALL_SIGN:
		case IRON_DOOR_BLOCK:
		case GLOWING_REDSTONE_ORE:
		case REDSTONE_TORCH_OFF:
		case SUGAR_CANE_BLOCK:
		case PORTAL:
		case CAKE_BLOCK:
		case DIODE_BLOCK_OFF:
		case DIODE_BLOCK_ON:
		case MONSTER_EGGS:
		case PUMPKIN_STEM:
		case MELON_STEM:
		case NETHER_WARTS:
		case BREWING_STAND:
		case CAULDRON:
		case ENDER_PORTAL:
		case ENDER_PORTAL_FRAME:
		case REDSTONE_LAMP_ON:
		case WOOD_DOUBLE_STEP:
		case COCOA:
		case TRIPWIRE:
		case COMMAND:
		case FLOWER_POT:
		case CARROT:
		case POTATO:
		case SKULL:
		case REDSTONE_COMPARATOR_OFF:
		case REDSTONE_COMPARATOR_ON:
		case BARRIER:
		case STANDING_BANNER:
		case WALL_BANNER:
		case DAYLIGHT_DETECTOR_INVERTED:
		case DOUBLE_STONE_SLAB2:
		case SPRUCE_DOOR:
		case BIRCH_DOOR:
		case JUNGLE_DOOR:
		case ACACIA_DOOR:
		case DARK_OAK_DOOR:
		case MONSTER_EGG:
		case COMMAND_MINECART:
			result = false;
			break;
		default :
			break;
		}
		return result;
	}
	/**
	 * Splits seconds into hours, minutes and seconds. Example: 3725 gives [1, 2, 5]. Java division
	 * truncates toward zero, so -5 gives [0, 0, -5].
	 */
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
		// Pads to two digits: 7 becomes "07", 12 stays "12".
		if(temps < 10){
			result = "0" + Integer.toString(temps);
		}else{
			result = Integer.toString(temps);
		}
		return result;
	}
	public void displayTabBoard(Player player){
		// Sets the fixed tab list header and footer through sendHeaderAndFooter.
		sendHeaderAndFooter(player, "\n§b[§e§lBINGO§b]\n", "\n§7§oby §7§o§lSkyforge\n");
	}
	public void sendHeaderAndFooter(Player p, String head, String foot){
		// Sends a tab list header and footer through the raw 1.8 packet: each text has its '&'
		// codes translated, backslashes escaped and then single quotes escaped, and the result is
		// wrapped in a JSON-like object passed to ChatSerializer.a. Escaping backslashes first
		// matters: escaping quotes first would double the backslash added before each quote.
		CraftPlayer craftplayer = (CraftPlayer)p;
		PlayerConnection connection= craftplayer.getHandle().playerConnection;
		IChatBaseComponent header = IChatBaseComponent.ChatSerializer.a("{" + "'color': '', 'text': '" + ChatColor.translateAlternateColorCodes('&', head).replace("\\", "\\\\").replace("'", "\\'") + "'}");
		IChatBaseComponent footer = IChatBaseComponent.ChatSerializer.a("{" + "'color': '', 'text': '" + ChatColor.translateAlternateColorCodes('&', foot).replace("\\", "\\\\").replace("'", "\\'") + "'}");
		// The packet is created empty, its declared fields a and b are set by reflection to the
		// header and the footer, and the packet is sent even if that step threw.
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

	/*Timber & Veinminer
	 *******************/

	// Casse récursivement les minerais ou troncs voisins (on gère nous-mêmes les drops et l'xp des minerais)
	public void destroyTimbVein(Block block, List<Material> list, ItemStack tool)
	{
		// Only blocks of a type in list are broken, and each broken block then visits its 26
		// neighbours; a broken block no longer has a listed type unless list contains AIR, so the
		// recursion ends when no matching neighbour remains. The depth of recursion grows with the
		// size of the vein or tree.
		if (list.contains(block.getType()))
		{
			// With veinminer on, the listed ores have their drops and experience handled here; the
			// drops are read before the block is cleared.
			if (veinminer && (block.getType().equals(Material.COAL_ORE) || block.getType().equals(Material.IRON_ORE) || block.getType().equals(Material.GOLD_ORE) || block.getType().equals(Material.DIAMOND_ORE) || block.getType().equals(Material.EMERALD_ORE) || block.getType().equals(Material.REDSTONE_ORE) || block.getType().equals(Material.GLOWING_REDSTONE_ORE) || block.getType().equals(Material.LAPIS_ORE) || block.getType().equals(Material.QUARTZ_ORE)))
			{
				List<ItemStack> newdrops = new ArrayList<ItemStack>();
				int min = 0;
				int maj = 0;
				Object[] drops = block.getDrops().toArray();
				for (int i = 0; i <= drops.length - 1; i++)
				{
					ItemStack it = (ItemStack) drops[i];
					// Bornes d'xp selon l'item obtenu
					switch (it.getType())
					{
					// The xp range comes from the last drop with a listed type; other drops leave
					// both bounds at 0.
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
				// The block becomes air and each collected drop is handed to dropItem.
				block.setType(Material.AIR);
				for (int j = 0; j <= newdrops.size() - 1; j++)
				{
					dropItem(block.getWorld(), block.getLocation(), newdrops.get(j), true);
				}
				// Orb count is min plus a random 0 to maj-min, each orb worth 1 xp. Example for
				// diamond: 3 + nextInt(5) gives 3 to 7 orbs; with both bounds at 0, nextInt(1) is
				// 0 and no orb spawns.
				int rdm = (new Random()).nextInt((maj - min) + 1);
				for (int i = 0; i < rdm + min; i++)
				{
					ExperienceOrb orb = block.getWorld().spawn(block.getLocation(), ExperienceOrb.class);
					orb.setExperience(1);
				}
			}
			else if (timber && (block.getType().equals(Material.LOG) || block.getType().equals(Material.LOG_2)))
			{
				// With timber on, logs are cleared the same way and their drops go through
				// dropItem, with no experience.
				List<ItemStack> newdrops = new ArrayList<ItemStack>();
				Object[] drops = block.getDrops().toArray();
				for (int i = 0; i <= drops.length - 1; i++)
				{
					ItemStack it = (ItemStack) drops[i];
					newdrops.add(it);
				}
				block.setType(Material.AIR);
				for (int j = 0; j <= newdrops.size() - 1; j++)
				{
					dropItem(block.getWorld(), block.getLocation(), newdrops.get(j), true);
				}
			}
			else
			{
				// Any other listed block is broken normally with the tool's drops.
				block.breakNaturally(tool);
			}
			// Neighbours are visited layer by layer from y-1 up to y+1.
			int x = block.getX();
			int y = block.getY();
			int z = block.getZ();
			destroyTimbVein(block.getWorld().getBlockAt(x - 1, y - 1, z - 1), list, tool);
			destroyTimbVein(block.getWorld().getBlockAt(x - 1, y - 1, z), list, tool);
			destroyTimbVein(block.getWorld().getBlockAt(x - 1, y - 1, z + 1), list, tool);
			destroyTimbVein(block.getWorld().getBlockAt(x, y - 1, z - 1), list, tool);
			destroyTimbVein(block.getWorld().getBlockAt(x, y - 1, z), list, tool);
			destroyTimbVein(block.getWorld().getBlockAt(x, y - 1, z + 1), list, tool);
			destroyTimbVein(block.getWorld().getBlockAt(x + 1, y - 1, z - 1), list, tool);
			destroyTimbVein(block.getWorld().getBlockAt(x + 1, y - 1, z), list, tool);
			destroyTimbVein(block.getWorld().getBlockAt(x + 1, y - 1, z + 1), list, tool);
			destroyTimbVein(block.getWorld().getBlockAt(x - 1, y, z - 1), list, tool);
			destroyTimbVein(block.getWorld().getBlockAt(x - 1, y, z), list, tool);
			destroyTimbVein(block.getWorld().getBlockAt(x - 1, y, z + 1), list, tool);
			destroyTimbVein(block.getWorld().getBlockAt(x, y, z - 1), list, tool);
			destroyTimbVein(block.getWorld().getBlockAt(x, y, z + 1), list, tool);
			destroyTimbVein(block.getWorld().getBlockAt(x + 1, y, z - 1), list, tool);
			destroyTimbVein(block.getWorld().getBlockAt(x + 1, y, z), list, tool);
			destroyTimbVein(block.getWorld().getBlockAt(x + 1, y, z + 1), list, tool);
			destroyTimbVein(block.getWorld().getBlockAt(x - 1, y + 1, z - 1), list, tool);
			destroyTimbVein(block.getWorld().getBlockAt(x - 1, y + 1, z), list, tool);
			destroyTimbVein(block.getWorld().getBlockAt(x - 1, y + 1, z + 1), list, tool);
			destroyTimbVein(block.getWorld().getBlockAt(x, y + 1, z - 1), list, tool);
			destroyTimbVein(block.getWorld().getBlockAt(x, y + 1, z), list, tool);
			destroyTimbVein(block.getWorld().getBlockAt(x, y + 1, z + 1), list, tool);
			destroyTimbVein(block.getWorld().getBlockAt(x + 1, y + 1, z - 1), list, tool);
			destroyTimbVein(block.getWorld().getBlockAt(x + 1, y + 1, z), list, tool);
			destroyTimbVein(block.getWorld().getBlockAt(x + 1, y + 1, z + 1), list, tool);
		}
	}

	// Faire dropper un item de façon réaliste
	public void dropItem(World world, Location location, ItemStack drop, boolean isBlock)
	{
		// Each drop gets its own DropOreTimer, started at once and run every tick.
		DropOreTimer task = new DropOreTimer(world, location, drop, isBlock);
		task.runTaskTimer(this, 0, 1);
	}

	/*Pregen
	 *******/

	// Pré-génération de la map
	public void pregenMap(World world, int taille)
	{
		// Announces the pregeneration and starts a ChunkPregenTimer every tick, passing taille on
		// unchanged.
		Bukkit.broadcastMessage("§b[§eBingo§b] §7Prégénération de la map en cours.");
		ChunkPregenTimer timer = new ChunkPregenTimer(this, world, taille);
		timer.runTaskTimer(this, 0, 1);
	}

	// Remplit la liste qui sert à la tp aléatoire
	public void fillRdmTpList(int size)
	{
		// Fills rdmtp with a random order of 0 to size-1. In the second loop "i--, i++" leaves i
		// at 0, so it runs until rdmtp is empty, each pass moving one random element into tri.
		// Example: size 3 may give [2, 0, 1].
		rdmtp.clear();
		List<Integer> tri = new ArrayList<Integer>();
		for (int i = 0; i <= size - 1; i++)
		{
			rdmtp.add(i);
		}
		for (int i = 0; i <= rdmtp.size() - 1; i--, i++)
		{
			int r = (new Random()).nextInt(rdmtp.size());
			tri.add(rdmtp.get(r));
			// get returns an Integer, so this calls remove(Object) and drops that value rather
			// than an index; the values are distinct, so exactly the chosen element goes.
			rdmtp.remove(rdmtp.get(r));
		}
		rdmtp = tri;
	}

	/*Tirage
	 *******/

	// Tire les items pour la grille bingo
	public void randomize()
	{
		// Draws one grid for the round and gives it to every team, or a copy of its cell types to
		// each in-game solo player, then opens the grid for each of them who is online.
		List<BingoItem> listmat = new ArrayList<BingoItem>();
		{
			for (int i = 0; i <= dvalues.size() - 1; i++)
			{
				// Pool of the items currently flagged true in matAllowed, in dvalues order.
				if (matAllowed.containsKey(dvalues.get(i)) && matAllowed.get(dvalues.get(i)))
				{
					listmat.add(dvalues.get(i));
				}
			}
		}
		BingoGridCell[ ][ ] grid = new BingoGridCell[taillegrille][taillegrille];
		int x = 0;
		int y = 0;
		boolean b = false;
		// Cells are filled row by row with a random pool entry.
		for (int i = 0; i <= (taillegrille * taillegrille) - 1; i++)
		{
			BingoItem it;
			if (listmat.size() > 0)
			{
				int rdm = (new Random()).nextInt(listmat.size());
				it = listmat.get(rdm);
			}
			else
			{
				// An empty pool gives DIRT cells and a single broadcast, the flag b limiting the
				// message to one per draw.
				it = new BingoItem(this, Material.DIRT, (short)0);
				if (!b)
				{
					Bukkit.broadcastMessage("§c§lIl n'y a plus assez d'items autorisés à être tirés, la partie n'a pas été configurée correctement.");
					b = true;
				}
			}
			grid[x][y] = new BingoGridCell(this);
			grid[x][y].setCellType(it);
			// Every pool entry similar to the drawn one is removed so no later cell repeats it;
			// j-- re-checks the index after the shift.
			for (int j = 0; j < listmat.size(); j++)
			{
				BingoItem all = listmat.get(j);
				if (all.isSimilar(it))
				{
					listmat.remove(all);
					j--;
				}
			}
			if (x < taillegrille - 1)
			{
				x++;
			}
			else
			{
				x = 0;
				y++;
			}
		}
		// Team mode passes the same grid array to every team's setGrid and resets each completion
		// count to 0.
		if (teamsize > 1)
		{
			for (Bingoteam team : bingoteams)
			{
				team.setGrid(grid);
				team.setGridcompletion(0);
				for (UUID id : team.getPlayers())
				{
					Player player = Bukkit.getPlayer(id);
					if (player != null)
					{
						fillGridBoard(player);
					}
				}
			}
		}
		else
		{
			for (UUID id : playersingame)
			{
				// Each solo player gets new cells of the same types, so one player's validation
				// does not mark another's grid; soloGrCompletion returns to 0 while soloPoints
				// totals are kept.
				BingoGridCell[ ][ ] newgrid = new BingoGridCell[grid.length][grid.length];
				for (int i = 0; i <= grid.length - 1; i++)
				{
					for (int j = 0; j <= grid.length - 1; j++)
					{
						newgrid[i][j] = new BingoGridCell(this);
						newgrid[i][j].setCellType(grid[i][j].getCellType());
					}
				}
				soloGrid.put(id, newgrid);
				soloGrCompletion.put(id, 0);
				if (!soloPoints.containsKey(id))
					soloPoints.put(id, 0);
				Player player = Bukkit.getPlayer(id);
				if (player != null)
				{
					fillGridBoard(player);
				}
			}
		}
	}

	/*Grille
	 ******/

	// Vérifie si la grille est complètée
	public boolean isComplete(BingoGridCell[ ][ ] grid)
	{
		// With allgrid every cell has to be validated. Otherwise any full column, full row, main
		// diagonal (i, i) or anti-diagonal from (0, size-1) to (size-1, 0) is enough; for size 3
		// the anti-diagonal is (0,2), (1,1), (2,0). Returns false when none of them is complete.
		boolean result;
		if (allgrid)
		{
			result = true;
			int x = 0;
			int y = 0;
			for (int i = 0; i <= (taillegrille * taillegrille) - 1; i++)
			{
				if (!grid[x][y].estValidee())
					return false;
				if (x < taillegrille - 1)
				{
					x++;
				}
				else
				{
					x = 0;
					y++;
				}
			}
		}
		else
		{
			result = false;
			for (int x = 0; x <= taillegrille - 1; x++)
			{
				boolean colonne = true;
				for (int y = 0; y <= taillegrille - 1; y++)
				{
					if (colonne && !grid[x][y].estValidee())
					{
						colonne = false;
					}
				}
				if (colonne)
				{
					return true;
				}
			}
			for (int y = 0; y <= taillegrille - 1; y++)
			{
				boolean ligne = true;
				for (int x = 0; x <= taillegrille - 1; x++)
				{
					if (ligne && !grid[x][y].estValidee())
					{
						ligne = false;
					}
				}
				if (ligne)
				{
					return true;
				}
			}
			boolean diaghgbd = true;
			for (int i = 0; i <= taillegrille - 1; i++)
			{
				if (diaghgbd && !grid[i][i].estValidee())
				{
					diaghgbd = false;
				}
			}
			if (diaghgbd)
			{
				return true;
			}
			boolean diagbghd = true;
			int x = 0;
			int y = taillegrille - 1;
			for (int i = 0; i <= taillegrille - 1; i++)
			{
				if (diagbghd && !grid[x][y].estValidee())
				{
					diagbghd = false;
				}
				x++;
				y--;
			}
			if (diagbghd)
			{
				return true;
			}
		}
		return result;
	}

	// Permet d'afficher proprement le nom d'un item/bloc à partir de son type
	public String materialToString(Material mat)
	{
		// Turns an enum name into words: underscores become spaces and each letter not right after
		// a space is lowercased. Example: DIAMOND_SWORD gives "Diamond Sword".
		String result = "";
		char[ ] array = mat.toString().replace("_", " ").toCharArray();
		for (int i = 0; i <= array.length - 1; i++)
		{
			if (i != 0 && array[i - 1] != ' ')
			{
				array[i] = Character.toLowerCase(array[i]);
			}
			result = result + array[i];
		}
		return result;
	}

	// Valide la case correspondant à l'item obtenu et gère la fin de grille
	public void obtainItem(Player player, ItemStack item)
	{
		// Marks the cell holding the obtained item on the player's grid, announces it with the new
		// count, and on completion awards points and turns the player, or the whole team, into
		// spectators. The grid is the team grid in team mode for a player with a team, otherwise
		// the soloGrid entry; without either nothing happens.
		BingoItem it = BingoItem.getBingoItem(this, item);
		UUID playerid = player.getUniqueId();
		Bingoteam team = Bingoteam.getTeam(player, this);
		BingoGridCell[ ][ ] grid;
		if (teamsize > 1 && Bingoteam.isInSomeTeam(player, this))
			grid = team.getGrid();
		else
			grid = soloGrid.get(playerid);
		int x = 0;
		int y = 0;
		for (int i = 0; i <= (taillegrille * taillegrille) - 1; i++)
		{
			if (grid != null)
			{
				if (grid[x][y] != null)
				{
					// Only a cell not yet validated whose type isEqual the stack counts.
					if (!grid[x][y].estValidee() && grid[x][y].getCellType().isEqual(item))
					{
						String prefix = "";
						// Validation is recorded by team whenever the player has a team and by
						// player id otherwise, whatever teamsize is.
						if (team == null)
						{
							grid[x][y].validate(playerid, it, x, y);
						}
						else
						{
							grid[x][y].validate(team, it, x, y);
						}
						String mat = it.getName();
						int nbgrille = 0;
						int x2 = 0;
						int y2 = 0;
						// Recounts all validated cells for the messages.
						for (int i2 = 0; i2 <= (taillegrille * taillegrille) - 1; i2++)
						{
							if (grid[x2][y2].estValidee())
								nbgrille++;
							if (x2 < taillegrille - 1)
							{
								x2++;
							}
							else
							{
								x2 = 0;
								y2++;
							}
						}
						if (teamsize > 1 && Bingoteam.isInSomeTeam(player, this))
						{
							prefix = team.getPrefix();
							if (player.getScoreboard().getObjective("scobj") != null)
								fillScoreLine(player, player.getScoreboard().getObjective("scobj"), 4, "§7§lGrille : §6§l" + nbgrille + "§7§l/§6§l" + (taillegrille * taillegrille));
							Bukkit.broadcastMessage("§b[§eBingo§b] §fLa " + prefix + "§fa obtenu l'item §6" + mat + " §7(§6§l" + nbgrille + "§7/§6§l" + (taillegrille * taillegrille) + "§7)");
						}
						else
						{
							if (player.getScoreboard().getObjective("scobj") != null)
								fillScoreLine(player, player.getScoreboard().getObjective("scobj"), 4, "§7§lGrille : §6§l" + nbgrille + "§7§l/§6§l" + (taillegrille * taillegrille));
							Bukkit.broadcastMessage("§b[§eBingo§b] §f§l" + player.getName() + " §fa obtenu l'item §6" + mat + " §7(§6§l" + nbgrille + "§7/§6§l" + (taillegrille * taillegrille) + "§7)");
						}
						// Every participant hears the pickup sound.
						for (int j = 0; j <= players.size() - 1; j++)
						{
							Player all = Bukkit.getPlayer(players.get(j));
							all.playSound(all.getLocation(), Sound.ITEM_PICKUP, 10, 2);
						}
						if (isComplete(grid))
						{
							if (teamsize > 1 && Bingoteam.isInSomeTeam(player, this))
							{
								Bukkit.broadcastMessage("§b[§eBingo§b] §fLa " + prefix + "§fa terminé la grille !");
								// The reward is given once per team, tracked in
								// classementValidationToutTeam: teams still in game times cells,
								// halved. Example: 4 teams on 3x3 earn 4*9/2 = 18, and 5 teams
								// earn 45/2 = 22.
								if (!BingoGridCell.classementValidationToutTeam.contains(team))
								{
									List<Bingoteam> set = new ArrayList<Bingoteam>();
									for (UUID plaid : playerteams.keySet())
									{
										Bingoteam bingoteam = Bingoteam.getTeam(Bukkit.getOfflinePlayer(plaid), this);
										if (!set.contains(bingoteam) && playersingame.contains(plaid))
											set.add(bingoteam);
									}
									team.addNbpoints((set.size() * taillegrille * taillegrille) / 2);
									for (UUID id : team.getPlayers())
									{
										if (players.contains(id))
											Bukkit.getPlayer(id).sendMessage("§a§l§oVous avez gagné " + ((set.size() * taillegrille * taillegrille) / 2) + " points !");
									}
									BingoGridCell.classementValidationToutTeam.add(team);
								}
								// Each online member is cleared, switched to spectator with the
								// spectator hotbar, and removed from playersingame.
								for (UUID id : Bingoteam.getTeam(player, this).getPlayers())
								{
									Player mates = Bukkit.getPlayer(id);
									if (mates != null)
									{
										fullClear(mates);
										mates.setGameMode(GameMode.SPECTATOR);
										fillHotbarSpec(mates);
										for (int j = 0; j <= playersingame.size() - 1; j++)
										{
											if (playersingame.get(j).equals(mates.getUniqueId()))
											{
												playersingame.remove(j);
											}
										}
									}
								}
							}
							else
							{
								Bukkit.broadcastMessage("§b[§eBingo§b] §f§l" + player.getName() + " §fa terminé la grille !");
								// The solo reward uses the same formula with playersingame.size(),
								// counted before the player is removed, and is given once per
								// player via classementValidationToutSolo. Example: 6 players on
								// 3x3 earn 27.
								if (!BingoGridCell.classementValidationToutSolo.contains(playerid))
								{
									soloPoints.put(playerid, (soloPoints.get(playerid) + (playersingame.size() * taillegrille * taillegrille) / 2));
									if (players.contains(playerid))
										Bukkit.getPlayer(playerid).sendMessage("§a§l§oVous avez gagné " + ((playersingame.size() * taillegrille * taillegrille) / 2) + " points !");
									BingoGridCell.classementValidationToutSolo.add(playerid);
								}
								fullClear(player);
								player.setGameMode(GameMode.SPECTATOR);
								fillHotbarSpec(player);
								for (int j = 0; j <= playersingame.size() - 1; j++)
								{
									if (playersingame.get(j).equals(player.getUniqueId()))
									{
										playersingame.remove(j);
									}
								}
							}
							for (int j = 0; j <= players.size() - 1; j++)
							{
								Player all = Bukkit.getPlayer(players.get(j));
								all.playSound(all.getLocation(), Sound.ORB_PICKUP, 10, 5);
							}
						}
					}
				}
			}
			if (x < taillegrille - 1)
			{
				x++;
			}
			else
			{
				x = 0;
				y++;
			}
		}
	}


	/**
	 * Starts the first round: state 1, a border of side 50 centred on 0,0 in every world, each
	 * participant reset and given a team if needed, then the StartTpLaunch task.
	 */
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


		// Each participant loses inventory, effects and the kill and damage statistics, gets 20
		// health, adventure mode and 100 ticks of blindness, and is added to playersingame.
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
			
			// In team mode a player without a team joins the first non-full team in bingoteams
			// order; if every team is full they stay without one.
			if (!Bingoteam.isInSomeTeam(all, this) && teamsize > 1) {
				boolean equipeTrouvee = false;
				for (int j = 0; j <= bingoteams.size() - 1; j++) {
					Bingoteam team = bingoteams.get(j);
					if (!(equipeTrouvee) && !(team.isTeamFull())) {
						team.addPlayer(all);
						equipeTrouvee = true;
					}
				}
			}
			playersingame.add(all.getUniqueId());
		}


		// Inventory size passed to StartTpLaunch: 9 slots per team member, capped at 54 above 6
		// members. Example: teamsize 4 gives 36, and solo gives 9.
		int size = -1;
		if (teamsize>6) {
			size = 54;
		} else {
			size = 9*teamsize;
		}

		// rdmtp is shuffled over team indexes in team mode and over in-game players otherwise; the
		// task then starts immediately and repeats every 20 ticks.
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

	/**
	 * Starts a later round like startGame, except that playersingame is emptied first, the border
	 * is reset to borderFin, each player gets the starting kit, isInvi false and resistance, and
	 * rdmtp is kept from before. StartTpLaunch gets true as its last argument here.
	 */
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
					
					// Armour and slots 0 to 35 come from the starting kit fields.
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
						boolean equipeTrouvee = false;
						for (int j = 0; j <= bingoteams.size() - 1; j++) {
							Bingoteam team = bingoteams.get(j);
							if (!(equipeTrouvee) && !(team.isTeamFull())) {
								team.addPlayer(all);
								equipeTrouvee = true;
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
		// arg is left unchanged; each pass removes a random index from temp, so result holds every
		// element once. The list is logged before and after.
		System.out.println("start arg : " + arg);
		List<UUID> temp = new ArrayList<UUID>();
		List<UUID> result = new ArrayList<UUID>();
		temp.addAll(arg);
		for (int i = 0; i <= arg.size()-1; i++) {
			int rdm = new Random().nextInt(temp.size());
			result.add(temp.get(rdm));
			// rdm is an int, so this is remove(int) by index, unlike the remove(Object) in
			// fillRdmTpList.
			temp.remove(rdm);
		}
		System.out.println("end temp : " + result);
		return result;
	}
}
