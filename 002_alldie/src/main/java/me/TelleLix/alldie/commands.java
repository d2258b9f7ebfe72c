/*
 * Handles the /ad command for players and holds the plugin's shared on/off flags. main loads these
 * flags from the config at startup, and ui reads them to draw its buttons. Each subcommand checks
 * its own permission, then flips one flag, writes the matching config key as the string "true" or
 * "false", saves the config at once and replies. itemdeth is a separate static entry point: it
 * schedules three countdown broadcasts and then a sweep of dropped items, all timed from
 * despawntime.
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

	private main plugin;
	/**
	 * These are static so main and ui can read and set them without an instance. Every writer
	 * keeps enabled and disabled as opposites, except killall, which clears enabled only for the
	 * length of its loop.
	 */
	static boolean enabled, disabled, explosion, itemdeath;
	/**
	 * Counts clicks on the menu's Status book; ui.clicked sets it back to zero when it reaches 47.
	 */
	static int easteregg;
	/**
	 * Minutes before dropped items are removed, loaded from itemdespawn_time_min; itemdeth turns
	 * it into ticks.
	 */
	static int despawntime;

	public commands(main plugin) {
		this.plugin = plugin;
		// Sends every /ad invocation to onCommand; the command must be declared in the plugin
		// description for this lookup to find it.
		plugin.getCommand("ad").setExecutor(this);
	}

	/**
	 * Schedules four delayed tasks, each timed from this call. A tick is 1/20 s, so despawntime *
	 * 1200 is the delay in ticks, and the three warnings fire 3, 2 and 1 seconds before the sweep.
	 * With despawntime 2, the warnings run at ticks 2340, 2360 and 2380 and the sweep at 2400.
	 * Nothing cancels earlier schedules, so each call adds its own set of tasks.
	 */
	public static void itemdeth(main plugin, Player p) {
		// Broadcast warnings
		new BukkitRunnable() {
			public void run() {
				Bukkit.broadcastMessage(utils.chat(plugin.getConfig().getString("despawn3_msg")));
			}
		}.runTaskLater(plugin, despawntime * 1200 - 60);
		new BukkitRunnable() {
			public void run() {
				Bukkit.broadcastMessage(utils.chat(plugin.getConfig().getString("despawn2_msg")));
			}
		}.runTaskLater(plugin, despawntime * 1200 - 40);
		new BukkitRunnable() {
			public void run() {
				Bukkit.broadcastMessage(utils.chat(plugin.getConfig().getString("despawn1_msg")));
			}
		}.runTaskLater(plugin, despawntime * 1200 - 20);

		// Remove the items
		new BukkitRunnable() {
			// Removes only dropped Item entities, and only in the main world and its end and nether,
			// where the server has them. Other worlds and other entity types are not touched.
			public void run() {
				Bukkit.broadcastMessage(utils.chat(plugin.getConfig().getString("despawn_msg")));
				// The first entry of getWorlds is the default world. Its end and nether are found
				// by name suffix, and getWorld yields null when no world has that name.
				World world = plugin.getServer().getWorlds().get(0);
				World worlde = plugin.getServer().getWorld(world.getName() + "_the_end");
				World worldn = plugin.getServer().getWorld(world.getName() + "_nether");
				List<Entity> entList = world.getEntities();
				for (Entity current : entList) {
					if (current instanceof Item) {
						current.remove();
					}
				}
				// A missing end or nether gives an empty list, so that loop does nothing instead
				// of failing.
				List<Entity> entList2 = worlde == null ? List.of() : worlde.getEntities();
				for (Entity current : entList2) {
					if (current instanceof Item) {
						current.remove();
					}
				}
				List<Entity> entList3 = worldn == null ? List.of() : worldn.getEntities();
				for (Entity current : entList3) {
					if (current instanceof Item) {
						current.remove();
					}
				}
			}
		}.runTaskLater(plugin, despawntime * 1200);

	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		// The console is turned away before any branch, so no subcommand, help included, runs
		// without a player.
		if (!(sender instanceof Player)) {
			sender.sendMessage(utils.chat("&5&l[AD] &dYou can't use this command in the console!"));
			return true;
		}

		Player p = (Player) sender;
		if (command.getName().equalsIgnoreCase("ad")) {

			// A bare /ad opens the menu that ui.GUI builds from this player's permissions and the
			// current flags.
			if (args.length == 0) {
				if (p.hasPermission("ad.menu")) {
					p.openInventory(ui.GUI(p));
					return true;
				}
				else {
					// Every permission failure below gets perm_msg from the config as its reply,
					// with <player> replaced by the sender's name.
					p.sendMessage(utils.chat(plugin.getConfig().getString("perm_msg").replace("<player>", p.getName())));
					return true;
				}
			}

			else if (args[0].equalsIgnoreCase("disable")) {
				if (p.hasPermission("ad.disable")) {
					// Asking for the state that is already set only sends an "already" message and
					// leaves the config untouched.
					if (!enabled) {
						p.sendMessage(utils.chat("&5&l[AD] &dAlready disabled!"));
					}
					else {
						// The flag is stored as a string, and main compares it with "true" at
						// startup, so the state survives a restart.
						plugin.getConfig().set("enabled_status", "false");
						plugin.saveConfig();
						p.sendMessage(utils.chat("&5&l[AD] &dDisabled!"));
						enabled = false;
						disabled = true;
					}
					return true;
				}
				else {
					p.sendMessage(utils.chat(plugin.getConfig().getString("perm_msg").replace("<player>", p.getName())));
					return true;
				}
			}

			else if (args[0].equalsIgnoreCase("enable")) {
				if (p.hasPermission("ad.enable")) {
					if (enabled) {
						p.sendMessage(utils.chat("&5&l[AD] &dAlready enabled!"));
					}
					else {
						plugin.getConfig().set("enabled_status", "true");
						plugin.saveConfig();
						p.sendMessage(utils.chat("&5&l[AD] &dEnabled!"));
						enabled = true;
						disabled = false;
					}
					return true;
				}
				else {
					p.sendMessage(utils.chat(plugin.getConfig().getString("perm_msg").replace("<player>", p.getName())));
					return true;
				}
			}

			else if (args[0].equalsIgnoreCase("killall")) {
				if (p.hasPermission("ad.killall")) {
					// This branch runs only while AD is on.
					if (!disabled) {
						Bukkit.broadcastMessage(utils.chat(plugin.getConfig().getString("killall_msg").replace("<player>", p.getName())));
						// enabled is false while players are being killed and true again once the
						// loop ends. Since this branch needs disabled to be false, enabled ends as
						// it began.
						enabled = false;
						for (Player all : Bukkit.getOnlinePlayers()) {
							if (explosion) {
								// Power 0.0f gives the explosion effect without blast damage;
								// setHealth(0.0) does the kill in both branches.
								all.getWorld().createExplosion(all.getLocation(), 0.0f);
								all.setHealth(0.0);
							}
							else {
								all.setHealth(0.0);
							}
						}
						enabled = true;
						return true;
					}
					else {
						p.sendMessage(utils.chat("&5&l[AD] &dYou cant do that with AD disabled!"));
						return true;
					}
				}
				else {
					p.sendMessage(utils.chat(plugin.getConfig().getString("perm_msg").replace("<player>", p.getName())));
					return true;
				}
			}

			else if (args[0].equalsIgnoreCase("help")) {
				if (p.hasPermission("ad.help")) {
					p.sendMessage(utils.chat("&d&m&l------&5&l[All Die 2.0]&d&m&l------"));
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
				}
				else {
					p.sendMessage(utils.chat(plugin.getConfig().getString("perm_msg").replace("<player>", p.getName())));
					return true;
				}
			}

			else if (args[0].equalsIgnoreCase("denable")) {
				if (p.hasPermission("ad.enable.despawn")) {
					if (itemdeath) {
						p.sendMessage(utils.chat("&5&l[AD] &dItem despawning already enabled!"));
					}
					else {
						plugin.getConfig().set("itemdespawn_status", "true");
						plugin.saveConfig();
						p.sendMessage(utils.chat("&5&l[AD] &dItem despawning enabled!"));
						itemdeath = true;
					}
					return true;
				}
				else {
					p.sendMessage(utils.chat(plugin.getConfig().getString("perm_msg").replace("<player>", p.getName())));
					return true;
				}
			}

			else if (args[0].equalsIgnoreCase("ddisable")) {
				if (p.hasPermission("ad.disable.despawn")) {
					if (!itemdeath) {
						p.sendMessage(utils.chat("&5&l[AD] &dItem despawning already disabled!"));
					}
					else {
						plugin.getConfig().set("itemdespawn_status", "false");
						plugin.saveConfig();
						p.sendMessage(utils.chat("&5&l[AD] &dItem despawning disabled!"));
						itemdeath = false;
					}
					return true;
				}
				else {
					p.sendMessage(utils.chat(plugin.getConfig().getString("perm_msg").replace("<player>", p.getName())));
					return true;
				}
			}

			else if (args[0].equalsIgnoreCase("eenable")) {
				if (p.hasPermission("ad.enable.explosion")) {
					if (explosion) {
						p.sendMessage(utils.chat("&5&l[AD] &dExplosions already enabled!"));
					}
					else {
						plugin.getConfig().set("explosion_status", "true");
						plugin.saveConfig();
						p.sendMessage(utils.chat("&5&l[AD] &dExplosions enabled!"));
						explosion = true;
					}
					return true;
				}
				else {
					p.sendMessage(utils.chat(plugin.getConfig().getString("perm_msg").replace("<player>", p.getName())));
					return true;
				}
			}

			else if (args[0].equalsIgnoreCase("edisable")) {
				if (p.hasPermission("ad.disable.explosion")) {
					if (!explosion) {
						p.sendMessage(utils.chat("&5&l[AD] &dExplosions already disabled!"));
					}
					else {
						plugin.getConfig().set("explosion_status", "false");
						plugin.saveConfig();
						p.sendMessage(utils.chat("&5&l[AD] &dExplosions disabled!"));
						explosion = false;
					}
					return true;
				}
				else {
					p.sendMessage(utils.chat(plugin.getConfig().getString("perm_msg").replace("<player>", p.getName())));
					return true;
				}
			}

			else {
				// Only args[0] is read, so extra words after a known subcommand are ignored, and
				// any other first word ends here.
				p.sendMessage(utils.chat("&5&l[AD] &dInvalid command!"));
				return true;
			}

		}
		// Reached only when the command name is not ad; returning false lets Bukkit show the
		// command's usage text.
		return false;
	}
}
