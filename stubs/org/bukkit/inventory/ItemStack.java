// Stand-in for the Paper/Bukkit API (org.bukkit.inventory.ItemStack): type, amount and meta.
// getItemMeta() hands out a copy and setItemMeta() stores one, as on a real server.
package org.bukkit.inventory;

import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack implements Cloneable {
    private Material type;
    private int amount;
    private ItemMeta meta;

    public ItemStack(Material type) { this(type, 1); }

    public ItemStack(Material type, int amount) {
        this.type = Objects.requireNonNull(type, "Material cannot be null");
        this.amount = amount;
    }

    public ItemStack(ItemStack stack) {
        this(stack.type, stack.amount);
        if (stack.meta != null) meta = stack.meta.clone();
    }

    public Material getType() { return type; }
    public void setType(Material type) {
        this.type = type;
        if (meta != null) meta = type.isAir() ? null : ItemMeta.forType(type, meta);
    }
    public int getAmount() { return amount; }
    public void setAmount(int amount) { this.amount = amount; }
    public int getMaxStackSize() { return type.getMaxStackSize(); }
    /** Paper: air or an amount under 1. */
    public boolean isEmpty() { return type.isAir() || amount <= 0; }

    /** A copy of the meta (a new one for an item that has none); null for air. */
    public ItemMeta getItemMeta() {
        if (type.isAir()) return null;
        return meta == null ? ItemMeta.forType(type, null) : meta.clone();
    }

    public boolean hasItemMeta() { return meta != null && !meta.equals(ItemMeta.forType(type, null)); }

    public boolean setItemMeta(ItemMeta itemMeta) {
        if (itemMeta == null) { meta = null; return true; }
        if (type.isAir()) return false;
        meta = ItemMeta.forType(type, itemMeta);
        return true;
    }

    private ItemMeta meta() {
        if (meta == null) meta = ItemMeta.forType(type, null);
        return meta;
    }

    public Map<Enchantment, Integer> getEnchantments() { return meta == null ? Map.of() : meta.getEnchants(); }
    public int getEnchantmentLevel(Enchantment e) { return meta == null ? 0 : meta.getEnchantLevel(e); }

    public void addUnsafeEnchantment(Enchantment e, int level) { if (!type.isAir()) meta().addEnchant(e, level, true); }
    public int removeEnchantment(Enchantment e) {
        int old = getEnchantmentLevel(e);
        if (old > 0) meta.removeEnchant(e);
        return old;
    }

    /** Paper. */
    public void addItemFlags(ItemFlag... flags) { if (!type.isAir()) meta().addItemFlags(flags); }
    public void removeItemFlags(ItemFlag... flags) { if (meta != null) meta.removeItemFlags(flags); }
    public Set<ItemFlag> getItemFlags() { return meta == null ? Set.of() : meta.getItemFlags(); }
    public boolean hasItemFlag(ItemFlag flag) { return meta != null && meta.hasItemFlag(flag); }

    /** Same type and meta, whatever the amount. */
    public boolean isSimilar(ItemStack other) {
        if (other == null) return false;
        if (other == this) return true;
        if (type != other.type) return false;
        if (type.isAir()) return true;
        return (meta == null ? ItemMeta.forType(type, null) : meta).equals(other.meta == null ? ItemMeta.forType(type, null) : other.meta);
    }

    @Override public boolean equals(Object o) {
        return o == this || o instanceof ItemStack s && s.amount == amount && isSimilar(s);
    }

    @Override public int hashCode() {
        return 31 * (31 * type.hashCode() + amount) + (hasItemMeta() ? meta.hashCode() : 0);
    }

    @Override public ItemStack clone() {
        try {
            ItemStack s = (ItemStack) super.clone();
            if (meta != null) s.meta = meta.clone();
            return s;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override public String toString() { return "ItemStack{" + type.name() + " x " + amount + (hasItemMeta() ? ", " + meta : "") + "}"; }
}
