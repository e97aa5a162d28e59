// Stand-in for the Paper/Bukkit API (org.bukkit.event.inventory.PrepareAnvilEvent).
package org.bukkit.event.inventory;

import org.bukkit.inventory.AnvilInventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class PrepareAnvilEvent extends InventoryEvent {
    public PrepareAnvilEvent(InventoryView inventory, ItemStack result) { super(inventory); }

    @Override public AnvilInventory getInventory() { return (AnvilInventory) super.getInventory(); }
    /**
     * Empty here; Bukkit sets the anvil's result item.
     */
    public void setResult(ItemStack result) {}
}
