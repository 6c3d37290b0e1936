// Stands in for the Spigot 1.8.8 server: the sounds the plug-in plays.
package org.bukkit;

public enum Sound {
	DRINK, EAT, ITEM_PICKUP, ORB_PICKUP, WOOD_CLICK
}
