// Stand-in for the server API (see README): an item dropped in a world.
package org.bukkit.entity;

import org.bukkit.Location;

public class Item extends Entity {
	public Item(Location location) {
		super(location);
	}
}
