package fr.zalnotro.pluginbingo;

import fr.zalnotro.pluginbingo.api.HashmapSerialization;
import fr.zalnotro.pluginbingo.api.InventorySerialization;
import fr.zalnotro.pluginbingo.api.ScoreboardSign;
import fr.zalnotro.pluginbingo.bingo.BingoGridCell;
import fr.zalnotro.pluginbingo.bingo.BingoItem;
import fr.zalnotro.pluginbingo.bingo.Bingoteam;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.NameTagVisibility;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public class Mainbingo extends JavaPlugin {
    public static Map<UUID, String> r = new HashMap<>();
    public int etat = 0;
    public int nbbingo;
    public int ibingo = 1;
    public Map<UUID, String> currentResearch = new HashMap<>();
    public boolean bypass = false;
    public boolean partieterminee = false;
    public boolean lancement = false;
    public int teamsize;
    public int nbteams;
    public boolean pregen = false;
    public int pregenset;
    public int taillegrille;
    public boolean allgrid;
    public int dureebingo;
    public int listinitiale = 0;
    public int borderFin;
    public boolean mobpassifs;
    public int gestionjour;
    public double vitessecycle;
    public int gestionmp;
    public boolean invulnerabilite = false;

    public List<Bingoteam> bingoteams = new ArrayList<>();
    public List<UUID> players = new ArrayList<>();
    public List<UUID> answer = new ArrayList<>();
    public List<UUID> playersingame = new ArrayList<>();
    public List<Integer> rdmtp = new ArrayList<>();

    public Map<UUID, Bingoteam> playerteams = new HashMap<>();
    public Map<UUID, Integer> teampage = new HashMap<>();
    public Map<UUID, Boolean> isInvi = new HashMap<>();
    public Map<UUID, BingoGridCell[][]> soloGrid = new HashMap<>();
    public Map<UUID, Integer> soloPoints = new HashMap<>();
    public Map<UUID, Integer> soloGrCompletion = new HashMap<>();
    public Map<UUID, ScoreboardSign> scmap = new HashMap<>();

    public List<BingoItem> dvalues = new ArrayList<>();
    public Map<BingoItem, Boolean> matAllowed;
    public Map<UUID, Integer> matpage = new HashMap<>();

    public Scoreboard scoreboard;
    public Team invi;
    public Score[] score = new Score[15];

    public World world0;
    public Inventory config;
    public Inventory options;
    public Inventory border;
    public Inventory scenarios;
    public Inventory parametres;
    public Inventory menufastsmelting;
    public String[][] scenarList = new String[1][2];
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
    public Map<String, Inventory> sacados = new HashMap<>();
    public String plaInvDepart = "";
    public ItemStack helmet = null;
    public ItemStack chestplate = null;
    public ItemStack leggings = null;
    public ItemStack boots = null;
    public ItemStack[] inv_depart;
    public String[] config_name = new String[5];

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

        scoreboard = Bukkit.getScoreboardManager().getNewScoreboard();
        invi = scoreboard.registerNewTeam("Invi");
        invi.setDisplayName("");
        invi.setPrefix("");
        invi.setNameTagVisibility(NameTagVisibility.NEVER);
        boolean test = false;
        for (World wd: Bukkit.getWorlds()) {
            if (!test && wd.getEnvironment().equals(World.Environment.NORMAL)) {
                world0 = wd;
            }
            wd.getWorldBorder().reset();
            wd.setFullTime((long)0);
        }
        if (!test) {
            world0 = Bukkit.getWorlds().get(0);
        }
        initTabTeams();
        createTeams();
    }

    @Override
    public void onDisable() {
        updateSavesName();
    }

    public void readDefaultConfig() {
        matAllowed = new HashMap<>();
        initMaterial();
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
        if (n == 0 || n > 5) {
            readDefaultConfig();
            return;
        }
        try {
            if (getConfig().getBoolean("options.config" + n + ".isFilled")) {
                Map<BingoItem, Boolean> mat = HashmapSerialization.StringToHashmap(getConfig().getString("options.config" + n + ".matAllowed"), this);
                matAllowed = mat;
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
                int newnb = getConfig().getInt("options.config" + n + ".nbteams");
                if (newnb != nbteams) {
                    int iter = newnb - nbteams;
                    if (iter < 0) {
                        iter = -iter;
                    }
                    boolean msg = false;
                    for (int i = 0; i <= iter - 1; i++) {
                        int chgmt = -1;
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
                                Bingoteam team = Bingoteam.getBingoTeam(nbteams, this);
                                team.erase();
                                if (iter == 1) {
                                    Bukkit.broadcastMessage("§2Une équipe a été supprimée.");
                                } else {
                                    if (!msg) {
                                        Bukkit.broadcastMessage("§2Plusieurs équipes ont été supprimées.");
                                        msg = true;
                                    }
                                }
                            } else {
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
            e.printStackTrace();
            readDefaultConfig();
        }
    }

    public void readSavesName() {
        for (int i = 1; i <= 5; i++) {
            try {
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
        if (n == 0 || n > 5) {
            System.out.println("writeSave : " + n);
            return;
        }
        Inventory invsave = Bukkit.createInventory(null, 45);
        try {
            getConfig().set("options.config" + n + ".matAllowed", HashmapSerialization.HashmapToString(matAllowed, this));
            for(int i = 0; i<36; i++) {
                invsave.setItem(i, inv_depart[i]);
            }
            invsave.setItem(36, helmet);
            invsave.setItem(37, chestplate);
            invsave.setItem(38, leggings);
            invsave.setItem(39, boots);
            String s = InventorySerialization.InventoryToString(invsave);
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
            e.printStackTrace();
            deleteSave(n);
        }
    }
}
