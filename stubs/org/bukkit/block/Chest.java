// Stand-in for the Paper/Bukkit API (org.bukkit.block.Chest): a chest block holding 27 slots.
package org.bukkit.block;

import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public class Chest extends BlockState implements InventoryHolder {
    private final Inventory inventory;

    public Chest(Block block) {
        super(block);
        inventory = new Inventory(this, 27, InventoryType.CHEST, null);
    }

    @Override public Inventory getInventory() { return inventory; }
}
