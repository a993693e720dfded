// Stand-in for the Bukkit API's Enchantment: the enchantments that config.yml names, known by name.
package org.bukkit.enchantments;

import java.util.HashMap;
import java.util.Map;

public class Enchantment {
	private static final Map<String, Enchantment> BY_NAME = new HashMap<>();
	static {
		// Only these four names resolve here.
		for (String name : "PROTECTION_ENVIRONMENTAL THORNS DAMAGE_ALL FIRE_ASPECT".split(" ")) {
			BY_NAME.put(name, new Enchantment(name));
		}
	}
	private final String name;

	private Enchantment(String name) {
		this.name = name;
	}

	public static Enchantment getByName(String name) {
		return BY_NAME.get(name);
	}

	@Override
	public String toString() {
		return name;
	}
}
