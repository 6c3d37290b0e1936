// Stands in for the Spigot 1.8.8 server: how a player interacts (clicks in the air or on a block, or steps on one).
package org.bukkit.event.block;

public enum Action {
	LEFT_CLICK_BLOCK, RIGHT_CLICK_BLOCK, LEFT_CLICK_AIR, RIGHT_CLICK_AIR, PHYSICAL
}
