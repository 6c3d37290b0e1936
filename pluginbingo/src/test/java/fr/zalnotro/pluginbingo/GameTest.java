/*
 * Plays whole games on the simulated server: launch and countdown, grid validation, points,
 * scoreboards, rounds, death, chat, spectators, lobby protections and scenarios. Settings are
 * chosen either through menus or by writing main's fields before lancerPartie, and time passes
 * through server.tick calls. attendre ticks until a condition holds, with a cap, and then asserts
 * it. The other helpers read a player's team grid, a cell's item, whether a material is validated
 * and the team score. They also count title packets and read the sidebar recorded on the fake
 * connection.
 */
package fr.zalnotro.pluginbingo;

import static org.junit.Assert.*;

import fr.zalnotro.pluginbingo.bingo.BingoGridCell;
import fr.zalnotro.pluginbingo.bingo.BingoItem;
import fr.zalnotro.pluginbingo.bingo.Bingoteam;

import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.minecraft.server.v1_8_R3.PacketPlayOutTitle;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Statistic;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Furnace;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.ExperienceOrb;
import org.bukkit.entity.Item;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.Test;

public class GameTest extends BingoServer {
	
	@Test
	public void lancementDeLaPartie() {
		// Alice and Carol fill the team of slot 1 while Bob picks none. A starting item and a
		// lobby zombie are set up before the launch click.
		CraftPlayer alice = CraftPlayer.join("Alice", true);
		CraftPlayer carol = CraftPlayer.join("Carol", false);
		CraftPlayer bob = CraftPlayer.join("Bob", false);
		equipe(alice, 1);
		equipe(carol, 1);
		bob.addPotionEffect(new PotionEffect(PotionEffectType.NIGHT_VISION, 600, 0));
		main.inv_depart[0] = new ItemStack(Material.BREAD, 5, (short) 0);
		World monde = server.getWorld("world");
		Entity zombie = monde.spawnCreature(EntityType.ZOMBIE, new Location(monde, 3, 64, 3), SpawnReason.CUSTOM);
		alice.use(0);
		alice.click(31, false, false);
		// Right after the click, before any tick, the border is 50. Bob is in adventure, at full
		// health, blinded, without his night vision, and slot 2 of his inventory is empty.
		assertEquals(50, monde.getWorldBorder().getSize(), 0);
		assertEquals(GameMode.ADVENTURE, bob.getGameMode());
		assertEquals(20, bob.getHealth(), 0);
		assertTrue(bob.hasPotionEffect(PotionEffectType.BLINDNESS));
		assertFalse(bob.hasPotionEffect(PotionEffectType.NIGHT_VISION));
		assertNull(bob.getInventory().getItem(2));
		// l'équipe 1 est pleine : Bob va dans la première équipe où il reste de la place
		assertSame(main.bingoteams.get(1), Bingoteam.getTeam(bob, main));
		// Titles sent to Bob are counted before the tick so a new one can be detected after it.
		long titres = titres(bob);
		server.tick();
		// After one tick Alice stands 22.5 blocks from the origin and Carol at her x, while Bob is
		// still at x 0.5. Bob's team follows within the next 20 ticks.
		assertEquals(22.5, Math.hypot(alice.getLocation().getX(), alice.getLocation().getZ()), 0.001);
		assertEquals(alice.getLocation().getX(), carol.getLocation().getX(), 0);
		assertEquals(0.5, bob.getLocation().getX(), 0);
		assertTrue(titres(bob) > titres);
		server.tick(20);
		assertEquals(22.5, Math.hypot(bob.getLocation().getX(), bob.getLocation().getZ()), 0.001);
		// While Bob's level reads 15, a move is undone; once it reads 10, the same move goes
		// through.
		attendre(() -> bob.getLevel() == 15);
		Location avant = bob.getLocation();
		bob.move(avant.clone().add(3, 0, 0));
		assertEquals(avant.getX(), bob.getLocation().getX(), 0);
		attendre(() -> bob.getLevel() == 10);
		bob.move(avant.clone().add(3, 0, 0));
		assertEquals(avant.getX() + 3, bob.getLocation().getX(), 0);
		// After the countdown the lobby zombie is gone and the border is borderFin. Bob is in
		// survival with the starting bread in slot 0.
		attendre(() -> main.lancement);
		assertTrue(bob.messages.contains("§a     Lancement de la partie en cours     "));
		assertFalse(monde.getEntities().contains(zombie));
		assertEquals(main.borderFin, monde.getWorldBorder().getSize(), 0);
		assertEquals(GameMode.SURVIVAL, bob.getGameMode());
		assertEquals(new ItemStack(Material.BREAD, 5, (short) 0), bob.getInventory().getItem(0));
		BingoGridCell[][] grille = grille(bob);
		for(CraftPlayer p : Arrays.asList(alice, bob, carol)) {
			// Each player's open menu is their grid, with 9 items for the default 3x3.
			assertTrue(menu(p).getName().startsWith("§bGrille : "));
			assertEquals(9, remplies(menu(p)));
		}
		// Index i maps to cell [i % 3][i / 3]. Each cell must be allowed in matAllowed and unlike
		// every earlier cell; for example i = 5 is [2][1] and is compared with cells 0 to 4.
		for(int i = 0; i < 9; i++) {
			BingoItem it = grille[i % 3][i / 3].getCellType();
			assertTrue(main.matAllowed.get(it));
			for(int j = 0; j < i; j++) {
				assertFalse(it.isSimilar(grille[j % 3][j / 3].getCellType()));
			}
		}
	}
	
	@Test
	public void grilleValideeEnRamassant() {
		CraftPlayer alice = CraftPlayer.join("Alice", true);
		CraftPlayer bob = CraftPlayer.join("Bob", false);
		equipe(alice, 1);
		equipe(bob, 3);
		// A grid of size 2 has 4 cells, hence the (1/4) in the message.
		main.taillegrille = 2;
		lancerPartie(alice);
		BingoGridCell[][] grille = grille(alice);
		alice.pickUp(item(grille[0][0]));
		assertTrue(grille[0][0].estValidee());
		assertEquals("§b[§eBingo§b] §fLa §6§lTeam 1§r §fa obtenu l'item §6" + grille[0][0].getCellType().getName() + " §7(§6§l1§7/§6§l4§7)", dernierMessage(bob));
		// As the first of two teams to get the item, Alice's team earns 2 points.
		assertEquals(2, points(alice));
		alice.pickUp(item(grille[1][0]));
		alice.pickUp(item(grille[0][1]));
		assertEquals(GameMode.SURVIVAL, alice.getGameMode());
		alice.pickUp(item(grille[1][1]));
		assertTrue(bob.messages.contains("§b[§eBingo§b] §fLa §6§lTeam 1§r §fa terminé la grille !"));
		// Only the fourth cell completes the grid. Alice then becomes a spectator holding a
		// compass and leaves the game, while Bob plays on.
		assertEquals(GameMode.SPECTATOR, alice.getGameMode());
		assertEquals(Material.COMPASS, alice.getInventory().getItem(0).getType());
		assertFalse(main.isInGame(alice));
		assertTrue(main.isInGame(bob));
	}
	
	@Test
	public void autresFaconsDObtenirUnItem() {
		CraftPlayer alice = CraftPlayer.join("Alice", true);
		List<Material> permis = Arrays.asList(Material.WRITTEN_BOOK, Material.MAP, Material.DIAMOND, Material.GOLD_INGOT,
				Material.WORKBENCH, Material.IRON_INGOT, Material.EMERALD, Material.IRON_PICKAXE, Material.ARROW);
		for(BingoItem it : main.dvalues) {
			// Only nine materials at data value 0 stay allowed, one per cell of the default grid,
			// so each material checked below is expected on Alice's grid.
			main.matAllowed.put(it, permis.contains(it.getId()) && it.getDatavalue() == 0);
		}
		lancerPartie(alice);
		alice.closeInventory();
		// cliqué dans l'inventaire
		alice.getInventory().setItem(9, new ItemStack(Material.DIAMOND));
		// Each step validates through a different action: a click in the inventory, using a held
		// item, crafting, signing a book and using an empty map.
		alice.click(9, false, false);
		assertTrue(validee(alice, Material.DIAMOND));
		// tenu et utilisé
		alice.getInventory().setItem(1, new ItemStack(Material.GOLD_INGOT));
		alice.use(1);
		assertTrue(validee(alice, Material.GOLD_INGOT));
		alice.craft(new ItemStack(Material.WORKBENCH));
		assertTrue(validee(alice, Material.WORKBENCH));
		alice.getInventory().setItem(2, new ItemStack(Material.BOOK_AND_QUILL));
		alice.getInventory().setHeldItemSlot(2);
		alice.signBook();
		assertTrue(validee(alice, Material.WRITTEN_BOOK));
		alice.getInventory().setItem(3, new ItemStack(Material.EMPTY_MAP));
		alice.use(3);
		assertTrue(validee(alice, Material.MAP));
		// un outil déjà usé compte aussi
		alice.pickUp(new ItemStack(Material.IRON_PICKAXE, 1, (short) 12));
		assertTrue(validee(alice, Material.IRON_PICKAXE));
		// The iron ingot is allowed but never obtained, so its cell stays open.
		assertFalse(validee(alice, Material.IRON_INGOT));
		// Playing alone, Alice ranks first of one team and gets 1 point per cell, so 6 cells give
		// 6.
		assertEquals(6, points(alice));
	}
	
	@Test
	public void pointsSelonLeRangLeBonusEtLaMort() {
		CraftPlayer alice = CraftPlayer.join("Alice", true);
		CraftPlayer bob = CraftPlayer.join("Bob", false);
		CraftPlayer carol = CraftPlayer.join("Carol", false);
		equipe(alice, 1);
		equipe(bob, 3);
		equipe(carol, 5);
		main.taillegrille = 2;
		lancerPartie(alice);
		BingoGridCell[][] grille = grille(alice);
		// Three teams take the same first cell in turn and score 3, 2 and 1 by rank.
		alice.pickUp(item(grille[0][0]));
		bob.pickUp(item(grille[0][0]));
		carol.pickUp(item(grille[0][0]));
		assertEquals(3, points(alice));
		assertEquals(2, points(bob));
		assertEquals(1, points(carol));
		alice.pickUp(item(grille[1][0]));
		alice.pickUp(item(grille[0][1]));
		alice.pickUp(item(grille[1][1]));
		// 4 cases premières, puis le bonus : 3 équipes x 4 cases / 2
		assertEquals(4 * 3 + 6, points(alice));
		assertTrue(alice.messages.contains("§a§l§oVous avez gagné 6 points !"));
		carol.die();
		// Carol had 1 point, and her death brings her to 0 rather than below.
		assertEquals(0, points(carol));
	}
	
	@Test
	public void tableauxDesScores() {
		CraftPlayer alice = CraftPlayer.join("Alice", true);
		CraftPlayer bob = CraftPlayer.join("Bob", false);
		equipe(alice, 1);
		equipe(bob, 3);
		// dureebingo 60 shows as 01:00, and 20 ticks later as 00:59.
		main.dureebingo = 60;
		lancerPartie(alice);
		for(String ligne : Arrays.asList("§3⋙⋙⋙ §e§lBingo §b[1/3]§3 ⋘⋘⋘", "§7§lTemps : §6§l01§7§l:§6§l00", "§fJoueurs : §a2",
				"§fEquipes : §a2", "§7§lGrille : §6§l0§7§l/§6§l9", "§fPoints : §a0")) {
			assertTrue(ligne, sidebar(alice).contains(ligne));
		}
		server.tick(20);
		assertTrue(sidebar(alice).contains("§7§lTemps : §6§l00§7§l:§6§l59"));
		alice.pickUp(item(grille(alice)[0][0]));
		server.tick(20);
		// Once an item is won, the grid count and the points share one sidebar line, and the
		// tabpts objective holds the same points.
		assertTrue(sidebar(alice).contains("§7§lGrille : §6§l1§7§l/§6§l9 | §fPoints : §a2"));
		assertTrue(sidebar(bob).contains("§7§lGrille : §6§l0§7§l/§6§l9 | §fPoints : §a0"));
		assertEquals(2, main.scoreboard.getObjective("tabpts").getScore(alice).getScore());
		assertEquals(0, main.scoreboard.getObjective("tabpts").getScore(bob).getScore());
		bob.quit();
		// A player who quits loses his sidebar, and when the game is over Alice loses hers too.
		assertNull(sidebar(bob));
		attendre(() -> main.partieterminee);
		assertNull(sidebar(alice));
	}
	
	@Test
	public void finDeMancheEtManchesSuivantes() {
		CraftPlayer alice = CraftPlayer.join("Alice", true);
		CraftPlayer bob = CraftPlayer.join("Bob", false);
		equipe(alice, 1);
		equipe(bob, 3);
		// A 1x1 grid lets a single pickup end the first of two 40-second rounds.
		main.taillegrille = 1;
		main.dureebingo = 40;
		main.nbbingo = 2;
		lancerPartie(alice);
		BingoGridCell[][] grille = grille(alice);
		alice.pickUp(item(grille[0][0]));
		attendre(() -> main.partieterminee);
		long titres = titres(bob);
		server.tick(20);
		assertTrue(bob.messages.contains("§6§lVictoire de la §6§lTeam 1§r§6§l !"));
		assertTrue(titres(bob) > titres);
		// Between rounds Alice is moved to a world whose name starts with bingoworld-, and Bob is
		// in world0. The next round starts after the 30 s and 15 s notices.
		attendre(() -> alice.getWorld().getName().startsWith("bingoworld-"));
		assertSame(main.world0, bob.getWorld());
		attendre(() -> bob.messages.contains("§b[§eBingo§b] §7La partie recommence dans 30s."));
		attendre(() -> main.ibingo == 2);
		assertTrue(bob.messages.contains("§b[§eBingo§b] §7La partie recommence dans 15s."));
		assertTrue(bob.messages.contains("§a     La partie a recommencé ! Bonne chance !     "));
		// The second round brings a new, unvalidated grid, and Alice is back in survival and in
		// the game.
		assertNotSame(grille, grille(alice));
		assertFalse(grille(alice)[0][0].estValidee());
		assertEquals(GameMode.SURVIVAL, alice.getGameMode());
		assertTrue(main.isInGame(alice));
		attendre(() -> main.partieterminee);
		server.tick(20);
		// After the last round, the winner of the overall ranking is announced.
		assertTrue(bob.messages.contains("§6§lVictoire au classement §6§lgénéral de la §6§lTeam 1§r§6§l !"));
	}
	
	@Test
	public void mortDUnJoueur() {
		CraftPlayer alice = CraftPlayer.join("Alice", true);
		CraftPlayer bob = CraftPlayer.join("Bob", false);
		equipe(alice, 1);
		equipe(bob, 3);
		lancerPartie(alice);
		// Before invulnerabilite turns true, lava damage is refused.
		assertFalse(alice.damage(DamageCause.LAVA, 4));
		BingoGridCell[][] grille = grille(alice);
		for(int x = 0; x < 3; x++) {
			// Three cells taken first of two teams give 3 x 2 = 6 points; dying costs 5, leaving
			// 1.
			alice.pickUp(item(grille[x][0]));
		}
		attendre(() -> main.invulnerabilite);
		alice.die();
		assertTrue(bob.messages.contains("§b[§eBingo§b] §7§l(§6§lTeam 1§r§7§l) §f§lAlice§f died"));
		assertTrue(alice.messages.contains("§cVous avez perdu 5 points !"));
		assertEquals(6 - 5, points(alice));
		// Her first pickup is still in slot 0 after death, and she respawns at x 0, z 0, above y
		// 64.
		assertEquals(item(grille[0][0]), alice.getInventory().getItem(0));
		attendre(() -> !alice.isDead());
		assertEquals(0, alice.getLocation().getX(), 0);
		assertEquals(0, alice.getLocation().getZ(), 0);
		assertTrue(alice.getLocation().getY() > 64);
	}
	
	@Test
	public void discussions() {
		CraftPlayer alice = CraftPlayer.join("Alice", true);
		CraftPlayer carol = CraftPlayer.join("Carol", false);
		CraftPlayer bob = CraftPlayer.join("Bob", false);
		equipe(alice, 1);
		equipe(carol, 1);
		equipe(bob, 3);
		lancerPartie(alice);
		CraftPlayer dave = CraftPlayer.join("Dave", false);
		// Plain chat goes to the team only, and a leading ! sends it to everyone. Dave, who joined
		// late, chats only among spectators. A non-operator's /me or minecraft: command makes chat
		// return false, while Alice may use /me.
		alice.chat("salut");
		assertEquals("§e§o[Equipe] §rAlice :§r salut", dernierMessage(carol));
		assertFalse(bob.messages.contains("§e§o[Equipe] §rAlice :§r salut"));
		alice.chat("!bonjour");
		assertEquals("§f§l[Global] §8(§6§lTeam 1§r§8)§f§l Alice :§r bonjour", dernierMessage(bob));
		assertEquals("§f§l[Global] §8(§6§lTeam 1§r§8)§f§l Alice :§r bonjour", dernierMessage(dave));
		dave.chat("coucou");
		assertEquals("§8§o§l[Spec] §7§oDave : coucou", dernierMessage(dave));
		assertFalse(alice.messages.contains("§8§o§l[Spec] §7§oDave : coucou"));
		assertFalse(bob.chat("/me danse"));
		assertTrue(dernierMessage(bob).startsWith("§cI'm sorry, but you do not have permission"));
		assertFalse(bob.chat("/minecraft:say bonjour"));
		assertTrue(alice.chat("/me danse"));
	}
	
	@Test
	public void partieEnSolo() {
		CraftPlayer alice = CraftPlayer.join("Alice", true);
		CraftPlayer bob = CraftPlayer.join("Bob", false);
		// taille des équipes ramenée à 1
		alice.use(2);
		alice.click(36, true, false);
		alice.closeInventory();
		main.taillegrille = 2;
		lancerPartie(alice);
		// soloGrid and soloPoints are keyed by player UUID, and in solo the pickup message names
		// the player instead of a team.
		BingoGridCell[][] grille = main.soloGrid.get(alice.getUniqueId());
		alice.pickUp(item(grille[0][0]));
		assertEquals("§b[§eBingo§b] §f§lAlice §fa obtenu l'item §6" + grille[0][0].getCellType().getName() + " §7(§6§l1§7/§6§l4§7)", dernierMessage(bob));
		bob.pickUp(item(grille[0][0]));
		// Solo uses the same ranking as teams: the first of two players gets 2 and the second gets
		// 1.
		assertEquals(2, (int) main.soloPoints.get(alice.getUniqueId()));
		assertEquals(1, (int) main.soloPoints.get(bob.getUniqueId()));
		alice.chat("salut");
		assertEquals("§l[Global] §rAlice :§r salut", dernierMessage(bob));
		alice.pickUp(item(grille[1][0]));
		alice.pickUp(item(grille[0][1]));
		alice.pickUp(item(grille[1][1]));
		// Four first-place cells give 4 x 2 = 8, plus a bonus of 4, which is 2 players x 4 cells /
		// 2.
		assertEquals(4 * 2 + 4, (int) main.soloPoints.get(alice.getUniqueId()));
		assertEquals(GameMode.SPECTATOR, alice.getGameMode());
		assertFalse(main.isInGame(alice));
		// sans équipe, la vue du spectateur liste les effets sans préfixe
		bob.addPotionEffect(new PotionEffect(PotionEffectType.NIGHT_VISION, 1200, 1));
		alice.rightClick(bob);
		// Amplifier 1 shows as x2, and 1200 ticks show as 01:00.
		assertTrue(menu(alice).getItem(8).getItemMeta().getLore().contains("NIGHT_VISION x2 (01:00)"));
	}
	
	@Test
	public void spectateurs() {
		CraftPlayer alice = CraftPlayer.join("Alice", true);
		CraftPlayer bob = CraftPlayer.join("Bob", false);
		equipe(alice, 1);
		equipe(bob, 3);
		lancerPartie(alice);
		CraftPlayer dave = CraftPlayer.join("Dave", false);
		// Dave joins after the launch and becomes a spectator. The teleport menu holds one head
		// per player in play, two here, and clicking Alice's head places him at her x and z.
		assertEquals(GameMode.SPECTATOR, dave.getGameMode());
		dave.use(0);
		Inventory tp = menu(dave);
		assertEquals("§bMenu de téléportation", tp.getName());
		int tete = -1;
		for(int i = 0; i < 2; i++) {
			assertEquals(Material.SKULL_ITEM, tp.getItem(i).getType());
			if(((SkullMeta) tp.getItem(i).getItemMeta()).getOwner().equals("Alice")) {
				tete = i;
			}
		}
		assertNull(tp.getItem(2));
		dave.click(tete, false, false);
		assertEquals(alice.getLocation().getX(), dave.getLocation().getX(), 0);
		assertEquals(alice.getLocation().getZ(), dave.getLocation().getZ(), 0);
		alice.getInventory().setItem(0, new ItemStack(Material.DIAMOND));
		alice.setStatistic(Statistic.PLAYER_KILLS, 2);
		alice.setStatistic(Statistic.DAMAGE_DEALT, 35);
		alice.addPotionEffect(new PotionEffect(PotionEffectType.NIGHT_VISION, 1200, 1));
		dave.rightClick(alice);
		Inventory inv = menu(dave);
		assertEquals("§bInventaire de §8§lAlice", inv.getName());
		// Right-clicking Alice opens her inventory with her slot 0 shown at slot 36 and her stats
		// on slot 8. A DAMAGE_DEALT of 35 reads 3, and in team play the effect line starts with
		// her team prefix.
		assertEquals(Material.DIAMOND, inv.getItem(36).getType());
		List<String> lore = inv.getItem(8).getItemMeta().getLore();
		assertTrue(lore.contains("§f§lKills : §82"));
		assertTrue(lore.contains("§f§lDégâts : §83"));
		assertTrue(lore.contains("§lTeam 1§r NIGHT_VISION x2 (01:00)"));
	}
	
	@Test
	public void protectionsDuLobbyEtDeLaPartie() {
		CraftPlayer alice = CraftPlayer.join("Alice", true);
		CraftPlayer bob = CraftPlayer.join("Bob", false);
		World monde = server.getWorld("world");
		// In the lobby a non-operator takes no fall damage and cannot drop items, but Alice may
		// drop once she has used her slot 8 item. Natural spawns are blocked while custom ones are
		// allowed, a zombie that targets a player is removed, and only Alice may hurt the pig.
		assertFalse(bob.damage(DamageCause.FALL, 1));
		assertFalse(bob.drop(2));
		alice.use(8);
		alice.getInventory().setItem(0, new ItemStack(Material.STONE));
		assertTrue(alice.drop(0));
		Location loc = new Location(monde, 5, 64, 5);
		assertNull(monde.spawnCreature(EntityType.ZOMBIE, loc, SpawnReason.NATURAL));
		Entity zombie = monde.spawnCreature(EntityType.ZOMBIE, loc, SpawnReason.CUSTOM);
		Entity cochon = monde.spawnCreature(EntityType.PIG, loc, SpawnReason.CUSTOM);
		assertFalse(zombie.target(bob));
		assertFalse(monde.getEntities().contains(zombie));
		assertFalse(cochon.damageBy(bob, 1));
		assertTrue(cochon.damageBy(alice, 1));
		// retour en aventure par la barrière, puis la partie
		alice.use(8);
		lancerPartie(alice);
		attendre(() -> main.invulnerabilite);
		// While invulnerabilite holds, PvP and hunger are refused but fall damage is taken.
		assertFalse(bob.damageBy(alice, 4));
		assertEquals(20, bob.getHealth(), 0);
		assertTrue(bob.damage(DamageCause.FALL, 4));
		assertFalse(bob.hunger(10));
		assertEquals(20, bob.getFoodLevel());
	}
	
	@Test
	public void scenariosDeRecolte() {
		CraftPlayer alice = CraftPlayer.join("Alice", true);
		// Three leaf events (decay, bare hands, shears) each drop one apple and one sapling, and
		// only the shears drop the leaves themselves.
		main.vanillaplus = 200;
		main.timber = true;
		main.veinminer = true;
		lancerPartie(alice);
		World monde = alice.getWorld();
		// Vanilla+ : pomme et pousse à coup sûr, les feuilles avec des cisailles
		Block feuilles = monde.getBlockAt(2, 70, 2);
		feuilles.setType(Material.LEAVES);
		monde.decayLeaves(feuilles);
		// à mains nues, comme d'habitude
		feuilles.setType(Material.LEAVES);
		assertFalse(alice.breakBlock(feuilles));
		feuilles.setType(Material.LEAVES);
		alice.getInventory().setItem(0, new ItemStack(Material.SHEARS));
		alice.getInventory().setHeldItemSlot(0);
		alice.breakBlock(feuilles);
		// Timber
		for(int y = 64; y < 68; y++) {
			monde.getBlockAt(8, y, 8).setType(Material.LOG);
		}
		alice.breakBlock(monde.getBlockAt(8, 64, 8));
		// Vein Miner
		monde.getBlockAt(12, 40, 12).setType(Material.COAL_ORE);
		monde.getBlockAt(13, 40, 12).setType(Material.COAL_ORE);
		monde.getBlockAt(12, 41, 13).setType(Material.COAL_ORE);
		// The third ore touches the first only along an edge, differing in y and z, yet it is
		// mined too; the four stacked logs all fall together.
		alice.breakBlock(monde.getBlockAt(12, 40, 12));
		assertEquals(Material.AIR, monde.getBlockAt(8, 67, 8).getType());
		assertEquals(Material.AIR, monde.getBlockAt(12, 41, 13).getType());
		// Drops are counted only after five ticks.
		server.tick(5);
		assertEquals(3, objets(monde, Material.APPLE));
		assertEquals(3, objets(monde, Material.SAPLING));
		assertEquals(1, objets(monde, Material.LEAVES));
		assertEquals(4, objets(monde, Material.LOG));
		assertEquals(3, objets(monde, Material.COAL));
		// charbon : de 0 à 2 orbes par minerai
		assertTrue(monde.getEntities().stream().filter(e -> e instanceof ExperienceOrb).count() <= 6);
	}
	
	@Test
	public void scenariosDesOutils() {
		CraftPlayer alice = CraftPlayer.join("Alice", true);
		main.hasteyboys = true;
		main.unbreakable = true;
		main.fastSmelting = true;
		main.fastsmelting = 3;
		lancerPartie(alice);
		alice.closeInventory();
		alice.craft(new ItemStack(Material.IRON_PICKAXE));
		ItemStack pioche = alice.getInventory().getItem(0);
		// With hasteyboys the crafted pickaxe gets Efficiency 2 and Unbreaking 1. With
		// unbreakable, wear is reset on the tool after a break and on the helmet after a hit.
		assertEquals(2, pioche.getEnchantmentLevel(Enchantment.DIG_SPEED));
		assertEquals(1, pioche.getEnchantmentLevel(Enchantment.DURABILITY));
		pioche.setDurability((short) 40);
		alice.getInventory().setHeldItemSlot(0);
		alice.breakBlock(alice.getWorld().getBlockAt(3, 63, 3));
		assertEquals(0, alice.getInventory().getItem(0).getDurability());
		alice.getInventory().setHelmet(new ItemStack(Material.IRON_HELMET, 1, (short) 30));
		attendre(() -> main.invulnerabilite);
		alice.damage(DamageCause.ENTITY_ATTACK, 1);
		assertEquals(0, alice.getInventory().getHelmet().getDurability());
		// Fast Smelting : 3 s de cuisson, soit 140 ticks d'avance sur 200
		Block four = alice.getWorld().getBlockAt(6, 64, 6);
		four.setType(Material.FURNACE);
		alice.getWorld().smelt(four);
		assertEquals(140, ((Furnace) four.getState()).getCookTime());
	}
	
	@Test
	public void scenariosDuJoueur() {
		CraftPlayer alice = CraftPlayer.join("Alice", true);
		main.xpboost = 3;
		main.cateyes = true;
		main.nofall = true;
		main.fireless = true;
		main.mobpassifs = true;
		lancerPartie(alice);
		// With cateyes, night vision is given at the launch. With mobpassifs a natural zombie
		// still spawns but does not target. nofall and fireless block fall, lava and fire damage,
		// while an attack still hurts.
		assertTrue(alice.hasPotionEffect(PotionEffectType.NIGHT_VISION));
		// 7 points triplés : niveau 2 au lieu de 1
		alice.gainExp(7);
		// 7 points tripled make 21, which reaches level 2: 7 points for level 1 and 9 more for
		// level 2, with 11 more still needed for level 3.
		assertEquals(2, alice.getLevel());
		World monde = alice.getWorld();
		assertFalse(monde.spawnCreature(EntityType.ZOMBIE, new Location(monde, 5, 64, 5), SpawnReason.NATURAL).target(alice));
		attendre(() -> main.invulnerabilite);
		assertFalse(alice.damage(DamageCause.FALL, 4));
		assertFalse(alice.damage(DamageCause.LAVA, 4));
		assertFalse(alice.damage(DamageCause.FIRE_TICK, 4));
		assertTrue(alice.damage(DamageCause.ENTITY_ATTACK, 4));
	}
	
	private void attendre(BooleanSupplier condition) {
		// The 4000-tick cap turns a condition that never holds into a failed assertion instead of
		// an endless loop.
		for(int i = 0; i < 4000 && !condition.getAsBoolean(); i++) {
			server.tick();
		}
		assertTrue(condition.getAsBoolean());
	}
	
	private BingoGridCell[][] grille(CraftPlayer p) {
		return Bingoteam.getTeam(p, main).getGrid();
	}
	
	private ItemStack item(BingoGridCell cell) {
		// A single item of the cell's material and data value, as a pickup would give.
		return new ItemStack(cell.getCellType().getId(), 1, cell.getCellType().getDatavalue());
	}
	
	private boolean validee(CraftPlayer p, Material mat) {
		for(BingoGridCell[] ligne : grille(p)) {
			for(BingoGridCell cell : ligne) {
				// Only the material is compared, and the first matching cell decides; a material
				// absent from the grid fails the test.
				if(cell.getCellType().getId() == mat) {
					return cell.estValidee();
				}
			}
		}
		throw new AssertionError(mat + " n'est pas dans la grille");
	}
	
	private int points(CraftPlayer p) {
		return Bingoteam.getTeam(p, main).getNbpoints();
	}
	
	private long titres(CraftPlayer p) {
		// Counts every title packet sent so far, so callers compare a count taken before with one
		// taken after.
		return p.getHandle().playerConnection.sent.stream().filter(paquet -> paquet instanceof PacketPlayOutTitle).count();
	}
	
	private String sidebar(CraftPlayer p) {
		// Gives null once the player has no sidebar, as the tests expect after quitting or at the
		// end of the game.
		return p.getHandle().playerConnection.sidebar();
	}
	
	private int remplies(Inventory inv) {
		int n = 0;
		for(int i = 0; i < inv.getSize(); i++) {
			n += inv.getItem(i) == null ? 0 : 1;
		}
		return n;
	}
	
	private int objets(World monde, Material mat) {
		int n = 0;
		for(Entity e : monde.getEntities()) {
			if(e instanceof Item && ((Item) e).getItemStack().getType() == mat) {
				// Sums the stack amounts of dropped item entities, so a stack of 3 counts as 3.
				n += ((Item) e).getItemStack().getAmount();
			}
		}
		return n;
	}
	
}
