// Stand-in for the server API (see README): the sounds the plug-ins play.
package org.bukkit;

public enum Sound {
	UI_BUTTON_CLICK
}
