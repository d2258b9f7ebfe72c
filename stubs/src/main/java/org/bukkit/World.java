// Stand-in for the server API (see README): a world with its spawn, its players and dropped items.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class World {
	private final Server server;
	private final String name;
	private final Location spawn;
	private final List<Entity> items = new ArrayList<>();

	public World(Server server, String name) {
		this.server = server;
		this.name = name;
		this.spawn = new Location(this, 0, 64, 0);
	}

	public String getName() {
		return name;
	}

	public Location getSpawnLocation() {
		return spawn;
	}

	/** The players in this world, then the dropped items. */
	public List<Entity> getEntities() {
		List<Entity> all = new ArrayList<>();
		for (Entity p : server.getOnlinePlayers()) {
			if (p.getWorld() == this) all.add(p);
		}
		all.addAll(items);
		return all;
	}

	public Item dropItem(Location location, ItemStack item) {
		Item dropped = new Item(location);
		items.add(dropped);
		return dropped;
	}

	/** Called by Entity.remove. */
	public void removeEntity(Entity entity) {
		items.remove(entity);
	}

	public boolean createExplosion(Location location, float power) {
		server.print("[explosion in " + location + ", power " + power + "]");
		return true;
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
	}

	public String toString() {
		return name;
	}
}
