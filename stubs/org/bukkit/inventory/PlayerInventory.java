// Stand-in for the Paper/Bukkit API (org.bukkit.inventory.PlayerInventory): slots 0-8 hotbar, 9-35
// storage, 36-39 boots, leggings, chestplate, helmet, 40 off hand.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;

public class PlayerInventory extends Inventory {
    private int heldSlot;

    public PlayerInventory(HumanEntity holder) { super(holder, 41, InventoryType.PLAYER, null); }

    @Override public HumanEntity getHolder() { return (HumanEntity) super.getHolder(); }
    @Override protected int storageSize() { return 36; }

    @Override public ItemStack[] getStorageContents() { return slots(0, 36); }
    public ItemStack[] getArmorContents() { return slots(36, 40); }

    private ItemStack[] slots(int from, int to) {
        ItemStack[] out = new ItemStack[to - from];
        for (int i = from; i < to; i++) out[i - from] = getItem(i);
        return out;
    }

    public int getHeldItemSlot() { return heldSlot; }
    public void setHeldItemSlot(int slot) {
        if (slot < 0 || slot > 8) throw new IllegalArgumentException("Slot is not between 0 and 8 inclusive");
        heldSlot = slot;
    }

    private static int index(EquipmentSlot slot, int held) {
        return switch (slot) {
            case HAND -> held;
            case OFF_HAND -> 40;
            case FEET -> 36;
            case LEGS -> 37;
            case CHEST -> 38;
            case HEAD -> 39;
        };
    }

    /** Air, not null, when the slot is empty. */
    public ItemStack getItem(EquipmentSlot slot) {
        ItemStack s = getItem(index(slot, heldSlot));
        return s == null ? new ItemStack(Material.AIR) : s;
    }
    public void setItem(EquipmentSlot slot, ItemStack item) { setItem(index(slot, heldSlot), item); }

    public ItemStack getItemInMainHand() { return getItem(EquipmentSlot.HAND); }
    public ItemStack getItemInOffHand() { return getItem(EquipmentSlot.OFF_HAND); }
    public ItemStack getHelmet() { return getItem(39); }
    public ItemStack getChestplate() { return getItem(38); }
    public ItemStack getLeggings() { return getItem(37); }
    public ItemStack getBoots() { return getItem(36); }
    public void setHelmet(ItemStack item) { setItem(39, item); }
    public void setChestplate(ItemStack item) { setItem(38, item); }
    public void setLeggings(ItemStack item) { setItem(37, item); }
    public void setBoots(ItemStack item) { setItem(36, item); }
}
