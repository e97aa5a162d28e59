// Stand-in for the Paper/Bukkit API (org.bukkit.event.inventory.InventoryDragEvent).
package org.bukkit.event.inventory;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryDragEvent extends InventoryInteractEvent {
    private final ItemStack oldCursor;
    private ItemStack newCursor;
    private final boolean right;
    private final Map<Integer, ItemStack> addedItems;

    public InventoryDragEvent(InventoryView what, ItemStack newCursor, ItemStack oldCursor, boolean right, Map<Integer, ItemStack> slots) {
        super(what);
        this.newCursor = newCursor;
        this.oldCursor = oldCursor;
        this.right = right;
        this.addedItems = slots;
    }

    public Map<Integer, ItemStack> getNewItems() { return Collections.unmodifiableMap(addedItems); }
    public Set<Integer> getRawSlots() { return addedItems.keySet(); }
    public Set<Integer> getInventorySlots() {
        Set<Integer> out = new HashSet<>();
        for (int raw : addedItems.keySet()) out.add(getView().convertSlot(raw));
        return out;
    }
    public ItemStack getCursor() { return newCursor; }
    public void setCursor(ItemStack cursor) { newCursor = cursor; }
    public ItemStack getOldCursor() { return oldCursor.clone(); }
    public boolean isRightClick() { return right; }
}
