// Stand-in for the Paper/Bukkit API (org.bukkit.inventory.Inventory): a row of slots. As on a real
// server, setItem and addItem store copies, and getItem and getContents hand out the stored stacks
// themselves (live: changing one changes the slot). Empty slots read as null.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import net.kyori.adventure.text.Component;
import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;

public class Inventory implements Iterable<ItemStack> {
    protected final ItemStack[] items;
    private final InventoryHolder holder;
    private final InventoryType type;
    private final Component title;
    private final List<HumanEntity> viewers = new ArrayList<>();

    public Inventory(InventoryHolder holder, int size, InventoryType type, Component title) {
        this.holder = holder;
        this.items = new ItemStack[size];
        this.type = type;
        this.title = title == null ? Component.text(type.getDefaultTitle()) : title;
    }

    public int getSize() { return items.length; }
    public InventoryHolder getHolder() { return holder; }
    public InventoryType getType() { return type; }
    /** Stand-in only: the title it was created with. */
    public Component getTitle() { return title; }
    public List<HumanEntity> getViewers() { return viewers; }
    public int getMaxStackSize() { return 64; }

    public synchronized ItemStack getItem(int index) {
        ItemStack s = items[index];
        if (s != null && s.isEmpty()) items[index] = s = null;
        return s;
    }

    public synchronized void setItem(int index, ItemStack item) {
        items[index] = item == null || item.isEmpty() ? null : item.clone();
    }

    public synchronized ItemStack[] getContents() {
        ItemStack[] out = new ItemStack[items.length];
        for (int i = 0; i < items.length; i++) out[i] = getItem(i);
        return out;
    }

    public synchronized void setContents(ItemStack[] contents) {
        if (contents.length > items.length)
            throw new IllegalArgumentException("Invalid inventory size (" + contents.length + "); expected " + items.length + " or less");
        for (int i = 0; i < items.length; i++) setItem(i, i < contents.length ? contents[i] : null);
    }

    public ItemStack[] getStorageContents() { return getContents(); }

    /** The slots that addItem, firstEmpty and first look at. */
    protected int storageSize() { return items.length; }

    public synchronized int firstEmpty() {
        for (int i = 0; i < storageSize(); i++) if (getItem(i) == null) return i;
        return -1;
    }

    public synchronized int first(Material material) {
        for (int i = 0; i < storageSize(); i++) if (getItem(i) != null && items[i].getType() == material) return i;
        return -1;
    }

    public synchronized int first(ItemStack item) {
        for (int i = 0; i < storageSize(); i++) if (item.equals(getItem(i))) return i;
        return -1;
    }

    public synchronized boolean contains(Material material) { return first(material) >= 0; }
    public synchronized boolean contains(ItemStack item) { return item != null && first(item) >= 0; }
    public synchronized boolean isEmpty() {
        for (int i = 0; i < items.length; i++) if (getItem(i) != null) return false;
        return true;
    }

    /** Tops up similar stacks, then fills empty slots; returns what did not fit, by argument index. */
    public synchronized HashMap<Integer, ItemStack> addItem(ItemStack... stacks) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int n = 0; n < stacks.length; n++) {
            ItemStack add = stacks[n].clone();
            int max = Math.min(add.getMaxStackSize(), getMaxStackSize());
            for (int i = 0; i < storageSize() && add.getAmount() > 0; i++) {
                ItemStack s = getItem(i);
                if (s != null && s.isSimilar(add) && s.getAmount() < max) {
                    int move = Math.min(max - s.getAmount(), add.getAmount());
                    s.setAmount(s.getAmount() + move);
                    add.setAmount(add.getAmount() - move);
                }
            }
            for (int i = 0; i < storageSize() && add.getAmount() > 0; i++) {
                if (getItem(i) == null) {
                    ItemStack put = add.clone();
                    put.setAmount(Math.min(max, add.getAmount()));
                    items[i] = put;
                    add.setAmount(add.getAmount() - put.getAmount());
                }
            }
            if (add.getAmount() > 0) left.put(n, add);
        }
        return left;
    }

    /** Takes away as many similar items as each stack holds; returns what could not be found. */
    public synchronized HashMap<Integer, ItemStack> removeItem(ItemStack... stacks) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int n = 0; n < stacks.length; n++) {
            int want = stacks[n].getAmount();
            // Walks every slot, so on a player inventory it can also take from armor and the off
            // hand; Bukkit's removeItem searches only the storage contents.
            for (int i = 0; i < items.length && want > 0; i++) {
                ItemStack s = getItem(i);
                if (s != null && s.isSimilar(stacks[n])) {
                    int take = Math.min(want, s.getAmount());
                    s.setAmount(s.getAmount() - take);
                    want -= take;
                    getItem(i);
                }
            }
            if (want > 0) {
                ItemStack rest = stacks[n].clone();
                rest.setAmount(want);
                left.put(n, rest);
            }
        }
        return left;
    }

    public synchronized void clear(int index) { items[index] = null; }
    public synchronized void clear() { Arrays.fill(items, null); }

    @Override public Iterator<ItemStack> iterator() { return Arrays.asList(getContents()).iterator(); }
}
