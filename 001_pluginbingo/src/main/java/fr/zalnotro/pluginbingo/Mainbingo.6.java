package fr.zalnotro.pluginbingo;

import fr.zalnotro.pluginbingo.bingo.BingoGridCell;
import fr.zalnotro.pluginbingo.bingo.BingoItem;
import fr.zalnotro.pluginbingo.bingo.Bingoteam;
import fr.zalnotro.pluginbingo.timer.ChunkPregenTimer;
import fr.zalnotro.pluginbingo.timer.DropOreTimer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.ExperienceOrb;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class Mainbingo extends JavaPlugin
{
	public static Map<UUID, String>				r				= new HashMap<UUID, String>();

	public int									teamsize;
	public int									taillegrille;
	public boolean								allgrid;

	public List<Bingoteam>						bingoteams		= new ArrayList<Bingoteam>();
	public List<UUID>							players			= new ArrayList<UUID>();
	public List<UUID>							playersingame	= new ArrayList<UUID>();
	public List<Integer>						rdmtp			= new ArrayList<Integer>();
	public Map<UUID, Bingoteam>					playerteams		= new HashMap<UUID, Bingoteam>();
	public Map<UUID, BingoGridCell[ ][ ]>		soloGrid		= new HashMap<UUID, BingoGridCell[ ][ ]>();
	public Map<UUID, Integer>					soloPoints		= new HashMap<UUID, Integer>();
	public Map<UUID, Integer>					soloGrCompletion= new HashMap<UUID, Integer>();
	
	public List<BingoItem>						dvalues			= new ArrayList<BingoItem>();
	public Map<BingoItem, Boolean>				matAllowed;
	public boolean								veinminer;
	public boolean								timber;

	/*Timber & Veinminer
	 *******************/

	// Casse récursivement les minerais ou troncs voisins (on gère nous-mêmes les drops et l'xp des minerais)
	public void destroyTimbVein(Block block, List<Material> list, ItemStack tool)
	{
		if (list.contains(block.getType()))
		{
			if (veinminer && (block.getType().equals(Material.COAL_ORE) || block.getType().equals(Material.IRON_ORE) || block.getType().equals(Material.GOLD_ORE) || block.getType().equals(Material.DIAMOND_ORE) || block.getType().equals(Material.EMERALD_ORE) || block.getType().equals(Material.REDSTONE_ORE) || block.getType().equals(Material.GLOWING_REDSTONE_ORE) || block.getType().equals(Material.LAPIS_ORE) || block.getType().equals(Material.QUARTZ_ORE)))
			{
				List<ItemStack> newdrops = new ArrayList<ItemStack>();
				int min = 0;
				int maj = 0;
				Object[] drops = block.getDrops().toArray();
				for (int i = 0; i <= drops.length - 1; i++)
				{
					ItemStack it = (ItemStack) drops[i];
					// Bornes d'xp selon l'item obtenu
					switch (((ItemStack) drops[i]).getType())
					{
					case COAL:
						min = 0;
						maj = 2;
						break;
					case DIAMOND:
						min = 3;
						maj = 7;
						break;
					case REDSTONE:
						min = 1;
						maj = 5;
						break;
					case INK_SACK:
						min = 2;
						maj = 5;
						break;
					case EMERALD:
						min = 3;
						maj = 7;
						break;
					case QUARTZ:
						min = 2;
						maj = 5;
						break;
					default:
						break;
					}
					newdrops.add(it);
				}
				block.setType(Material.AIR);
				for (int j = 0; j <= newdrops.size() - 1; j++)
				{
					dropItem(block.getWorld(), block.getLocation(), newdrops.get(j), true);
				}
				int rdm = (new Random()).nextInt((maj - min) + 1);
				for (int i = 0; i < rdm + 3; i++)
				{
					ExperienceOrb orb = (ExperienceOrb) block.getWorld().spawn(block.getLocation(), ExperienceOrb.class);
					orb.setExperience(1);
				}
			}
			else if (timber && (block.getType().equals(Material.LOG) || block.getType().equals(Material.LOG_2)))
			{
				List<ItemStack> newdrops = new ArrayList<ItemStack>();
				Object[] drops = block.getDrops().toArray();
				for (int i = 0; i <= drops.length - 1; i++)
				{
					ItemStack it = (ItemStack) drops[i];
					newdrops.add(it);
				}
				block.setType(Material.AIR);
				for (int j = 0; j <= newdrops.size() - 1; j++)
				{
					dropItem(block.getWorld(), block.getLocation(), newdrops.get(j), true);
				}
			}
			else
			{
				block.breakNaturally(tool);
			}
			int x = block.getX();
			int y = block.getY();
			int z = block.getZ();
			destroyTimbVein(block.getWorld().getBlockAt(x - 1, y - 1, z - 1), list, tool);
			destroyTimbVein(block.getWorld().getBlockAt(x - 1, y - 1, z), list, tool);
			destroyTimbVein(block.getWorld().getBlockAt(x - 1, y - 1, z + 1), list, tool);
			destroyTimbVein(block.getWorld().getBlockAt(x, y - 1, z - 1), list, tool);
			destroyTimbVein(block.getWorld().getBlockAt(x, y - 1, z), list, tool);
			destroyTimbVein(block.getWorld().getBlockAt(x, y - 1, z + 1), list, tool);
			destroyTimbVein(block.getWorld().getBlockAt(x + 1, y - 1, z - 1), list, tool);
			destroyTimbVein(block.getWorld().getBlockAt(x + 1, y - 1, z), list, tool);
			destroyTimbVein(block.getWorld().getBlockAt(x + 1, y - 1, z + 1), list, tool);
			destroyTimbVein(block.getWorld().getBlockAt(x - 1, y, z - 1), list, tool);
			destroyTimbVein(block.getWorld().getBlockAt(x - 1, y, z), list, tool);
			destroyTimbVein(block.getWorld().getBlockAt(x - 1, y, z + 1), list, tool);
			destroyTimbVein(block.getWorld().getBlockAt(x, y, z - 1), list, tool);
			destroyTimbVein(block.getWorld().getBlockAt(x, y, z + 1), list, tool);
			destroyTimbVein(block.getWorld().getBlockAt(x + 1, y, z - 1), list, tool);
			destroyTimbVein(block.getWorld().getBlockAt(x + 1, y, z), list, tool);
			destroyTimbVein(block.getWorld().getBlockAt(x + 1, y, z + 1), list, tool);
			destroyTimbVein(block.getWorld().getBlockAt(x - 1, y + 1, z - 1), list, tool);
			destroyTimbVein(block.getWorld().getBlockAt(x - 1, y + 1, z), list, tool);
			destroyTimbVein(block.getWorld().getBlockAt(x - 1, y + 1, z + 1), list, tool);
			destroyTimbVein(block.getWorld().getBlockAt(x, y + 1, z - 1), list, tool);
			destroyTimbVein(block.getWorld().getBlockAt(x, y + 1, z), list, tool);
			destroyTimbVein(block.getWorld().getBlockAt(x, y + 1, z + 1), list, tool);
			destroyTimbVein(block.getWorld().getBlockAt(x + 1, y + 1, z - 1), list, tool);
			destroyTimbVein(block.getWorld().getBlockAt(x + 1, y + 1, z), list, tool);
			destroyTimbVein(block.getWorld().getBlockAt(x + 1, y + 1, z + 1), list, tool);
		}
	}

	// Faire dropper un item de façon réaliste
	public void dropItem(World world, Location location, ItemStack drop, boolean isBlock)
	{
		DropOreTimer task = new DropOreTimer(world, location, drop, isBlock);
		task.runTaskTimer(this, 0, 1);
	}

	/*Pregen
	 *******/

	// Pré-génération de la map
	public void pregenMap(World world, int taille)
	{
		Bukkit.broadcastMessage("§b[§eBingo§b] §7Prégénération de la map en cours.");
		ChunkPregenTimer timer = new ChunkPregenTimer(this, world, taille);
		timer.runTaskTimer(this, 0, 1);
	}

	// Remplit la liste qui sert à la tp aléatoire
	public void fillRdmTpList(int size)
	{
		rdmtp.clear();
		List<Integer> tri = new ArrayList<Integer>();
		for (int i = 0; i <= size - 1; i++)
		{
			rdmtp.add(i);
		}
		for (int i = 0; i <= rdmtp.size() - 1; i--, i++)
		{
			int r = (new Random()).nextInt(rdmtp.size());
			tri.add(rdmtp.get(r));
			rdmtp.remove(rdmtp.get(r));
		}
		rdmtp = tri;
	}

	/*Tirage
	 *******/

	// Tire les items pour la grille bingo
	public void randomize()
	{
		List<BingoItem> listmat = new ArrayList<BingoItem>();
		{
			for (int i = 0; i <= dvalues.size() - 1; i++)
			{
				if (matAllowed.containsKey(dvalues.get(i)) && matAllowed.get(dvalues.get(i)))
				{
					listmat.add(dvalues.get(i));
				}
			}
		}
		BingoGridCell[ ][ ] grid = new BingoGridCell[taillegrille][taillegrille];
		int x = 0;
		int y = 0;
		boolean b = false;
		for (int i = 0; i <= (taillegrille * taillegrille) - 1; i++)
		{
			BingoItem it;
			if (listmat.size() > 0)
			{
				int rdm = (new Random()).nextInt(listmat.size());
				it = listmat.get(rdm);
			}
			else
			{
				it = new BingoItem(this, Material.DIRT, (short)0);
				if (!b)
				{
					Bukkit.broadcastMessage("§c§lIl n'y a plus assez d'items autorisés à être tirés, la partie n'a pas été configurée correctement.");
					b = true;
				}
			}
			grid[x][y] = new BingoGridCell(this);
			grid[x][y].setCellType(it);
			for (int j = 0; j < listmat.size(); j++)
			{
				BingoItem all = listmat.get(j);
				if (all.isSimilar(it))
				{
					listmat.remove(all);
					j--;
				}
			}
			if (x < taillegrille - 1)
			{
				x++;
			}
			else
			{
				x = 0;
				y++;
			}
		}
		if (teamsize > 1)
		{
			for (Bingoteam team : bingoteams)
			{
				team.setGrid(grid);
				team.setGridcompletion(0);
				for (UUID id : team.getPlayers())
				{
					Player player = Bukkit.getPlayer(id);
					if (player != null)
					{
						fillGridBoard(player);
					}
				}
			}
		}
		else
		{
			for (UUID id : playersingame)
			{
				BingoGridCell[ ][ ] newgrid = new BingoGridCell[grid.length][grid.length];
				for (int i = 0; i <= grid.length - 1; i++)
				{
					for (int j = 0; j <= grid.length - 1; j++)
					{
						newgrid[i][j] = new BingoGridCell(this);
						newgrid[i][j].setCellType(grid[i][j].getCellType());
					}
				}
				soloGrid.put(id, newgrid);
				soloGrCompletion.put(id, 0);
				if (!soloPoints.containsKey(id))
					soloPoints.put(id, 0);
				Player player = Bukkit.getPlayer(id);
				if (player != null)
				{
					fillGridBoard(player);
				}
			}
		}
	}

	/*Grille
	 ******/

	// Vérifie si la grille est complètée
	public boolean isComplete(BingoGridCell[ ][ ] grid)
	{
		boolean result;
		if (allgrid)
		{
			result = true;
			int x = 0;
			int y = 0;
			for (int i = 0; i <= (taillegrille * taillegrille) - 1; i++)
			{
				if (!grid[x][y].estValidee())
					return false;
				if (x < taillegrille - 1)
				{
					x++;
				}
				else
				{
					x = 0;
					y++;
				}
			}
		}
		else
		{
			result = false;
			for (int x = 0; x <= taillegrille - 1; x++)
			{
				boolean colonne = true;
				for (int y = 0; y <= taillegrille - 1; y++)
				{
					if (colonne && !grid[x][y].estValidee())
					{
						colonne = false;
					}
				}
				if (colonne)
				{
					return true;
				}
			}
			for (int y = 0; y <= taillegrille - 1; y++)
			{
				boolean ligne = true;
				for (int x = 0; x <= taillegrille - 1; x++)
				{
					if (ligne && !grid[x][y].estValidee())
					{
						ligne = false;
					}
				}
				if (ligne)
				{
					return true;
				}
			}
			boolean diaghgbd = true;
			for (int i = 0; i <= taillegrille - 1; i++)
			{
				if (diaghgbd && !grid[i][i].estValidee())
				{
					diaghgbd = false;
				}
			}
			if (diaghgbd)
			{
				return true;
			}
			boolean diagbghd = true;
			int x = 0;
			int y = taillegrille - 1;
			for (int i = 0; i <= taillegrille - 1; i++)
			{
				if (diagbghd && !grid[x][y].estValidee())
				{
					diagbghd = false;
				}
				x++;
				y--;
			}
			if (diagbghd)
			{
				return true;
			}
		}
		return result;
	}

	// Permet d'afficher proprement le nom d'un item/bloc à partir de son type
	public String materialToString(Material mat)
	{
		String result = "";
		char[ ] array = mat.toString().replace("_", " ").toCharArray();
		for (int i = 0; i <= array.length - 1; i++)
		{
			if (i != 0 && array[i - 1] != ' ')
			{
				array[i] = Character.toLowerCase(array[i]);
			}
			result = result + array[i];
		}
		return result;
	}

	// Valide la case correspondant à l'item obtenu et gère la fin de grille
	public void obtainItem(Player player, ItemStack item)
	{
		BingoItem it = BingoItem.getBingoItem(this, item);
		UUID playerid = player.getUniqueId();
		Bingoteam team = Bingoteam.getTeam(player, this);
		BingoGridCell[ ][ ] grid;
		if (teamsize > 1 && Bingoteam.isInSomeTeam(player, this))
			grid = team.getGrid();
		else
			grid = soloGrid.get(playerid);
		int x = 0;
		int y = 0;
		for (int i = 0; i <= (taillegrille * taillegrille) - 1; i++)
		{
			if (grid != null)
			{
				if (grid[x][y] != null)
				{
					if (!grid[x][y].estValidee() && grid[x][y].getCellType().isEqual(item))
					{
						String prefix = "";
						if (team == null)
						{
							grid[x][y].validate(playerid, it, x, y);
						}
						else
						{
							grid[x][y].validate(team, it, x, y);
						}
						String mat = it.getName();
						int nbgrille = 0;
						int x2 = 0;
						int y2 = 0;
						for (int i2 = 0; i2 <= (taillegrille * taillegrille) - 1; i2++)
						{
							if (grid[x2][y2].estValidee())
								nbgrille++;
							if (x2 < taillegrille - 1)
							{
								x2++;
							}
							else
							{
								x2 = 0;
								y2++;
							}
						}
						if (teamsize > 1 && Bingoteam.isInSomeTeam(player, this))
						{
							prefix = team.getPrefix();
							if (player.getScoreboard().getObjective("scobj") != null)
								fillScoreLine(player, player.getScoreboard().getObjective("scobj"), 4, "§7§lGrille : §6§l" + nbgrille + "§7§l/§6§l" + (taillegrille * taillegrille));
							Bukkit.broadcastMessage("§b[§eBingo§b] §fLa " + prefix + "§fa obtenu l'item §6" + mat + " §7(§6§l" + nbgrille + "§7/§6§l" + (taillegrille * taillegrille) + "§7)");
						}
						else
						{
							if (player.getScoreboard().getObjective("scobj") != null)
								fillScoreLine(player, player.getScoreboard().getObjective("scobj"), 4, "§7§lGrille : §6§l" + nbgrille + "§7§l/§6§l" + (taillegrille * taillegrille));
							Bukkit.broadcastMessage("§b[§eBingo§b] §f§l" + player.getName() + " §fa obtenu l'item §6" + mat + " §7(§6§l" + nbgrille + "§7/§6§l" + (taillegrille * taillegrille) + "§7)");
						}
						for (int j = 0; j <= players.size() - 1; j++)
						{
							Player all = Bukkit.getPlayer(players.get(j));
							all.playSound(all.getLocation(), Sound.ITEM_PICKUP, 10, 2);
						}
						if (isComplete(grid))
						{
							if (teamsize > 1 && Bingoteam.isInSomeTeam(player, this))
							{
								Bukkit.broadcastMessage("§b[§eBingo§b] §fLa " + prefix + "§fa terminé la grille !");
								if (!BingoGridCell.classementValidationToutTeam.contains(team))
								{
									List<Bingoteam> set = new ArrayList<Bingoteam>();
									for (UUID plaid : playerteams.keySet())
									{
										Bingoteam bingoteam = Bingoteam.getTeam(Bukkit.getOfflinePlayer(plaid), this);
										if (!set.contains(bingoteam) && playersingame.contains(plaid))
											set.add(bingoteam);
									}
									team.addNbpoints((set.size() * taillegrille * taillegrille) / 2);
									for (UUID id : team.getPlayers())
									{
										if (players.contains(id))
											Bukkit.getPlayer(id).sendMessage("§a§l§oVous avez gagné " + ((set.size() * taillegrille * taillegrille) / 2) + " points !");
									}
									BingoGridCell.classementValidationToutTeam.add(team);
								}
								for (UUID id : Bingoteam.getTeam(player, this).getPlayers())
								{
									Player mates = Bukkit.getPlayer(id);
									if (mates != null)
									{
										fullClear(mates);
										mates.setGameMode(GameMode.SPECTATOR);
										fillHotbarSpec(mates);
										for (int j = 0; j <= playersingame.size() - 1; j++)
										{
											if (playersingame.get(j).equals(mates.getUniqueId()))
											{
												playersingame.remove(j);
											}
										}
									}
								}
							}
							else
							{
								Bukkit.broadcastMessage("§b[§eBingo§b] §f§l" + player.getName() + " §fa terminé la grille !");
								if (!BingoGridCell.classementValidationToutSolo.contains(playerid))
								{
									soloPoints.put(playerid, (soloPoints.get(playerid) + (playersingame.size() * taillegrille * taillegrille) / 2));
									if (players.contains(playerid))
										Bukkit.getPlayer(playerid).sendMessage("§a§l§oVous avez gagné " + ((playersingame.size() * taillegrille * taillegrille) / 2) + " points !");
									BingoGridCell.classementValidationToutSolo.add(playerid);
								}
								fullClear(player);
								player.setGameMode(GameMode.SPECTATOR);
								fillHotbarSpec(player);
								for (int j = 0; j <= playersingame.size() - 1; j++)
								{
									if (playersingame.get(j).equals(player.getUniqueId()))
									{
										playersingame.remove(j);
									}
								}
							}
							for (int j = 0; j <= players.size() - 1; j++)
							{
								Player all = Bukkit.getPlayer(players.get(j));
								all.playSound(all.getLocation(), Sound.ORB_PICKUP, 10, 5);
							}
						}
					}
				}
			}
			if (x < taillegrille - 1)
			{
				x++;
			}
			else
			{
				x = 0;
				y++;
			}
		}
	}

}
