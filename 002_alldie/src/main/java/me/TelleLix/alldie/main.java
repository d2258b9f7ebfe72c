/*
 * Plugin entry point. On enable, it makes sure a config file exists, registers the listener, the
 * /ad executor and the menu template, then copies the config into the static flags in commands. On
 * disable, it writes the in-memory config, including changes made by commands, back to disk.
 */
package me.TelleLix.alldie;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class main extends JavaPlugin {
	public void onEnable() {
		
		// Writes the bundled default config only when none exists, so the getConfig reads below
		// find their keys.
		saveDefaultConfig();
				
		Bukkit.getServer().getLogger().info("----------[AllDie]----------");
		Bukkit.getServer().getLogger().info("     AllDie 2.0 Enabled!    ");
		Bukkit.getServer().getLogger().info(" Made by: SampleUser <- My MC Name!");
		Bukkit.getServer().getLogger().info("----------------------------");
		
		new listener(this);
		new commands(this);
		ui.initialize();
		
		commands.despawntime = getConfig().getInt("itemdespawn_time_min");
		
		// Only the exact string "true" turns a flag on; any other value counts as off.
		if (getConfig().getString("itemdespawn_status").equals("true")) commands.itemdeath = true;
		else commands.itemdeath = false;
		if (getConfig().getString("explosion_status").equals("true")) commands.explosion = true;
		else commands.explosion = false;
		if (getConfig().getString("enabled_status").equals("true")) {
			commands.enabled = true;
			commands.disabled = false;
		}
		else {
			commands.enabled = false;
			commands.disabled = true;
		}
		
	}
	
	public void onDisable() {
		Bukkit.getServer().getLogger().info("----------[AllDie]----------");
		Bukkit.getServer().getLogger().info("     AllDie 2.0 Disabled!   ");
		Bukkit.getServer().getLogger().info("          Goodbye!          ");
		Bukkit.getServer().getLogger().info("----------------------------");
		
		saveConfig();
		
	}
}
