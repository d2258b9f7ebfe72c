// Stand-in for the server API (see README): marks a class whose @EventHandler methods get events.
package org.bukkit.event;

public interface Listener {
}
