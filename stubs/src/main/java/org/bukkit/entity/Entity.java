// Stand-in for the server API (see README): something that stands in a world.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public abstract class Entity {
	protected Location location;

	protected Entity(Location location) {
		this.location = location;
	}

	public Location getLocation() {
		return location;
	}

	public World getWorld() {
		return location.getWorld();
	}

	public void remove() {
		getWorld().removeEntity(this);
	}
}
