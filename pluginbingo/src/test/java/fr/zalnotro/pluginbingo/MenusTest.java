/*
 * Drives the configuration submenus as an operator: final border, game options, allowed and
 * forbidden items with sign search, special parameters, scenarios, starting inventory, save slots,
 * and map pregeneration. Most tests start from configuration, which joins a permitted player and
 * opens the configuration menu with hotbar slot 0. They then click menu slots and check fields of
 * main together with the names and lore of menu items. Text is entered by answering the sign
 * editor and then ticking the server so the answer is handled. redemarrer shuts the server down
 * and loads the plugin again on the same folder, so anything checked after it must have been
 * written to disk.
 */
package fr.zalnotro.pluginbingo;

import static org.junit.Assert.*;

import java.io.File;
import java.util.List;

import net.minecraft.server.v1_8_R3.Packet;
import net.minecraft.server.v1_8_R3.PacketPlayOutOpenSignEditor;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

public class MenusTest extends BingoServer {
	
	/**
	 * Slot 0 of the configuration menu opens the border options. Slot 4 of that menu shows the
	 * current border in its lore.
	 */
	@Test
	public void bordureFinale() {
		CraftPlayer op = configuration("Admin");
		op.click(0, false, false);
		assertEquals("§bOptions de la bordure", titre(op));
		op.click(8, false, false);
		op.click(1, false, false);
		op.click(2, false, false);
		// From the default 4000, clicks on slots 8, 1 and 2 end at 4350.
		assertEquals(4350, main.borderFin);
		// The lore shows side x side and then the corners at half the size: 4350 gives 2175 and
		// -2175.
		assertEquals("§b§l4350§3x§b§l4350  §1§o(§9§o2175§1§o;§9§o-2175§1§o)", lore(op, 4).get(0));
		// These clicks take the border to 8000 and the next ones to 50. With 50 the corners are 25
		// and -25.
		cliquer(op, 8, 10, false);
		cliquer(op, 7, 2, false);
		cliquer(op, 6, 2, false);
		assertEquals(8000, main.borderFin);
		cliquer(op, 0, 20, false);
		cliquer(op, 1, 10, false);
		cliquer(op, 2, 5, false);
		assertEquals(50, main.borderFin);
		assertEquals("§b§l50§3x§b§l50  §1§o(§9§o25§1§o;§9§o-25§1§o)", lore(op, 4).get(0));
	}
	
	/**
	 * Slot 4 of the configuration menu opens the game options. Left clicks step forward and wrap
	 * at the top, and right clicks wrap at the bottom.
	 */
	@Test
	public void optionsDuJeu() {
		CraftPlayer op = configuration("Admin");
		op.click(4, false, false);
		assertEquals("§bOptions du jeu", titre(op));
		// Grid size goes 3 → 4 → 5 → 6 and wraps to 1 on the fourth click. A right click from 1
		// wraps to 6.
		cliquer(op, 0, 4, false);
		assertEquals("§9Taille de la grille : §3§l1", nom(op, 0));
		op.click(0, true, false);
		assertEquals(6, main.taillegrille);
		// Slot 1 switches allgrid off. The lore then highlights the line-based mode.
		op.click(1, false, false);
		assertFalse(main.allgrid);
		assertEquals("§3§lColonnes, Lignes, Diagonales", lore(op, 1).get(1));
		// Nine left clicks from the default 1200 wrap to the value shown as 5. One right click
		// then wraps to 3600.
		cliquer(op, 3, 9, false);
		assertEquals("§9Durée du bingo : §3§l5", nom(op, 3));
		op.click(3, true, false);
		assertEquals(3600, main.dureebingo);
		// Bingo count goes 3 to 10 in seven clicks, and the eighth wraps to 1. A right click from
		// 1 returns to 10.
		cliquer(op, 5, 8, false);
		assertEquals("§9Nombre de bingo : §3§l1", nom(op, 5));
		op.click(5, true, false);
		assertEquals(10, main.nbbingo);
	}
	
	/**
	 * Slot 7 of the game options opens the allowed items, 45 per page in slots 0 to 44. Clicking
	 * an item moves it to the forbidden list, and slot 45 opens a sign search.
	 */
	@Test
	public void itemsATirerEtRecherche() {
		CraftPlayer op = configuration("Admin");
		op.click(4, false, false);
		op.click(7, false, false);
		assertTrue(titre(op).startsWith("§bItems autorisés §e[1/"));
		for (int i = 0; i < 45; i++) {
			assertEquals("§a§lActivé", lore(op, i).get(0));
		}
		assertEquals("§fPage suivante", nom(op, 51));
		String deplace = nom(op, 0);
		// un second opérateur regarde les items interdits pendant ce temps
		CraftPlayer second = configuration("Second");
		// Slot 8 opens the forbidden list for a second operator while the first keeps editing.
		second.click(4, false, false);
		second.click(8, false, false);
		op.click(0, false, false);
		assertNotEquals(deplace, nom(op, 0));
		assertTrue(titre(second).startsWith("§bItems interdits §e["));
		String titre = titre(op);
		// The last packet sent must open a sign editor. The typed text then filters the list.
		op.click(45, false, false);
		assertTrue(paquets(op).get(paquets(op).size() - 1) instanceof PacketPlayOutOpenSignEditor);
		// Five ticks let the sign answer be handled. The filter leaves one page of items whose
		// names contain the text.
		op.answerSign("diamond");
		server.tick(5);
		assertEquals("§bItems autorisés §e[1/1]", titre(op));
		assertTrue(menu(op).getItem(0) != null);
		for (int i = 0; i < 45; i++) {
			assertTrue(menu(op).getItem(i) == null || nom(op, i).toLowerCase().contains("diamond"));
		}
		// An all-empty sign answer clears the filter and restores the earlier title.
		op.click(45, false, false);
		op.answerSign("", "", "", "");
		server.tick(5);
		assertEquals(titre, titre(op));
		// l'item retiré est dans la liste des items interdits, un clic le remet
		op.click(49, false, false);
		// Slot 49 returns to the game options and slot 8 opens the forbidden list. substring(2)
		// drops the two-character colour code from the display name so the search text matches.
		op.click(8, false, false);
		op.click(45, false, false);
		op.answerSign(deplace.substring(2));
		server.tick(5);
		int slot = slot(op, deplace);
		assertEquals("§c§oDésactivé", lore(op, slot).get(0));
		// A click on a forbidden item makes it allowed again, so it disappears from this list.
		op.click(slot, false, false);
		assertEquals(-1, slot(op, deplace));
		op.click(49, false, false);
		op.click(7, false, false);
		// Back in the allowed list, the restored item is once more first.
		assertEquals(deplace, nom(op, 0));
	}
	
	/**
	 * Slot 38 of the configuration opens the save menu. Slot 38 there erases a save and slot 22
	 * loads one. The item moved by deplacerPremierItem must stay forbidden across both.
	 */
	@Test
	public void itemDeplaceApresEffacementOuChargementVide() {
		CraftPlayer op = configuration("Admin");
		op.click(38, false, false);
		op.click(38, false, false);
		deplacerPremierItem(op);
		// effacer un slot garde la sélection en cours
		long interdits = main.matAllowed.values().stream().filter(b -> !b).count();
		// The count of forbidden materials is taken before erasing so the assert can show it
		// unchanged.
		op.use(0);
		op.click(38, false, false);
		op.click(38, false, false);
		assertEquals(interdits, main.matAllowed.values().stream().filter(b -> !b).count());
		op.use(0);
		op.click(38, false, false);
		// After loading from slot 22, the first allowed item is moved again and must still be
		// found in the forbidden list.
		op.click(22, false, false);
		deplacerPremierItem(op);
	}
	
	/**
	 * Slot 8 of the configuration opens the parameters menu. Slot 1 cycles day handling, slot 2
	 * sets the cycle speed and slot 3 cycles the private-message rule.
	 */
	@Test
	public void parametresSpeciaux() {
		CraftPlayer op = configuration("Admin");
		op.click(8, false, false);
		assertEquals("§bMenu des paramètres", titre(op));
		op.click(0, false, false);
		assertTrue(main.mobpassifs);
		assertEquals("§aActivé", lore(op, 0).get(0));
		// Two right clicks leave vitessecycle at 10. A left click from 10 wraps to 0.5.
		cliquer(op, 2, 2, true);
		assertEquals(10, main.vitessecycle, 0);
		op.click(2, false, false);
		assertEquals("§9Vitesse du cycle jour/nuit : §3§l0.5", nom(op, 2));
		// Eternal Day disables the cycle, and slot 2 then shows it disabled.
		op.click(1, false, false);
		assertEquals("§aEternal Day", lore(op, 1).get(1));
		assertEquals("§9Vitesse du cycle jour/nuit : §c§lCycle jour/nuit désactivé", nom(op, 2));
		// A click on slot 2 while the cycle is disabled leaves vitessecycle at 0.5.
		op.click(2, false, false);
		assertEquals(0.5, main.vitessecycle, 0);
		op.click(1, false, false);
		assertEquals("§aEternal Night", lore(op, 1).get(2));
		op.click(1, false, false);
		assertEquals(0, main.gestionjour);
		op.click(3, false, false);
		assertEquals("§aAutorisés", lore(op, 3).get(2));
		op.click(3, false, false);
		assertEquals("§aInterdits", lore(op, 3).get(0));
		op.click(3, false, false);
		assertEquals(1, main.gestionmp);
	}
	
	/**
	 * Slot 26 of the configuration opens the scenarios. Slots 2 to 9 are on/off switches and slots
	 * 1 and 10 are multipliers. Slot 0 opens the Fast Smelting submenu, and slot 13 there returns
	 * here.
	 */
	@Test
	public void scenarios() {
		CraftPlayer op = configuration("Admin");
		op.click(26, false, false);
		assertEquals("§bMenu des scénarios", titre(op));
		// One left click shows 1.5x. Three right clicks reach 10, and a left click from 10 wraps
		// to 0.5.
		op.click(1, false, false);
		assertEquals("§a1.5x", lore(op, 1).get(0));
		cliquer(op, 1, 3, true);
		assertEquals(10, main.vanillaplus, 0);
		op.click(1, false, false);
		assertEquals(0.5, main.vanillaplus, 0);
		// Nineteen left clicks on the XP multiplier wrap it to 0.5. A right click wraps it to
		// 10.0x.
		cliquer(op, 10, 19, false);
		assertEquals(0.5, main.xpboost, 0);
		op.click(10, true, false);
		assertEquals("§a10.0x", lore(op, 10).get(0));
		for (int i = 2; i <= 9; i++) {
			op.click(i, false, false);
			assertEquals("§aActivé", lore(op, i).get(0));
		}
		assertTrue(main.fireless && main.cateyes && main.hasteyboys && main.veinminer && main.timber && main.backpack && main.unbreakable && main.nofall);
		op.click(6, false, false);
		assertFalse(main.timber);
		// In the Fast Smelting menu, slot 2 changes fastsmelting and slot 4 switches the
		// fastSmelting flag, a separate field whose lore shows the smelting time.
		op.click(0, false, false);
		assertEquals("§bOptions de Fast Smelting", titre(op));
		op.click(2, false, false);
		assertEquals(10, main.fastsmelting);
		op.click(4, false, false);
		assertTrue(main.fastSmelting);
		assertEquals("§bVanilla (10s)", lore(op, 4).get(1));
		op.click(6, false, false);
		cliquer(op, 2, 12, false);
		assertEquals("§b(1s)", lore(op, 4).get(1));
		op.click(6, false, false);
		assertEquals(2, main.fastsmelting);
		op.click(13, false, false);
		assertEquals("§aActivé", lore(op, 0).get(0));
	}
	
	/**
	 * /inv opens the starting inventory menu. Slot 46 there switches the player to creative to
	 * edit it, and only one player may edit at a time.
	 */
	@Test
	public void inventaireDeDepart() {
		CraftPlayer alice = CraftPlayer.join("Alice", true);
		CraftPlayer bob = CraftPlayer.join("Bob", true);
		alice.chat("/inv");
		assertEquals("§bInventaire de départ", titre(alice));
		alice.click(46, false, false);
		assertEquals(GameMode.CREATIVE, alice.getGameMode());
		alice.getInventory().setItem(0, new ItemStack(Material.DIAMOND_SWORD));
		alice.getInventory().setHelmet(new ItemStack(Material.IRON_HELMET));
		// Bob reaches the same menu through configuration slot 36 and is refused while Alice
		// edits.
		bob.use(0);
		bob.click(36, false, false);
		bob.click(46, false, false);
		assertEquals("§cQuelqu'un change déjà cet inventaire.", dernierMessage(bob));
		assertEquals(GameMode.ADVENTURE, bob.getGameMode());
		// /finish saves the edit. The menu mirrors hotbar slot 0 at slot 36 and the helmet at slot
		// 0, and Alice gets the lobby hotbar back.
		alice.chat("/finish");
		assertTrue(alice.messages.contains("§3Vous avez sauvegardé l'inventaire de départ."));
		assertEquals(Material.DIAMOND_SWORD, menu(alice).getItem(36).getType());
		assertEquals(Material.IRON_HELMET, menu(alice).getItem(0).getType());
		assertEquals(Material.DIODE, alice.getInventory().getItem(0).getType());
		// Bob now edits starting from the saved inventory.
		bob.click(46, false, false);
		assertEquals(Material.DIAMOND_SWORD, bob.getInventory().getItem(0).getType());
		bob.getInventory().setItem(1, new ItemStack(Material.BREAD));
		// Leaving creative with /gamemode 2 also saves: bread in hotbar slot 1 lands at menu slot
		// 37 and in inv_depart[1].
		bob.chat("/gamemode 2");
		assertEquals(Material.BREAD, menu(bob).getItem(37).getType());
		assertEquals(Material.BREAD, main.inv_depart[1].getType());
	}
	
	/**
	 * In the save menu, slots 20, 29 and 38 load, save and erase save #2.
	 */
	@Test
	public void sauvegardesGardeesApresRedemarrage() throws Exception {
		CraftPlayer op = CraftPlayer.join("Admin", true);
		// Each reglages call raises the grid by one step and flips timber: the first gives grid 4,
		// timber true and a sword.
		reglages(op, Material.DIAMOND_SWORD, 1);
		sauvegardes(op);
		// The second reglages then sets grid 5, timber false and bread. Loading slot #2 must bring
		// back grid 4, timber true and the sword.
		op.click(29, false, false);
		assertEquals("§7§lVous avez sauvegardé la config actuelle dans le slot #2 §b§8§oNo Name", dernierMessage(op));
		reglages(op, Material.BREAD, 1);
		sauvegardes(op);
		op.click(20, false, false);
		assertSauvegarde(4, true, Material.DIAMOND_SWORD);
		// The same save must load after a restart. Erasing it and loading again gives the
		// defaults: grid 3, timber false and no item.
		redemarrer();
		op = CraftPlayer.join("Admin", true);
		sauvegardes(op);
		op.click(20, false, false);
		assertSauvegarde(4, true, Material.DIAMOND_SWORD);
		op.click(38, false, false);
		op.click(20, false, false);
		assertSauvegarde(3, false, null);
	}
	
	/**
	 * Slot 4 of the save menu renames save #3 through a sign. An all-empty answer cancels and
	 * keeps the old name.
	 */
	@Test
	public void renommageDUneSauvegarde() throws Exception {
		CraftPlayer op = CraftPlayer.join("Admin", true);
		sauvegardes(op);
		op.click(4, false, false);
		assertTrue(paquets(op).get(paquets(op).size() - 1) instanceof PacketPlayOutOpenSignEditor);
		op.answerSign("Rapide");
		server.tick(5);
		assertEquals(" §b§lRapide", lore(op, 4).get(1));
		assertEquals("§7§lVous avez renommé la config du slot #3 §bRapide", dernierMessage(op));
		op.click(4, false, false);
		op.answerSign("", "", "", "");
		server.tick(5);
		assertEquals("§7§lVous avez annulé le renommage.", dernierMessage(op));
		assertEquals(" §b§lRapide", lore(op, 4).get(1));
		// The name must survive a restart, both in slot 4's lore and on the load button in slot
		// 22.
		redemarrer();
		op = CraftPlayer.join("Admin", true);
		sauvegardes(op);
		assertEquals(" §b§lRapide", lore(op, 4).get(1));
		assertEquals("§9Charger Config §3§l#3 §bRapide", nom(op, 22));
	}
	
	/**
	 * The pregen command from the console targets the nether. The border is first lowered to 100.
	 */
	@Test
	public void pregeneration() {
		// The pregen console command makes the nether the target, so the overworld is never
		// pregenerated in this test.
		server.dispatchCommand(server.getConsoleSender(), "pregen nether");
		CraftPlayer op = configuration("Admin");
		op.click(0, false, false);
		// From 4000, these clicks on the border options reach 100.
		cliquer(op, 0, 7, false);
		cliquer(op, 1, 4, false);
		assertEquals(100, main.borderFin);
		op.use(0);
		// Slot 18 of the configuration starts pregeneration, and 10 ticks later the 10% progress
		// message must have been sent.
		op.click(18, false, false);
		assertEquals("§b[§eBingo§b] §7Prégénération de la map en cours.", dernierMessage(op));
		server.tick(10);
		assertTrue(op.messages.contains("§b[§eBingo§b] §7Prégénération de la map : 10%."));
		op.click(18, false, false);
		assertEquals("§cLa prégénération est déjà en cours.", dernierMessage(op));
		// While pregeneration runs, a second start is refused and launching from slot 31 is
		// refused, so etat stays 0.
		op.click(31, false, false);
		assertEquals("§cLa map est en cours de prégénération. Vous ne pouvez pas commencer la partie", dernierMessage(op));
		assertEquals(0, main.etat);
		server.tick(100);
		assertEquals("§b[§eBingo§b] §7Prégénération de la map terminée.", dernierMessage(op));
		assertFalse(main.pregen);
		// With a border of 100 the edge is at ±50. Blocks 48 and -48 lie in chunks 3 and -3, which
		// get loaded, while block 64 starts chunk 4 beyond the edge and does not.
		World nether = server.getWorld("world_nether");
		assertTrue(charge(nether, 48, 48) && charge(nether, -48, 0) && charge(nether, 0, 0));
		assertFalse(charge(nether, 64, 0));
		assertFalse(charge(server.getWorld("world"), 0, 0));
	}
	
	// un opérateur qui ouvre le menu de configuration
	private CraftPlayer configuration(String nom) {
		// The second join argument is true, so this player can open the configuration menu.
		CraftPlayer op = CraftPlayer.join(nom, true);
		op.use(0);
		return op;
	}
	
	/**
	 * Opens the configuration menu and then slot 38, which must be the save menu.
	 */
	private void sauvegardes(CraftPlayer op) {
		op.use(0);
		op.click(38, false, false);
		assertEquals("§bMenu de sauvegarde", titre(op));
	}
	
	// inventaire de départ, grille plus grande d'un cran, Timber inversé
	private void reglages(CraftPlayer op, Material objet, int crans) {
		// Saves a starting inventory holding objet, then opens the game options, clicks grid size
		// crans times, returns with slot 13, opens the scenarios and flips Timber (slot 6).
		op.chat("/inv");
		op.click(46, false, false);
		op.getInventory().setItem(0, new ItemStack(objet));
		op.chat("/finish");
		op.use(0);
		op.click(4, false, false);
		cliquer(op, 0, crans, false);
		op.click(13, false, false);
		op.click(26, false, false);
		op.click(6, false, false);
	}
	
	/**
	 * A null starting slot 0 is compared as a null material so an empty inventory can be asserted.
	 */
	private void assertSauvegarde(int taille, boolean timber, Material objet) {
		assertEquals(taille, main.taillegrille);
		assertEquals(timber, main.timber);
		assertEquals(objet, main.inv_depart[0] == null ? null : main.inv_depart[0].getType());
	}
	
	/**
	 * A new Server on the same folder reloads the plugin from target/classes, so main must be
	 * taken from the new server.
	 */
	private void redemarrer() {
		server.shutdown();
		server = new Server(dossier.getRoot());
		server.loadPlugins(new File("target/classes"));
		main = (Mainbingo) server.getPlugin("PluginBingo");
	}
	
	// depuis le menu de sauvegarde : le premier item autorisé passe dans les interdits
	private void deplacerPremierItem(CraftPlayer op) {
		// Goes back to the configuration with save-menu slot 47, then opens the game options (4)
		// and the allowed items (7).
		op.click(47, false, false);
		op.click(4, false, false);
		op.click(7, false, false);
		// The first item's name is kept, the item is clicked to forbid it, and its name must leave
		// slot 0.
		String premier = nom(op, 0);
		op.click(0, false, false);
		assertNotEquals(premier, nom(op, 0));
		op.click(49, false, false);
		op.click(8, false, false);
		assertTrue(titre(op).startsWith("§bItems interdits"));
		op.click(45, false, false);
		// The forbidden list is searched for that name without its colour code, and the item must
		// be found.
		op.answerSign(premier.substring(2));
		server.tick(5);
		assertTrue(slot(op, premier) >= 0);
	}
	
	/**
	 * The Y value is irrelevant: getChunkAt uses only X and Z. Checking isLoaded shows whether
	 * pregeneration reached that chunk.
	 */
	private boolean charge(World world, int x, int z) {
		return world.getChunkAt(new Location(world, x, 64, z)).isLoaded();
	}
	
	/**
	 * Repeats a left or right click on one slot, always without shift.
	 */
	private void cliquer(CraftPlayer p, int slot, int fois, boolean droit) {
		for (int i = 0; i < fois; i++) {
			p.click(slot, droit, false);
		}
	}
	
	/**
	 * Packets sent to the player in send order, so the last element is the most recent.
	 */
	private List<Packet> paquets(CraftPlayer p) {
		return p.getHandle().playerConnection.sent;
	}
	
	private String titre(CraftPlayer p) {
		return p.getOpenInventory().getTitle();
	}
	
	private String nom(CraftPlayer p, int slot) {
		return menu(p).getItem(slot).getItemMeta().getDisplayName();
	}
	
	private List<String> lore(CraftPlayer p, int slot) {
		return menu(p).getItem(slot).getItemMeta().getLore();
	}
	
}
