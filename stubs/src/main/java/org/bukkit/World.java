// Stand-in for the Bukkit API's World: grass at y 63 and below, air above, and the entities in it.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;

public class World {
	private final String name;

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Block getBlockAt(int x, int y, int z) {
		// Blocks here depend on height alone: grass at y 63 and below, air above, and nothing
		// placed is ever kept.
		return new Block(new Location(this, x, y, z), y <= 63 ? Material.GRASS : Material.AIR);
	}

	public <T extends Entity> T spawn(Location location, Class<T> type) {
		try {
			T entity = type.getDeclaredConstructor().newInstance();
			entity.teleport(location);
			Bukkit.getServer().entities.add(entity);
			return entity;
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public List<LivingEntity> getLivingEntities() {
		List<LivingEntity> living = new ArrayList<>();
		for (Entity entity : Bukkit.getServer().entities) {
			if (entity instanceof LivingEntity && entity.getWorld() == this) {
				living.add((LivingEntity) entity);
			}
		}
		return living;
	}
}
