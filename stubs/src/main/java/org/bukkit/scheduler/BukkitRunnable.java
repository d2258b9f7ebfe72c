// Stand-in for the server API (see README): a task run once, after a number of ticks.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
	public BukkitTask runTaskLater(Plugin plugin, long delay) {
		plugin.getServer().schedule(this, delay);
		return new BukkitTask() {};
	}
}
