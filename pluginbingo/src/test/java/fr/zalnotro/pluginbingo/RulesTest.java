/*
 * Tests the bingo rules against the `main` instance inherited from BingoServer. The areas covered
 * are grid completion in whole-grid and line modes, drawing grids for teams and for solo players,
 * item names and families, and string round trips of the allowed-items map and of an inventory.
 * Three helpers support the tests: grille builds a grid with chosen cells validated, item looks up
 * an item by material and data value, and tirage flattens a grid so two draws can be compared.
 * Each test sets the fields of main it relies on (allgrid, teamsize, taillegrille, matAllowed)
 * before calling isComplete or randomize.
 */
package fr.zalnotro.pluginbingo;

import static org.junit.Assert.*;

import fr.zalnotro.pluginbingo.api.HashmapSerialization;
import fr.zalnotro.pluginbingo.api.InventorySerialization;
import fr.zalnotro.pluginbingo.bingo.BingoGridCell;
import fr.zalnotro.pluginbingo.bingo.BingoItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BiPredicate;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

public class RulesTest extends BingoServer {
	
	// grille de taille n dont les cases (x, y) retenues sont validées
	private BingoGridCell[][] grille(int n, BiPredicate<Integer, Integer> validee) {
		// The size is written to main as well, so the plugin and the array built here agree on n.
		main.taillegrille = n;
		BingoGridCell[][] grid = new BingoGridCell[n][n];
		for(int x = 0; x < n; x++) {
			for(int y = 0; y < n; y++) {
				grid[x][y] = new BingoGridCell(main);
				// Every cell holds the same diamond item and only estValidee varies, so completion
				// depends on the predicate alone.
				grid[x][y].setCellType(new BingoItem(main, Material.DIAMOND, (short) 0));
				grid[x][y].estValidee = validee.test(x, y);
			}
		}
		return grid;
	}
	
	private BingoItem item(Material mat, int data) {
		// Goes through getBingoItem with a one-item stack; itemsEtFamilles shows a 64-item stack
		// with the same data value returns the same instance, so the amount does not matter.
		return BingoItem.getBingoItem(main, new ItemStack(mat, 1, (short) data));
	}
	
	private List<BingoItem> tirage(BingoGridCell[][] grid) {
		List<BingoItem> items = new ArrayList<>();
		// Flattening runs x outer, y inner, so two grids give equal lists only if they hold the
		// same items in the same cells.
		for(BingoGridCell[] colonne : grid) {
			for(BingoGridCell cell : colonne) {
				items.add(cell.getCellType());
			}
		}
		return items;
	}
	
	@Test
	public void grilleEntiereComplete() {
		main.allgrid = true;
		assertTrue(main.isComplete(grille(3, (x, y) -> true)));
		// A single missing cell is enough to fail: the bottom-right (2,2) of a 3×3 grid, or the
		// corner (0,3) of a 4×4 one.
		assertFalse(main.isComplete(grille(3, (x, y) -> !(x == 2 && y == 2))));
		assertFalse(main.isComplete(grille(4, (x, y) -> !(x == 0 && y == 3))));
		// une ligne entière ne suffit pas en mode grille entière
		assertFalse(main.isComplete(grille(3, (x, y) -> y == 0)));
	}
	
	@Test
	public void grilleEnLigneComplete() {
		main.allgrid = false;
		assertTrue("ligne", main.isComplete(grille(4, (x, y) -> y == 2)));
		assertTrue("colonne", main.isComplete(grille(4, (x, y) -> x == 3)));
		// x and y arrive boxed as Integer, so equals compares their values.
		assertTrue("diagonale", main.isComplete(grille(4, (x, y) -> x.equals(y))));
		// For n = 4 the anti-diagonal is x + y == 3: (0,3), (1,2), (2,1), (3,0).
		assertTrue("anti-diagonale", main.isComplete(grille(4, (x, y) -> x + y == 3)));
		assertFalse("vide", main.isComplete(grille(4, (x, y) -> false)));
		// il manque une case dans chaque ligne, colonne et diagonale
		assertFalse(main.isComplete(grille(4, (x, y) -> x + y != 3 && !(x == 0 && y == 0))));
		// With n = 3 only the anti-diagonal (0,2), (1,1), (2,0) is missing; each row and each
		// column holds one of those cells, and the diagonal holds (1,1), so no line is full.
		assertFalse(main.isComplete(grille(3, (x, y) -> x + y != 2)));
	}
	
	@Test
	public void tirageDeLaGrilleEnEquipe() {
		main.teamsize = 2;
		main.taillegrille = 5;
		// Bedrock and diamond are disabled, and the loop below checks that every drawn item is
		// still allowed.
		main.matAllowed.put(item(Material.BEDROCK, 0), false);
		main.matAllowed.put(item(Material.DIAMOND, 0), false);
		main.randomize();
		BingoGridCell[][] grid = main.bingoteams.get(0).getGrid();
		assertEquals(5, grid.length);
		assertEquals(5, grid[0].length);
		List<BingoItem> items = tirage(grid);
		for(int i = 0; i < items.size(); i++) {
			assertTrue(items.get(i).getName(), main.matAllowed.get(items.get(i)));
			// Pairwise family check: the 25 cells of a 5×5 grid give 300 pairs, and no pair may be
			// similar.
			for(int j = i + 1; j < items.size(); j++) {
				assertFalse(items.get(i).getName() + " / " + items.get(j).getName(), items.get(i).isSimilar(items.get(j)));
			}
		}
		// chaque équipe a la même grille, dans ses propres cases
		BingoGridCell[][] autre = main.bingoteams.get(1).getGrid();
		assertEquals(items, tirage(autre));
		assertNotSame(grid[0][0], autre[0][0]);
	}
	
	@Test
	public void tirageAvecJusteAssezDItemsAutorises() {
		main.teamsize = 1;
		main.taillegrille = 2;
		// Everything in dvalues is disabled, then exactly four items are allowed, which fills a
		// 2×2 grid with nothing to spare.
		for(BingoItem it : main.dvalues) {
			main.matAllowed.put(it, false);
		}
		List<BingoItem> permis = Arrays.asList(item(Material.WOOL, 14), item(Material.LOG, 2), item(Material.IRON_HELMET, 0), item(Material.APPLE, 0));
		for(BingoItem it : permis) {
			main.matAllowed.put(it, true);
		}
		UUID a = UUID.randomUUID();
		UUID b = UUID.randomUUID();
		// With teamsize 1 the grids are read from soloGrid, keyed by each player's UUID.
		main.playersingame.addAll(Arrays.asList(a, b));
		main.randomize();
		// Compared as sets, because the positions come from a random draw.
		assertEquals(new HashSet<>(permis), new HashSet<>(tirage(main.soloGrid.get(a))));
		assertEquals(tirage(main.soloGrid.get(a)), tirage(main.soloGrid.get(b)));
		assertNotSame(main.soloGrid.get(a)[0][0], main.soloGrid.get(b)[0][0]);
		// A freshly drawn solo grid starts with a completion count of 0.
		assertEquals(0, (int) main.soloGrCompletion.get(a));
	}
	
	@Test
	public void tirageSansAssezDItemsAutorises() {
		// Alice joins first so that a player is present to receive the warning counted at the end.
		CraftPlayer alice = CraftPlayer.join("Alice", false);
		main.teamsize = 2;
		main.taillegrille = 3;
		for(BingoItem it : main.dvalues) {
			main.matAllowed.put(it, false);
		}
		// Three items are allowed for nine cells, and wool and carpet are of the same family.
		main.matAllowed.put(item(Material.WOOL, 1), true);
		main.matAllowed.put(item(Material.CARPET, 3), true);
		main.matAllowed.put(item(Material.APPLE, 0), true);
		main.randomize();
		List<BingoItem> items = tirage(main.bingoteams.get(0).getGrid());
		// laine et tapis sont de la même famille : une seule des deux, puis de la terre
		int terre = 0;
		for(BingoItem it : items) {
			if(it.getId() == Material.DIRT && it.getDatavalue() == 0) terre++;
		}
		// 9 cells, minus the apple, minus one of wool or carpet, leaves 7 cells filled with plain
		// dirt (data value 0).
		assertEquals(7, terre);
		assertTrue(items.contains(item(Material.APPLE, 0)));
		assertTrue(items.contains(item(Material.WOOL, 1)) ^ items.contains(item(Material.CARPET, 3)));
		// The shortage warning reaches Alice exactly once.
		assertEquals(1, alice.messages.stream().filter(m -> m.contains("plus assez d'items autorisés")).count());
	}
	
	@Test
	public void nomsDesItems() {
		// Names depend on the data value as well as the material, for example wool 14 is red and
		// ink sack 15 is bone meal.
		assertEquals("Red Wool", item(Material.WOOL, 14).getName());
		assertEquals("Light Blue Stained Glass Pane", item(Material.STAINED_GLASS_PANE, 3).getName());
		assertEquals("Bone Meal", item(Material.INK_SACK, 15).getName());
		assertEquals("White Banner", item(Material.BANNER, 15).getName());
		assertEquals("Birch Wood Slab", item(Material.WOOD_STEP, 2).getName());
		assertEquals("Jungle Planks", item(Material.WOOD, 3).getName());
		assertEquals("Polished Andesite", item(Material.STONE, 6).getName());
		assertEquals("Fern", item(Material.LONG_GRASS, 2).getName());
		assertEquals("Diamond Sword", item(Material.DIAMOND_SWORD, 0).getName());
		assertEquals("Apple", item(Material.APPLE, 0).getName());
		assertEquals("Gunpowder", item(Material.SULPHUR, 0).getName());
		// un bloc qui n'est pas un item garde le nom de son matériau
		assertEquals("Bedrock", item(Material.BEDROCK, 0).getName());
		// Without any setup in this test, bedrock is disallowed and red wool is allowed.
		assertFalse(main.matAllowed.get(item(Material.BEDROCK, 0)));
		assertTrue(main.matAllowed.get(item(Material.WOOL, 14)));
	}
	
	@Test
	public void itemsEtFamilles() {
		BingoItem laineRouge = item(Material.WOOL, 14);
		// getBingoItem returns the very instance kept in the list, whatever the stack size.
		assertSame(laineRouge, BingoItem.getBingoItem(main, new ItemStack(Material.WOOL, 64, (short) 14)));
		assertTrue(main.dvalues.contains(laineRouge));
		// isEqual matches on material and data value, so a newly built item equals the listed one.
		assertTrue(laineRouge.isEqual(new BingoItem(main, Material.WOOL, (short) 14)));
		assertFalse(laineRouge.isEqual(item(Material.WOOL, 13)));
		// une valeur de donnée inconnue donne un item hors de la liste
		BingoItem inconnu = item(Material.DIRT, 9);
		assertFalse(main.dvalues.contains(inconnu));
		assertEquals(Material.DIRT, inconnu.getId());
		assertEquals(9, inconnu.getDatavalue());
		
		// Same-family pairs: colours of wool, dye, carpet and banner; wood kinds across logs,
		// saplings, slabs and leaves; armour pieces of any material; tools and swords; stone
		// variants.
		BingoItem[][] memeFamille = {
			{laineRouge, item(Material.WOOL, 0)},
			{laineRouge, item(Material.INK_SACK, 4)},
			{item(Material.CARPET, 2), item(Material.BANNER, 7)},
			{item(Material.LOG, 0), item(Material.SAPLING, 3)},
			{item(Material.WOOD_STEP, 1), item(Material.LEAVES_2, 1)},
			{item(Material.IRON_HELMET, 0), item(Material.DIAMOND_BOOTS, 0)},
			{item(Material.LEATHER_CHESTPLATE, 0), item(Material.GOLD_LEGGINGS, 0)},
			{item(Material.WOOD_SWORD, 0), item(Material.IRON_PICKAXE, 0)},
			{item(Material.STONE_HOE, 0), item(Material.GOLD_SPADE, 0)},
			{item(Material.STONE, 1), item(Material.STONE, 5)},
		};
		// Both orders are checked so that isSimilar is shown to be symmetric.
		for(BingoItem[] paire : memeFamille) {
			assertTrue(paire[0].getName() + " / " + paire[1].getName(), paire[0].isSimilar(paire[1]));
			assertTrue(paire[1].getName() + " / " + paire[0].getName(), paire[1].isSimilar(paire[0]));
		}
		// Different families despite a shared material or look, such as an iron helmet and an iron
		// sword, or stone and cobblestone.
		BingoItem[][] autreFamille = {
			{laineRouge, item(Material.LOG, 0)},
			{item(Material.IRON_HELMET, 0), item(Material.IRON_SWORD, 0)},
			{item(Material.DIAMOND, 0), item(Material.DIAMOND_SWORD, 0)},
			{item(Material.STONE, 0), item(Material.COBBLESTONE, 0)},
			{item(Material.WOOD_DOOR, 0), item(Material.WOOD, 0)},
		};
		for(BingoItem[] paire : autreFamille) {
			assertFalse(paire[0].getName() + " / " + paire[1].getName(), paire[0].isSimilar(paire[1]));
			assertFalse(paire[1].getName() + " / " + paire[0].getName(), paire[1].isSimilar(paire[0]));
		}
	}
	
	@Test
	public void listeDesItemsAutorisesSerialisee() {
		main.matAllowed.put(item(Material.BEDROCK, 0), true);
		main.matAllowed.put(item(Material.WOOL, 14), false);
		main.matAllowed.put(item(Material.DIAMOND_SWORD, 0), false);
		// The map is written to a string and read back through main; whole-map equality checks
		// every flag, including the three changed just above.
		Map<BingoItem, Boolean> lue = HashmapSerialization.StringToHashmap(HashmapSerialization.HashmapToString(main.matAllowed, main), main);
		assertEquals(main.matAllowed, lue);
	}
	
	@Test
	public void inventaireSerialise() {
		// Covers a damaged pickaxe (durability 12), enchantment levels set with
		// addUnsafeEnchantment, among them Fortune 10 on boots, and empty slots between the four
		// filled ones.
		Inventory inv = Bukkit.createInventory(null, 45);
		ItemStack pioche = new ItemStack(Material.DIAMOND_PICKAXE, 1, (short) 12);
		pioche.addUnsafeEnchantment(Enchantment.DIG_SPEED, 5);
		pioche.addUnsafeEnchantment(Enchantment.DURABILITY, 3);
		inv.setItem(0, pioche);
		inv.setItem(8, new ItemStack(Material.WOOL, 32, (short) 14));
		inv.setItem(20, new ItemStack(Material.COOKED_BEEF, 64, (short) 0));
		ItemStack bottes = new ItemStack(Material.IRON_BOOTS, 1, (short) 0);
		bottes.addUnsafeEnchantment(Enchantment.LOOT_BONUS_BLOCKS, 10);
		inv.setItem(39, bottes);
		Inventory lu = InventorySerialization.StringToInventory(InventorySerialization.InventoryToString(inv));
		assertEquals(45, lu.getSize());
		// Slot by slot, an empty slot must stay null, and a filled one must keep its type,
		// durability, amount and enchantments.
		for(int i = 0; i < 45; i++) {
			ItemStack avant = inv.getItem(i);
			ItemStack apres = lu.getItem(i);
			if(avant == null) {
				assertNull("case " + i, apres);
				continue;
			}
			assertNotNull("case " + i, apres);
			assertEquals(avant.getType(), apres.getType());
			assertEquals(avant.getDurability(), apres.getDurability());
			assertEquals(avant.getAmount(), apres.getAmount());
			assertEquals("case " + i, avant.getEnchantments(), apres.getEnchantments());
		}
	}
	
}
