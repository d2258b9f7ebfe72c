/*
 * Builds the All Die chest menu and turns clicks on it into ad subcommands. GUI fills the shared
 * static template inv with buttons chosen by the viewer's permissions and the current flags in
 * commands. It then copies the template into a new inventory titled inventory_name, which
 * listener.onClick uses to recognise the menu. clicked maps the display name of the clicked item
 * to a subcommand run as the player, and for toggles it reopens a freshly built menu showing the
 * new state. initialize must run before GUI, since it sets both the title and the template.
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
	/**
	 * Template shared by every call to GUI; it has no title, and only its contents are copied out.
	 */
	public static Inventory inv;
	
	/**
	 * Set in initialize; listener.onClick routes clicks to clicked only for views with exactly
	 * this title.
	 */
	public static String inventory_name;
	/**
	 * createInventory needs a multiple of 9, so 27 is three rows.
	 */
	public static int inv_slots = 27;
	
	public static void initialize() {
		inventory_name = utils.chat("&5&l&oAll Die &5&o2.1");
		inv = Bukkit.createInventory(null, inv_slots);
	}
	
	public static Inventory GUI(Player p) {
		// A new inventory on each call, so menus built for different players, with different
		// permissions, can be open at once.
		Inventory toReturn = Bukkit.createInventory(null, inv_slots, inventory_name);
		// The template is emptied first, so no button from an earlier viewer or state stays.
		inv.clear();

		if(p.hasPermission("ad.contact")) {
		    ItemStack skull = new ItemStack(Material.LEGACY_SKULL_ITEM, 1, (short) SkullType.PLAYER.ordinal());
		    List<String> lorey = new ArrayList<>();
		    SkullMeta meta = (SkullMeta) skull.getItemMeta();
		    meta.setOwner("ExampleUser");
		    meta.setDisplayName(utils.chat("&5&lContact"));
	        lorey.add(utils.chat("&d&oFound a bug? Let me know here!"));
	        meta.setLore(lorey);
		    skull.setItemMeta(meta);
		    inv.setItem(8, skull);
		}
	
		// Each button is added only if the viewer holds the same permission the matching
		// subcommand checks again in commands.onCommand.
		if(p.hasPermission("ad.killall")) {
		    utils.createItem(inv, "barrier", 1, 5, "&5&lKill All", "&d&oKills all players");
	    }
	    
		// Only one button of each enable/disable pair is placed, chosen by the current flag, so
		// its label names the action that would change the state.
		if(commands.itemdeath == true) {
			if(p.hasPermission("ad.disable.despawn")) {
				utils.createItemByte(inv, "stained_glass_pane", 2, 1, 15, "&5&lDisable Despawn", "&d&oDisables items despawning", "&d&oafter you die & your", "&d&oset time runs out!");
			}
		}else {
			if(p.hasPermission("ad.enable.despawn")) {
				utils.createItemByte(inv, "stained_glass_pane", 7, 1, 15, "&5&lEnable Despawn", "&d&oEnables items despawning", "&d&oafter you die & your", "&d&oset time runs out!");
			}
		}
		
		if(commands.enabled == true) {
			if(p.hasPermission("ad.disable")) {
				utils.createItemByte(inv, "stained_glass_pane", 2, 1, 13, "&5&lDisable AD", "&d&oDisables All Die");
			}
		}else {
			if(p.hasPermission("ad.enable")) {
				utils.createItemByte(inv, "stained_glass_pane", 7, 1, 13, "&5&lEnable AD", "&d&oEnables All Die");
			}
		}

		// The status book lists all three flags; the eight branches cover every combination of
		// enabled, explosion and itemdeath.
		if(commands.enabled == true) {
			if(commands.explosion == true) {
				if(commands.itemdeath == true) {
					utils.createItem(inv, "enchanted_book", 1, 23, "&5&lStatus:", "&5All Die: &d&oEnabled!", "&5Explosion: &d&oEnabled!", "&5Despawn: &d&oEnabled!");
				}else {
					utils.createItem(inv, "enchanted_book", 1, 23, "&5&lStatus:", "&5All Die: &d&oEnabled!", "&5Explosion: &d&oEnabled!", "&5Despawn: &d&oDisabled!");
				}
			}else {
				if(commands.itemdeath == true) {
					utils.createItem(inv, "enchanted_book", 1, 23, "&5&lStatus:", "&5All Die: &d&oEnabled!", "&5Explosion: &d&oDisabled!", "&5Despawn: &d&oEnabled!");
				}else {
					utils.createItem(inv, "enchanted_book", 1, 23, "&5&lStatus:", "&5All Die: &d&oEnabled!", "&5Explosion: &d&oDisabled!", "&5Despawn: &d&oDisabled!");
				}
			}
		}else {
			if(commands.explosion == true) {
				if(commands.itemdeath == true) {
					utils.createItem(inv, "enchanted_book", 1, 23, "&5&lStatus:", "&5All Die: &d&oDisabled!", "&5Explosion: &d&oEnabled!", "&5Despawn: &d&oEnabled!");
				}else {
					utils.createItem(inv, "enchanted_book", 1, 23, "&5&lStatus:", "&5All Die: &d&oDisabled!", "&5Explosion: &d&oEnabled!", "&5Despawn: &d&oDisabled!");
				}
			}else {
				if(commands.itemdeath == true) {
					utils.createItem(inv, "enchanted_book", 1, 23, "&5&lStatus:", "&5All Die: &d&oDisabled!", "&5Explosion: &d&oDisabled!", "&5Despawn: &d&oEnabled!");
				}else {
					utils.createItem(inv, "enchanted_book", 1, 23, "&5&lStatus:", "&5All Die: &d&oDisabled!", "&5Explosion: &d&oDisabled!", "&5Despawn: &d&oDisabled!");
				}
			}
		}
		
		if(commands.explosion == true) {
			if(p.hasPermission("ad.disable.explosion")) {
				utils.createItemByte(inv, "stained_glass_pane", 2, 1, 14, "&5&lDisable Explosion", "&d&oDisables explosion effect");
			}
		}else {
			if(p.hasPermission("ad.enable.explosion")) {
				utils.createItemByte(inv, "stained_glass_pane", 7, 1, 14, "&5&lEnable Explosion", "&d&oEnables explosion effect");
			}
		}

		// The copy is taken after every item is set; the template is cleared again at the start of
		// the next call.
		toReturn.setContents(inv.getContents());
		return toReturn;
	}
	
	public static void clicked(Player p, int slot, ItemStack clicked, Inventory inv) {
		// Buttons are told apart only by display name, so each label here must match the one
		// passed in GUI. The checks are separate ifs, but the labels are distinct, so one click
		// matches at most one.
		if(clicked.getItemMeta().getDisplayName().equalsIgnoreCase(utils.chat("&5&lEnable AD"))) {
        	p.getWorld().playSound(p.getLocation(), Sound.UI_BUTTON_CLICK, 0.5f, 1);
        	// The command goes through onCommand, so its permission and already-set checks still
        	// apply; the menu is then rebuilt to show the new state.
        	p.performCommand("ad enable");
			p.openInventory(GUI(p));
        }
		
        if(clicked.getItemMeta().getDisplayName().equalsIgnoreCase(utils.chat("&5&lKill All"))) {
        	p.getWorld().playSound(p.getLocation(), Sound.UI_BUTTON_CLICK, 0.5f, 1);
            // Kill All does not reopen the menu.
            p.performCommand("ad killall");
        }
        
		if(clicked.getItemMeta().getDisplayName().equalsIgnoreCase(utils.chat("&5&lDisable AD"))) {
        	p.getWorld().playSound(p.getLocation(), Sound.UI_BUTTON_CLICK, 0.5f, 1);
            p.performCommand("ad disable");
			p.openInventory(GUI(p));
        }
        if(clicked.getItemMeta().getDisplayName().equalsIgnoreCase(utils.chat("&5&lDisable Despawn"))) {
        	p.getWorld().playSound(p.getLocation(), Sound.UI_BUTTON_CLICK, 0.5f, 1);
            p.performCommand("ad ddisable");
			p.openInventory(GUI(p));
        }
        if(clicked.getItemMeta().getDisplayName().equalsIgnoreCase(utils.chat("&5&lEnable Despawn"))) {
        	p.getWorld().playSound(p.getLocation(), Sound.UI_BUTTON_CLICK, 0.5f, 1);
            p.performCommand("ad denable");
			p.openInventory(GUI(p));
        }
		if(clicked.getItemMeta().getDisplayName().equalsIgnoreCase(utils.chat("&5&lDisable Explosion"))) {
        	p.getWorld().playSound(p.getLocation(), Sound.UI_BUTTON_CLICK, 0.5f, 1);
            p.performCommand("ad edisable");
			p.openInventory(GUI(p));
        }
        if(clicked.getItemMeta().getDisplayName().equalsIgnoreCase(utils.chat("&5&lEnable Explosion"))) {
        	p.getWorld().playSound(p.getLocation(), Sound.UI_BUTTON_CLICK, 0.5f, 1);
            p.performCommand("ad eenable");
			p.openInventory(GUI(p));
        }
        // Sends a link message through utils.sendURLMessage and closes the menu.
        if(clicked.getItemMeta().getDisplayName().equalsIgnoreCase(utils.chat("&5&lContact"))) {
        	p.getWorld().playSound(p.getLocation(), Sound.UI_BUTTON_CLICK, 0.5f, 1);
        	utils.sendURLMessage(p, "&5&lMy Spigot page!", "&d&oThanks for the info! :)", "https://profile.example/members/exampleuser/");
        	p.closeInventory();
        }
        if(clicked.getItemMeta().getDisplayName().equalsIgnoreCase(utils.chat("&5&lStatus:"))) {
        	// Clicks from every player add to the same counter, which goes back to 1 after the
        	// message below.
        	commands.easteregg++;
        	if(commands.easteregg == 47) {
	        	p.closeInventory();
	        	p.getWorld().playSound(p.getLocation(), Sound.UI_BUTTON_CLICK, 0.5f, 1);
	        	utils.sendURLMessage(p, "&a&l47", "&a&oRIP Steezy", "https://soundcloud.com/proeraradio/up-above-ft-dirty-sanchez-prod");
	        	commands.easteregg = 1;
        	}
        }
	}
}
