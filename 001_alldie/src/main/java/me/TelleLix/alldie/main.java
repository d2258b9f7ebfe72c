/*
 * Plugin entry point. On enable it writes the default config if none exists, registers the
 * listener and the ad command, builds the menu template and loads the three status flags from
 * config into commands. On disable it saves the config.
 */
package me.TelleLix.alldie;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class main extends JavaPlugin {
	public void onEnable() {
		saveDefaultConfig();
        Bukkit.getServer().getLogger().info("----------[AllDie]----------");
        Bukkit.getServer().getLogger().info("     AllDie 2.1 Enabled!    ");
        Bukkit.getServer().getLogger().info(" Made by: ExampleUser <- My MC Name!");
        Bukkit.getServer().getLogger().info("----------------------------");

		new listener(this);
		new commands(this);
		ui.initialize();
		// Only the exact string true turns a flag on; any other value counts as false.
		if(getConfig().getString("itemdespawn_status").equals("true")) {
			commands.itemdeath = true;
		}else {
			commands.itemdeath = false;
		}
		if(getConfig().getString("explosion_status").equals("true")) {
			commands.explosion = true;
		}else {
			commands.explosion = false;
		}
		if(getConfig().getString("enabled_status").equals("true")) {
			commands.enabled = true;
			commands.disabled = false;
		}else {
			commands.enabled = false;
			commands.disabled = true;
		}
	}
	
	public void onDisable() {
	    Bukkit.getServer().getLogger().info("----------[AllDie]----------");
	    Bukkit.getServer().getLogger().info("     AllDie 2.1 Disabled!   ");
	    Bukkit.getServer().getLogger().info("          Goodbye!          ");
	    Bukkit.getServer().getLogger().info("----------------------------");
	    saveConfig();
	}
}
