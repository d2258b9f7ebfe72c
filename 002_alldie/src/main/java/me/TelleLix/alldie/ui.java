/*
 * Builds the /ad chest menu and turns clicks on its items back into /ad subcommands. GUI fills one
 * shared static template from the flags in commands and the viewer's permissions, then copies it
 * into a fresh titled inventory. initialize must run first, because it creates the template and
 * the title. clicked matches the clicked item by display name and runs the matching subcommand as
 * the player, so onCommand checks permissions again. It then reopens the menu so the buttons show
 * the new state.
 */
package me.TelleLix.alldie;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.SkullType;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

public class ui {

	public static Inventory inv;
	public static String inventory_name;
	/**
	 * 27 slots is three rows of nine, the size of a single chest.
	 */
	public static int inv_slots = 27;

	public static void initialize() {

		inventory_name = utils.chat("&5&l&oAll Die &5&o2.0");
		// The template has no title; only the copy made in GUI carries inventory_name.
		inv = Bukkit.createInventory(null, inv_slots);
	}

	public static Inventory GUI(Player p) {

		// A new inventory is made on each call, so each viewer gets a separate copy of the
		// template.
		Inventory toReturn = Bukkit.createInventory(null, inv_slots, inventory_name);
		// The template is emptied first, so no button from an earlier viewer or state stays.
		inv.clear();

		if (p.hasPermission("ad.contact")) {
			// Builds a player head from the legacy skull material, with the skull type passed as
			// the data value.
			ItemStack skull = new ItemStack(Material.LEGACY_SKULL_ITEM, 1, (short)SkullType.PLAYER.ordinal());
			List<String> lorey = new ArrayList<String>();

			SkullMeta meta = (SkullMeta) skull.getItemMeta();
			meta.setOwner("SampleUser");
			meta.setDisplayName(utils.chat("&5&lContact"));
			lorey.add(utils.chat("&d&oFound a bug? Let me know here!"));
			meta.setLore(lorey);
			skull.setItemMeta(meta);

			// Slot 8 is the last slot of the top row.
			inv.setItem(8, skull);
		}

		if (p.hasPermission("ad.killall")) {
			utils.createItem(inv, "barrier", 1, 5, "&5&lKill All", "&d&oKills all players");
		}


		// For despawn, AD and explosion, the menu shows only the button that flips the current
		// state, and only if the player holds that permission.
		if (commands.itemdeath) {
			if (p.hasPermission("ad.disable.despawn")) utils.createItemByte(inv, "stained_glass_pane", 2, 1, 15, "&5&lDisable Despawn", "&d&oDisables items despawning", "&d&oafter you die & your", "&d&oset time runs out!");
		}
		else {
			if (p.hasPermission("ad.enable.despawn")) utils.createItemByte(inv, "stained_glass_pane", 7, 1, 15, "&5&lEnable Despawn", "&d&oEnables items despawning","&d&oafter you die & your", "&d&oset time runs out!");
		}

		if (commands.enabled) {
			if (p.hasPermission("ad.disable")) utils.createItemByte(inv, "stained_glass_pane", 2, 1, 13, "&5&lDisable AD", "&d&oDisables All Die");
		}
		else {
			if (p.hasPermission("ad.enable")) utils.createItemByte(inv, "stained_glass_pane", 7, 1, 13, "&5&lEnable AD", "&d&oEnables All Die");
		}


		// These eight branches cover every combination of the three flags. Each one draws the same
		// Status book with one lore line per flag.
		if (commands.enabled) {
			if (commands.explosion) {
				if (commands.itemdeath) utils.createItem(inv, "enchanted_book", 1, 23, "&5&lStatus:", "&5All Die: &d&oEnabled!", "&5Explosion: &d&oEnabled!", "&5Despawn: &d&oEnabled!");
				else utils.createItem(inv, "enchanted_book", 1, 23, "&5&lStatus:", "&5All Die: &d&oEnabled!", "&5Explosion: &d&oEnabled!", "&5Despawn: &d&oDisabled!");
			}
			else {
				if (commands.itemdeath) utils.createItem(inv, "enchanted_book", 1, 23, "&5&lStatus:", "&5All Die: &d&oEnabled!", "&5Explosion: &d&oDisabled!", "&5Despawn: &d&oEnabled!");
				else utils.createItem(inv, "enchanted_book", 1, 23, "&5&lStatus:", "&5All Die: &d&oEnabled!", "&5Explosion: &d&oDisabled!", "&5Despawn: &d&oDisabled!");
			}
		}
		else {
			if (commands.explosion) {
				if (commands.itemdeath) utils.createItem(inv, "enchanted_book", 1, 23, "&5&lStatus:", "&5All Die: &d&oDisabled!", "&5Explosion: &d&oEnabled!", "&5Despawn: &d&oEnabled!");
				else utils.createItem(inv, "enchanted_book", 1, 23, "&5&lStatus:", "&5All Die: &d&oDisabled!", "&5Explosion: &d&oEnabled!", "&5Despawn: &d&oDisabled!");
			}
			else {
				if (commands.itemdeath) utils.createItem(inv, "enchanted_book", 1, 23, "&5&lStatus:", "&5All Die: &d&oDisabled!", "&5Explosion: &d&oDisabled!", "&5Despawn: &d&oEnabled!");
				else utils.createItem(inv, "enchanted_book", 1, 23, "&5&lStatus:", "&5All Die: &d&oDisabled!", "&5Explosion: &d&oDisabled!", "&5Despawn: &d&oDisabled!");
			}
		}


		if (commands.explosion) {
			if (p.hasPermission("ad.disable.explosion")) utils.createItemByte(inv, "stained_glass_pane", 2, 1, 14, "&5&lDisable Explosion", "&d&oDisables explosion effect");
		}
		else {
			if (p.hasPermission("ad.enable.explosion")) utils.createItemByte(inv, "stained_glass_pane", 7, 1, 14, "&5&lEnable Explosion", "&d&oEnables explosion effect");
		}


		// Copies the filled template into the titled inventory; the next call clears and reuses
		// the template.
		toReturn.setContents(inv.getContents());

		return toReturn;
	}

	/**
	 * The action depends only on the clicked item's display name, compared case-insensitively with
	 * the same colored strings GUI writes. A button renamed in GUI must be renamed here too.
	 */
	public static void clicked(Player p, int slot, ItemStack clicked, Inventory inv) {

		if (clicked.getItemMeta().getDisplayName().equalsIgnoreCase(utils.chat("&5&lEnable AD"))) {
			p.getWorld().playSound(p.getLocation(), Sound.UI_BUTTON_CLICK, 0.5f, 1);
			p.performCommand("ad enable");
			// GUI rebuilds from the flags the command has just changed, so the reopened menu shows
			// the opposite button.
			p.openInventory(GUI(p));
		}

		if (clicked.getItemMeta().getDisplayName().equalsIgnoreCase(utils.chat("&5&lKill All"))) {
			p.getWorld().playSound(p.getLocation(), Sound.UI_BUTTON_CLICK, 0.5f, 1);
			// The menu is not reopened after Kill All.
			p.performCommand("ad killall");
		}

		if (clicked.getItemMeta().getDisplayName().equalsIgnoreCase(utils.chat("&5&lDisable AD"))) {
			p.getWorld().playSound(p.getLocation(), Sound.UI_BUTTON_CLICK, 0.5f, 1);
			p.performCommand("ad disable");
			p.openInventory(GUI(p));
		}

		if (clicked.getItemMeta().getDisplayName().equalsIgnoreCase(utils.chat("&5&lDisable Despawn"))) {
			p.getWorld().playSound(p.getLocation(), Sound.UI_BUTTON_CLICK, 0.5f, 1);
			p.performCommand("ad ddisable");
			p.openInventory(GUI(p));
		}

		if (clicked.getItemMeta().getDisplayName().equalsIgnoreCase(utils.chat("&5&lEnable Despawn"))) {
			p.getWorld().playSound(p.getLocation(), Sound.UI_BUTTON_CLICK, 0.5f, 1);
			p.performCommand("ad denable");
			p.openInventory(GUI(p));
		}

		if (clicked.getItemMeta().getDisplayName().equalsIgnoreCase(utils.chat("&5&lDisable Explosion"))) {
			p.getWorld().playSound(p.getLocation(), Sound.UI_BUTTON_CLICK, 0.5f, 1);
			p.performCommand("ad edisable");
			p.openInventory(GUI(p));
		}

		if (clicked.getItemMeta().getDisplayName().equalsIgnoreCase(utils.chat("&5&lEnable Explosion"))) {
			p.getWorld().playSound(p.getLocation(), Sound.UI_BUTTON_CLICK, 0.5f, 1);
			p.performCommand("ad eenable");
			p.openInventory(GUI(p));
		}

		if (clicked.getItemMeta().getDisplayName().equalsIgnoreCase(utils.chat("&5&lContact"))) {
			p.getWorld().playSound(p.getLocation(), Sound.UI_BUTTON_CLICK, 0.5f, 1);
			utils.sendURLMessage(p, "&5&lMy Spigot page!", "&d&oThanks for the info! :)", "https://profile.example/members/sampleuser/");
			// Closes the menu after sending the link message.
			p.closeInventory();
		}
		
		// Status clicks play no sound until the counter in commands reaches 47. Then the menu
		// closes, a link message is sent and the count starts over. The counter is static, so
		// clicks from all players add up.
		if (clicked.getItemMeta().getDisplayName().equalsIgnoreCase(utils.chat("&5&lStatus:"))) {
			commands.easteregg++;
			if (commands.easteregg == 47) {
				p.closeInventory();
				p.getWorld().playSound(p.getLocation(), Sound.UI_BUTTON_CLICK, 0.5f, 1);
				utils.sendURLMessage(p, "&a&l47", "&a&oRIP Steezy", "https://soundcloud.com/proeraradio/up-above-ft-dirty-sanchez-prod");
				commands.easteregg = 0;
			}
		}

	}

}
