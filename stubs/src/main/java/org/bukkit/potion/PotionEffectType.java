// Stands in for the Spigot 1.8.8 server: the potion effect types the plug-in uses.
package org.bukkit.potion;

public enum PotionEffectType {
	DAMAGE_RESISTANCE, NIGHT_VISION, BLINDNESS, INVISIBILITY;

	public String getName() {
		return name();
	}
}
