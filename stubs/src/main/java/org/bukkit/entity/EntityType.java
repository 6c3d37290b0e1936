// Stands in for the Spigot 1.8.8 server: the entity types (those the plug-in switches on, plus the player, dropped items and experience orbs).
package org.bukkit.entity;

public enum EntityType {
	// hostile mobs
	CREEPER, SKELETON, SPIDER, GIANT, ZOMBIE, SLIME, GHAST, PIG_ZOMBIE, ENDERMAN, CAVE_SPIDER, SILVERFISH, BLAZE,
	MAGMA_CUBE, ENDER_DRAGON, WITHER, WITCH, ENDERMITE, GUARDIAN,
	// other mobs
	BAT, PIG, SHEEP, COW, CHICKEN, SQUID, WOLF, MUSHROOM_COW, SNOWMAN, OCELOT, IRON_GOLEM, HORSE, RABBIT, VILLAGER,
	// projectiles
	ARROW, SNOWBALL, EGG, FISHING_HOOK,
	// the rest the host needs
	PLAYER, DROPPED_ITEM, EXPERIENCE_ORB
}
