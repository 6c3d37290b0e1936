package fr.zalnotro.pluginbingo;

import fr.zalnotro.pluginbingo.bingo.BingoGridCell;
import fr.zalnotro.pluginbingo.timer.BingoTimer;

import java.io.File;
import java.lang.reflect.Field;

import org.bukkit.Server;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

// Serveur de remplacement avec PluginBingo chargé par son plugin.yml, comme au démarrage
public abstract class BingoServer {
	
	@Rule
	public TemporaryFolder dossier = new TemporaryFolder();
	protected Server server;
	protected Mainbingo main;
	
	@Before
	public void demarrer() throws Exception {
		// l'état statique du plug-in repart comme dans un serveur neuf
		BingoTimer.preTimer = 15;
		BingoTimer.restart = false;
		BingoTimer.timerBingo = 0;
		// postTimer is private static, so reflection sets it; the null receiver works only because
		// the field is static.
		Field post = BingoTimer.class.getDeclaredField("postTimer");
		post.setAccessible(true);
		post.setInt(null, 30);
		// These static collections outlive a plugin instance and would carry entries from one test
		// into the next.
		BingoGridCell.classementValidationToutTeam.clear();
		BingoGridCell.classementValidationToutSolo.clear();
		Mainbingo.signInput.clear();
		server = new Server(dossier.getRoot());
		// The plugin is loaded from the compiled classes, so the project must be built before the
		// tests run.
		server.loadPlugins(new File("target/classes"));
		main = (Mainbingo) server.getPlugin("PluginBingo");
	}
	
	@After
	public void arreter() {
		server.shutdown();
	}
	
	// inventaire du menu ouvert par le joueur
	protected Inventory menu(Player player) {
		return player.getOpenInventory().getTopInventory();
	}
	
	// case du menu ouvert dont l'item porte ce nom, -1 sinon
	protected int slot(Player player, String nom) {
		for(int i = 0; i < menu(player).getSize(); i++) {
			if(menu(player).getItem(i) != null && nom.equals(menu(player).getItem(i).getItemMeta().getDisplayName())) {
				return i;
			}
		}
		return -1;
	}
	
	// l'opérateur lance la partie depuis le menu de configuration, jusqu'à la fin du compte à rebours
	protected void lancerPartie(CraftPlayer op) {
		op.use(0);
		op.click(31, false, false);
		// Capped at 2400 ticks so that a launch which never sets lancement ends the loop instead
		// of hanging. Callers check the resulting state themselves.
		for(int i = 0; i < 2400 && !main.lancement; i++) {
			server.tick();
		}
	}
	
	// le joueur rejoint l'équipe de cette case du menu des équipes
	protected void equipe(CraftPlayer player, int slot) {
		player.use(2);
		player.click(slot, false, false);
		player.closeInventory();
	}
	
	protected String dernierMessage(CraftPlayer player) {
		// Throws if the player has received no message.
		return player.messages.get(player.messages.size() - 1);
	}
	
}
