package me.TelleLix.alldie;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;

/**
 * Registers itself with the plugin manager when constructed.
 */
public class listener implements Listener {

	private main plugin;

	public listener(main plugin) {
		this.plugin = plugin;
		Bukkit.getPluginManager().registerEvents(this, plugin);
	}

	@EventHandler
	public void onDeath(PlayerDeathEvent e) {
		Player p = e.getEntity();
		if (!commands.disabled) e.setDeathMessage(utils.chat(""));

		// enabled is cleared while the others die, so their deaths do not start the chain again.
		if (commands.enabled) {
			commands.enabled = false;
			Bukkit.broadcastMessage(utils.chat(plugin.getConfig().getString("death_msg").replace("<player>", p.getName())));
			for (Player all : Bukkit.getOnlinePlayers()) {
				if (commands.explosion) {
					all.getWorld().createExplosion(all.getLocation(), 0.0f);
					all.setHealth(0.0);
				}
				else {
					all.setHealth(0.0);
				}
			}
			commands.enabled = true;
			if (commands.itemdeath) commands.itemdeth(plugin, p);
		}
	}

	@EventHandler
	public void onClick(InventoryClickEvent e) {
		// The menu is recognised by its title. The click is cancelled before the null check, so
		// nothing can be taken out of the menu, even from an empty slot.
		if (!e.getView().getTitle().equals(ui.inventory_name)) return;
		e.setCancelled(true);
		if (e.getCurrentItem() == null) return;
		ui.clicked((Player) e.getWhoClicked(), e.getSlot(), e.getCurrentItem(), e.getInventory());
	}
}
