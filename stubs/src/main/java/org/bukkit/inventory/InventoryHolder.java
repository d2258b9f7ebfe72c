// Stand-in for the server API (see README): what owns an inventory.
package org.bukkit.inventory;

public interface InventoryHolder {
}
