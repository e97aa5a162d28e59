// Stand-in for the Paper/Bukkit API (org.bukkit.event.inventory.InventoryClickEvent).
package org.bukkit.event.inventory;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType.SlotType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends InventoryInteractEvent {
    private final ClickType click;
    private final InventoryAction action;
    private final SlotType slotType;
    private final int rawSlot, whichSlot, hotbarKey;

    public InventoryClickEvent(InventoryView view, SlotType type, int slot, ClickType click, InventoryAction action) {
        this(view, type, slot, click, action, -1);
    }

    public InventoryClickEvent(InventoryView view, SlotType type, int slot, ClickType click, InventoryAction action, int key) {
        super(view);
        this.slotType = type;
        this.rawSlot = slot;
        this.whichSlot = slot < 0 ? slot : view.convertSlot(slot);
        this.click = click;
        this.action = action;
        this.hotbarKey = key;
    }

    public SlotType getSlotType() { return slotType; }
    public int getRawSlot() { return rawSlot; }
    public int getSlot() { return whichSlot; }
    public ClickType getClick() { return click; }
    public InventoryAction getAction() { return action; }
    public int getHotbarButton() { return hotbarKey; }
    public boolean isLeftClick() { return click.isLeftClick(); }
    public boolean isRightClick() { return click.isRightClick(); }
    public boolean isShiftClick() { return click.isShiftClick(); }
    public Inventory getClickedInventory() { return getView().getInventory(rawSlot); }

    /** The stack in the clicked slot (the stored one), air when the slot is empty, null outside. */
    public ItemStack getCurrentItem() {
        if (slotType == SlotType.OUTSIDE) return null;
        ItemStack s = getView().getItem(rawSlot);
        return s == null ? new ItemStack(Material.AIR) : s;
    }
    public void setCurrentItem(ItemStack item) { getView().setItem(rawSlot, item); }
    public ItemStack getCursor() { return getView().getCursor(); }
    public void setCursor(ItemStack item) { getView().setCursor(item); }
}
