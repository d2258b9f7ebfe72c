/*
 * Handles the /ad command and keeps the plugin's shared state in static fields that listener, ui
 * and main read and write. Each subcommand checks its own permission, flips one flag and writes
 * the matching status key to the config, so main can restore it on the next enable. killall and
 * listener.onDeath both kill every online player. When item despawning is on, they announce a wait
 * and pass it to itemdeth. itemdeth turns the distances that onDeath measured into delayed tasks
 * that count down and then remove dropped items, and afterwards it empties distances for the next
 * death.
 */
package me.TelleLix.alldie;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class commands implements CommandExecutor {
	/**
	 * True while a death or killall may kill everyone. It mirrors enabled_status, but a kill loop
	 * also sets it false while it runs, so the deaths that loop causes do not start another loop.
	 */
	static boolean enabled;
	/**
	 * Always the opposite of enabled_status as last written or loaded, even while enabled is
	 * briefly false during a kill loop. killall and the distance step in onDeath check this flag
	 * instead of enabled.
	 */
	static boolean disabled;
	/**
	 * When true, a zero-power explosion is created at each player before they are killed; loaded
	 * from explosion_status.
	 */
	static boolean explosion;
	/**
	 * When true, kills are followed by a countdown and the removal of dropped items; loaded from
	 * itemdespawn_status.
	 */
	static boolean itemdeath;
	
	/**
	 * Counts clicks on the menu's Status item across all players and is never saved. ui.clicked
	 * resets it to 1 when it reaches 47, so 46 clicks from start trigger it.
	 */
	static int easteregg = 1;
	
	/**
	 * playernum sizes the distances array and playerindex is the next index into it. Both go back
	 * to 0 at each recorded death and in itemdeth.
	 */
	static int playernum = 0;
	static int playerindex = 0;
	/**
	 * Filled by listener.onDeath with one slot per online player, and replaced by an empty array
	 * in itemdeth.
	 */
	static int distances[];
	
	private main plugin;
	/**
	 * Registers this object as the executor of the ad command; main.onEnable builds it once.
	 */
	public commands(main plugin) {
		this.plugin = plugin;
		plugin.getCommand("ad").setExecutor(this);
	}
	
	// Average of the first n values; a zero distance counts as 2
	static int average(int a[], int n)
	{
		int sum = 0;
		for (int i = 0; i < n; i++)
		{
			// A distance below one block truncates to 0 and is raised to 2 here, so every counted
			// value is at least 1.
			if(a[i] != 0) {
				sum += a[i];
			}else {
				sum += 2;
			}
		}
		// Integer division truncates: distances 3, 0 and 10 give (3 + 2 + 10) / 3 = 5. A non-empty
		// array therefore averages at least 1, which keeps the earliest delay in itemdeth at 100 -
		// 60 = 40 ticks or more.
		return sum/n;
	}
	
	// Schedules the countdown messages and removes dropped items in all three worlds after average distance * 100 ticks
	public static void itemdeth(main plugin, Player p) {
		// Every delay is computed now from the current distances. An average of 6 gives 600 ticks,
		// with messages at 540, 560 and 580 and removal at 600, one second apart at 20 ticks per
		// second.
		new BukkitRunnable() {
			public void run() {
				Bukkit.broadcastMessage(utils.chat(plugin.getConfig().getString("despawn3_msg")));
			}
		}.runTaskLater(plugin, average(distances, distances.length) * 100 - 60);
		new BukkitRunnable() {
			public void run() {
				Bukkit.broadcastMessage(utils.chat(plugin.getConfig().getString("despawn2_msg")));
			}
		}.runTaskLater(plugin, average(distances, distances.length) * 100 - 40);
		new BukkitRunnable() {
			public void run() {
				Bukkit.broadcastMessage(utils.chat(plugin.getConfig().getString("despawn1_msg")));
			}
		}.runTaskLater(plugin, average(distances, distances.length) * 100 - 20);
		new BukkitRunnable() {
			public void run() {
				Bukkit.broadcastMessage(utils.chat(plugin.getConfig().getString("despawn_msg")));
				// The worlds are looked up when the task runs, not when it is scheduled: the main
				// world, then its end and nether, which a server may have switched off.
				World world = plugin.getServer().getWorlds().get(0);
				World worlde = plugin.getServer().getWorld(world.getName() + "_the_end");
				World worldn = plugin.getServer().getWorld(world.getName() + "_nether");
					// Only Item entities, the dropped stacks, are removed; players and mobs stay.
					List<Entity> entList = world.getEntities();
		            for(Entity current : entList){
		                if (current instanceof Item) {
		                    current.remove();
		                }
		            }
		            // A missing end or nether world yields an empty list, so its loop does
		            // nothing.
		            List<Entity> entList2 = worlde == null ? List.of() : worlde.getEntities();
		            for(Entity current : entList2){
		                if (current instanceof Item) {
		                    current.remove();
		                }
		            }
		            List<Entity> entList3 = worldn == null ? List.of() : worldn.getEntities();
		            for(Entity current : entList3){
		                if (current instanceof Item) {
		                    current.remove();
		                }
		            }
			}
		}.runTaskLater(plugin, average(distances, distances.length) * 100);
		playernum = 0;
		playerindex = 0;
		distances = new int[playernum];
	}
	
	/**
	 * Every path for ad returns true, so Bukkit never prints the usage text; false is returned
	 * only for other command names.
	 */
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		// Only players may run it, because the cast below and the menu need a Player.
		if (!(sender instanceof Player)) {
			sender.sendMessage(utils.chat("&5&l[AD] &dYou can't use this command in the console!"));
			return true;
		}
		Player p = (Player) sender;
		
		if(command.getName().equalsIgnoreCase("ad")) {
			// With no arguments it opens a menu that ui.GUI builds from this player's permissions
			// and the current flags.
			if(args.length == 0) {
				if(p.hasPermission("ad.menu")) {
					p.openInventory(ui.GUI(p));
					return true;
				}else {
					p.sendMessage(utils.chat(plugin.getConfig().getString("perm_msg").replace("<player>", p.getName())));
					return true;
				}
			}
			
			if(args[0].equalsIgnoreCase("disable")) {
				if(p.hasPermission("ad.disable")) {
					// The toggles write only when the state actually changes. saveConfig stores
					// the string, so main.onEnable reads it back after a restart.
					if(!enabled) {
						p.sendMessage(utils.chat("&5&l[AD] &dAlready disabled!"));
					}else {
				    	plugin.getConfig().set("enabled_status", "false");
				    	plugin.saveConfig();
				    	p.sendMessage(utils.chat("&5&l[AD] &dDisabled!"));
				    	enabled = false;
				    	disabled = true;
					}
					return true;
				}else {
					p.sendMessage(utils.chat(plugin.getConfig().getString("perm_msg").replace("<player>", p.getName())));
					return true;
				}
			}
			
			if(args[0].equalsIgnoreCase("enable")) {
				if(p.hasPermission("ad.enable")) {
					if(enabled) {
						p.sendMessage(utils.chat("&5&l[AD] &dAlready enabled!"));
					}else {
				    	plugin.getConfig().set("enabled_status", "true");
				    	plugin.saveConfig();
				    	p.sendMessage(utils.chat("&5&l[AD] &dEnabled!"));
				    	enabled = true;
				    	disabled = false;
					}
					return true;
				}else {
					p.sendMessage(utils.chat(plugin.getConfig().getString("perm_msg").replace("<player>", p.getName())));
					return true;
				}
			}
			
			if(args[0].equalsIgnoreCase("killall")) {
				if(p.hasPermission("ad.killall")) {
					if(!disabled) {
						Bukkit.broadcastMessage(utils.chat(plugin.getConfig().getString("killall_msg").replace("<player>", p.getName())));
						// Cleared for the loop because listener.onDeath's kill-all branch checks
						// enabled, so the deaths caused here reach only its measuring step; the
						// flag is set back afterwards.
						enabled = false;
						for(Player all : Bukkit.getOnlinePlayers()) {
							if(explosion == true) {
								all.getWorld().createExplosion(all.getLocation(), 0);
								all.setHealth(0);
							}else {
								all.setHealth(0);
							}
						}
						enabled = true;
						if(itemdeath == true) {
							// The wait is average * 100 ticks. Below 1200 ticks, one minute at 20
							// ticks per second, it is shown in seconds; otherwise in whole minutes
							// by integer division. An average of 6 gives 600 ticks, shown as 30
							// seconds. An average of 30 gives 3000 ticks, shown as 2 minutes.
							if((average(distances, distances.length) * 100) < 1200) {
								Bukkit.broadcastMessage(utils.chat(plugin.getConfig().getString("death_msg2").replace("<time>", (String.valueOf((average(distances, distances.length) * 100)/20) + " seconds!"))));
							}else {
								Bukkit.broadcastMessage(utils.chat(plugin.getConfig().getString("death_msg2").replace("<time>", (String.valueOf((average(distances, distances.length) * 100)/1200) + " minutes!"))));
							}
							// This must come after the time broadcast, because itemdeth resets
							// distances.
							itemdeth(plugin, p);
						}
						return true;
					}else {
						p.sendMessage(utils.chat("&5&l[AD] &dYou cant do that with AD disabled!"));
						return true;
					}
				}else {
					p.sendMessage(utils.chat(plugin.getConfig().getString("perm_msg").replace("<player>", p.getName())));
					return true;
				}
			}
			
			if(args[0].equalsIgnoreCase("help")) {
				if(p.hasPermission("ad.help")) {
					p.sendMessage(utils.chat("&d&m&l------&5&l[All Die 2.1]&d&m&l------"));
					utils.sendCMDMessage(p, "               &d/ad", "&d&oOpens All Die GUI", "/ad");
					utils.sendCMDMessage(p, "          &d/ad killall", "&d&oKills all players", "/ad killall");
					utils.sendCMDMessage(p, "          &d/ad enable", "&d&oEnables All Die", "/ad enable");
					utils.sendCMDMessage(p, "          &d/ad disable", "&d&oDisables All Die", "/ad disable");
					utils.sendCMDMessage(p, "          &d/ad eenable", "&d&oEnables explosion effect", "/ad eenable");
					utils.sendCMDMessage(p, "          &d/ad edisable", "&d&oDisables explosion effect", "/ad edisable");
					utils.sendCMDMessage(p, "          &d/ad denable", "&d&oEnables item despawning", "/ad denable");
					utils.sendCMDMessage(p, "          &d/ad ddisable", "&d&oDisables item despawning", "/ad ddisable");
					p.sendMessage(utils.chat("&d&m&l--&5&l[Clickable Commands]&d&m&l--"));
					return true;
				}else {
					p.sendMessage(utils.chat(plugin.getConfig().getString("perm_msg").replace("<player>", p.getName())));
					return true;
				}
			}
			
			// Turning despawning on only sets the flag: onDeath does the measuring and itemdeth
			// does the scheduling at the next death.
			if(args[0].equalsIgnoreCase("denable")) {
				if(p.hasPermission("ad.enable.despawn")) {
					if(itemdeath == true) {
						p.sendMessage(utils.chat("&5&l[AD] &dItem despawning already enabled!"));
					}else {
						plugin.getConfig().set("itemdespawn_status", "true");
			        	plugin.saveConfig();
			        	p.sendMessage(utils.chat("&5&l[AD] &dItem despawning enabled!"));
			        	itemdeath = true;
					}
					return true;
				}else {
					p.sendMessage(utils.chat(plugin.getConfig().getString("perm_msg").replace("<player>", p.getName())));
					return true;
				}
			}
			
			if(args[0].equalsIgnoreCase("ddisable")) {
				if(p.hasPermission("ad.disable.despawn")) {
					if(itemdeath == false) {
						p.sendMessage(utils.chat("&5&l[AD] &dItem despawning already disabled!"));
					}else {
						plugin.getConfig().set("itemdespawn_status", "false");
			        	plugin.saveConfig();
			        	p.sendMessage(utils.chat("&5&l[AD] &dItem despawning disabled!"));
			        	itemdeath = false;
					}
					return true;
				}else {
					p.sendMessage(utils.chat(plugin.getConfig().getString("perm_msg").replace("<player>", p.getName())));
					return true;
				}
			}
			
			// The explosion flag takes effect at the next kill loop, in both killall and onDeath.
			if(args[0].equalsIgnoreCase("eenable")) {
				if(p.hasPermission("ad.enable.explosion")) {
					if(explosion == true) {
						p.sendMessage(utils.chat("&5&l[AD] &dExplosions already enabled!"));
					}else {
						plugin.getConfig().set("explosion_status", "true");
			        	plugin.saveConfig();
			        	p.sendMessage(utils.chat("&5&l[AD] &dExplosions enabled!"));
			        	explosion = true;
					}
					return true;
				}else {
					p.sendMessage(utils.chat(plugin.getConfig().getString("perm_msg").replace("<player>", p.getName())));
					return true;
				}
			}
			
			if(args[0].equalsIgnoreCase("edisable")) {
				if(p.hasPermission("ad.disable.explosion")) {
					if(explosion == false) {
						p.sendMessage(utils.chat("&5&l[AD] &dExplosions already disabled!"));
					}else {
						plugin.getConfig().set("explosion_status", "false");
			        	plugin.saveConfig();
			        	p.sendMessage(utils.chat("&5&l[AD] &dExplosions disabled!"));
			        	explosion = false;
					}
					return true;
				}else {
					p.sendMessage(utils.chat(plugin.getConfig().getString("perm_msg").replace("<player>", p.getName())));
					return true;
				}
			}
			
			// Only args[0] is read, so extra words after a known subcommand are ignored; any
			// unknown subcommand gets this reply.
			p.sendMessage(utils.chat("&5&l[AD] &dInvalid command!"));
			return true;
		}
		return false;
	}
}
