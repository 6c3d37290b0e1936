// Stands in for the Spigot 1.8.8 server: a furnace's state (its cook time); update() writes it back to the block.
package org.bukkit.block;

public class Furnace extends BlockState {
	private short cookTime;

	public Furnace(Block block) {
		super(block);
		cookTime = block.cookTime;
	}

	public short getCookTime() {
		return cookTime;
	}

	public void setCookTime(short cookTime) {
		this.cookTime = cookTime;
	}

	public void update() {
		block.cookTime = cookTime;
	}
}
