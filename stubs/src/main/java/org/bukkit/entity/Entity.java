// Stand-in for the Bukkit API's Entity: an id and a place in a world of the stand-in server.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;

public class Entity {
	private static int lastId;
	private final int id = ++lastId;
	private Location location;

	public int getEntityId() {
		return id;
	}

	public Location getLocation() {
		// Fails before any teleport, unlike Bukkit entities.
		return location.clone();
	}

	public World getWorld() {
		return location.getWorld();
	}

	public boolean teleport(Location location) {
		this.location = location.clone();
		return true;
	}

	public void remove() {
		Bukkit.getServer().entities.remove(this);
	}

	@Override
	public String toString() {
		return id + " " + getClass().getSimpleName() + " " + location;
	}
}
