// Stand-in for the server API (see README): the skull types the plug-ins use.
package org.bukkit;

public enum SkullType {
	PLAYER
}
