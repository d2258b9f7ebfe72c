// Stand-in for the server API (see README): a place in a world.
package org.bukkit;

public class Location {
	private final World world;
	private final double x, y, z;

	public Location(World world, double x, double y, double z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() {
		return world;
	}

	/** Only within one world: there is no distance between two worlds. */
	public double distance(Location o) {
		if (o.world != world) throw new IllegalArgumentException("Cannot measure distance between " + o.world + " and " + world);
		return Math.sqrt((x - o.x) * (x - o.x) + (y - o.y) * (y - o.y) + (z - o.z) * (z - o.z));
	}

	public String toString() {
		return world + " at " + x + " " + y + " " + z;
	}
}
