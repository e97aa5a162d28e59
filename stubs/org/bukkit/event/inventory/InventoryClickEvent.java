// Stand-in for the Paper/Bukkit API (org.bukkit.event.inventory.InventoryClickEvent).
package org.bukkit.event.inventory;

import org.bukkit.event.inventory.InventoryType.SlotType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends InventoryInteractEvent {
    private final ClickType click;
    private final SlotType slotType;
    private final int rawSlot, whichSlot, hotbarKey;

    /**
     * action is ignored here, while Bukkit stores it and returns it from getAction.
     */
    public InventoryClickEvent(InventoryView view, SlotType type, int slot, ClickType click, InventoryAction action, int key) {
        super(view);
        this.slotType = type;
        this.rawSlot = slot;
        this.whichSlot = slot < 0 ? slot : view.convertSlot(slot);
        this.click = click;
        this.hotbarKey = key;
    }

    public int getSlot() { return whichSlot; }
    public ClickType getClick() { return click; }
    public int getHotbarButton() { return hotbarKey; }
    public boolean isLeftClick() { return click.isLeftClick(); }
    public boolean isRightClick() { return click.isRightClick(); }
    public boolean isShiftClick() { return click.isShiftClick(); }
    public Inventory getClickedInventory() { return getView().getInventory(rawSlot); }

    /** The stack in the clicked slot (the stored one); null when the slot is empty or outside. */
    public ItemStack getCurrentItem() { return slotType == SlotType.OUTSIDE ? null : getView().getItem(rawSlot); }
    public ItemStack getCursor() { return getView().getCursor(); }
}
