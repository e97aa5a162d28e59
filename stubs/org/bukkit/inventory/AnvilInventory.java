// Stand-in for the Paper/Bukkit API (org.bukkit.inventory.AnvilInventory).
package org.bukkit.inventory;

import org.bukkit.event.inventory.InventoryType;

public class AnvilInventory extends Inventory {
    public AnvilInventory(InventoryHolder holder) { super(holder, 3, InventoryType.ANVIL, null); }
}
