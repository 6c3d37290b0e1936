/*
 * One cell of a bingo grid: the item it asks for, whether this grid's owner has validated it, and
 * the order in which players or teams have validated the same position. A validation scores
 * main.listinitiale minus the number of earlier validators, so earlier finders earn more. The
 * validator is then appended to the ranking of the cell at the same x,y on every solo or team
 * grid. Each owner has its own cell objects, so the validated flag belongs to one grid while the
 * ranking is kept in step across all of them.
 */
package fr.zalnotro.pluginbingo.bingo;

import fr.zalnotro.pluginbingo.Mainbingo;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;

public class BingoGridCell {

	protected Mainbingo main;
	protected BingoItem celltype;
	/**
	 * Once true, both validate overloads do nothing for this cell.
	 */
	public boolean estValidee;
	protected List<Bingoteam> classementValidationCellTeam = new ArrayList<Bingoteam>();
	protected List<UUID> classementValidationCellSolo = new ArrayList<UUID>();
	/**
	 * Static lists shared by all cells, which resetToutClassement replaces with new empty lists.
	 */
	public static List<Bingoteam> classementValidationToutTeam = new ArrayList<Bingoteam>();
	public static List<UUID> classementValidationToutSolo = new ArrayList<UUID>();
	
	public BingoGridCell(Mainbingo main) {
		this.main = main;
		this.celltype = null;
		estValidee = false;
	}
	
	public boolean isCellType(BingoItem type) {
		// A cell type must be set first, because celltype is null after construction.
		return this.celltype.isEqual(type);
	}
	
	public BingoItem getCellType() {
		return this.celltype;
	}
	
	public void setCellType(BingoItem type) {
		this.celltype = type;
	}

	public boolean estValidee() {
		return estValidee;
	}

	public List<Bingoteam> getClassementValidationCellTeam() {
		return classementValidationCellTeam;
	}

	public void setClassementValidationCellTeam(List<Bingoteam> classementValidationCellTeam) {
		this.classementValidationCellTeam = classementValidationCellTeam;
	}
	
	/**
	 * A team is listed only once, so its rank is the position of its first validation.
	 */
	public void addClassementValidationCellTeam(Bingoteam team) {
		if(!this.classementValidationCellTeam.contains(team)) {
			this.classementValidationCellTeam.add(team);
		}
	}
	
	/**
	 * Removing a team shortens the list, which raises the points that later validators of this
	 * cell receive.
	 */
	public void removeClassementValidationCellTeam(Bingoteam team) {
		if(this.classementValidationCellTeam.contains(team)) {
			this.classementValidationCellTeam.remove(team);
		}
	}

	public List<UUID> getClassementValidationCellSolo() {
		return classementValidationCellSolo;
	}

	public void setClassementValidationCellSolo(List<UUID> classementValidationCellSolo) {
		this.classementValidationCellSolo = classementValidationCellSolo;
	}
	
	public void addClassementValidationCellSolo(UUID id) {
		if(!this.classementValidationCellSolo.contains(id)) {
			this.classementValidationCellSolo.add(id);
		}
	}
	
	public void removeClassementValidationCellSolo(UUID id) {
		if(this.classementValidationCellSolo.contains(id)) {
			this.classementValidationCellSolo.remove(id);
		}
	}
	
	public void validate(UUID playerid, BingoItem type, int x, int y) {
		// The player's name is looked up with getOfflinePlayer, so this log line also works for
		// players who are not online.
		System.out.println("validate("+Bukkit.getOfflinePlayer(playerid).getName()+", "+main.materialToString(type.getId())+")");
		if (!estValidee()) {
			if(isCellType(type)) {
				System.out.println("Joueur "+Bukkit.getOfflinePlayer(playerid).getName()+" =  "+getCellType());
				// For example, with listinitiale 10 and 2 players already ranked here, the player
				// gains 8. soloPoints and soloGrCompletion must already hold an entry for the
				// player, because both values are unboxed.
				main.soloPoints.put(playerid, (main.soloPoints.get(playerid)) + main.listinitiale - getClassementValidationCellSolo().size());
				main.soloGrCompletion.put(playerid, 1 + main.soloGrCompletion.get(playerid));
				// The message goes only to ids in main.players, because getPlayer is used without
				// a null check.
				if(main.players.contains(playerid)) {
					Bukkit.getPlayer(playerid).sendMessage("§aVous avez gagné "+(main.listinitiale - getClassementValidationCellSolo().size())+" points !");
				}
				// Adding the player at this position on every solo grid, this one included, raises
				// the count used to score the next validator.
				for(UUID id : main.soloGrid.keySet()) {
					BingoGridCell allplayerscell = main.soloGrid.get(id)[x][y];
					if(!allplayerscell.getClassementValidationCellSolo().contains(playerid)) {
						allplayerscell.addClassementValidationCellSolo(playerid);
					}
				}
				// The cell is marked only after the type matched and points were given, so a wrong
				// item leaves it open.
				estValidee = true;
			}
		}
	}
	
	public void validate(Bingoteam team, BingoItem type, int x, int y) {
		System.out.println("validate("+team.getName()+", "+main.materialToString(type.getId())+")");
		if (!estValidee()) {
			if(isCellType(type)) {
				System.out.println("Team "+team.getName()+" =  "+getCellType());
				// This is the same scoring as the solo case, counted against the team ranking, so
				// the third team to validate gets listinitiale minus 2.
				team.addNbpoints(main.listinitiale - getClassementValidationCellTeam().size());
				team.addGridcompletion(1);
				for(UUID id : team.getPlayers()) {
					if(!(main.players.contains(id))) continue;
					Bukkit.getPlayer(id).sendMessage("§aVous avez gagné "+(main.listinitiale - getClassementValidationCellTeam().size())+" points !");
				}
				// Every team's cell at x,y records this team, so rankings stay the same across
				// team grids.
				for(Bingoteam allteams : main.bingoteams) {
					BingoGridCell allteamscell = allteams.getGrid()[x][y];
					if(!allteamscell.getClassementValidationCellTeam().contains(team)) {
						allteamscell.addClassementValidationCellTeam(team);
					}
				}
				estValidee = true;
			}
		}
	}

	public static void resetToutClassement() {
		BingoGridCell.classementValidationToutTeam = new ArrayList<Bingoteam>();
		BingoGridCell.classementValidationToutSolo = new ArrayList<UUID>();
	}

}
