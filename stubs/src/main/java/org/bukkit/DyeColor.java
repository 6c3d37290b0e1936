// Stands in for the Spigot 1.8.8 server: the dye colours the plug-in gives banner patterns.
package org.bukkit;

public enum DyeColor {
	ORANGE, MAGENTA, LIGHT_BLUE, YELLOW, LIME, PINK, SILVER, GRAY, CYAN, PURPLE, BLUE, BROWN, GREEN, RED
}
