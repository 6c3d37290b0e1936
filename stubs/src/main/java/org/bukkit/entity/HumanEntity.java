// Stands in for the Spigot 1.8.8 server: a human entity (only players here).
package org.bukkit.entity;

import org.bukkit.Location;

public abstract class HumanEntity extends Entity {

	protected HumanEntity(EntityType type, Location location) {
		super(type, location);
	}
}
