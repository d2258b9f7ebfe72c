// Stand-in for the server API (see README): a stack of items with its name and lore.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemStack {
	private final Material type;
	private ItemMeta meta;

	public ItemStack(Material type, int amount, short damage) {
		this.type = type;
	}

	public ItemMeta getItemMeta() {
		if (meta == null) meta = type == Material.LEGACY_SKULL_ITEM ? new SkullMeta() : new ItemMeta();
		return meta;
	}

	public boolean setItemMeta(ItemMeta meta) {
		this.meta = meta;
		return true;
	}
}
