package fr.zalnotro.pluginbingo;

import fr.zalnotro.pluginbingo.api.HashmapSerialization;
import fr.zalnotro.pluginbingo.api.InventorySerialization;
import fr.zalnotro.pluginbingo.bingo.BingoItem;
import fr.zalnotro.pluginbingo.bingo.Bingoteam;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class Mainbingo extends JavaPlugin{

	public String[] config_name = new String[5];
	
	public void deleteSave(int nbsave) {
		if (nbsave == 0 || nbsave > 5) {
			System.out.println("deleteSave : "+nbsave);
			return;
		} else {
			Inventory invsave = Bukkit.createInventory(null, 45);
			config_name[nbsave-1] = "§8§oNo Name";
			try {
				matAllowed = new HashMap<>();
				this.initMaterial();
				getConfig().set("options.config"+nbsave+".matAllowed",HashmapSerialization.HashmapToString(matAllowed,this));
				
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
				this.saveDefaultConfig();
			}
		}
		
	}
	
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

	public void fullClear(Player p){
		p.getInventory().clear();
		p.getInventory().setHelmet(null);
		p.getInventory().setChestplate(null);
		p.getInventory().setLeggings(null);
		p.getInventory().setBoots(null);
	}
	
	public void fillHotbarConfig(Player p) {
		fillItem(p.getInventory(),0,Material.DIODE,1,(short) 0,"§9Configuration",Arrays.asList("§3Configurer les options de la partie"),true);
		fillItem(p.getInventory(),2,Material.BANNER,1,(short) 7,"§9Choisir une équipe",Arrays.asList("§3Choisir l'équipe à rejoindre"),false);
		fillItem(p.getInventory(),4,Material.COMPASS,1,(short) 0,"§9Spawn",Arrays.asList("§3Se téléporter au spawn"),true);
		fillItem(p.getInventory(),8,Material.STICK,1,(short) 0,"§9Mode créatif",Arrays.asList("§3Se mettre en mode créatif"),true);
	}
	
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
	
	public Inventory config;
	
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
	
	public int teamsize;
	public int nbteams;
	
	public Map<UUID,Integer> teampage = new HashMap<>();

	public void fillTeamsMenu(Player clicker, int page) {
		
		teampage.put(clicker.getUniqueId(), page);
		
		int nbpages;
		if (nbteams%14 == 0) {
			nbpages = nbteams/14;
		} else {
			nbpages = 1+nbteams/14;
		}
		
		Inventory teams = Bukkit.createInventory(null, 54, "§bChoix des équipes §e["+page+"/"+nbpages+"]");

		int placeInv = 1;
		
		int debutpage = 14 * (page-1);
		int finpage = (14*page)-1;
		
		for (int i = debutpage;i<=finpage;i++) {
			if (i <= nbteams-1) {
				Bingoteam team = Bingoteam.getBingoTeam(i,this);
				
				List<UUID> teamplayersid = team.getPlayers();
				
				List<String> membresTeam = new ArrayList<>();
				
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

	public Map<UUID,Integer> matpage = new HashMap<>();
	public World world0;
	public List<BingoItem> dvalues = new ArrayList<>();
	public Map<BingoItem, Boolean> matAllowed;


	public void fillMaterialChoice(Player clicker, int page, boolean allowed, String str){
													
		currentResearch.put(clicker.getUniqueId(),str);
		
		matpage.put(clicker.getUniqueId(), page);
		
		int placeInv = 0;
		
		int debutpage = 45 * (page-1);
		int finpage = (45*page)-1;
		
		List<BingoItem> listmat = new ArrayList<>();
		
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
		
		for (int i = debutpage;i<=finpage;i++) {
			if (i <= nbmaterials-1) {
				if (isItem(listmat.get(i).getId())) {
					
					BingoItem it = listmat.get(i);
					
					List<String> lore = new ArrayList<>();
					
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
	
	public Map<UUID,String> currentResearch = new HashMap<>();
}
