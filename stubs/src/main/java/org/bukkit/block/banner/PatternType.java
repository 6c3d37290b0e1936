// Stands in for the Spigot 1.8.8 server: the banner pattern shapes.
package org.bukkit.block.banner;

public enum PatternType {
	BASE, CREEPER, FLOWER, MOJANG, BRICKS, SKULL, BORDER, GRADIENT
}
