// Stand-in for the server API (see README): the slots of a chest-like inventory, with its title.
package org.bukkit.inventory;

public class Inventory {
	private ItemStack[] items;
	final String title;

	public Inventory(int size, String title) {
		this.items = new ItemStack[size];
		this.title = title;
	}

	public ItemStack getItem(int index) {
		return items[index];
	}

	public void setItem(int index, ItemStack item) {
		items[index] = item;
	}

	public void clear() {
		items = new ItemStack[items.length];
	}

	public ItemStack[] getContents() {
		return items.clone();
	}

	public void setContents(ItemStack[] items) {
		this.items = items.clone();
	}
}
