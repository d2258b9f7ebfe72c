// Stand-in for the server API (see README): the kind of entity that clicks in inventories.
package org.bukkit.entity;

import org.bukkit.Location;

public abstract class HumanEntity extends Entity {
	protected HumanEntity(Location location) {
		super(location);
	}
}
