/*
 * Static helpers for the plug-in's coloured text, menu items and clickable chat lines. chat turns
 * each '&' before a valid colour or format code into the section sign, and every other helper
 * passes its text through it. createItem is createItemByte with data value 0; createItemByte
 * builds the stack, names it, sets its lore and places it. sendCMDMessage and sendURLMessage
 * differ only in the click action they hand to sendClickable, which adds the hover text and sends
 * the component.
 */
package me.TelleLix.alldie;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.chat.hover.content.Text;

/**
 * Colours, menu items and clickable chat lines.
 */
public class utils {
	public static String chat(String s) {
		return ChatColor.translateAlternateColorCodes('&', s);
	}
	
	public static void createItem(Inventory inv, String material, int amount, int slot, String name, String... lore) {
		createItemByte(inv, material, 0, amount, slot, name, lore);
	}
	
	/**
	 * The material is a lower-case legacy name, data the legacy data value (a pane's colour).
	 * Slots are counted from 1.
	 */
	public static void createItemByte(Inventory inv, String material, int data, int amount, int slot, String name, String... lore) {
		// Material.valueOf throws IllegalArgumentException when no constant matches, so "barrier"
		// works (LEGACY_BARRIER) and a misspelt name fails.
		ItemStack item = new ItemStack(Material.valueOf("LEGACY_" + material.toUpperCase()), amount, (short) data);
		ItemMeta meta = item.getItemMeta();
		List<String> lines = new ArrayList<>();
		meta.setDisplayName(chat(name));
		for(String line : lore) {
			lines.add(chat(line));
		}
		meta.setLore(lines);
		item.setItemMeta(meta);
		// Turns the 1-based slot into the inventory's 0-based index: slot 13 fills index 12.
		inv.setItem(slot - 1, item);
	}
	
	public static void sendCMDMessage(Player p, String text, String hover, String command) {
		sendClickable(p, text, hover, new ClickEvent(ClickEvent.Action.RUN_COMMAND, command));
	}
	
	public static void sendURLMessage(Player p, String text, String hover, String url) {
		sendClickable(p, text, hover, new ClickEvent(ClickEvent.Action.OPEN_URL, url));
	}
	
	private static void sendClickable(Player p, String text, String hover, ClickEvent click) {
		TextComponent message = new TextComponent(chat(text));
		message.setClickEvent(click);
		message.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new Text(chat(hover))));
		p.spigot().sendMessage(message);
	}
}
