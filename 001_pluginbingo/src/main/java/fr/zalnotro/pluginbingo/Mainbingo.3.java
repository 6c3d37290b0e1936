package fr.zalnotro.pluginbingo;

import fr.zalnotro.pluginbingo.bingo.Bingoteam;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Statistic;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;

public class Mainbingo extends JavaPlugin {

	public int etat = 0, taillegrille, nbbingo, dureebingo, borderFin, teamsize;
	public boolean allgrid;
	public List<UUID> players = new ArrayList<UUID>();
	public Inventory options, border;
	public ItemStack helmet = null, chestplate = null, leggings = null, boots = null;
	public ItemStack[] inv_depart;
	public String[] config_name = new String[5];

	public void fillOptionsMenu(){
		options = Bukkit.createInventory(null, 18, "§bOptions du jeu");
		
		fillItem(options, 0, Material.WORKBENCH, 1, (short) 0, "§9"+"Taille de la grille : §3§l"+taillegrille, Arrays.asList("Clic gauche pour augmenter", "Clic droit pour diminuer"), false);
		if (allgrid) 
			fillItem(options, 1, Material.PAINTING, 1, (short) 0, "§9Remplissage de la grille", Arrays.asList("§3§l"+"Toute la grille", "§8§oColonnes, Lignes, Diagonales"), false);
		else
			fillItem(options, 1, Material.PAINTING, 1, (short) 0, "§9Remplissage de la grille", Arrays.asList("§8§o"+"Toute la grille", "§3§l"+"Colonnes, Lignes, Diagonales"), false);
		fillItem(options, 3, Material.WATCH, 1, (short) 0, "§9Durée du bingo : §3§l"+dureebingo/60, Arrays.asList("Clic gauche pour augmenter", "Clic droit pour diminuer"), false);
		fillItem(options, 5, Material.DROPPER, 1, (short) 0, "§9Nombre de bingo : §3§l"+nbbingo, Arrays.asList("Clic gauche pour augmenter", "Clic droit pour diminuer"), false);
		fillItem(options, 7, Material.GRASS, 1, (short) 0, "§9Choix des items à tirer", Arrays.asList("Cliquez pour ajouter", "des items à tirer"), false);
		fillItem(options, 8, Material.DIRT, 1, (short) 1, "§9Choix des items à ne pas tirer", Arrays.asList("Cliquez pour enlever", "des items à tirer"), false);

		fillItem(options, 13, Material.ARROW, 1, (short) 0, "§fRetour", Arrays.<String>asList(), false);
		fillItem(options, 17, Material.BARRIER, 1, (short) 0, "§4Fermer", Arrays.asList("§cCliquez pour fermer", "§cla fenêtre"), false);
	}

	public void fillBorderMenu(){
		border = Bukkit.createInventory(null, 18, "§bOptions de la bordure");

		fillItem(border, 0, Material.BANNER, -3, (short) 1, "§c-500", Arrays.<String>asList(), false);
		fillItem(border, 1, Material.BANNER, -2, (short) 4, "§c-100", Arrays.<String>asList(), false);
		fillItem(border, 2, Material.BANNER, -1, (short) 10, "§c-50", Arrays.<String>asList(), false);

		fillItem(border, 6, Material.BANNER, 1, (short) 10, "§a+50", Arrays.<String>asList(), false);
		fillItem(border, 7, Material.BANNER, 2, (short) 4, "§a+100", Arrays.<String>asList(), false);
		fillItem(border, 8, Material.BANNER, 3, (short) 1, "§a+500", Arrays.<String>asList(), false);

		fillItem(border, 4, Material.THIN_GLASS, 1, (short) 0, "§9Bordure finale", Arrays.asList("§b§l"+borderFin+"§3x§b§l"+borderFin+"  §1§o(§9§o"+borderFin/2+"§1§o;§9§o"+(-borderFin)/2+"§1§o)"), false);

		fillItem(border, 13, Material.ARROW, 1, (short) 0, "§fRetour", Arrays.<String>asList(), false);
		fillItem(border, 17, Material.BARRIER, 1, (short) 0, "§4Fermer", Arrays.asList("§cCliquez pour fermer", "§cla fenêtre"), false);
	}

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

	public Inventory fillSaveMenu(Player player){
		Inventory menuSave = Bukkit.createInventory(null, 54, "§bMenu de sauvegarde");

		for (int i = 0; i < 9; i++) if(i%2 == 0) fillItem(menuSave, i, Material.NAME_TAG, (i/2)+1, (short) 0, "§9Renommer Config §3§l#"+((i/2)+1), Arrays.asList("§3Nom actuel : ", " §b§l"+config_name[i/2]), true);
		for (int i = 18; i < 27; i++) if(i%2 == 0) fillItem(menuSave, i, Material.GLOWSTONE, ((i-18)/2)+1, (short) 0, "§9Charger Config §3§l#"+(((i-18)/2)+1)+" §b"+config_name[(i-18)/2], Arrays.<String>asList(), true);
		for (int i = 27; i < 36; i++) if(i%2 == 1) fillItem(menuSave, i, Material.SEA_LANTERN, ((i-27)/2)+1, (short) 0, "§9Sauvegarder Config §3§l#"+(((i-27)/2)+1)+" §b"+config_name[(i-27)/2], Arrays.<String>asList(), true);
		for (int i = 36; i < 45; i++) if(i%2 == 0) fillItem(menuSave, i, Material.STAINED_CLAY, ((i-36)/2)+1, (short) 14, "§9Effacer Config §3§l#"+(((i-36)/2)+1)+" §b"+config_name[(i-36)/2], Arrays.<String>asList(), true);

		fillItem(menuSave, 47, Material.ARROW, 1, (short) 0, "§fRetour", Arrays.<String>asList(), false);
		fillItem(menuSave, 49, Material.BARRIER, 1, (short) 0, "§4Fermer", Arrays.asList("§cCliquez pour fermer", "§cla fenêtre"), false);
		
		player.openInventory(menuSave);
		
		for (Player all : Bukkit.getOnlinePlayers()){
			if(all.getOpenInventory() != null)
				if (all.getOpenInventory().getTitle().startsWith("§bMenu de sauvegarde") && !all.getUniqueId().equals(player.getUniqueId()))
					all.openInventory(menuSave);
		}
		return menuSave;
	}

	public Inventory fillSpecInv(Player spec, Player clique){
				
		List<String> lore = new ArrayList<String>();
		if (teamsize > 1 && Bingoteam.isInSomeTeam(clique, this)){
			Bingoteam team = Bingoteam.getTeam(clique, this);
			lore.add("§f§lEquipe : "+team.getPrefix());
		}
		lore.add("§f§lKills : §8"+clique.getStatistic(Statistic.PLAYER_KILLS));
		lore.add("§f§lDégâts : §8"+clique.getStatistic(Statistic.DAMAGE_DEALT)/10);
		lore.add("§f§lEffets : ");
		if (clique.getActivePotionEffects().size() > 0){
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
				if (teamsize > 1 && Bingoteam.getTeam(clique, this) != null) lore.add(Bingoteam.getTeam(clique, this).getPrefix().substring(2)+potion.getType().getName()+" x"+(potion.getAmplifier() + 1) + " ("+aff+")");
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

	public Inventory fillSpecTp(Player player){
		
		List<UUID> playersonlineleft = new ArrayList<UUID>();
		for (UUID allid : players){
			Player all = Bukkit.getPlayer(allid);
			if (all != null)
				if (isInGame(all) && isOnline(all))
					playersonlineleft.add(allid);
		}
		
		int size = playersonlineleft.size();
		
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
			if (teamsize > 1 && Bingoteam.isInSomeTeam(player, this)) skmeta.setDisplayName(Bingoteam.getTeam(Bukkit.getPlayer(playersonlineleft.get(i)), this).getPrefix()+Bukkit.getPlayer(playersonlineleft.get(i)).getName());
			else skmeta.setDisplayName("§f"+Bukkit.getPlayer(playersonlineleft.get(i)).getName());
			skmeta.setLore(Arrays.asList("Cliquez pour vous téléporter à ce joueur"));
			skmeta.setOwner(Bukkit.getPlayer(playersonlineleft.get(i)).getName());
			skull.setItemMeta(skmeta);
			menuSpecTp.setItem(i, skull);
		}
		
		fillItem(menuSpecTp, size-5, Material.BARRIER, 1, (short) 0, "§4Fermer", Arrays.asList("§cCliquez pour fermer", "§cla fenêtre"), false);
		player.openInventory(menuSpecTp);
		
		return menuSpecTp;
	}
}
