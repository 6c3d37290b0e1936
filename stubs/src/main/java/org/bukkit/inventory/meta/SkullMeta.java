// Stands in for the Spigot 1.8.8 server: the meta of a skull item, with the name of the head's owner.
package org.bukkit.inventory.meta;

import java.util.Objects;

public class SkullMeta extends ItemMeta {
	private String owner;

	// A copy of another meta (the owner too when it is a skull meta), or an empty skull meta for null.
	public SkullMeta(ItemMeta from) {
		super(from);
		if (from instanceof SkullMeta) {
			owner = ((SkullMeta) from).owner;
		}
	}

	public String getOwner() {
		return owner;
	}

	/**
	 * Void here; Bukkit's returns whether it succeeded.
	 */
	public void setOwner(String owner) {
		this.owner = owner;
	}

	@Override
	public boolean equals(Object o) {
		return super.equals(o) && Objects.equals(owner, ((SkullMeta) o).owner);
	}

	@Override
	public int hashCode() {
		return 31 * super.hashCode() + Objects.hashCode(owner);
	}
}
