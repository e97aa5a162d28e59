// Stand-in for the Paper/Bukkit API (org.bukkit.inventory.AnvilInventory).
package org.bukkit.inventory;

import org.bukkit.event.inventory.InventoryType;

public class AnvilInventory extends Inventory {
    private int repairCost;
    private String renameText;

    public AnvilInventory(InventoryHolder holder) { super(holder, 3, InventoryType.ANVIL, null); }

    public int getRepairCost() { return repairCost; }
    public void setRepairCost(int cost) { repairCost = cost; }
    public String getRenameText() { return renameText; }
}
