/*
 * Reacts to player deaths and to clicks in the All Die menu, using the static state held in
 * commands. On a death it first measures each online player's distance from their respawn point.
 * Then, if enabled, it kills everyone and starts the item countdown through commands.itemdeth.
 * Clicks in the menu are cancelled and passed to ui.clicked.
 */
package me.TelleLix.alldie;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;

public class listener implements Listener {
	private main plugin;
	public listener(main plugin) {
        this.plugin = plugin;
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }
	
	@EventHandler
	public void onDeath(PlayerDeathEvent e) {
        Player p = e.getEntity();
        // Runs before the kill loop below, which reads these distances to announce and schedule
        // the countdown.
        if(commands.disabled == false) {
	        e.setDeathMessage(utils.chat(""));
	        commands.playernum = 0;
	        commands.playerindex = 0;
	        for(@SuppressWarnings("unused") Player all : Bukkit.getOnlinePlayers()) {
	        	// Counts the players online at this death, so each death measures their distances afresh.
	        	commands.playernum++;
	        }
	        if(commands.itemdeath == true) {
	        	// Distance of each online player from their bed spawn, or from the spawn of their world if
	        	// they have no bed there
	        	commands.distances = new int[commands.playernum];
		        for(Player all : Bukkit.getOnlinePlayers()) {
		        	// Location.distance rejects points in different worlds, so a bed in another
		        	// world falls back to the current world's spawn.
		        	if(all.getBedSpawnLocation() == null || all.getBedSpawnLocation().getWorld() != all.getWorld()) {
		        		commands.distances[commands.playerindex] = (int)all.getWorld().getSpawnLocation().distance(all.getLocation());
		        	}else {
		        		commands.distances[commands.playerindex] = (int)all.getBedSpawnLocation().distance(all.getLocation());
		        	}
		        	commands.playerindex++;
		        }
	        }
        }
 
        // enabled is false while a kill loop runs, so deaths caused by that loop pass through the
        // measuring step above but skip this branch.
        if(commands.enabled == true) {
			commands.enabled = false;
			Bukkit.broadcastMessage(utils.chat(plugin.getConfig().getString("death_msg").replace("<player>", p.getName())));
			for(Player all : Bukkit.getOnlinePlayers()) {
				if(commands.explosion == true) {
					all.getWorld().createExplosion(all.getLocation(), 0);
					all.setHealth(0);
				}else {
					all.setHealth(0);
				}
			}
			commands.enabled = true;
			
	        if(commands.itemdeath == true) {
				if((commands.average(commands.distances, commands.distances.length) * 100) < 1200) {
					Bukkit.broadcastMessage(utils.chat(plugin.getConfig().getString("death_msg2").replace("<time>", (String.valueOf((commands.average(commands.distances, commands.distances.length) * 100)/20) + " seconds!"))));
				}else {
					Bukkit.broadcastMessage(utils.chat(plugin.getConfig().getString("death_msg2").replace("<time>", (String.valueOf((commands.average(commands.distances, commands.distances.length) * 100)/1200) + " minutes!"))));
				}
		        // Runs after the time broadcast, since itemdeth resets distances.
		        commands.itemdeth(plugin, p);
	        }
        }
	}
	
	@EventHandler
	public void onClick(InventoryClickEvent e) {
		String title = e.getView().getTitle();
		// Matched by title, because each menu from ui.GUI is a new inventory with that title;
		// clicks in other inventories are left untouched.
		if(!title.equals(ui.inventory_name)) return;
		// Cancelled before anything else, so no item can be taken out, even when the click lands
		// on an empty spot.
		e.setCancelled(true);
		if(e.getCurrentItem() == null) return;
		if(title.equals(ui.inventory_name)) {
			ui.clicked((Player)e.getWhoClicked(), e.getSlot(), e.getCurrentItem(), e.getInventory());
		}
	}
}
