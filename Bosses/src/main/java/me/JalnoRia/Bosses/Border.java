package me.JalnoRia.Bosses;

import org.bukkit.Location;
import org.bukkit.util.Vector;

/**
 * The box between two corners, bounds included; on each axis either corner may be the smaller.
 */
public class Border {

	private final Vector v1;
	private final Vector v2;
	
	public Border(Vector v1, Vector v2) {
		this.v1 = v1;
		this.v2 = v2;
	}
	
	public boolean contains(Location loc) {
		return between(loc.getX(), v1.getX(), v2.getX()) && between(loc.getY(), v1.getY(), v2.getY())
			&& between(loc.getZ(), v1.getZ(), v2.getZ());
	}
	
	/**
	 * The bounds are sorted first, so between(5, 10, 0) is true.
	 */
	private static boolean between(double value, double a, double b) {
		return value >= Math.min(a, b) && value <= Math.max(a, b);
	}
}
