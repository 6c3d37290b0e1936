// Stands in for the Spigot 1.8.8 server: a snapshot of a block's state.
package org.bukkit.block;

public class BlockState {
	protected final Block block;

	public BlockState(Block block) {
		this.block = block;
	}
}
