// Stand-in for the Paper/Bukkit API (org.bukkit.inventory.EntityEquipment). A player's equipment is its
// inventory; a mob keeps its own six slots. Stacks handed out are the stored ones; empty slots read as air.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.LivingEntity;

public class EntityEquipment {
    private final LivingEntity holder;
    private final ItemStack[] own = new ItemStack[EquipmentSlot.values().length];

    public EntityEquipment(LivingEntity holder) { this.holder = holder; }

    public synchronized ItemStack getItem(EquipmentSlot slot) {
        if (holder instanceof HumanEntity h) return h.getInventory().getItem(slot);
        ItemStack s = own[slot.ordinal()];
        if (s == null || s.isEmpty()) return new ItemStack(Material.AIR);
        return s;
    }

    public synchronized void setItem(EquipmentSlot slot, ItemStack item) {
        if (holder instanceof HumanEntity h) h.getInventory().setItem(slot, item);
        else own[slot.ordinal()] = item == null || item.isEmpty() ? null : item.clone();
    }

    public ItemStack getItemInMainHand() { return getItem(EquipmentSlot.HAND); }
    public ItemStack getItemInOffHand() { return getItem(EquipmentSlot.OFF_HAND); }
    public ItemStack getHelmet() { return getItem(EquipmentSlot.HEAD); }
    public ItemStack getChestplate() { return getItem(EquipmentSlot.CHEST); }
    public ItemStack getLeggings() { return getItem(EquipmentSlot.LEGS); }
    public ItemStack getBoots() { return getItem(EquipmentSlot.FEET); }
    public void setHelmet(ItemStack item) { setItem(EquipmentSlot.HEAD, item); }
    public void setChestplate(ItemStack item) { setItem(EquipmentSlot.CHEST, item); }
    public void setLeggings(ItemStack item) { setItem(EquipmentSlot.LEGS, item); }
    public void setBoots(ItemStack item) { setItem(EquipmentSlot.FEET, item); }

    /** Boots, leggings, chestplate, helmet. */
    public ItemStack[] getArmorContents() { return new ItemStack[] {getBoots(), getLeggings(), getChestplate(), getHelmet()}; }
}
