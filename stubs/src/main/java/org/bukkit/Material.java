// Stand-in for the server API (see README): the item types the plug-ins use.
package org.bukkit;

public enum Material {
	LEGACY_BARRIER, LEGACY_ENCHANTED_BOOK, LEGACY_SKULL_ITEM, LEGACY_STAINED_GLASS_PANE
}
