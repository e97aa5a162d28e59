// Stand-in for the Paper/Bukkit API (org.bukkit.inventory.meta.ItemMeta): name, lore, enchantments,
// flags, custom model data, unbreakable and persistent data, all copied with the meta.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataHolder;

public class ItemMeta implements Cloneable, PersistentDataHolder {
    private String displayName;
    private List<String> lore;
    private Integer customModelData;
    private boolean unbreakable;
    private Map<Enchantment, Integer> enchants = new LinkedHashMap<>();
    private EnumSet<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);
    private PersistentDataContainer data = new PersistentDataContainer();

    /** Stand-in only: a meta of the kind this material takes (skull, potion, firework star or plain), copied from another. */
    public static ItemMeta forType(Material type, ItemMeta from) {
        ItemMeta m = switch (type) {
            case PLAYER_HEAD -> new SkullMeta();
            case POTION, SPLASH_POTION, LINGERING_POTION, TIPPED_ARROW -> new PotionMeta();
            case FIREWORK_STAR -> new FireworkEffectMeta();
            default -> new ItemMeta();
        };
        if (from == null) return m;
        if (m.getClass() == from.getClass()) return from.clone();
        m.copyFrom(from);
        return m;
    }

    private void copyFrom(ItemMeta o) {
        ItemMeta c = o.clone();
        displayName = c.displayName; lore = c.lore; customModelData = c.customModelData; unbreakable = c.unbreakable;
        enchants = c.enchants; flags = c.flags; data = c.data;
    }

    public boolean hasDisplayName() { return displayName != null; }
    /** The legacy-text name, "" when there is none. */
    public String getDisplayName() { return displayName == null ? "" : displayName; }
    public void setDisplayName(String name) { displayName = name == null || name.isEmpty() ? null : name; }
    public Component displayName() { return displayName == null ? null : LegacyComponentSerializer.legacySection().deserialize(displayName); }
    /**
     * Kept as legacy section text, so what legacy codes cannot hold, such as click and hover
     * events, is lost; Paper keeps the whole component.
     */
    public void displayName(Component name) { displayName = name == null ? null : LegacyComponentSerializer.legacySection().serialize(name); }

    public boolean hasLore() { return lore != null && !lore.isEmpty(); }
    /** A copy of the lore, null when there is none. */
    public List<String> getLore() { return lore == null ? null : new ArrayList<>(lore); }
    public void setLore(List<String> lore) { this.lore = lore == null || lore.isEmpty() ? null : new ArrayList<>(lore); }

    public boolean hasCustomModelData() { return customModelData != null; }
    public int getCustomModelData() {
        if (customModelData == null) throw new IllegalStateException("We don't have CustomModelData! Check hasCustomModelData first!");
        return customModelData;
    }
    public void setCustomModelData(Integer data) { customModelData = data; }

    public boolean isUnbreakable() { return unbreakable; }
    public void setUnbreakable(boolean unbreakable) { this.unbreakable = unbreakable; }

    public int getEnchantLevel(Enchantment e) { return enchants.getOrDefault(e, 0); }
    /**
     * A mutable copy here; Bukkit hands out an immutable one, so changing the returned map fails
     * there.
     */
    public Map<Enchantment, Integer> getEnchants() { return new LinkedHashMap<>(enchants); }
    public boolean addEnchant(Enchantment e, int level, boolean ignoreLevelRestriction) {
        if (!ignoreLevelRestriction && (level < e.getStartLevel() || level > e.getMaxLevel())) return false;
        Integer old = enchants.put(e, level);
        return old == null || old != level;
    }
    public boolean removeEnchant(Enchantment e) { return enchants.remove(e) != null; }

    public void addItemFlags(ItemFlag... itemFlags) { flags.addAll(List.of(itemFlags)); }
    public void removeItemFlags(ItemFlag... itemFlags) { List.of(itemFlags).forEach(flags::remove); }
    public Set<ItemFlag> getItemFlags() { return EnumSet.copyOf(flags); }
    public boolean hasItemFlag(ItemFlag flag) { return flags.contains(flag); }

    @Override public PersistentDataContainer getPersistentDataContainer() { return data; }

    @Override public ItemMeta clone() {
        try {
            ItemMeta m = (ItemMeta) super.clone();
            m.lore = lore == null ? null : new ArrayList<>(lore);
            m.enchants = new LinkedHashMap<>(enchants);
            m.flags = EnumSet.copyOf(flags);
            m.data = data.copy();
            return m;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override public boolean equals(Object o) {
        return o instanceof ItemMeta m && m.getClass() == getClass() && Objects.equals(m.displayName, displayName)
                && Objects.equals(m.lore, lore) && Objects.equals(m.customModelData, customModelData) && m.unbreakable == unbreakable
                && m.enchants.equals(enchants) && m.flags.equals(flags) && m.data.equals(data);
    }

    @Override public int hashCode() { return Objects.hash(displayName, lore, customModelData, unbreakable, enchants, flags, data); }

    @Override public String toString() {
        return getClass().getSimpleName() + "{name=" + displayName + ", lore=" + lore + ", enchants=" + enchants + ", data=" + data + "}";
    }
}
