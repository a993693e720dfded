// Stand-in for the Bukkit API's Material: the materials that the stand-in's worlds and config.yml use.
package org.bukkit;

public enum Material {
	AIR, GRASS, MONSTER_EGG, DIAMOND_SWORD, STONE_SWORD, DIAMOND, ROTTEN_FLESH, BONE,
	LEATHER_HELMET, LEATHER_CHESTPLATE, LEATHER_LEGGINGS, LEATHER_BOOTS,
	CHAINMAIL_HELMET, CHAINMAIL_CHESTPLATE, CHAINMAIL_LEGGINGS, CHAINMAIL_BOOTS,
	GOLD_HELMET, GOLD_CHESTPLATE, GOLD_LEGGINGS, GOLD_BOOTS,
	IRON_HELMET, IRON_CHESTPLATE, IRON_LEGGINGS, IRON_BOOTS,
	DIAMOND_HELMET, DIAMOND_CHESTPLATE, DIAMOND_LEGGINGS, DIAMOND_BOOTS;

	/** The material of that name, any case, spaces for underscores; null when there is none. */
	public static Material matchMaterial(String name) {
		try {
			return valueOf(name.trim().toUpperCase().replace(' ', '_'));
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
