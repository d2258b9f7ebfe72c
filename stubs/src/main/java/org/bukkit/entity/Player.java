// Stand-in for the server API (see README): a player, what it may do and what it sees.
package org.bukkit.entity;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.hover.content.Text;

public class Player extends HumanEntity implements CommandSender {
	private final Server server;
	private final String name;
	private final List<String> permissions;
	private double health = 20;
	private Location bed;
	private InventoryView open;

	public Player(Server server, String name, String permissions, Location location) {
		super(location);
		this.server = server;
		this.name = name;
		this.permissions = Arrays.asList(permissions.split(","));
	}

	public String getName() {
		return name;
	}

	public boolean hasPermission(String node) {
		return permissions.contains("op") || permissions.contains(node);
	}

	public void sendMessage(String message) {
		server.print("[" + name + "] " + message);
	}

	/**
	 * Always moves the player and returns true, unlike Bukkit, where a cancelled teleport event
	 * makes it return false.
	 */
	public boolean teleport(Location location) {
		this.location = location;
		return true;
	}

	public Location getBedSpawnLocation() {
		return bed;
	}

	public void setBedSpawnLocation(Location location) {
		bed = location;
	}

	/** Health 0 kills a living player: the death event, its message, then a respawn in place. */
	public void setHealth(double health) {
		boolean dies = this.health > 0 && health <= 0;
		this.health = health;
		if (dies) {
			server.print("[" + name + " dies]");
			PlayerDeathEvent event = new PlayerDeathEvent(this, name + " died");
			server.getPluginManager().callEvent(event);
			if (!event.getDeathMessage().isEmpty()) Bukkit.broadcastMessage(event.getDeathMessage());
			// The player is back at full health in the same spot at once, unlike Bukkit, where a
			// dead player stays dead until it respawns.
			this.health = 20;
		}
	}

	public boolean performCommand(String command) {
		return server.dispatch(this, command);
	}

	public InventoryView openInventory(Inventory inventory) {
		open = new InventoryView(inventory);
		server.print("[" + name + " opens \"" + open.getTitle() + "\"]");
		ItemStack[] items = inventory.getContents();
		for (int i = 0; i < items.length; i++) {
			if (items[i] == null) continue;
			ItemMeta meta = items[i].getItemMeta();
			server.print("  " + i + ": " + meta.getDisplayName() + (meta.getLore() == null ? "" : " | " + String.join(" | ", meta.getLore())));
		}
		return open;
	}

	public InventoryView getOpenInventory() {
		return open;
	}

	public void closeInventory() {
		open = null;
		server.print("[" + name + " closes the inventory]");
	}

	/** A click on a slot of the open inventory; unless a handler cancels it, the item leaves the slot. */
	public void click(int slot) {
		if (open == null) return;
		InventoryClickEvent event = new InventoryClickEvent(open, slot, this);
		server.getPluginManager().callEvent(event);
		if (!event.isCancelled()) event.getInventory().setItem(slot, null);
	}

	public Spigot spigot() {
		return new Spigot();
	}

	public class Spigot {
		public void sendMessage(BaseComponent... components) {
			for (BaseComponent c : components) {
				String line = c.toPlainText();
				if (c.getClickEvent() != null) line += " (click: " + c.getClickEvent().getAction() + " " + c.getClickEvent().getValue() + ")";
				if (c.getHoverEvent() != null) line += " (hover: " + ((Text) c.getHoverEvent().getContents().get(0)).getValue() + ")";
				Player.this.sendMessage(line);
			}
		}
	}
}
