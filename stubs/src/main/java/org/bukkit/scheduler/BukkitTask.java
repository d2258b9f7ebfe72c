// Stand-in for the server API (see README): a task the scheduler holds.
package org.bukkit.scheduler;

public interface BukkitTask {
}
