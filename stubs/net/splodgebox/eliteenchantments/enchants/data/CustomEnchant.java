// Stand-in for EliteEnchantments (net.splodgebox.eliteenchantments.enchants.data.CustomEnchant): adding
// it to an item writes a lore line "<name> <level>", as the real plug-in shows its enchantments.
package net.splodgebox.eliteenchantments.enchants.data;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class CustomEnchant {
    private final String name;
    private final int maxLevel;

    public CustomEnchant(String name, int maxLevel) { this.name = name; this.maxLevel = maxLevel; }

    public String getName() { return name; }
    public int getMaxLevel() { return maxLevel; }

    public ItemStack addEnchant(ItemStack item, int level, boolean force) {
        ItemMeta meta = item.getItemMeta();
        if (meta == null) return item;
        List<String> lore = meta.hasLore() ? meta.getLore() : new ArrayList<>();
        lore.add(ChatColor.GRAY + name + " " + Math.min(level, force ? level : maxLevel));
        meta.setLore(lore);
        item.setItemMeta(meta);
        return item;
    }
}
