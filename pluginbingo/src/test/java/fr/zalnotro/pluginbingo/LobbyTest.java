/*
 * Checks the bingo plugin's lobby on the shared server from BingoServer. The covered areas are
 * reload and config defaults, join and quit messages, the lobby hotbar, creative mode, the team
 * menu, configuration menu navigation and banner slot layout. Each test joins players with
 * CraftPlayer.join and acts through use (hotbar slot), click (menu slot, right-click flag, shift
 * flag) and chat. It then checks fields of main, the last message, or the open inventory's title
 * and items. The second join argument is true only for players expected to get the permissions Bob
 * is refused.
 */
package fr.zalnotro.pluginbingo;

import static org.junit.Assert.*;

import fr.zalnotro.pluginbingo.bingo.Bingoteam;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.minecraft.server.v1_8_R3.IChatBaseComponent;
import net.minecraft.server.v1_8_R3.Packet;
import net.minecraft.server.v1_8_R3.PacketPlayOutPlayerListHeaderFooter;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scoreboard.NameTagVisibility;
import org.junit.Test;

public class LobbyTest extends BingoServer {
	
	private static final int[] BANNIERES = {1, 3, 5, 7, 11, 13, 15, 19, 21, 23, 25, 29, 31, 33};
	
	@Test
	public void activationEtArret() throws Exception {
		for(World w : server.getWorlds()) {
			w.getWorldBorder().setSize(100);
			w.setFullTime(5000);
		}
		// rechargement : désactivation puis nouvelle activation du plug-in
		server.dispatchCommand(server.getConsoleSender(), "rl");
		// The reload builds a new plugin instance, so main is reassigned and the later asserts
		// read the new one rather than the disabled one.
		Mainbingo ancien = main;
		main = (Mainbingo) server.getPlugin("PluginBingo");
		assertNotSame(ancien, main);
		for(World w : server.getWorlds()) {
			assertEquals(60000000, w.getWorldBorder().getSize(), 0);
			assertEquals(0, w.getFullTime());
		}
		assertEquals(NameTagVisibility.NEVER, champ(main.invi, "nameTagVisibility"));
		// The scoreboard's private team map holds the 28 bingo teams plus the "Invi" team, hence
		// 29 entries.
		Map<?, ?> equipes = (Map<?, ?>) champ(main.scoreboard, "teams");
		assertSame(main.invi, equipes.get("Invi"));
		assertEquals(29, equipes.size());
		assertEquals(28, main.bingoteams.size());
		assertEquals(2, main.teamsize);
		assertEquals(3, main.taillegrille);
		assertEquals(3, main.nbbingo);
		assertEquals(1200, main.dureebingo);
		assertEquals(4000, main.borderFin);
		assertTrue(main.allgrid);
		// Every dvalues entry gets an allowed flag, and the default selection must mix allowed and
		// forbidden materials.
		assertEquals(main.dvalues.size(), main.matAllowed.size());
		assertTrue(main.matAllowed.containsValue(true) && main.matAllowed.containsValue(false));
		
		CraftPlayer bob = CraftPlayer.join("Bob", false);
		assertSame(main.scoreboard, bob.getScoreboard());
		// Each pair is a command and a fragment that the first message sent to Bob after that
		// command must contain.
		String[][] commandes = {{"/tabteams", "Team 1"}, {"/bypass", "Bypass equals false"}, {"/bgreload x", "Usage: /bgreload"},
				{"/say", "Usage: /say"}, {"/heal", "partie en cours"}, {"/feed", "partie en cours"}, {"/pregen", "monde du joueur"},
				{"/finish", "inventaire de départ"}, {"/givebingoitems", "Usage: /givebingoitems"}, {"/inv x", "Usage: /inv"},
				{"/mp", "Usage: /mp"}, {"/msg", "Usage: /msg"}, {"/tell", "Usage: /tell"}, {"/r", "Usage: /r"}, {"/info x", "Usage: /info"},
				{"/bp", "\"Backpack\" est désactivé"}, {"/coords", "partie en cours"}, {"/coord", "partie en cours"},
				{"/board", "partie en cours"}, {"/teamtp", "partie en cours"}, {"/surface", "partie en cours"}};
		for(String[] c : commandes) {
			// Only the first message after the command is checked, so messages Bob got earlier
			// cannot satisfy the assert. The command text is used as the failure message.
			int avant = bob.messages.size();
			bob.chat(c[0]);
			assertTrue(c[0], bob.messages.size() > avant && bob.messages.get(avant).contains(c[1]));
		}
		
		// After shutdown, config.yml is read back from the test folder, and each of the five save
		// slots must carry the default name.
		server.shutdown();
		FileConfiguration config = new FileConfiguration();
		config.load(new File(dossier.getRoot(), "plugins/PluginBingo/config.yml"));
		for(int i = 1; i <= 5; i++) {
			assertEquals("§8§oNo Name", config.getString("options.config" + i + ".config_name"));
		}
	}
	
	@Test
	public void arriveeEtDepartDuLobby() throws Exception {
		// Alice sees her own join line, and the counter is players / 20.
		CraftPlayer alice = CraftPlayer.join("Alice", true);
		assertTrue(alice.messages.contains("§8[§a+§8] Alice §7(§e1§7/§e20§7)"));
		CraftPlayer bob = CraftPlayer.join("Bob", false);
		assertEquals("§8[§a+§8] Bob §7(§e2§7/§e20§7)", dernierMessage(alice));
		// A lobby player without permissions is in adventure mode with max health and health both
		// at 1.
		assertEquals(GameMode.ADVENTURE, bob.getGameMode());
		assertEquals(1, bob.getMaxHealth(), 0);
		assertEquals(1, bob.getHealth(), 0);
		barreDuLobby(bob);
		// The loop keeps the last header and footer packet sent, so the assert checks the most
		// recent tab list.
		PacketPlayOutPlayerListHeaderFooter tab = null;
		for(Packet p : bob.getHandle().playerConnection.sent) {
			if(p instanceof PacketPlayOutPlayerListHeaderFooter) tab = (PacketPlayOutPlayerListHeaderFooter) p;
		}
		// Packet fields a and b hold the header and footer. trim strips surrounding whitespace
		// before the text is compared.
		assertEquals("§b[§e§lBINGO§b]", ((IChatBaseComponent) champ(tab, "a")).getText().trim());
		assertEquals("§7§oby §7§o§lSkyforge", ((IChatBaseComponent) champ(tab, "b")).getText().trim());
		
		// Quitting decrements the counter to 1 and removes Bob from main.players.
		bob.quit();
		assertEquals("§8[§c-§8] Bob §7(§e1§7/§e20§7)", dernierMessage(alice));
		assertEquals(Arrays.asList(alice.getUniqueId()), main.players);
		
		CraftPlayer.join("Carol", false);
		lancerPartie(alice);
		assertTrue(main.lancement);
		// A player joining after the launch becomes a spectator with 20 max health. Slot 0 holds
		// the teleport menu item and slot 2 is empty.
		CraftPlayer dan = CraftPlayer.join("Dan", false);
		assertEquals(GameMode.SPECTATOR, dan.getGameMode());
		assertEquals(20, dan.getMaxHealth(), 0);
		assertEquals("§9Menu de téléportation", dan.getInventory().getItem(0).getItemMeta().getDisplayName());
		assertNull(dan.getInventory().getItem(2));
		dan.use(0);
		assertEquals("§bMenu de téléportation", dan.getOpenInventory().getTitle());
	}
	
	/**
	 * Slot 4 (the compass) teleports to the world spawn on X and Z. Slot 8 toggles creative mode
	 * for players allowed to use it.
	 */
	@Test
	public void barreDuLobbyEtModeCreatif() {
		CraftPlayer alice = CraftPlayer.join("Alice", true);
		CraftPlayer bob = CraftPlayer.join("Bob", false);
		World monde = server.getWorld("world");
		// Bob is moved away from spawn first so the compass teleport is visible on X and Z.
		bob.teleport(new Location(monde, 120, 70, -40));
		bob.use(4);
		assertEquals(monde.getSpawnLocation().getX(), bob.getLocation().getX(), 0);
		assertEquals(monde.getSpawnLocation().getZ(), bob.getLocation().getZ(), 0);
		assertEquals("Teleported Bob to Spawn", dernierMessage(bob));
		
		bob.use(8);
		assertEquals("§cVous n'avez pas la permission de passer en mode créatif.", dernierMessage(bob));
		assertEquals(GameMode.ADVENTURE, bob.getGameMode());
		
		// la barrière, /gamemode 2 et /gamemode 0 ramènent en aventure avec la barre du lobby
		for(String sortie : new String[] {"barriere", "/gamemode 2", "/gamemode 0"}) {
			// Each pass enters creative again and then leaves by the barrier item, /gamemode 2 or
			// /gamemode 0. Each exit must restore adventure mode and the full lobby hotbar.
			alice.use(8);
			assertEquals(GameMode.CREATIVE, alice.getGameMode());
			// In creative, slot 8 becomes the exit item and slot 0 is cleared.
			assertEquals("§9Quitter le mode créatif", alice.getInventory().getItem(8).getItemMeta().getDisplayName());
			assertNull(alice.getInventory().getItem(0));
			if(sortie.startsWith("/")) alice.chat(sortie);
			else alice.use(8);
			assertEquals(sortie, GameMode.ADVENTURE, alice.getGameMode());
			barreDuLobby(alice);
		}
		// The loop ends with /gamemode 0, and the leave-creative notice must be the second-to-last
		// message Alice received.
		assertEquals("§bVous avez quitté le mode créatif. Vous pouvez à tout moment y revenir.", alice.messages.get(alice.messages.size() - 2));
		// Even /gamemode 0 from a player without permission leaves Bob in adventure mode.
		bob.chat("/gamemode 0");
		assertEquals(GameMode.ADVENTURE, bob.getGameMode());
	}
	
	/**
	 * Menu slots: banners on the BANNIERES layout, 49 to leave your team, 47 and 51 for previous
	 * and next page, 36 for team size and 45 for team count. Left click raises a value, right
	 * click lowers it, and shift changes it by ten.
	 */
	@Test
	public void menuDesEquipes() {
		CraftPlayer alice = CraftPlayer.join("Alice", true);
		CraftPlayer bob = CraftPlayer.join("Bob", false);
		CraftPlayer carol = CraftPlayer.join("Carol", false);
		bob.use(2);
		assertEquals("§bChoix des équipes §e[1/2]", bob.getOpenInventory().getTitle());
		// The lore has one line per place in the team: two "[Vide]" lines for the default team
		// size of 2.
		assertEquals("§6§lTeam 1§r", nom(menu(bob).getItem(1)));
		assertEquals(Arrays.asList("§8[Vide]", "§8[Vide]"), menu(bob).getItem(1).getItemMeta().getLore());
		bob.click(1, false, false);
		// Banner slot 1 on page 1 is the team with id 0.
		assertEquals(0, main.playerteams.get(bob.getUniqueId()).getId());
		bob.click(1, false, false);
		assertEquals("§cVous êtes déjà dans cette équipe.", dernierMessage(bob));
		carol.use(2);
		carol.click(1, false, false);
		// le menu de Bob se met à jour
		assertEquals(Arrays.asList("§eBob", "§eCarol"), menu(bob).getItem(1).getItemMeta().getLore());
		// Bob and Carol fill team 0, so Alice is refused and stays out of playerteams.
		alice.use(2);
		alice.click(1, false, false);
		assertEquals("§cCette équipe est déjà complète.", dernierMessage(alice));
		assertFalse(main.playerteams.containsKey(alice.getUniqueId()));
		// Slot 49 leaves the current team. A second click on it is refused because Carol is in no
		// team.
		carol.click(49, false, false);
		assertFalse(main.playerteams.containsKey(carol.getUniqueId()));
		carol.click(49, false, false);
		assertEquals("§cVous êtes déjà dans aucune équipe.", dernierMessage(carol));
		
		// Page 2 starts at "TEAM 15". The last page has no next-page item in slot 51.
		carol.click(51, false, false);
		assertEquals("§bChoix des équipes §e[2/2]", carol.getOpenInventory().getTitle());
		assertEquals("§6§o§lTEAM 15§r", nom(menu(carol).getItem(1)));
		assertNull(menu(carol).getItem(51));
		carol.click(47, false, false);
		assertEquals("§bChoix des équipes §e[1/2]", carol.getOpenInventory().getTitle());
		
		// Bob lacks permission, so neither click changes nbteams or teamsize.
		bob.click(45, false, false);
		assertEquals("§cVous n'avez pas la permission de changer le nombre de teams.", dernierMessage(bob));
		bob.click(36, false, false);
		assertEquals("§cVous n'avez pas la permission de changer la taille des teams.", dernierMessage(bob));
		assertEquals(28, main.nbteams);
		assertEquals(2, main.teamsize);
		
		// Changing the team size empties every team, notifies all players, and refreshes open
		// menus to three empty places.
		alice.click(36, false, false);
		assertEquals(3, main.teamsize);
		assertEquals("§2Les équipes ont été vidées car leur taille a été changée.", dernierMessage(bob));
		assertTrue(main.playerteams.isEmpty());
		assertEquals(Arrays.asList("§8[Vide]", "§8[Vide]", "§8[Vide]"), menu(bob).getItem(1).getItemMeta().getLore());
		// Right clicks go 3 → 2 → 1 and then wrap to 10. A left click from 10 wraps back to 1.
		alice.click(36, true, false);
		alice.click(36, true, false);
		assertEquals(1, main.teamsize);
		alice.click(36, true, false);
		assertEquals(10, main.teamsize);
		alice.click(36, false, false);
		assertEquals(1, main.teamsize);
		
		// Left adds one team (28 → 29) and right removes one. Shift-left adds ten (28 → 38), so
		// bingoteams grows and the menu now has ceil(38 / 14) = 3 pages.
		alice.click(45, false, false);
		assertEquals(29, main.nbteams);
		assertEquals("§2Une équipe a été ajoutée.", dernierMessage(carol));
		assertEquals("§9Nombre d'équipes : §b§l29", nom(menu(carol).getItem(45)));
		alice.click(45, true, false);
		assertEquals(28, main.nbteams);
		assertEquals("§2Une équipe a été supprimée.", dernierMessage(carol));
		alice.click(45, false, true);
		assertEquals(38, main.nbteams);
		assertEquals("§2Plusieurs équipes ont été ajoutées.", dernierMessage(carol));
		assertEquals(38, main.bingoteams.size());
		assertEquals("§bChoix des équipes §e[1/3]", carol.getOpenInventory().getTitle());
		// Seven more shift clicks would reach 108 but stop at 99.
		for(int i = 0; i < 7; i++) alice.click(45, false, true);
		assertEquals(99, main.nbteams);
		carol.click(51, false, false);
		// Ten shift right clicks from 99 stop at 1. Carol's page is then clamped to the only page
		// left.
		for(int i = 0; i < 10; i++) alice.click(45, true, true);
		assertEquals(1, main.nbteams);
		assertEquals(1, main.bingoteams.size());
		// Carol était en page 2 : elle revient sur la seule page
		assertEquals("§bChoix des équipes §e[1/1]", carol.getOpenInventory().getTitle());
		// A right click at one team leaves nbteams at 1.
		alice.click(45, true, false);
		assertEquals(1, main.nbteams);
	}
	
	/**
	 * Slot 0 of the hotbar opens the configuration menu only for permitted players. Bob's view
	 * stays on his own crafting inventory.
	 */
	@Test
	public void menuDeConfiguration() {
		CraftPlayer alice = CraftPlayer.join("Alice", true);
		CraftPlayer bob = CraftPlayer.join("Bob", false);
		bob.use(0);
		assertEquals("§cVous n'avez pas la permission de changer la configuration.", dernierMessage(bob));
		assertEquals(InventoryType.CRAFTING, menu(bob).getType());
		alice.use(0);
		assertEquals("§bConfiguration", alice.getOpenInventory().getTitle());
		assertEquals("§2Commencer la partie", nom(menu(alice).getItem(31)));
		
		// chemins depuis la configuration, puis le menu où ramène Retour
		Object[][] sousMenus = {{new int[] {0}, "§bConfiguration"}, {new int[] {4}, "§bConfiguration"}, {new int[] {8}, "§bConfiguration"},
				{new int[] {26}, "§bConfiguration"}, {new int[] {36}, "§bConfiguration"}, {new int[] {38}, "§bConfiguration"},
				{new int[] {4, 7}, "§bOptions du jeu"}, {new int[] {4, 8}, "§bOptions du jeu"}, {new int[] {26, 0}, "§bMenu des scénarios"}};
		// For each click path, both the Retour and Fermer items are tried. Retour must reopen the
		// menu given in the table, and Fermer must close back to the crafting view.
		for(Object[] s : sousMenus) {
			for(String bouton : new String[] {"§fRetour", "§4Fermer"}) {
				alice.use(0);
				for(int slot : (int[]) s[0]) alice.click(slot, false, false);
				String titre = alice.getOpenInventory().getTitle();
				// slot returns a negative index when the item is missing, so the assert names the
				// menu that lacks the button.
				int place = slot(alice, bouton);
				assertTrue(titre + " " + bouton, place >= 0);
				alice.click(place, false, false);
				if(bouton.equals("§fRetour")) assertEquals(titre, s[1], alice.getOpenInventory().getTitle());
				else assertEquals(titre, InventoryType.CRAFTING, menu(alice).getType());
			}
		}
		// Slot 44 of the configuration menu also closes it.
		alice.use(0);
		alice.click(44, false, false);
		assertEquals(InventoryType.CRAFTING, menu(alice).getType());
	}
	
	/**
	 * Bob clicks every banner in slot order and must join team 14 * page + k: page 1, k = 3 gives
	 * team 17.
	 */
	@Test
	public void emplacementsDesBannieresParPage() {
		CraftPlayer bob = CraftPlayer.join("Bob", false);
		bob.use(2);
		for(int page = 0; page < 2; page++) {
			// Each join leaves Bob's previous team, so the clicked banner's lore shows Bob
			// followed by one empty place.
			for(int k = 0; k < 14; k++) {
				bob.click(BANNIERES[k], false, false);
				Bingoteam equipe = main.playerteams.get(bob.getUniqueId());
				assertEquals(14 * page + k, equipe.getId());
				ItemStack banniere = menu(bob).getItem(BANNIERES[k]);
				assertEquals(equipe.getPrefix().trim(), nom(banniere));
				assertEquals(Arrays.asList("§eBob", "§8[Vide]"), banniere.getItemMeta().getLore());
			}
			// les cases entre les bannières sont vides et un clic n'y change rien
			for(int slot = 0; slot < 36; slot++) {
				// Slots 0 to 35 that are not banners must be empty. Clicking them must not move
				// Bob.
				if(Arrays.binarySearch(BANNIERES, slot) < 0) {
					assertNull(menu(bob).getItem(slot));
					bob.click(slot, false, false);
				}
			}
			// After the empty-slot clicks, Bob must still be in the page's last banner team, 14 *
			// page + 13.
			assertEquals(14 * page + 13, main.playerteams.get(bob.getUniqueId()).getId());
			// Slot 51 moves to the next page. After the second pass the menu stays on page 2 of 2.
			bob.click(51, false, false);
		}
		assertEquals("§bChoix des équipes §e[2/2]", bob.getOpenInventory().getTitle());
	}
	
	/**
	 * Expected lobby hotbar: repeater for configuration in 0, banner for teams in 2, compass for
	 * spawn in 4 and stick for creative in 8. Every other slot is empty.
	 */
	private void barreDuLobby(CraftPlayer p) {
		List<Material> attendus = Arrays.asList(Material.DIODE, null, Material.BANNER, null, Material.COMPASS, null, null, null, Material.STICK);
		for(int i = 0; i < 9; i++) {
			ItemStack it = p.getInventory().getItem(i);
			assertEquals("case " + i, attendus.get(i), it == null ? null : it.getType());
		}
		assertEquals("§9Configuration", nom(p.getInventory().getItem(0)));
		assertEquals("§9Choisir une équipe", nom(p.getInventory().getItem(2)));
		assertEquals("§9Spawn", nom(p.getInventory().getItem(4)));
		assertEquals("§9Mode créatif", nom(p.getInventory().getItem(8)));
	}
	
	private static String nom(ItemStack it) {
		return it.getItemMeta().getDisplayName();
	}
	
	
	/**
	 * Reads a private field by reflection for asserts on objects with no getter.
	 */
	private static Object champ(Object o, String nom) throws Exception {
		// getDeclaredField searches only the runtime class itself, so the field must be declared
		// there and not in a superclass.
		Field f = o.getClass().getDeclaredField(nom);
		f.setAccessible(true);
		return f.get(o);
	}
	
}
