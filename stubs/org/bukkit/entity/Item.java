// Stand-in for the Paper/Bukkit API (org.bukkit.entity.Item); standin.entity.CraftItem implements it.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

public interface Item extends Entity {
    ItemStack getItemStack();
    void setItemStack(ItemStack stack);
}
