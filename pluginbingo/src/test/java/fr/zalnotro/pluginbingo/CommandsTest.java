/*
 * Checks the plugin's chat commands end to end on the simulated server from BingoServer. Players
 * join and type commands, and each test compares the exact replies, colour codes included, along
 * with the state held in main. Tests that need a running game call lancerPartie with Alice, the
 * player joined with true, who also runs the operator-only commands. Players who join after the
 * launch serve as dead or non-playing players. The helpers read the first reply, move an item into
 * the backpack and search an inventory by type and data value.
 */
package fr.zalnotro.pluginbingo;

import static org.junit.Assert.*;

import fr.zalnotro.pluginbingo.bingo.BingoGridCell;
import fr.zalnotro.pluginbingo.bingo.Bingoteam;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

public class CommandsTest extends BingoServer {
	
	/**
	 * Exact refusal texts shared by several tests; any change in the plugin's wording or colour
	 * codes makes these assertions fail.
	 */
	private static final String REFUS_MP = "§cVous n'êtes pas autorisé à envoyer un message privé à cette personne.";
	private static final String EN_PARTIE = "§cCette commande n'est disponible que pendant une partie en cours.";
	
	// le joueur tape la commande, on rend la première réponse reçue
	private String tape(CraftPlayer p, String commande) {
		int avant = p.messages.size();
		p.chat(commande);
		// Gives null when the command sent nothing back; any further replies to the same command
		// are ignored.
		return p.messages.size() > avant ? p.messages.get(avant) : null;
	}
	
	@Test
	public void bypassAfficheEtChange() {
		CraftPlayer alice = CraftPlayer.join("Alice", true);
		assertEquals("§aBypass equals false", tape(alice, "/bypass"));
		assertEquals("Bypass set to true", tape(alice, "/bypass true"));
		assertTrue(main.bypass);
		assertEquals("§cBypass already equals true", tape(alice, "/bypass true"));
		assertEquals("§aBypass equals true", tape(alice, "/bypass"));
		// The console form has no leading slash and must change the same flag as a player's
		// command.
		server.dispatchCommand(server.getConsoleSender(), "bypass false");
		assertFalse(main.bypass);
		assertEquals("§cBypass already equals false", tape(alice, "/bypass false"));
		assertEquals("§cUsage: /bypass <false/true>", tape(alice, "/bypass oui"));
		assertEquals("§cUsage: /bypass <false/true>", tape(alice, "/bypass true false"));
		assertFalse(main.bypass);
	}
	
	@Test
	public void bgreloadExpulseEtRecharge() {
		CraftPlayer alice = CraftPlayer.join("Alice", true);
		CraftPlayer bob = CraftPlayer.join("Bob", false);
		// Usage is checked first; bypass is then turned on before the reload, which disconnects
		// every player.
		assertEquals("§cUsage: /bgreload", tape(alice, "/bgreload maintenant"));
		alice.chat("/bypass true");
		alice.chat("/bgreload");
		assertFalse(alice.isOnline());
		assertFalse(bob.isOnline());
		assertTrue(server.getOnlinePlayers().isEmpty());
		Object neuf = server.getPlugin("PluginBingo");
		assertNotNull(neuf);
		// assertNotSame shows getPlugin now returns a different instance from the one captured in
		// demarrer.
		assertNotSame(main, neuf);
		// le plug-in rechargé repart de ses réglages par défaut
		CraftPlayer carol = CraftPlayer.join("Carol", true);
		assertEquals("§aBypass equals false", tape(carol, "/bypass"));
		// Carol is the only player online after the reload, so the join counter reads 1 out of the
		// server maximum.
		assertEquals("§8[§a+§8] Carol §7(§e1§7/§e" + server.getMaxPlayers() + "§7)", carol.messages.get(0));
	}
	
	@Test
	public void tabteamsListeEquipesEtJoueurs() {
		CraftPlayer alice = CraftPlayer.join("Alice", true);
		CraftPlayer bob = CraftPlayer.join("Bob", false);
		// Slot 1 of the team menu puts Alice in the team at index 0 and slot 3 puts Bob in the one
		// at index 1, as the prefixes compared below show.
		equipe(alice, 1);
		equipe(bob, 3);
		int avant = bob.messages.size();
		bob.chat("/tabteams");
		List<String> recu = bob.messages.subList(avant, bob.messages.size());
		String equipe1 = Bingoteam.getBingoTeam(0, main).getPrefix();
		String equipe2 = Bingoteam.getBingoTeam(1, main).getPrefix();
		// une ligne par équipe, une fois, aux couleurs alternées
		assertEquals(28 + 2, recu.size());
		assertEquals("§a§l" + equipe1 + "--- [" + alice.getUniqueId() + "] \n", recu.get(0));
		assertEquals("§c§l" + equipe2 + "--- [" + bob.getUniqueId() + "] \n", recu.get(1));
		assertEquals("§c§l" + Bingoteam.getBingoTeam(27, main).getPrefix() + "--- [] \n", recu.get(27));
		List<String> joueurs = new ArrayList<String>();
		// The player lines may come in either order, so their two-character colour code is cut
		// with substring(2) and they are checked with contains.
		for(String ligne : recu.subList(recu.size() - 2, recu.size())) {
			joueurs.add(ligne.substring(2));
		}
		assertTrue(joueurs.contains("Alice --- " + equipe1));
		assertTrue(joueurs.contains("Bob --- " + equipe2));
	}
	
	@Test
	public void pregenAfficheEtChoisitLeMonde() {
		CraftPlayer alice = CraftPlayer.join("Alice", true);
		// With no argument the current choice is echoed in §b; the default is the world of the
		// player who clicks.
		assertEquals("§bLa prégénération se fera sur le monde du joueur qui cliquera", tape(alice, "/pregen"));
		String[] mondes = {"overworld", "nether", "end", "all", "joueur"};
		String[] textes = {"l'overworld", "le nether", "l'end", "tous les mondes", "le monde du joueur qui cliquera"};
		// Each name maps to its array index, 0 for overworld up to 4 for joueur, and that index
		// must equal main.pregenset. Repeating a choice is refused in §c, and the bare command
		// then reports it.
		for(int i = 0; i < 5; i++) {
			assertEquals("§aLa prégénération se fera sur " + textes[i], tape(alice, "/pregen " + mondes[i]));
			assertEquals(i, main.pregenset);
			assertEquals("§cLa prégénération est déjà sur " + textes[i], tape(alice, "/pregen " + mondes[i]));
			assertEquals("§bLa prégénération se fera sur " + textes[i], tape(alice, "/pregen"));
		}
		// From the console "all" sets index 3; an unknown world or a second argument only prints
		// usage and keeps 3.
		server.dispatchCommand(server.getConsoleSender(), "pregen all");
		assertEquals(3, main.pregenset);
		assertEquals("§cUsage: /pregen <overworld/nether/end/all/joueur>", tape(alice, "/pregen lune"));
		assertEquals("§cUsage: /pregen <overworld/nether/end/all/joueur>", tape(alice, "/pregen end all"));
		assertEquals(3, main.pregenset);
	}
	
	@Test
	public void givebingoitemsDonneLesItemsDeLaGrille() {
		CraftPlayer alice = CraftPlayer.join("Alice", true);
		CraftPlayer.join("Bob", false);
		// Before the game this command has its own wording, so EN_PARTIE is not used here.
		assertEquals("§cCette commande n'est utilisable que pendant une partie en cours.", tape(alice, "/givebingoitems true"));
		lancerPartie(alice);
		// Only the exact argument "true" is accepted; no argument or "false" prints usage.
		assertEquals("§cUsage: /givebingoitems true", tape(alice, "/givebingoitems"));
		assertEquals("§cUsage: /givebingoitems true", tape(alice, "/givebingoitems false"));
		alice.chat("/givebingoitems true");
		// Each cell of Alice's team grid must have a stack of the same material and data value
		// somewhere in her inventory.
		for(BingoGridCell[] ligne : Bingoteam.getTeam(alice, main).getGrid()) {
			for(BingoGridCell cellule : ligne) {
				ItemStack attendu = new ItemStack(cellule.getCellType().getId(), 1, cellule.getCellType().getDatavalue());
				assertNotEquals(-1, contient(alice.getInventory(), attendu));
			}
		}
	}
	
	@Test
	public void messagesPrivesSelonLeReglage() {
		CraftPlayer alice = CraftPlayer.join("Alice", true);
		CraftPlayer bob = CraftPlayer.join("Bob", false);
		CraftPlayer carol = CraftPlayer.join("Carol", false);
		// With no earlier correspondent, /r has nobody to answer.
		assertEquals("§cVous n'avez personne à qui répondre.", tape(alice, "/r salut"));
		// au lobby, les messages privés sont toujours permis
		bob.chat("/msg carol salut toi");
		assertEquals("§4§l[Vous §8--> §4§lCarol] §f : §asalut toi ", dernierMessage(bob));
		assertEquals("§4§l[§4§lBob §8--> §4§lVous] §f : §asalut toi ", dernierMessage(carol));
		// Carol's /r reaches Bob because receiving his message made him her correspondent.
		carol.chat("/r coucou");
		assertEquals("§4§l[§4§lCarol §8--> §4§lVous] §f : §acoucou ", dernierMessage(bob));
		// chacun garde son correspondant quand le lancement mélange les joueurs
		CraftPlayer.join("Eve", false);
		CraftPlayer.join("Dan", false).chat("/mp Eve bonjour");
		// players and answer are index-aligned lists copied before the launch. Afterwards, for the
		// player now at index i, answer at i must be the correspondent that player had before. For
		// example, players [Bob, Carol] with answer [Carol, Bob], reordered to [Carol, Bob], must
		// give answer [Bob, Carol].
		List<UUID> joueurs = new ArrayList<UUID>(main.players);
		List<UUID> correspondants = new ArrayList<UUID>(main.answer);
		lancerPartie(alice);
		for(int i = 0; i < joueurs.size(); i++) {
			assertEquals(correspondants.get(joueurs.indexOf(main.players.get(i))), main.answer.get(i));
		}
		// par défaut : seulement avec un opérateur
		assertEquals(REFUS_MP, tape(bob, "/mp Carol hop"));
		bob.chat("/tell Alice hop");
		assertEquals("§4§l[§4§lBob §8--> §4§lVous] §f : §ahop ", dernierMessage(alice));
		alice.chat("/r bien reçu");
		assertEquals("§4§l[§4§lAlice §8--> §4§lVous] §f : §abien reçu ", dernierMessage(bob));
		// A setting of 0 refuses even a message to an operator, and refuses /r as well.
		main.gestionmp = 0;
		assertEquals(REFUS_MP, tape(bob, "/mp Alice hop"));
		assertEquals(REFUS_MP, tape(bob, "/r hop"));
		// A setting of 2 lets non-operators write to each other during the game.
		main.gestionmp = 2;
		bob.chat("/mp Carol libre");
		assertEquals("§4§l[§4§lBob §8--> §4§lVous] §f : §alibre ", dernierMessage(carol));
	}
	
	@Test
	public void messagesPrivesRefus() {
		CraftPlayer bob = CraftPlayer.join("Bob", false);
		CraftPlayer.join("Carol", false);
		// All refusals here happen in the lobby. The self check ignores case, since "bob" is Bob.
		// Dan never joined. Usage names the alias typed: /mp, /msg, /tell or /r.
		assertEquals("§cVous ne pouvez pas envoyer un message privé à vous-même.", tape(bob, "/mp bob hop"));
		assertEquals("§cCe joueur n'existe pas dans la partie.", tape(bob, "/tell Dan hop"));
		assertEquals("§cUsage: /mp <pseudo> <message>", tape(bob, "/mp Carol"));
		assertEquals("§cUsage: /msg <pseudo> <message>", tape(bob, "/msg Carol"));
		assertEquals("§cUsage: /tell <pseudo> <message>", tape(bob, "/tell"));
		assertEquals("§cUsage: /r <message>", tape(bob, "/r"));
	}
	
	@Test
	public void healEtFeedPourLesJoueursEnJeu() {
		CraftPlayer alice = CraftPlayer.join("Alice", true);
		CraftPlayer bob = CraftPlayer.join("Bob", false);
		assertEquals(EN_PARTIE, tape(alice, "/heal"));
		assertEquals(EN_PARTIE, tape(alice, "/feed"));
		lancerPartie(alice);
		// Dan joins after the launch and is not in play, so Alice's /heal and /feed change only
		// Bob; naming a target only prints usage.
		CraftPlayer dan = CraftPlayer.join("Dan", false);
		assertEquals("§cUsage: /heal", tape(alice, "/heal Bob"));
		assertEquals("§cUsage: /feed", tape(alice, "/feed Bob"));
		bob.setHealth(4);
		bob.setFoodLevel(3);
		bob.setSaturation(0);
		dan.setHealth(5);
		alice.chat("/heal");
		// Healing brings health to 20, and feeding brings both food level and saturation to 20.
		assertEquals(20, bob.getHealth(), 0);
		assertEquals("§3Vous avez été soigné.", dernierMessage(bob));
		assertEquals(5, dan.getHealth(), 0);
		alice.chat("/feed");
		assertEquals(20, bob.getFoodLevel());
		assertEquals(20, bob.getSaturation(), 0);
		assertEquals("§3Vous avez été nourri.", dernierMessage(bob));
		assertNotEquals("§3Vous avez été nourri.", dernierMessage(dan));
	}
	
	@Test
	public void infoResumeLaPartie() {
		CraftPlayer alice = CraftPlayer.join("Alice", true);
		int avant = alice.messages.size();
		alice.chat("/info");
		// Only the replies from the fourth one on are compared. The defaults give a 3x3 grid that
		// must be filled completely, and no scenario.
		assertEquals(" §d§k--§r §b[§e§lBingo§b] §d§k--§r \n", alice.messages.get(avant + 3));
		assertEquals("\n§b§lOptions principales§r\n§5Equipes : §928TO2§r\n", alice.messages.get(avant + 4));
		assertEquals("\n§5Taille de la grille : §b3§3§lx§b3\n§3Vous devez compléter toute la grille pour gagner", alice.messages.get(avant + 5));
		assertEquals("\n§b§lScénarios§r\n§8(Aucun)\n", alice.messages.get(avant + 6));
		// The fields are set straight on main, not through the menus. teamsize 1 shows FFA, and
		// allgrid false switches to the line, column or diagonal rule.
		main.teamsize = 1;
		main.taillegrille = 5;
		main.allgrid = false;
		main.backpack = true;
		main.nofall = true;
		avant = alice.messages.size();
		alice.chat("/info");
		assertEquals("\n§b§lOptions principales§r\n§5Equipes : §9FFA§r\n", alice.messages.get(avant + 4));
		assertEquals("\n§5Taille de la grille : §b5§3§lx§b5\n§3Vous devez compléter une ligne, une colonne ou une diagonale de la grille pour gagner", alice.messages.get(avant + 5));
		assertEquals("\n§b§lScénarios§r\n§5Backpack : §9Un sac à dos commun à l'équipe est disponible avec la commande /bp.§r\n"
				+ "§5No Fall : §9Les dégâts de chute sont désactivés.§r\n\n", alice.messages.get(avant + 6));
		assertEquals("§cUsage: /info", tape(alice, "/info scenarios"));
	}
	
	@Test
	public void bpOuvreLeSacDeLEquipe() {
		CraftPlayer alice = CraftPlayer.join("Alice", true);
		CraftPlayer bob = CraftPlayer.join("Bob", false);
		// The checks come in this order: scenario off, no game running, player dead (Dan joined
		// late), then an extra argument.
		assertEquals("§cLe scénario \"Backpack\" est désactivé.", tape(alice, "/bp"));
		main.backpack = true;
		assertEquals(EN_PARTIE, tape(alice, "/bp"));
		lancerPartie(alice);
		CraftPlayer dan = CraftPlayer.join("Dan", false);
		assertEquals("§cVous n'avez pas le droit d'utiliser le sac à dos après être mort.", tape(dan, "/bp"));
		assertEquals("§cUsage: /bp", tape(alice, "/bp equipe"));
		rangerDansLeSac(alice);
		// With the default team size the sack has 18 slots, against 9 in solo below.
		assertEquals(18, menu(alice).getSize());
		// Bob opens the same sack Alice filled and finds her bedrock there, so the two share it.
		bob.chat("/bp");
		assertEquals("§bSac à dos", menu(bob).getName());
		assertNotEquals(-1, contient(menu(bob), new ItemStack(Material.BEDROCK)));
	}
	
	@Test
	public void bpEnSoloGardeLeSacDuJoueur() {
		CraftPlayer alice = CraftPlayer.join("Alice", true);
		CraftPlayer bob = CraftPlayer.join("Bob", false);
		// taille des équipes ramenée à 1 par le menu des équipes
		alice.use(2);
		// Here each player plays alone. Alice's sack is her own and has 9 slots, and Bob's sack
		// does not hold her bedrock.
		alice.click(36, true, false);
		assertEquals(1, main.teamsize);
		main.backpack = true;
		lancerPartie(alice);
		rangerDansLeSac(alice);
		assertEquals(9, menu(alice).getSize());
		alice.closeInventory();
		alice.chat("/bp");
		assertEquals("§bSac à dos", menu(alice).getName());
		assertNotEquals(-1, contient(menu(alice), new ItemStack(Material.BEDROCK)));
		bob.chat("/bp");
		assertEquals("§bSac à dos", menu(bob).getName());
		assertEquals(-1, contient(menu(bob), new ItemStack(Material.BEDROCK)));
	}
	
	@Test
	public void sayDiffuseAvecLePrefixeBingo() {
		CraftPlayer alice = CraftPlayer.join("Alice", true);
		CraftPlayer bob = CraftPlayer.join("Bob", false);
		bob.chat("/say bonjour à tous");
		// /say reaches every player, the sender included, with the Bingo prefix and the sender's
		// name; the text keeps a trailing space.
		assertEquals("§b[§eBingo§b] §6§oBob : §d§lbonjour à tous ", dernierMessage(alice));
		assertEquals("§b[§eBingo§b] §6§oBob : §d§lbonjour à tous ", dernierMessage(bob));
		assertEquals("§cUsage: /say <message>", tape(bob, "/say"));
	}
	
	@Test
	public void coordsEnvoyeesALEquipe() {
		CraftPlayer alice = CraftPlayer.join("Alice", true);
		CraftPlayer bob = CraftPlayer.join("Bob", false);
		CraftPlayer carol = CraftPlayer.join("Carol", false);
		// Alice and Bob share the team of slot 1, and Carol is in another team.
		equipe(alice, 1);
		equipe(bob, 1);
		equipe(carol, 3);
		assertEquals(EN_PARTIE, tape(alice, "/coords"));
		lancerPartie(alice);
		alice.move(new Location(alice.getWorld(), 7.5, 64, -3.5));
		// The block position is the floor of each coordinate: 7.5 gives 7 and -3.5 gives -4.
		String coords = "§8§l[Coords] §rAlice :§r §4§l7§8§o / §4§l64§8§o / §4§l-4";
		assertEquals(coords, tape(alice, "/coords"));
		// The same line reaches team-mate Bob but never Carol.
		assertEquals(coords, dernierMessage(bob));
		assertFalse(carol.messages.contains(coords));
		Location l = bob.getLocation();
		// /coord is an alias that sends the same format with Bob's block position to Alice.
		bob.chat("/coord");
		assertEquals("§8§l[Coords] §rBob :§r §4§l" + l.getBlockX() + "§8§o / §4§l" + l.getBlockY() + "§8§o / §4§l" + l.getBlockZ(), dernierMessage(alice));
		assertEquals("§cUsage: /coords", tape(alice, "/coords ici"));
		CraftPlayer dan = CraftPlayer.join("Dan", false);
		// Dan joined after the launch, so he counts as dead.
		assertEquals("§cVous ne pouvez pas utiliser cette commande après être mort.", tape(dan, "/coord"));
	}
	
	@Test
	public void coordsEtTeamtpRefusesEnSolo() {
		CraftPlayer alice = CraftPlayer.join("Alice", true);
		CraftPlayer.join("Bob", false);
		alice.use(2);
		alice.click(36, true, false);
		lancerPartie(alice);
		// With a team size of 1 no player has a team-mate, so both team commands refuse.
		assertEquals("§cVous devez être dans une équipe pour effectuer cette commande.", tape(alice, "/coords"));
		assertEquals("§cVous devez être dans une équipe pour faire cette commande.", tape(alice, "/teamtp Bob"));
	}
	
	@Test
	public void boardOuvreLaGrille() {
		CraftPlayer alice = CraftPlayer.join("Alice", true);
		CraftPlayer.join("Bob", false);
		assertEquals(EN_PARTIE, tape(alice, "/board"));
		lancerPartie(alice);
		// The grid opens on its own at the launch, so it is closed first to check that /board
		// reopens it.
		alice.closeInventory();
		assertEquals("§cUsage: /board", tape(alice, "/board 2"));
		alice.chat("/board");
		assertEquals("§bGrille : §6§lTeam 1§r", menu(alice).getName());
		BingoGridCell[][] grille = Bingoteam.getTeam(alice, main).getGrid();
		for(int x = 0; x < 3; x++) {
			for(int y = 0; y < 3; y++) {
				// Cell [x][y] sits in slot 3 + x + 9 * y, a 3x3 block starting at column 3 of the
				// first three rows; for example [2][1] is slot 14.
				assertEquals(grille[x][y].getCellType().getId(), menu(alice).getItem(3 + x + 9 * y).getType());
			}
		}
	}
	
	@Test
	public void teamtpVersLeCoequipier() {
		CraftPlayer alice = CraftPlayer.join("Alice", true);
		CraftPlayer bob = CraftPlayer.join("Bob", false);
		// Alice and Bob form a team of 2, and Carol is in another team.
		equipe(alice, 1);
		equipe(bob, 1);
		equipe(CraftPlayer.join("Carol", false), 3);
		assertEquals(EN_PARTIE, tape(alice, "/teamtp Bob"));
		lancerPartie(alice);
		bob.move(new Location(bob.getWorld(), 12.5, 64, -7.5));
		// en équipes de 2, pas besoin de nommer le coéquipier
		assertEquals("§b[§eBingo§b] §aVous vous êtes téléporté à §b§lBob§a.", tape(alice, "/teamtp"));
		assertEquals(12.5, alice.getLocation().getX(), 0);
		assertEquals(-7.5, alice.getLocation().getZ(), 0);
		// The errors cover a player outside the team, a name nobody is using and too many
		// arguments.
		assertEquals("§cLe joueur ciblé n'est pas dans votre équipe.", tape(alice, "/teamtp Carol"));
		assertEquals("§cLe joueur ciblé n'est pas connecté ou n'existe pas.", tape(alice, "/teamtp Zed"));
		assertEquals("§cUsage: /teamtp <pseudo> OU /teamtp", tape(alice, "/teamtp Bob Carol"));
		bob.move(new Location(server.getWorld("world_nether"), 0.5, 64, 0.5));
		// A team-mate in the nether is refused, and Alice stays at x 12.5.
		assertEquals("§cLe joueur ciblé n'est pas dans la même dimension.", tape(alice, "/teamtp Bob"));
		assertEquals(12.5, alice.getLocation().getX(), 0);
	}
	
	@Test
	public void surfaceRemonteALaSurface() {
		CraftPlayer alice = CraftPlayer.join("Alice", true);
		CraftPlayer.join("Bob", false);
		assertEquals(EN_PARTIE, tape(alice, "/surface"));
		lancerPartie(alice);
		World monde = alice.getWorld();
		alice.move(new Location(monde, 5.5, 20, -5.5));
		// la colonne où il se tient est (5, -6), sous une pierre en y 90
		monde.getBlockAt(5, 90, -6).setType(Material.STONE);
		assertEquals("§cUsage: /surface", tape(alice, "/surface vite"));
		assertEquals("§b[§eBingo§b] §aVous vous êtes téléporté à la surface.", tape(alice, "/surface"));
		// Alice lands at y 91, right on top of the stone at y 90, and keeps her x of 5.5.
		assertEquals(91, alice.getLocation().getY(), 0);
		assertEquals(5.5, alice.getLocation().getX(), 0);
		alice.move(new Location(server.getWorld("world_nether"), 0.5, 20, 0.5));
		// Outside the overworld the command is refused and her height stays at 20.
		assertEquals("§cVous ne pouvez effectuer cette commande que dans l'Overworld.", tape(alice, "/surface"));
		assertEquals(20, alice.getLocation().getY(), 0);
	}
	
	// le joueur ramasse un bloc de bedrock et le range d'un clic maj. dans son sac à dos
	private void rangerDansLeSac(CraftPlayer p) {
		p.pickUp(new ItemStack(Material.BEDROCK));
		int place = contient(p.getInventory(), new ItemStack(Material.BEDROCK));
		p.chat("/bp");
		assertEquals("§bSac à dos", menu(p).getName());
		int taille = menu(p).getSize();
		// Raw slots of an open view list the sack first, then inventory slots 9 to 35, then the
		// hotbar 0 to 8. With an 18-slot sack, hotbar slot 0 is raw slot 45 and inventory slot 9
		// is raw slot 18. The last argument true makes it a shift click, so the stack moves into
		// the sack.
		p.click(place < 9 ? taille + 27 + place : taille + place - 9, false, true);
		assertNotEquals(-1, contient(menu(p), new ItemStack(Material.BEDROCK)));
	}
	
	// place de l'item (type et valeur) dans l'inventaire, -1 s'il n'y est pas
	private int contient(Inventory inv, ItemStack item) {
		for(int i = 0; i < inv.getSize(); i++) {
			ItemStack objet = inv.getItem(i);
			// Amount, name and enchantments are not compared, and the first matching slot wins.
			if(objet != null && objet.getType() == item.getType() && objet.getDurability() == item.getDurability()) {
				return i;
			}
		}
		return -1;
	}
	
}
