// Stands in for the Spigot 1.8.8 server: an experience orb lying in the world.
package org.bukkit.entity;

import org.bukkit.Location;

public class ExperienceOrb extends Entity {
	private int experience;

	public ExperienceOrb(Location location) {
		super(EntityType.EXPERIENCE_ORB, location);
	}

	public void setExperience(int value) {
		experience = value;
	}
}
