/*
 * Routes Bukkit events to the game state held in one Mainbingo instance. Most handlers branch on
 * main.etat (0 is the state the join handler sets up as the lobby, 1 during a game),
 * main.lancement and main.partieterminee. In the lobby, the handlers shield players and mobs,
 * block drops, pickups and survival mode, and drive the configuration menus: they match the
 * clicked inventory title and item type, write the choice straight into main's fields, and reopen
 * the refreshed menu. During a game, picked-up, clicked, interacted and signed items go to
 * main.obtainItem, scenario options alter breaking, smelting, damage and XP, and deaths cost
 * points. Joins and quits keep main.players and main.answer as parallel lists, index for index.
 */
package fr.zalnotro.pluginbingo;

import fr.zalnotro.pluginbingo.api.ConfigRenameSignTimer;
import fr.zalnotro.pluginbingo.api.MaterialResearchSignTimer;
import fr.zalnotro.pluginbingo.api.SignInputHandler;
import fr.zalnotro.pluginbingo.bingo.BingoItem;
import fr.zalnotro.pluginbingo.bingo.Bingoteam;
import fr.zalnotro.pluginbingo.timer.BingoTimer;
import fr.zalnotro.pluginbingo.timer.RespawnTimer;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import net.minecraft.server.v1_8_R3.BlockPosition;
import net.minecraft.server.v1_8_R3.PacketPlayOutOpenSignEditor;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.block.Block;
import org.bukkit.block.Furnace;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.LeavesDecayEvent;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityTargetLivingEntityEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.FurnaceBurnEvent;
import org.bukkit.event.inventory.FurnaceSmeltEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerEditBookEvent;
import org.bukkit.event.player.PlayerExpChangeEvent;
import org.bukkit.event.player.PlayerGameModeChangeEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

/**
 * Holds no game state of its own besides the Mainbingo reference, so every setting changed through
 * a menu here is seen by the next event any handler receives.
 */
public class BingoListener implements Listener{
	
	/**
	 * Shared game state and helpers; handlers read settings from it and also assign to its fields
	 * directly, including replacing main.players and main.answer at game launch.
	 */
	Mainbingo main;
	
	public BingoListener(Mainbingo main) {
		this.main = main;
	}
	
	@EventHandler
	public void OnPreCommand(PlayerCommandPreprocessEvent e) {
		Player player = e.getPlayer();
		String msg = e.getMessage();
		
		// Les commandes /me et /say sont désactivées pour les non-op
		if(!player.isOp() && (msg.startsWith("/me") || msg.startsWith("/minecraft:me")|| msg.startsWith("/minecraft:say "))) {
			e.setCancelled(true);
			player.sendMessage("§cI'm sorry, but you do not have permission to perfom this command. Please contact the server administrators if you believe that this is in error.");
		}
	}
	
	@EventHandler
	public void OnLeavesDecay(LeavesDecayEvent e) {
		Block block = e.getBlock();
		
		if(block.getType().equals(Material.LEAVES) || block.getType().equals(Material.LEAVES_2)) {
			
			double papple = 200.0;
			double pjungle = 40.0;
			double pleaves = 20.0;
			
			double probaapple = 0.0;
			double probajungle = 0.0;
			double probaleaves = 0.0;
			
			// A negative divisor means certainty. Here the divisors are fixed positive constants,
			// so only the 1/p branch runs; the guard matters in the break handler, where Fortune
			// lowers them.
			if(papple < 0) probaapple = 1.0;
			else probaapple = 1.0/papple;
			
			if(pjungle < 0) probajungle = 1.0;
			else probajungle = 1.0/pjungle;
			
			if(pleaves < 0) probaleaves = 1.0;
			else probaleaves = 1.0/pleaves;
			
			// vanillaplus is set from the scenario menu in steps of 0.5 between 0.5 and 10, so it
			// can halve or multiply every chance.
			probaapple *= main.vanillaplus;
			probajungle *= main.vanillaplus;
			probaleaves *= main.vanillaplus;
			
			// Without the clamp, the multiplied chances could exceed 1; they are only compared
			// against a draw in [0, 1), so capping at 1.0 keeps the meaning of a certain drop.
			if(probaapple > 1.0) probaapple = 1.0;
			if(probajungle > 1.0) probajungle = 1.0;
			if(probaleaves > 1.0) probaleaves = 1.0;
			
			// A single draw serves all checks, so the drops are nested: any draw low enough for
			// the apple also passes the larger sapling thresholds.
			double rdm = new Random().nextDouble();
			
			if(rdm < probaapple) {
				main.dropItem(block.getWorld(), block.getLocation(), new ItemStack(Material.APPLE), true);
			}
			if(rdm < probajungle
					&& block.getData()%4 == 3) {
				main.dropItem(block.getWorld(), block.getLocation(), new ItemStack(Material.SAPLING, 1, (short)3), true);
			}
			if(rdm < probaleaves
					&& block.getType().equals(Material.LEAVES)
					&& block.getData()%4 != 3) {
				main.dropItem(block.getWorld(), block.getLocation(), new ItemStack(Material.SAPLING, 1, (short) (block.getData()%4)), true);
			}
			if(rdm < probaleaves
					&& block.getType().equals(Material.LEAVES_2)) {
				main.dropItem(block.getWorld(), block.getLocation(), new ItemStack(Material.SAPLING, 1, (short) (4 + block.getData()%2)), true);
			}
			
			// Turning the block to air and cancelling the event removes the leaves while
			// suppressing vanilla's own decay drops, so only the drops rolled above appear.
			e.getBlock().setType(Material.AIR);
	        e.setCancelled(true);
			
		}
		
	}
	
	@EventHandler
	public void OnPLayerGainExp(PlayerExpChangeEvent e) {
		
		if(main.xpboost != 1) {
			double d_amount = e.getAmount();
			
			d_amount *= main.xpboost;
			
			e.setAmount((int) d_amount);
		}
	}
	
	@EventHandler
	public void OnBlockIsBroken(BlockBreakEvent e) {
		Player player = e.getPlayer();
		Block block = e.getBlock();
		
		// Unbreakable
		if(main.etat == 1 && main.unbreakable) {
			if(!player.getGameMode().equals(GameMode.CREATIVE)) {
				if(player.getInventory().getItemInHand() != null) {
					ItemStack it = player.getInventory().getItemInHand();
					
					BingoItem bi = BingoItem.getBingoItem(main, it);
					
					if(bi.isTool()) {
						it.setDurability((short) 0);
						player.getInventory().setItemInHand(it);
					}
				}
			}
		}
		
		// Timber
		if(main.timber) {
			if(!player.getGameMode().equals(GameMode.CREATIVE)) {
				if(block.getType().equals(Material.LOG) || block.getType().equals(Material.LOG_2)) {
					e.setCancelled(true);
					
					// destroyTimbVein receives the starting block, a list holding only the broken
					// block's type, and the held item; the vanilla break is cancelled first so the
					// block is left to that method.
					List<Material> listtimb = new ArrayList<Material>();
					listtimb.add(block.getType());
					
					main.destroyTimbVein(block, listtimb, player.getItemInHand());
				}
			}
		}
		
		// Vein miner
		if(main.veinminer) {
			if(!player.getGameMode().equals(GameMode.CREATIVE)) {
				// Both redstone ore states are listed, so a vein can start from a lit or an unlit
				// block; the list passed on still holds only the exact type that was broken.
				if(block.getType().equals(Material.COAL_ORE)
						|| block.getType().equals(Material.EMERALD_ORE)
						|| block.getType().equals(Material.DIAMOND_ORE)
						|| block.getType().equals(Material.GLOWING_REDSTONE_ORE)
						|| block.getType().equals(Material.GOLD_ORE)
						|| block.getType().equals(Material.IRON_ORE)
						|| block.getType().equals(Material.LAPIS_ORE)
						|| block.getType().equals(Material.QUARTZ_ORE)
						|| block.getType().equals(Material.REDSTONE_ORE)) {
					e.setCancelled(true);
					
					List<Material> listvein = new ArrayList<Material>();
					listvein.add(block.getType());
					
					main.destroyTimbVein(block, listvein, player.getItemInHand());
				}
			}
		}
		
		// Vanilla Plus
		if(block.getType().equals(Material.LEAVES) || block.getType().equals(Material.LEAVES_2)) {
			if(!player.getGameMode().equals(GameMode.CREATIVE)) {
				
				double papple = 200.0;
				double pjungle = 40.0;
				double pleaves = 20.0;
				
				// Each divisor is lowered by Fortune level times its step: 20 for the apple, 4 for
				// both sapling chances.
				if(player.getItemInHand() != null && player.getItemInHand().containsEnchantment(Enchantment.LOOT_BONUS_BLOCKS)) {
					papple = papple - 20*player.getItemInHand().getEnchantmentLevel(Enchantment.LOOT_BONUS_BLOCKS);
				}
				if(player.getItemInHand() != null && player.getItemInHand().containsEnchantment(Enchantment.LOOT_BONUS_BLOCKS)) {
					pjungle = pjungle - 4*player.getItemInHand().getEnchantmentLevel(Enchantment.LOOT_BONUS_BLOCKS);
				}
				if(player.getItemInHand() != null && player.getItemInHand().containsEnchantment(Enchantment.LOOT_BONUS_BLOCKS)) {
					pleaves = pleaves - 4*player.getItemInHand().getEnchantmentLevel(Enchantment.LOOT_BONUS_BLOCKS);
				}
				
				double probaapple = 0.0;
				double probajungle = 0.0;
				double probaleaves = 0.0;
				
				// High Fortune pushes the sapling divisors to zero or below. Level 6 gives 20-24 =
				// -4, which this guard turns into 1.0; level 5 gives exactly 0, and 1.0/0 is
				// infinity, which the clamp below brings back to 1.
				if(papple < 0) probaapple = 1.0;
				else probaapple = 1.0/papple;
				
				if(pjungle < 0) probajungle = 1.0;
				else probajungle = 1.0/pjungle;
				
				if(pleaves < 0) probaleaves = 1.0;
				else probaleaves = 1.0/pleaves;
				
				probaapple *= main.vanillaplus;
				probajungle *= main.vanillaplus;
				probaleaves *= main.vanillaplus;
				
				if(probaapple > 1.0) probaapple = 1.0;
				if(probajungle > 1.0) probajungle = 1.0;
				if(probaleaves > 1.0) probaleaves = 1.0;
				
				// As in the decay handler, one draw decides all drops, so they nest rather than
				// being rolled independently.
				double rdm = new Random().nextDouble();

				if(rdm < probaapple) {
					main.dropItem(block.getLocation().getWorld(), block.getLocation(), new ItemStack(Material.APPLE), true);
				}
				if(rdm < probajungle
						&& block.getData()%4 == 3) {
					main.dropItem(block.getLocation().getWorld(), block.getLocation(), new ItemStack(Material.SAPLING, 1, (short)3), true);
				}
				if(rdm < probaleaves
						&& block.getType().equals(Material.LEAVES)
						&& block.getData()%4 != 3) {
					main.dropItem(block.getLocation().getWorld(), block.getLocation(), new ItemStack(Material.SAPLING, 1, (short) (block.getData()%4)), true);
				}
				if(rdm < probaleaves
						&& block.getType().equals(Material.LEAVES_2)) {
					main.dropItem(block.getLocation().getWorld(), block.getLocation(), new ItemStack(Material.SAPLING, 1, (short) (4 + block.getData()%2)), true);
				}
				
				// Avec des cisailles, on donne aussi le bloc de feuilles
				if(player.getInventory().getItemInHand().getType().equals(Material.SHEARS)) {
					if(block.getType().equals(Material.LEAVES)) {
						main.dropItem(block.getLocation().getWorld(), block.getLocation(), new ItemStack(Material.LEAVES, 1, (short) (block.getData()%4)), true);
					} else {
						main.dropItem(block.getLocation().getWorld(), block.getLocation(), new ItemStack(Material.LEAVES_2, 1, (short) (block.getData()%2)), true);
					}
				}
		        
				// Cancelling stops vanilla's leaf drops and the setType to air still removes the
				// block, so the rolled items are the only drops.
				e.setCancelled(true);
				e.getBlock().setType(Material.AIR);
			}
		}
	}
	
	@EventHandler
	public void OnFurnaceSmelt(FurnaceSmeltEvent e) {
		
		if(main.fastSmelting) {
			// getState returns a snapshot of the furnace; the cook time only reaches the world
			// block when update() writes it back.
			Furnace furnace = (Furnace) e.getBlock().getState();
			Short cooktime = (short) (20*(10-main.fastsmelting));
	        furnace.setCookTime(cooktime);
	        furnace.update();
		}
	}
	
	@EventHandler
	public void OnFurnaceBurn(FurnaceBurnEvent e) {
		
		if(main.fastSmelting) {
			Furnace furnace = (Furnace) e.getBlock().getState();
			Short cooktime = (short) (20*(10-main.fastsmelting));
	        if(furnace.getCookTime() < cooktime) {
		        furnace.setCookTime(cooktime);
		        furnace.update();
	        }
		}
	}
	
	@EventHandler
	public void OnEntitySpawn(CreatureSpawnEvent e) {
		
		// En lobby, on empêche le spawn naturel des entités
		if(main.etat == 0 && e.getSpawnReason().equals(SpawnReason.NATURAL)) {
			e.setCancelled(true);
		}
	}
	
	@EventHandler
	public void OnPlayerJoin(PlayerJoinEvent e) {
		Player player = e.getPlayer();
		
		// Premièrement, on force le KeepInventory à FALSE
		player.getWorld().setGameRuleValue("keepInventory", "false");
		
		// On ajoute le joueur à la liste
		main.players.add(player.getUniqueId());
		// answer must stay the same length as players; the new slot starts null, and the launch
		// code in the click handler carries each entry along with its player when the list is
		// shuffled.
		main.answer.add(null);
		
		// On annonce la connexion du joueur
		e.setJoinMessage(null);
		// The count is read after the add, so it includes the joining player.
		Bukkit.broadcastMessage("§8[§a+§8] " + player.getName() + " §7(§e" + Integer.toString(main.players.size()) + "§7/§e" + Bukkit.getMaxPlayers() + "§7)");
		
		// Si la partie a commencé, on se met en spectateur, on gère la hotbar, et on lui donne un scoreboard
		if(main.etat != 0) {
			
			// On s'assure que le joueur est dans la liste isInvi
			if(!main.isInvi.containsKey(player.getUniqueId())) {
				main.isInvi.put(player.getUniqueId(), false);
			}
			
			// On réactualise le menu de téléportation des spectateurs qui l'ont ouvert
			for(int i = 0; i <= main.players.size() - 1; i++) {
				Player spec = Bukkit.getPlayer(main.players.get(i));
				if(main.isSpec(spec) && spec.getGameMode().equals(GameMode.SPECTATOR)) {
					if(spec.getOpenInventory() != null && spec.getOpenInventory().getTitle().equalsIgnoreCase("§bMenu de téléportation")) {
						main.fillSpecTp(spec);
					}
				}
			}
			
			main.fillScoreboardV3(player);
			main.displayTabBoard(player);
			
			// Three outcomes: a player not in the game becomes a spectator with a cleared
			// inventory and the spectator hotbar, an in-game player after launch is put back into
			// survival, and an in-game player before launch keeps their current game mode.
			if(!main.isInGame(player)) {
				player.setMaxHealth(20);
				player.setHealth(20);
				player.setGameMode(GameMode.SPECTATOR);
				
				main.fullClear(player);
				main.fillHotbarSpec(player);
			} else if(main.lancement) {
				player.setGameMode(GameMode.SURVIVAL);
			}
				
		} else { // Sinon, on arrange comme en lobby
			
			// Max health 1 in the lobby is paired with the damage handler, which cancels every
			// player damage until the game is launched.
			player.setMaxHealth(1);
			player.setHealth(1);
			player.setGameMode(GameMode.ADVENTURE);
			
			main.fullClear(player);
			main.fillHotbarConfig(player);
			
			main.displayTabBoard(player);
		}
		
		// Runs in both branches, after the scoreboard and tab list are set.
		main.displayTeams(player);
	}
	
	@EventHandler
	public void OnPlayerQuit(PlayerQuitEvent e) {
		Player player = e.getPlayer();
		
		// On supprime le joueur de la liste
		for(int i = 0; i <= main.players.size() - 1; i++) {
			if(main.players.get(i).equals(player.getUniqueId())) {
				main.players.remove(i);
				main.answer.remove(i);
				i--;
			}
		}
		
		// The entry is destroyed before being removed from scmap, so the object is still reachable
		// when destroy runs.
		if(main.scmap.containsKey(player.getUniqueId())) {
			main.scmap.get(player.getUniqueId()).destroy();
			main.scmap.remove(player.getUniqueId());
		}
		
		// On annonce la déconnexion du joueur
		e.setQuitMessage(null);
		// Read after removal, so the count no longer includes the leaving player.
		Bukkit.broadcastMessage("§8[§c-§8] " + player.getName() + " §7(§e" + Integer.toString(main.players.size()) + "§7/§e" + Bukkit.getMaxPlayers() + "§7)");
		
		if(main.etat == 1) {
			// Only before launch is the leaving player's level reset to 0.
			if(!main.lancement) {
				player.setLevel(0);
			}
			
			// On réactualise le menu de téléportation des spectateurs qui l'ont ouvert
			for(int i = 0; i <= main.players.size() - 1; i++) {
				Player spec = Bukkit.getPlayer(main.players.get(i));
				if(main.isSpec(spec) && spec.getGameMode().equals(GameMode.SPECTATOR)) {
					if(spec.getOpenInventory() != null && spec.getOpenInventory().getTitle().equalsIgnoreCase("§bMenu de téléportation")) {
						main.fillSpecTp(spec);
					}
				}
			}
		}
	}
	
	@EventHandler
	public void OnPlayerDeath(PlayerDeathEvent e) {
		Player player = e.getEntity();
		String deathmessage = e.getDeathMessage();
		
		if(main.etat == 0) {
			e.setKeepInventory(true);
			e.setKeepLevel(true);
		} else {
			String prefixdead = "";
			String prefixkiller = "";

			// The team prefix loses its last character, matching the chat handler's
			// prefixwithoutspace, and is wrapped in brackets; a solo game uses a bold white marker
			// instead.
			if(main.teamsize > 1 && Bingoteam.isInSomeTeam(player, main)) {
				prefixdead = Bingoteam.getTeam(player, main).getPrefix();
				prefixdead = prefixdead.substring(0, prefixdead.length() - 1);
				prefixdead = "§7§l(" + prefixdead + "§7§l) ";
				
				if(player.getKiller() != null && player.getKiller() instanceof Player) {
					prefixkiller = Bingoteam.getTeam(player.getKiller(), main).getPrefix();
					prefixkiller = prefixkiller.substring(0, prefixkiller.length() - 1);
					prefixkiller = "§7§l(" + prefixkiller + "§7§l) ";
				}
			} else {
				prefixdead = "§f§l";
				if(player.getKiller() != null && player.getKiller() instanceof Player) {
					prefixkiller = "§f§l";
				}
			}
			
			if(player.getKiller() != null && player.getKiller() instanceof Player) {
				// replace acts on every occurrence of each name, so both the victim's and the
				// killer's names are restyled wherever they appear in the vanilla message.
				e.setDeathMessage("§b[§eBingo§b] " + deathmessage.replace(player.getName(), prefixdead + "§f§l" + player.getName() + "§f").replace(player.getKiller().getName(), prefixkiller + "§f§l" + player.getKiller().getName() + "§f"));
			} else {
				e.setDeathMessage("§b[§eBingo§b] " + deathmessage.replace(player.getName(), prefixdead + "§f§l" + player.getName() + "§f"));
			}
			
			if(main.isInGame(player)) {
				if(main.teamsize > 1 && Bingoteam.isInSomeTeam(player, main)) {
					Bingoteam team = Bingoteam.getTeam(player, main);
					
					// The penalty floors at 0: 7 points become 2, 5 become 0, 3 become 0. The team
					// penalty is announced to every online member.
					if(team.getNbpoints() > 5) team.removeNbpoints(5);
					else team.setNbpoints(0);
					
					for(UUID id : team.getPlayers()) {
						Player all = Bukkit.getPlayer(id);
						if(all != null) {
							all.sendMessage("§cVous avez perdu 5 points !");
						}
					}
				} else {
					UUID id = player.getUniqueId();
					
					// The same floor-at-0 rule applied to the solo point total stored in
					// main.soloPoints under the player's UUID.
					if(main.soloPoints.get(id) > 5) main.soloPoints.put(id, main.soloPoints.get(id) - 5);
					else main.soloPoints.put(id, 0);
					
					Player all = Bukkit.getPlayer(id);
					if(all != null) {
						all.sendMessage("§cVous avez perdu 5 points !");
					}
				}
			}
			
			// Even during a game, deaths keep inventory and levels, so the only cost of a death is
			// the point penalty.
			e.setKeepInventory(true);
			e.setKeepLevel(true);
			
			// The timer starts immediately and repeats every 20 ticks (one second).
			RespawnTimer task = new RespawnTimer(main, player);
			task.runTaskTimer(main, 0L, 20L);
		}
		
	}
	
	@EventHandler
	public void OnPlayerRespawn(PlayerRespawnEvent e) {
		Player player = e.getPlayer();
		
		if(main.etat == 1 && main.lancement && !main.partieterminee) {
			// The respawn point is above the highest block at x 0, z 0: the block 5 above it, then
			// 5 more, so with a highest block at y 64 the player respawns at y 74.
			Block block = player.getWorld().getBlockAt(0, 5 + main.getHighestBlock(0,0,player.getWorld()).getY(), 0);
			e.setRespawnLocation(block.getLocation().add(0, 5, 0));
		}
		
		// These resets apply to every respawn, in any state.
		player.setFallDistance(0F);
     	player.setFireTicks(0);
		player.setFoodLevel(20);
	}
	
	@EventHandler
	public void OnPlayerDrop(PlayerDropItemEvent e) {
		Player player = e.getPlayer();
		ItemStack item = e.getItemDrop().getItemStack();
		
		// && binds tighter than ||, so the named creative-exit barrier can never be dropped in any
		// state, and in the lobby nothing can be dropped by a non-creative player.
		if(item.getType().equals(Material.BARRIER) && item.hasItemMeta() && item.getItemMeta().hasDisplayName() && item.getItemMeta().getDisplayName().equalsIgnoreCase("§9Quitter le mode créatif") ||
		main.etat == 0 && !player.getGameMode().equals(GameMode.CREATIVE)) {
			e.setCancelled(true);
		}
	}
	
	@EventHandler
	public void OnPlayerGetItem(PlayerPickupItemEvent e) {
		
		Player player = e.getPlayer();
		ItemStack item = e.getItem().getItemStack();
		
		if((main.etat != 0 && main.lancement) || player.getGameMode().equals(GameMode.CREATIVE)) {
			if(item != null && main.etat == 1 && !main.partieterminee && main.isInGame(player)) {
				main.obtainItem(player, item);
			}			
		} else {
			e.setCancelled(true);
		}
	}
	
	@EventHandler
	public void onPlayerSignBook(PlayerEditBookEvent e) {
		
		Player player = e.getPlayer();
		
		if(e.isSigning() && main.etat == 1 && main.lancement && !main.partieterminee && main.isInGame(player)) {
			main.obtainItem(player, new ItemStack(Material.WRITTEN_BOOK));
		}
		
	}
	
	@EventHandler
	public void OnItemCraft(CraftItemEvent e) {
		
		Player player = (Player) e.getView().getPlayer();
		ItemStack item = e.getCurrentItem();
		
		if(item != null && main.etat == 1 && !main.partieterminee) {
			main.isInGame(player);
		}
	}
	
	@EventHandler
	public void OnPrepareItemCraft(PrepareItemCraftEvent e) {
		
		ItemStack item = e.getInventory().getItem(0);
		
		if(main.hasteyboys && item != null) {
			boolean isTool = false;
			if(item.getType().equals(Material.WOOD_PICKAXE) ||
					item.getType().equals(Material.STONE_PICKAXE) ||
					item.getType().equals(Material.GOLD_PICKAXE) ||
					item.getType().equals(Material.IRON_PICKAXE) ||
					item.getType().equals(Material.DIAMOND_PICKAXE)) {
				isTool = true;
			} else if(item.getType().equals(Material.WOOD_AXE) ||
					item.getType().equals(Material.STONE_AXE) ||
					item.getType().equals(Material.GOLD_AXE) ||
					item.getType().equals(Material.IRON_AXE) ||
					item.getType().equals(Material.DIAMOND_AXE)) {
				isTool = true;
			} else if(item.getType().equals(Material.WOOD_SPADE) ||
					item.getType().equals(Material.STONE_SPADE) ||
					item.getType().equals(Material.GOLD_SPADE) ||
					item.getType().equals(Material.IRON_SPADE) ||
					item.getType().equals(Material.DIAMOND_SPADE)) {
				isTool = true;
			} // Pas les houes, bâtons, armes
			
			if(isTool) {
				ItemMeta pickmeta = item.getItemMeta();
				// The true argument lets the enchantment be added regardless of level
				// restrictions.
				pickmeta.addEnchant(Enchantment.DIG_SPEED, 2, true);
				pickmeta.addEnchant(Enchantment.DURABILITY, 1, true);
				item.setItemMeta(pickmeta);
				
				e.getInventory().setItem(0, item);
			}
		}
	}
	
	@EventHandler
	public void OnPlayerChat(PlayerChatEvent e) {
		if(!main.partieterminee) {
			Player player = e.getPlayer();
			String msg = e.getMessage();
			String newmsg = "";
			
			// During a game, players not in it speak in a channel that reaches only the players
			// isSpec accepts.
			if(!main.isInGame(player) && main.etat != 0) {
				// Chat des spectateurs
				for(int i = 0; i <= main.players.size() - 1; i++) {
					Player all = Bukkit.getPlayer(main.players.get(i));
					if(main.isSpec(all)) {
						all.sendMessage("§8§o§l[Spec] §7§o" + player.getName() + " : " + msg);
					}
				}
			} else {
				if(main.teamsize > 1 && Bingoteam.isInSomeTeam(player, main)) {
					Bingoteam team = Bingoteam.getTeam(player, main);
					String prefixwithoutspace = team.getPrefix().substring(0, team.getPrefix().length() - 1);
					
					// Chat d'équipe
					if(!msg.startsWith("!")) {
						newmsg = "§e§o[Equipe] §r" + player.getName() + " :§r " + msg;
						for(UUID id : team.getPlayers()) {
							Player teammates = Bukkit.getPlayer(id);
							if(teammates != null) {
								teammates.sendMessage(newmsg);
							}
						}
					} else { // Chat global
						Bukkit.broadcastMessage("§f§l[Global] §8(" + prefixwithoutspace + "§8)§f§l " + player.getName() + " :§r " + msg.substring(1));
					}					

				} else { // Chat global en mode solo
					// Also used in a team game by players who are not in any team.
					Bukkit.broadcastMessage("§l[Global] §r" + player.getName() + " :§r " + msg);
				}
			}
			e.setCancelled(true);
		}
	}
	
	@EventHandler
	public void OnFoodChange(FoodLevelChangeEvent e) {
		if (e.getEntity() instanceof Player) {
			Player player = (Player) e.getEntity();
			e.setCancelled(true);
			player.setSaturation(20);
			player.setFoodLevel(20);
		}
	}
	
	@EventHandler
	public void OnPlayerMove(PlayerMoveEvent e) {
		Player player = e.getPlayer();
		player.setSaturation(20);
		player.setFoodLevel(20);
		

		// Avant le lancement de la partie, on bloque les déplacements horizontaux
		if(main.etat == 1) {
			if(!main.lancement && BingoTimer.preTimer > 10) {
				if(e.getTo().getX() != e.getFrom().getX() || e.getTo().getZ() != e.getFrom().getZ()) {
					e.setTo(new Location(e.getFrom().getWorld(), e.getFrom().getX(), e.getTo().getY(), e.getFrom().getZ()));
				}
			}
			
			if(main.partieterminee && main.ibingo < main.nbbingo) {
				if(e.getTo().getX() != e.getFrom().getX() || e.getTo().getY() != e.getFrom().getY() || e.getTo().getZ() != e.getFrom().getZ()) {
					e.setTo(new Location(e.getFrom().getWorld(), e.getFrom().getX(), e.getFrom().getY(), e.getFrom().getZ()));
				}
			}
		}
	}
	
	@EventHandler
	public void OnEntityDamage(EntityDamageEvent e) {
		if(e.getEntity() instanceof Player) {
			if(main.etat != 0 && main.lancement) {
				if(main.invulnerabilite) {
					if(main.nofall && e.getCause().equals(DamageCause.FALL)) {
						e.setCancelled(true);
					}
					if(main.fireless && (e.getCause().equals(DamageCause.LAVA) ||
							e.getCause().equals(DamageCause.FIRE) ||
							e.getCause().equals(DamageCause.FIRE_TICK))) {
						e.setCancelled(true);
					}
					// Armour damage is reset to 0 on any damage event when unbreakable is on, even
					// when the damage itself was cancelled just above.
					if(main.unbreakable && !((Player)e.getEntity()).getGameMode().equals(GameMode.CREATIVE)) {
						Player player = ((Player)e.getEntity());
						if(player.getInventory().getHelmet() != null) player.getInventory().getHelmet().setDurability((short) 0);
						if(player.getInventory().getChestplate() != null) player.getInventory().getChestplate().setDurability((short) 0);
						if(player.getInventory().getLeggings() != null) player.getInventory().getLeggings().setDurability((short) 0);
						if(player.getInventory().getBoots() != null) player.getInventory().getBoots().setDurability((short) 0);
					}
				} else {
					e.setCancelled(true);
				}
			} else {
				e.setCancelled(true);
			}
		}
	}
	
	@EventHandler
	public void OnEntityTargetPlayer(EntityTargetLivingEntityEvent e) {
		if(main.etat == 0 || main.mobpassifs) {
			if(e.getTarget() instanceof Player) {
				e.setCancelled(true);
				
				if(main.etat == 0 && main.isHostile(e.getEntity())) {
					e.getEntity().remove();
				}
			}
		}
		
	}
	
	@EventHandler
	public void OnPlayerClickOnOtherPlayer(PlayerInteractAtEntityEvent e) {
		if(main.etat == 0) {
			if(!e.getPlayer().getGameMode().equals(GameMode.CREATIVE)) {
				e.setCancelled(true);
			}
		} else {
			if(e.getRightClicked() instanceof Player) {
				Player spec = e.getPlayer();
				Player clique = (Player) e.getRightClicked();
				
				if(main.isSpec(spec) && spec.getGameMode().equals(GameMode.SPECTATOR)) {
					if(main.isInGame(clique) && !clique.getGameMode().equals(GameMode.SPECTATOR)) {
						main.fillSpecInv(spec, clique);
						e.setCancelled(true);
					}
				}
			}
		}
	}
	
	@EventHandler
	public void PlayerPvp(EntityDamageByEntityEvent e) {
		Entity entdamaged = e.getEntity();
		Entity entdamager = e.getDamager();
		
		boolean cancel = false;
		
		// En partie, les dégâts d'un joueur sur un autre joueur sont annulés
		if(main.etat != 0 && main.lancement) {
			
			// Si les dégâts viennent d'un joueur
			if(main.isHitByPlayer(entdamager)) {
				// Si c'est un joueur on annule l'évènement
				if(entdamaged instanceof Player) {
					cancel =  true;
				}
				
				// Unbreakable : on répare l'outil de l'attaquant
				if(main.unbreakable) {
					// The attacker comes from main.getHitByPlayer, and the same tool repair as
					// block breaking is applied to their held item.
					Player player = main.getHitByPlayer(entdamager);
					
					if(player.getInventory().getItemInHand() != null && !player.getGameMode().equals(GameMode.CREATIVE)) {
						ItemStack it = player.getInventory().getItemInHand();
						
						BingoItem bi = BingoItem.getBingoItem(main, it);
						
						if(bi.isTool()) {
							it.setDurability((short) 0);
							player.getInventory().setItemInHand(it);
						}
					}
				}
			}
		} else { // Avant le lancement de la partie, seuls les joueurs en créatif peuvent frapper les mobs
			
			// Creative players skip the switch entirely, so they can hit any mob in the lobby.
			if((!(entdamager instanceof Player)) || (!((Player) entdamager).getGameMode().equals(GameMode.CREATIVE))) {
				switch (e.getEntityType()) {
					case CREEPER:
					case SKELETON:
					case SPIDER:
					case GIANT:
					case ZOMBIE:
					case SLIME:
					case GHAST:
					case PIG_ZOMBIE:
					case ENDERMAN:
					case CAVE_SPIDER:
					case SILVERFISH:
					case BLAZE:
					case MAGMA_CUBE:
					case ENDER_DRAGON:
					case WITHER:
					case BAT:
					case WITCH:
					case ENDERMITE:
					case GUARDIAN:
						cancel = true;
						break;
						
					case PIG:
					case SHEEP:
					case COW:
					case CHICKEN:
					case SQUID:
					case WOLF:
					case MUSHROOM_COW:
					case SNOWMAN:
					case OCELOT:
					case IRON_GOLEM:
					case HORSE:
					case RABBIT:
					case VILLAGER:
						cancel = true;
						break;
				
					default:
						break;
				}
			}
		}
		
		if(cancel) {
			e.setCancelled(true);
		}
	}
	
	@EventHandler
	public void OnPlayerGamemodeChange(PlayerGameModeChangeEvent e) {
		Player player = e.getPlayer();
		GameMode newGm = e.getNewGameMode();
		
		// Lobby
		if(main.etat == 0) {
			
			// Si le joueur passe en créatif
			if(newGm.equals(GameMode.CREATIVE)) {
				main.fullClear(player);
				player.closeInventory();
				
				// S'il était en train d'éditer l'inventaire de départ
				if(player.getName().equalsIgnoreCase(main.plaInvDepart)) {
					// On met l'inventaire d'edition
					player.getInventory().setHelmet(main.helmet);
					player.getInventory().setChestplate(main.chestplate);
					player.getInventory().setLeggings(main.leggings);
					player.getInventory().setBoots(main.boots);
					
					for(int i = 0; i <= 35; i++) {
						player.getInventory().setItem(i, main.inv_depart[i]);
					}
					
					player.sendMessage("§aVous êtes passé en mode édition, pour quitter, vous pouvez faire /finish ou /gamemode 2.");
				} else { // Sinon, on met la hotbar avec la barrière
					main.fillHotbarCrea(player);
					player.sendMessage("§aVous êtes passé en mode créatif, pour quitter, vous pouvez cliquer sur la barrière ou /gamemode 2.");
				}
			}
			
			// Si le joueur quitte le mode créatif
			if(newGm.equals(GameMode.ADVENTURE)) {
				
				// S'il était en train d'éditer l'inventaire de départ
				if(player.getName().equalsIgnoreCase(main.plaInvDepart)) {
					
					// On sauvegarde l'inventaire édité
					main.helmet = player.getInventory().getHelmet();
					main.chestplate = player.getInventory().getChestplate();
					main.leggings = player.getInventory().getLeggings();
					main.boots = player.getInventory().getBoots();
					for(int i = 0; i <= 35; i++) {
						main.inv_depart[i] = player.getInventory().getItem(i);
					}
					
					main.fullClear(player);
					player.closeInventory();
					
					main.plaInvDepart = "";
					
					main.fillInvDepart(player);
					main.fillHotbarConfig(player);
					
					player.sendMessage("§3Vous avez sauvegardé l'inventaire de départ.");
				} else {
					main.fullClear(player);
					player.closeInventory();
					main.fillHotbarConfig(player);
					player.sendMessage("§bVous avez quitté le mode créatif. Vous pouvez à tout moment y revenir.");
				}
			}
			
			// Le survival n'est pas autorisé en lobby, on remet en aventure
			if(newGm.equals(GameMode.SURVIVAL)) {
				// setGameMode fires this handler again with ADVENTURE, so refusing survival also
				// runs the leave-creative branch: the inventory is cleared, the config hotbar
				// restored and its message sent.
				e.setCancelled(true);
				player.setGameMode(GameMode.ADVENTURE);
			}
			
		}
	}
	
	@EventHandler
	public void OnItemInteract(PlayerInteractEvent e) {
		Player player = e.getPlayer();
		ItemStack item = e.getItem();
		Action action = e.getAction();
		
		if(main.etat == 1 && main.isSpec(player) && player.getGameMode().equals(GameMode.SPECTATOR)) {
			if(item != null && item.getType().equals(Material.COMPASS)) {
				if(item.hasItemMeta() && item.getItemMeta().hasDisplayName()
						&& item.getItemMeta().getDisplayName().equalsIgnoreCase("§9Menu de téléportation")) {
					
					main.fillSpecTp(player);
					e.setCancelled(true);
				}
			}
		}
		
		// Any non-physical click while holding an item counts that item, so items already in hand
		// are counted without being picked up again.
		if(item != null && main.etat == 1 && main.lancement && !main.partieterminee && main.isInGame(player) && !action.equals(Action.PHYSICAL)) {
			main.obtainItem(player, item);
			
			// Right-clicking an empty map also counts a filled MAP, since using the empty map
			// produces one.
			if(item.getType().equals(Material.EMPTY_MAP) && (action.equals(Action.RIGHT_CLICK_AIR) || action.equals(Action.RIGHT_CLICK_BLOCK))) {
				main.obtainItem(player, new ItemStack(Material.MAP));
			}
			
		}
		
		if(main.etat == 0 && item != null) {
			if(action.equals(Action.LEFT_CLICK_AIR)
					|| action.equals(Action.LEFT_CLICK_BLOCK)
					|| action.equals(Action.RIGHT_CLICK_AIR)
					|| action.equals(Action.RIGHT_CLICK_BLOCK)) {
				
				// In the lobby, creative players can only use the named barrier to leave creative;
				// other items behave normally for them.
				if(player.getGameMode().equals(GameMode.CREATIVE)) {
					switch (item.getType()) {
						case BARRIER:
							if(item.hasItemMeta() && item.getItemMeta().hasDisplayName() && item.getItemMeta().getDisplayName().equalsIgnoreCase("§9Quitter le mode créatif")) {
								player.setGameMode(GameMode.ADVENTURE);
								
								e.setCancelled(true);
								player.updateInventory();
							}
							break;
	
						default:
							break;
					}
				} else {
					switch (item.getType()) {
					
						case STICK:
							if(item.hasItemMeta() && item.getItemMeta().hasDisplayName() && item.getItemMeta().getDisplayName().equalsIgnoreCase("§9Mode créatif")) {
								if(player.isOp()) {
									player.setGameMode(GameMode.CREATIVE);
								} else {
									player.sendMessage("§cVous n'avez pas la permission de passer en mode créatif.");
								}
							}
							break;
							
						case COMPASS:
							if(item.hasItemMeta() && item.getItemMeta().hasDisplayName() && item.getItemMeta().getDisplayName().equalsIgnoreCase("§9Spawn")) {
								main.tpSpawn(player);
							}
							break;
						case DIODE:
							if(item.hasItemMeta() && item.getItemMeta().hasDisplayName() && item.getItemMeta().getDisplayName().equalsIgnoreCase("§9Configuration")) {
								if(player.isOp()) {
									main.fillConfig();
									player.openInventory(main.config);
								} else {
									player.sendMessage("§cVous n'avez pas la permission de changer la configuration.");
								}
							}
							break;
						case BANNER:
							if(item.hasItemMeta() && item.getItemMeta().hasDisplayName() && item.getItemMeta().getDisplayName().equalsIgnoreCase("§9Choisir une équipe")) {
								main.fillTeamsMenu(player, 1);
							}
							break;
	
						default:
							break;
					}
					
					// Cancelling every lobby click for non-creative players, matched item or not,
					// stops them placing or using hotbar items; updateInventory resyncs the client
					// afterwards.
					e.setCancelled(true);
					player.updateInventory();	
				}
			}			
		}
	}
	
	@EventHandler
	public void OnInventoryClick(InventoryClickEvent e) {
		Player player = (Player) e.getWhoClicked();
		ItemStack item = e.getCurrentItem();
		
		// Boussole de téléportation des spectateurs
		if(main.etat == 1 && main.isSpec(player) && player.getGameMode().equals(GameMode.SPECTATOR)) {
			if(item != null && item.getType().equals(Material.COMPASS)) {
				if(item.hasItemMeta() && item.getItemMeta().hasDisplayName()
						&& item.getItemMeta().getDisplayName().equalsIgnoreCase("§9Menu de téléportation")) {
					
					main.fillSpecTp(player);
					e.setCancelled(true);
				}
			}
		}
		
		// Si le joueur était spectateur, qu'il a ouvert l'inventaire, et qu'il clique sur des items
		if(main.etat == 1 && main.isSpec(player) && player.getGameMode().equals(GameMode.SPECTATOR)) {
			// Head clicks teleport the spectator to the player named by the skull owner; the
			// barrier just closes the menu. Any click on a named item here is cancelled.
			if(e.getInventory() != null && e.getInventory().getName() != null) {
				if(e.getInventory().getName().equalsIgnoreCase("§bMenu de téléportation")) {
					if(item != null && item.hasItemMeta() && item.getItemMeta().hasDisplayName()) {
						switch (item.getType()) {
							case SKULL_ITEM:
								if(item.hasItemMeta() && item.getItemMeta() instanceof SkullMeta) {
									SkullMeta skmeta = (SkullMeta) item.getItemMeta();
									
									String pseudo = skmeta.getOwner();
									
									// Si le joueur est connecté, on le téléporte
									Player clicked = Bukkit.getPlayer(pseudo);
									// An owner who is offline is skipped, but the menu is still
									// closed.
									if(clicked != null) {
										player.teleport(clicked);
									}
								}
								player.closeInventory();
								break;
							case BARRIER:
								player.closeInventory();
								break;
	
							default:
								break;
						}
						
						e.setCancelled(true);
						player.updateInventory();
					}
				}
			}
		}
		
		// Partie commencée, hors inventaire de départ et inventaire de mort
		if(main.etat != 0 && (e.getClickedInventory() == null || !(e.getClickedInventory().getName().equalsIgnoreCase("§bInventaire de départ") || e.getClickedInventory().getName().equalsIgnoreCase("§bInventaire de mort")))) {
			if(item != null) {
				
				// On comptabilise les items obtenus
				if(!(e.getClickedInventory().getName().startsWith("§b")
						|| (player.getOpenInventory() != null && player.getOpenInventory().getTitle().startsWith("§b"))) && main.etat == 1 && !main.partieterminee && main.isInGame(player)) {
					main.obtainItem(player, item);
				}
				
				// On bloque les items visibles dans le backpack
				if(!(e.getClickedInventory().getName().startsWith("§bInventaire de §8§l")
						|| e.getClickedInventory().getName().startsWith("§bGrille : "))) {
					
	            	if(e.getClickedInventory().equals(player.getInventory())
	            			&& ((player.getOpenInventory() != null && player.getOpenInventory().getTitle().equalsIgnoreCase("§bInventaire de départ"))
	            			|| (player.getOpenInventory() != null && player.getOpenInventory().getTitle().startsWith("§bGrille : ")))) {
	            		
	            		// Si c'est le menu de départ, on ne permet pas aux joueurs de garder des items sur lui
	            		e.setCancelled(true);
	            		player.updateInventory();
	            	}
					
				} else {
            		e.setCancelled(true);
            		player.updateInventory();
				}
			}
		} else if(item != null) {
			
			if(player.getGameMode().equals(GameMode.CREATIVE)) {
				switch (item.getType()) {
					case BARRIER:
						if(item.hasItemMeta() && item.getItemMeta().hasDisplayName() && item.getItemMeta().getDisplayName().equalsIgnoreCase("§9Quitter le mode créatif")) {
							player.setGameMode(GameMode.ADVENTURE);
							
							e.setCancelled(true);
							player.updateInventory();
						}
						break;
	
					default:
						break;
				}
			} else {

				// Si le joueur clique dans son propre inventaire, on gère les items de la hotbar
				if(e.getClickedInventory().getType().equals(InventoryType.CRAFTING) || e.getClickedInventory().getType().equals(InventoryType.PLAYER)) {
					switch (item.getType()) {
						case STICK:
							if(item.hasItemMeta() && item.getItemMeta().hasDisplayName() && item.getItemMeta().getDisplayName().equalsIgnoreCase("§9Mode créatif")) {
								if(player.isOp()) {
									player.setGameMode(GameMode.CREATIVE);
								} else {
									player.sendMessage("§cVous n'avez pas la permission de passer en mode créatif.");
								}
							}
							break;
						case COMPASS:
							if(item.hasItemMeta() && item.getItemMeta().hasDisplayName() && item.getItemMeta().getDisplayName().equalsIgnoreCase("§9Spawn")) {
								main.tpSpawn(player);
							}
							break;
						case DIODE:
							if(item.hasItemMeta() && item.getItemMeta().hasDisplayName() && item.getItemMeta().getDisplayName().equalsIgnoreCase("§9Configuration")) {
								if(player.isOp()) {
									main.fillConfig();
									player.openInventory(main.config);
								} else {
									player.sendMessage("§cVous n'avez pas la permission de changer la configuration.");
								}
							}
							break;
						case BANNER:
							if(item.hasItemMeta() && item.getItemMeta().hasDisplayName() && item.getItemMeta().getDisplayName().equalsIgnoreCase("§9Choisir une équipe")) {
								main.fillTeamsMenu(player, 1);
							}
							break;
			
						default:
							break;
					}
				} else {
					
					// Every option handler updates main, then calls the matching fill method and
					// reopens that inventory, so the menu always shows the new value.
					switch (e.getClickedInventory().getName()) {
	
						// Menu principal
						case "§bConfiguration":
							switch (item.getType()) {
								case NETHER_STAR:
									main.fillParametres();
									player.openInventory(main.parametres);
									break;
								case PAPER: // Options du bingo
									main.fillOptionsMenu();
									player.openInventory(main.options);
									break;
								case THIN_GLASS: // Bordure
									main.fillBorderMenu();
									player.openInventory(main.border);
									break;
								case BOOK:
									main.fillScenarios();
									player.openInventory(main.scenarios);
									break;
								case ITEM_FRAME: // Inventaire de départ
									main.fillInvDepart(player);
									break;
								case QUARTZ:
									main.fillSaveMenu(player);
									break;
								case SEEDS: // Préinit de la map
									// The flag is set before pregenMap is called, so a second
									// click reports that it is already running and the launch
									// button refuses to start the game.
									if(!main.pregen) {
										main.pregen = true;
										main.pregenMap(player.getWorld(), main.borderFin);
										
										// On réactualise le menu pour afficher que la pregen est en cours
										main.fillConfig();
										player.openInventory(main.config);
									} else {
										player.sendMessage("§cLa prégénération est déjà en cours.");
									}
									break;
								case STAINED_CLAY: // Lancement du bingo
									if(!main.pregen) {
										// avant holds the list before reassignment, and indexOf
										// finds each id's old position: players [A,B,C] with
										// answer [x,y,z], shuffled to [C,A,B], gives answer
										// [z,x,y].
										List<UUID> avant = main.players;
										main.players = main.randomizeList(main.players);
										// Chaque joueur garde son correspondant pour /r
										List<UUID> reponses = new ArrayList<UUID>();
										for(UUID id : main.players) reponses.add(main.answer.get(avant.indexOf(id)));
										main.answer = reponses;
										main.startGame(player);
									} else {
										player.sendMessage("§cLa map est en cours de prégénération. Vous ne pouvez pas commencer la partie");
									}
									break;
								case BARRIER:
									player.closeInventory();
									break;
	
								default:
									break;
							}
							break;
						
						// Inventaire de départ
						case "§bInventaire de départ":
							switch (item.getType()) {
								case REDSTONE_COMPARATOR: // Modification de l'invantaire de départ
									if(item.hasItemMeta() && item.getItemMeta().hasDisplayName() && item.getItemMeta().getDisplayName().equalsIgnoreCase("§2Modifier")) {
										// The first clicker claims the editor. The name must be
										// set before the mode change, because the gamemode handler
										// decides whether to load the starting inventory by
										// comparing the player's name to plaInvDepart.
										if(main.plaInvDepart.equalsIgnoreCase("")) { // Si personne ne modifie l'inventaire de départ
											main.plaInvDepart = player.getName();
											player.setGameMode(GameMode.CREATIVE);
										} else {
											player.sendMessage("§cQuelqu'un change déjà cet inventaire.");
										}
									}
									break;
								case ARROW: // On retourne au menu principal
									if(item.hasItemMeta() && item.getItemMeta().hasDisplayName() && item.getItemMeta().getDisplayName().equalsIgnoreCase("§fRetour")) {
										main.fillConfig();
										player.openInventory(main.config);
									}
									break;
								case BARRIER: // On ferme le menu
									if(item.hasItemMeta() && item.getItemMeta().hasDisplayName() && item.getItemMeta().getDisplayName().equalsIgnoreCase("§4Fermer")) {
										player.closeInventory();
									}
									break;
	
								default:
									break;
							}
							break;
							
						// Choix des scénarios
						case "§bMenu des scénarios":
							switch (item.getType()) {
								case APPLE:
									// The value cycles in steps of 0.5 between 0.5 and 10:
									// left-click at 10 wraps to 0.5 and right-click at 0.5 wraps
									// to 10, so 9.5 goes to 10 and only then back to 0.5.
									if(e.isLeftClick()) {
										if(main.vanillaplus < 10) main.vanillaplus = main.vanillaplus + 0.5;
										else main.vanillaplus = 0.5;
									}
									if(e.isRightClick()) {
										if(main.vanillaplus > 0.5) main.vanillaplus = main.vanillaplus - 0.5;
										else main.vanillaplus = 10;
									}
									
									// On réactualise le menu pour modifier le type de vanilla plus
									main.fillScenarios();
									player.openInventory(main.scenarios);
									break;
								case GOLD_PICKAXE:
									// Each scenario toggle flips a boolean in main that the break,
									// damage, craft or other handlers read on the next event.
									if(!main.hasteyboys) { // Active/désactive le Hasteyboys
										main.hasteyboys = true;
									} else {
										main.hasteyboys = false;
									}
									
									main.fillScenarios();
									player.openInventory(main.scenarios);
									break;
								case LOG: // Abattage d'arbre
									if(!main.timber) { // Active/désactive le timber
										main.timber = true;
									} else {
										main.timber = false;
									}
									
									main.fillScenarios();
									player.openInventory(main.scenarios);
									break;
								case COAL_ORE: // Vein miner
									if(!main.veinminer) { // Active/désactive le veinminer
										main.veinminer = true;
									} else {
										main.veinminer = false;
									}
									
									main.fillScenarios();
									player.openInventory(main.scenarios);
									break;
								case OBSIDIAN: // Unbreakable
									if(!main.unbreakable) { // Active/désactive l'unbreakable
										main.unbreakable = true;
									} else {
										main.unbreakable = false;
									}
									
									main.fillScenarios();
									player.openInventory(main.scenarios);
									break;
								case CHEST: // BackPack
									if(!main.backpack) { // Active/désactive le backpack
										main.backpack = true;
									} else {
										main.backpack = false;
									}
									
									main.fillScenarios();
									player.openInventory(main.scenarios);
									break;
								case CHAINMAIL_BOOTS: // No fall
									if(!main.nofall) { // Active/désactive le no fall
										main.nofall = true;
									} else {
										main.nofall = false;
									}
									
									main.fillScenarios();
									player.openInventory(main.scenarios);
									break;
								case EYE_OF_ENDER:
									if(!main.cateyes) { // Active/désactive le Cat Eyes
										main.cateyes = true;
									} else {
										main.cateyes = false;
									}
									
									main.fillScenarios();
									player.openInventory(main.scenarios);
									break;
								case EXP_BOTTLE:
									// Same 0.5-to-10 cycle as vanilla plus; at exactly 1.0 the XP
									// handler leaves amounts unchanged.
									if(e.isLeftClick()) {
										if(main.xpboost < 10) main.xpboost = main.xpboost + 0.5;
										else main.xpboost = 0.5;
									}
									if(e.isRightClick()) {
										if(main.xpboost > 0.5) main.xpboost = main.xpboost - 0.5;
										else main.xpboost = 10;
									}
									
									// On réactualise le menu pour modifier le type de xpboost
									main.fillScenarios();
									player.openInventory(main.scenarios);
									break;
								case FIREBALL: // FireLess
									if(!main.fireless) { // Active/désactive le FireLess
										main.fireless = true;
									} else {
										main.fireless = false;
									}
									
									main.fillScenarios();
									player.openInventory(main.scenarios);
									break;
								case FURNACE:
									main.fillFastSmelting();
									player.openInventory(main.menufastsmelting);
									break;
								case ARROW: // On retourne au menu principal
									main.fillConfig();
									player.openInventory(main.config);
									break;
								case BARRIER: // On ferme l'inventaire
									player.closeInventory();
									break;
	
								default:
									break;
							}
							break;
						// Options du menu de base
						case "§bMenu des paramètres":
							switch (item.getType()) {
								case ARROW: // On retourne au menu principal
									main.fillConfig();
									player.openInventory(main.config);
									break;
								case NAME_TAG:
									// Cycles 0, 1, 2, then back to 0.
									if(main.gestionmp == 0) {
										main.gestionmp = 1;
									} else if(main.gestionmp == 1) {
										main.gestionmp = 2;
									} else {
										main.gestionmp = 0;
									}
									
									// On réactualise le menu des paramètres
									main.fillParametres();
									player.openInventory(main.parametres);
									break;
								case WATCH:
									// The cycle speed only changes while gestionjour is 0; the
									// menu is refreshed either way.
									if(main.gestionjour == 0) {
										if(e.isLeftClick()) {
											if(main.vitessecycle < 10) main.vitessecycle = main.vitessecycle + 0.5;
											else main.vitessecycle = 0.5;
										}
										if(e.isRightClick()) {
											if(main.vitessecycle > 0.5) main.vitessecycle = main.vitessecycle - 0.5;
											else main.vitessecycle = 10;
										}
									}
									
									// On réactualise le menu des paramètres
									main.fillParametres();
									player.openInventory(main.parametres);
									break;
								case MONSTER_EGG:
									if(!main.mobpassifs) {
										main.mobpassifs = true;
									} else {
										main.mobpassifs = false;
									}
									
									// On réactualise le menu des paramètres
									main.fillParametres();
									player.openInventory(main.parametres);
									break;
								case DAYLIGHT_DETECTOR:
									// Cycles 0, 1, 2, then back to 0, like gestionmp.
									if(main.gestionjour == 0) {
										main.gestionjour = 1;
									} else if(main.gestionjour == 1) {
										main.gestionjour = 2;
									} else {
										main.gestionjour = 0;
									}
									
									// On réactualise le menu des paramètres
									main.fillParametres();
									player.openInventory(main.parametres);
									break;
								case BARRIER: // On ferme l'inventaire
									player.closeInventory();
									break;
	
								default:
									break;
							}
							break;
							
						// Menu de la bordure
						case "§bOptions de la bordure":
							switch (item.getType()) {
								case BANNER: // Gestion de la bordure finale
									// The banner's display name chooses the step. The increase
									// guards keep borderFin at most 8000 (7500+500, 7900+100,
									// 7950+50), and a decrease only applies when the border is
									// strictly above the step, so it stays above 0: 550 with -500
									// gives 50, while 100 with -100 is left unchanged.
									switch (item.getItemMeta().getDisplayName()) {
										case "§a+500": // Bordure + 500
											if(main.borderFin <= 7500) main.borderFin = main.borderFin + 500;
											break;
									
										case "§a+100": // Bordure + 100
											if(main.borderFin <= 7900) main.borderFin = main.borderFin + 100;
											break;
											
										case "§a+50": // Bordure + 50
											if(main.borderFin <= 7950) main.borderFin = main.borderFin + 50;
											break;
											
										case "§c-50": // Bordure - 50
											if(main.borderFin > 50) main.borderFin = main.borderFin - 50;
											break;
											
										case "§c-100": // Bordure - 100
											if(main.borderFin > 100) main.borderFin = main.borderFin - 100;
											break;
									
										case "§c-500": // Bordure - 500
											if(main.borderFin > 500) main.borderFin = main.borderFin - 500;
											break;
									
										default:
											break;
									}
									
									// On réactualise le menu pour afficher la nouvelle valeur
									main.fillBorderMenu();
									player.openInventory(main.border);
									break;
	
								case ARROW: // Retour au menu précédent
									main.fillConfig();
									player.openInventory(main.config);
									break;
								case BARRIER: // On ferme l'inventaire
									player.closeInventory();
									break;
	
								default:
									break;
							}
							break;
							
						// Options du bingo
						case "§bOptions du jeu":
							switch (item.getType()) {
								case DROPPER: // Gestion du nombre de bingo à réussir
									// Cycles between 1 and 10: left-click at 10 wraps to 1,
									// right-click at 1 wraps to 10.
									if(e.isLeftClick()) {
										if(main.nbbingo < 10) main.nbbingo++;
										else main.nbbingo = 1;
									}
									if(e.isRightClick()) {
										if(main.nbbingo > 1) main.nbbingo--;
										else main.nbbingo = 10;
									}
									
									// On réactualise le menu pour modifier le nombre de bingos
									main.fillOptionsMenu();
									player.openInventory(main.options);
									break;
								case WORKBENCH: // Gestion de la taille de la grille
									if(e.isLeftClick()) {
										// Cycles between 1 and 6 with the same wrapping as the
										// bingo count.
										if(main.taillegrille < 6) main.taillegrille++;
										else main.taillegrille = 1;
									}
									if(e.isRightClick()) {
										if(main.taillegrille > 1) main.taillegrille--;
										else main.taillegrille = 6;
									}
									
									
									// On réactualise le menu pour modifier la taille de la grille
									main.fillOptionsMenu();
									player.openInventory(main.options);
									break;
								case PAINTING: // Gestion de l'autorisation d'avoir des grilles strictement identique
									if(!main.allgrid) {
										main.allgrid = true;
									} else {
										main.allgrid = false;
									}
									
									// On réactualise le menu pour passer la modification à vrai / faux
									main.fillOptionsMenu();
									player.openInventory(main.options);
									break;
								case WATCH: // Gestion de la durée d'une partie lors de la victoire par points
									if(e.isLeftClick()) {
										// Moves in steps of 300 (5*60) between 300 and 3600,
										// wrapping at either end: left-click at 3600 gives 300,
										// right-click at 300 gives 3600.
										if(main.dureebingo < 3600) main.dureebingo = main.dureebingo + 5*60;
										else main.dureebingo = 5*60;
									}
									if(e.isRightClick()) {
										if(main.dureebingo > 5*60) main.dureebingo = main.dureebingo - 5*60;
										else main.dureebingo = 60*60;
									}
									
									// On réactualise le menu pour modifier la durée de la partie
									main.fillOptionsMenu();
									player.openInventory(main.options);
									break;
								case ARROW: // Retour au menu précédent
									main.fillConfig();
									player.openInventory(main.config);
									break;
								case GRASS: // Choix des blocs autorisés
									// Opens the material list at page 1 with no search text; the
									// boolean picks the allowed list (true) or the forbidden list
									// (false).
									main.fillMaterialChoice(player, 1, true, "");
									break;
			
								case DIRT: // Choix des blocs interdits
									main.fillMaterialChoice(player, 1, false, "");
									break;
								case BARRIER: // On ferme l'inventaire
									player.closeInventory();
									break;
	
								default:
									break;
							}
							break;
						// Options du Fast Smelting
						case "§bOptions de Fast Smelting":
							switch (item.getType()) {
								case ARROW: // Retour au menu précédent
									main.fillScenarios();
									player.openInventory(main.scenarios);
									break;
								case BANNER: // Gestion de la vitesse de four
									// The speed only changes while fast smelting is on, and stays
									// between 1 and 10 without wrapping.
									if(main.fastSmelting) {
										switch (item.getItemMeta().getDisplayName()) {
											case "§a+1": // +1 vitesse
												if(main.fastsmelting < 10) main.fastsmelting++;
												break;
										
											case "§c-1": // -1 vitesse
												if(main.fastsmelting > 1) main.fastsmelting--;
												break;
										
											default:
												break;
										}
									}
									// On réactualise le menu pour afficher la nouvelle valeur
									main.fillFastSmelting();
									player.openInventory(main.menufastsmelting);
									break;
								case BARRIER: // On ferme l'inventaire
									player.closeInventory();
									break;
								case FURNACE: // Active/Désactive le Fast Smelting
									main.fastSmelting = !main.fastSmelting;
									// On réactualise le menu pour modifier le FastSmelting
									main.fillFastSmelting();
									player.openInventory(main.menufastsmelting);
									break;
	
								default:
									break;
							}
							break;
							
						case "§bMenu de sauvegarde":
							switch (item.getType()) {
								// Charger config
								case GLOWSTONE:
									if(item.hasItemMeta() && item.getItemMeta().hasDisplayName()) {
										if(item.getItemMeta().getDisplayName().startsWith("§9Charger Config")) {
											// On charge une config
											int slot = (e.getSlot()-18)/2+1;
											main.readSave(slot);
											
											player.sendMessage("§7§lVous avez remplacé la config actuelle par celle du slot #" + slot + " §b" + main.config_name[slot-1]);
											// On réactualise le menu pour montrer qu'on a charger la bonne config
											main.fillSaveMenu(player);
										}
									}
									break;
								// Effacer config
								case STAINED_CLAY:
									if(item.hasItemMeta() && item.getItemMeta().hasDisplayName()) {
										if(item.getItemMeta().getDisplayName().startsWith("§9Effacer Config")) {
											// On réinitialise une config
											int slot = (e.getSlot()-36)/2+1;
											main.deleteSave(slot);
											
											player.sendMessage("§7§lVous avez effacé la config du slot #" + slot + " §b" + main.config_name[slot-1]);
											// On réactualise le menu pour montrer qu'on a effacé la bonne config
											main.fillSaveMenu(player);
										}
									}
									break;
								// Sauvegarder config
								case SEA_LANTERN:
									if(item.hasItemMeta() && item.getItemMeta().hasDisplayName()) {
										if(item.getItemMeta().getDisplayName().startsWith("§9Sauvegarder Config")) {
											// On enregistre dans une des configs
											int slot = (e.getSlot()-27)/2+1;
											main.writeSave(slot);
											
											player.sendMessage("§7§lVous avez sauvegardé la config actuelle dans le slot #" + slot + " §b" + main.config_name[slot-1]);
											// On réactualise le menu pour montrer qu'on a sauvegardé dans la bonne config
											main.fillSaveMenu(player);
										}
									}
									break;
								case NAME_TAG:
									if(item.hasItemMeta() && item.getItemMeta().hasDisplayName()) {
										if(item.getItemMeta().getDisplayName().startsWith("§9Renommer Config")) {
											// Pour renommer les configs
											int slot = (e.getSlot())/2+1;
											// On ouvre l'editeur de panneaux pour le renommage
											ConfigRenameSignTimer task = new ConfigRenameSignTimer(main, player.getUniqueId(), slot - 1);
											task.runTaskTimer(main, 0, 1);
											
							   	            PacketPlayOutOpenSignEditor p = new PacketPlayOutOpenSignEditor(new BlockPosition(((CraftPlayer)player).getHandle()));
							   	            ((CraftPlayer)player).getHandle().playerConnection.sendPacket(p);
							   	            
							                SignInputHandler.injectNetty(player);
										}
									}
									break;
								case ARROW:
									if(item.hasItemMeta() && item.getItemMeta().hasDisplayName() && item.getItemMeta().getDisplayName().equalsIgnoreCase("§fRetour")) {
										main.fillConfig();
										player.openInventory(main.config);
									}
									break;
								case BARRIER:
									if(item.hasItemMeta() && item.getItemMeta().hasDisplayName() && item.getItemMeta().getDisplayName().equalsIgnoreCase("§4Fermer")) {
										player.closeInventory();
									}
									break;
								default:
									break;
							}
							break;
						default:
							break;
					}
					
					// Choix des équipes
					if(e.getClickedInventory().getName().startsWith("§bChoix des équipes §e[")) {
						switch (item.getType()) {
							case ARROW: // Gestion de la page du menu
								if(item.hasItemMeta() && item.getItemMeta().hasDisplayName()) {
									if(item.getItemMeta().getDisplayName().equalsIgnoreCase("§fPage précédente")) {
										main.fillTeamsMenu(player, main.teampage.get(player.getUniqueId()) - 1);
									}
									if(item.getItemMeta().getDisplayName().equalsIgnoreCase("§fPage suivante")) {
										main.fillTeamsMenu(player, main.teampage.get(player.getUniqueId()) + 1);
									}
								}
								break;
								
							case BANNER: // Gestion des équipes
								if(main.teamsize > 1) {
									// The random-team banner only takes the player out of their
									// current team; a player in no team is just told so.
									if(item.getItemMeta().getDisplayName().equalsIgnoreCase("§7Equipe aléatoire")) {
										// On retire le joueur de son ancienne équipe
										if(Bingoteam.isInSomeTeam(player, main)) {
											Bingoteam team = Bingoteam.getTeam(player, main);
											team.removePlayer(player);
										} else {
											player.sendMessage("§cVous êtes déjà dans aucune équipe.");
										}
									} else { // Si le joueur clique sur une équipe, on l'ajoute dessus
										// placeInvToTeamId turns the raw slot and the player's
										// current page into a team id.
										int id = main.placeInvToTeamId(e.getRawSlot(), player, main.teampage.get(player.getUniqueId()));
										
										Bingoteam newteam = Bingoteam.getBingoTeam(id, main);
										
										// The full check comes first, so clicking one's own full
										// team reports it as full. Moving teams removes the player
										// from the old team before adding them to the new one.
										if(newteam.isTeamFull()) {
											player.sendMessage("§cCette équipe est déjà complète.");
										} else if(newteam.isInThisTeam(player)) {
											player.sendMessage("§cVous êtes déjà dans cette équipe.");
										} else if(Bingoteam.isInSomeTeam(player, main)) {
											Bingoteam playerteam = Bingoteam.getTeam(player, main);
											playerteam.removePlayer(player);
											
											newteam.addPlayer(player);
										} else {
											newteam.addPlayer(player);
										}
									}
									
									// On réactualise le menu des équipes pour tout le monde car cela peut changer l'apparence du menu
									for(Player all : Bukkit.getOnlinePlayers()) {
										if(all.getOpenInventory() != null && all.getOpenInventory().getTitle().startsWith("§bChoix des équipes §e[")) {
											if(main.teampage.containsKey(all.getUniqueId())) main.fillTeamsMenu(all, main.teampage.get(all.getUniqueId()));
											else main.fillTeamsMenu(all, 1);
										}
									}
								} else {
									player.sendMessage("§cVous ne pouvez pas choisir d'équipe quand leur taille est de 1.");
								}
								break;
							case STAINED_CLAY: // Changement de nombre de teams
								if(player.isOp()) {
									// A shift-click repeats the step 10 times, each capped at 99
									// teams or floored at 1. From 5 teams, shift-right-click
									// removes 4 and stops; the message is broadcast once however
									// many steps run.
									int iter = 1;
									if(e.isShiftClick()) iter = 10;
									
									boolean msg = false;
									for(int i = 0; i <= iter - 1; i++) {
										int chgmt = -1; // -1 si on modifie rien, 0 si on ajoute une team, 1 si on en suprime une
										if(e.isLeftClick() && main.nbteams < 99) {
											main.nbteams++;
											chgmt = 0;
										}
										if(e.isRightClick() && main.nbteams > 1) {
											main.nbteams--;
											chgmt = 1;
										}
										
										if(chgmt != -1) {
											if(chgmt == 1) {
												// On supprime la team qui vient d'être quittée
												Bingoteam team = Bingoteam.getBingoTeam(main.nbteams, main);
												team.erase();
												if(iter == 1) Bukkit.broadcastMessage("§2Une équipe a été supprimée.");
												else if(!msg) {
													Bukkit.broadcastMessage("§2Plusieurs équipes ont été supprimées.");
													msg = true;
												}
											} else {
												// On ajoute un nouvel objet team
												Bingoteam team = new Bingoteam(main, main.nbteams - 1);
												main.bingoteams.add(team);
												if(iter == 1) Bukkit.broadcastMessage("§2Une équipe a été ajoutée.");
												else if(!msg) {
													Bukkit.broadcastMessage("§2Plusieurs équipes ont été ajoutées.");
													msg = true;
												}
											}
											main.initTabTeams();
										}
									}
									
									// On réactualise le menu des équipes
									for(Player all : Bukkit.getOnlinePlayers()) {
										if(all.getOpenInventory() != null && all.getOpenInventory().getTitle().startsWith("§bChoix des équipes §e[")) {
											if(main.teampage.containsKey(all.getUniqueId())) {
												int nbpages;
												// Pages hold 14 teams, so the count is nbteams/14
												// rounded up: 14 teams give 1 page, 15 give 2. A
												// viewer beyond the last page is moved to it.
												if(main.nbteams % 14 == 0) nbpages = main.nbteams / 14;
												else nbpages = 1 + main.nbteams / 14;
												
												if(main.teampage.get(all.getUniqueId()) > nbpages) {
													main.fillTeamsMenu(all, nbpages);
												} else {
													main.fillTeamsMenu(all, main.teampage.get(all.getUniqueId()));
												}
											}
											else main.fillTeamsMenu(all, 1);
										}
									}
								} else {
									player.sendMessage("§cVous n'avez pas la permission de changer le nombre de teams.");
								}
								break;
							case WOOL: // Changement de taille des teams (1, deux, trois...)
								if(player.isOp()) {
									boolean chgmt = false;
									if(e.isLeftClick()) {
										// Cycles between 1 and 10 with wrapping. Any change
										// empties every team, since existing members may no longer
										// fit the new size.
										if(main.teamsize < 10) main.teamsize++;
										else main.teamsize = 1;
										chgmt = true;
									}
									if(e.isRightClick()) {
										if(main.teamsize > 1) main.teamsize--;
										else main.teamsize = 10;
										chgmt = true;
									}
									
									if(chgmt) {
										for(int i = 0; i <= main.nbteams - 1; i++) {
											Bingoteam team = Bingoteam.getBingoTeam(i, main);
											
											List<UUID> list = new ArrayList<UUID>();
											// The members are copied first because removePlayer
											// changes the team's own list while it is being
											// walked.
											list.addAll(team.getPlayers());
											
											for(UUID id : list) {
												OfflinePlayer offpla = Bukkit.getOfflinePlayer(id);
												team.removePlayer(offpla);
											}
										}
										main.initTabTeams();
										Bukkit.broadcastMessage("§2Les équipes ont été vidées car leur taille a été changée.");
									}
									
									// On réactualise le menu des équipes pour tout le monde car ça va changer l'apparence du menu
									for(Player all : Bukkit.getOnlinePlayers()) {
										if(all.getOpenInventory() != null && all.getOpenInventory().getTitle().startsWith("§bChoix des équipes §e[")) {
											if(main.teampage.containsKey(all.getUniqueId())) main.fillTeamsMenu(all, main.teampage.get(all.getUniqueId()));
											else main.fillTeamsMenu(all, 1);
										}
									}
								} else {
									player.sendMessage("§cVous n'avez pas la permission de changer la taille des teams.");
								}
								break;
							// Quitter ce menu
							case BARRIER:
								player.closeInventory();
								break;
	
							default:
								break;
						}
					}
					
					// Gestion des items autorisés
					if(e.getClickedInventory().getName().startsWith("§bItems autorisés §e[") || e.getClickedInventory().getName().startsWith("§bItems interdits §e[")) {
						// The allowed flag comes from the title, so the same code serves both
						// lists and keeps page changes in the list being viewed.
						boolean allowed = e.getClickedInventory().getName().startsWith("§bItems autorisés §e[");
						BingoItem it = BingoItem.getBingoItem(main, item);
						
						// On change l'état autorisé ou non
						switch (item.getType()) {
							case BARRIER: // On quitte ce menu
								player.closeInventory();
								break;
							case ARROW: // Gestion des différentes pages du menu
								if(item.hasItemMeta()) {
									// An arrow with exactly one lore line is a material entry in
									// the grid and is toggled like any other. An enchanted arrow
									// is a page button. Any other arrow returns to the options
									// menu.
									if(item.getItemMeta().hasLore() && item.getItemMeta().getLore().size() == 1) {
										if(main.isItem(item.getType()) && main.matAllowed.containsKey(it)) {
											main.matAllowed.put(it, !main.matAllowed.get(it));
											
											// On réactualise le menu du joueur
											for(Player all : Bukkit.getOnlinePlayers()) {
												if(all.getOpenInventory() != null
														&& (all.getOpenInventory().getTitle().startsWith("§bItems autorisés §e[")
														|| all.getOpenInventory().getTitle().startsWith("§bItems interdits §e["))) {
													// Every viewer of either list is refreshed at their
													// own page and search text, so a toggle shows for
													// all of them at once.
													if(main.matpage.containsKey(all.getUniqueId())) main.fillMaterialChoice(all, main.matpage.get(all.getUniqueId()), all.getOpenInventory().getTitle().startsWith("§bItems autorisés §e["), main.currentResearch.getOrDefault(all.getUniqueId(), ""));
													else main.fillMaterialChoice(all, 1, all.getOpenInventory().getTitle().startsWith("§bItems autorisés §e["), main.currentResearch.getOrDefault(all.getUniqueId(), ""));
												}
											}
										}
									} else if(item.getItemMeta().hasEnchants()) {
										if(item.getItemMeta().hasDisplayName()) {
											if(item.getItemMeta().getDisplayName().equalsIgnoreCase("§fPage précédente")) {
												main.fillMaterialChoice(player, main.matpage.get(player.getUniqueId()) - 1, allowed, main.currentResearch.getOrDefault(player.getUniqueId(), ""));
											}
											if(item.getItemMeta().getDisplayName().equalsIgnoreCase("§fPage suivante")) {
												main.fillMaterialChoice(player, main.matpage.get(player.getUniqueId()) + 1, allowed, main.currentResearch.getOrDefault(player.getUniqueId(), ""));
											}
										}
									} else {
										main.fillOptionsMenu();
										player.openInventory(main.options);
									}
								}
								break;
							case SIGN: // On affiche que les items comportant le nom rechercher
								if(item.hasItemMeta()) {
									// A sign with exactly one lore line is a grid entry and is
									// toggled. Any other sign opens the search editor: a per-tick
									// MaterialResearchSignTimer is started, then the sign editor
									// packet is sent and the input hook installed, as for renaming
									// configs.
									if(item.getItemMeta().hasLore() && item.getItemMeta().getLore().size() == 1) {
										if(main.isItem(item.getType()) && main.matAllowed.containsKey(it)) {
											main.matAllowed.put(it, !main.matAllowed.get(it));
											
											// On réactualise le menu du joueur
											for(Player all : Bukkit.getOnlinePlayers()) {
												if(all.getOpenInventory() != null && 
														(all.getOpenInventory().getTitle().startsWith("§bItems autorisés §e[")
														|| all.getOpenInventory().getTitle().startsWith("§bItems interdits §e["))) {
													if(main.matpage.containsKey(all.getUniqueId())) main.fillMaterialChoice(all, main.matpage.get(all.getUniqueId()), all.getOpenInventory().getTitle().startsWith("§bItems autorisés §e["), main.currentResearch.getOrDefault(all.getUniqueId(), ""));
													else main.fillMaterialChoice(all, 1, all.getOpenInventory().getTitle().startsWith("§bItems autorisés §e["), main.currentResearch.getOrDefault(all.getUniqueId(), ""));
												}
											}
										}
									} else {
										MaterialResearchSignTimer task = new MaterialResearchSignTimer(main, player.getUniqueId(), player.getOpenInventory().getTitle().startsWith("§bItems autorisés §e["));
										task.runTaskTimer(main, 0, 1);
										
						   	            PacketPlayOutOpenSignEditor p = new PacketPlayOutOpenSignEditor(new BlockPosition(((CraftPlayer)player).getHandle()));
						   	            ((CraftPlayer)player).getHandle().playerConnection.sendPacket(p);
						   	            
						                SignInputHandler.injectNetty(player);
									}
								}
								break;
							default:
								// Any other item is toggled only when main.isItem accepts its type
								// and matAllowed already has an entry for it; unknown items are
								// ignored.
								if(main.isItem(item.getType()) && main.matAllowed.containsKey(it)) {
									main.matAllowed.put(it, !main.matAllowed.get(it));
									
									// On réactualise le menu du joueur
									for(Player all : Bukkit.getOnlinePlayers()) {
										if(all.getOpenInventory() != null && 
												(all.getOpenInventory().getTitle().startsWith("§bItems autorisés §e[")
												|| all.getOpenInventory().getTitle().startsWith("§bItems interdits §e["))) {
											if(main.matpage.containsKey(all.getUniqueId())) main.fillMaterialChoice(all, main.matpage.get(all.getUniqueId()), all.getOpenInventory().getTitle().startsWith("§bItems autorisés §e["), main.currentResearch.getOrDefault(all.getUniqueId(), ""));
											else main.fillMaterialChoice(all, 1, all.getOpenInventory().getTitle().startsWith("§bItems autorisés §e["), main.currentResearch.getOrDefault(all.getUniqueId(), ""));
										}
									}
								}
								break;
						}
					}
				}
				// Every click reaching this point is cancelled, matched or not, so items can never
				// be taken out of the lobby menus or the hotbar.
				e.setCancelled(true);
				player.updateInventory();
			}
		}
	}
}
