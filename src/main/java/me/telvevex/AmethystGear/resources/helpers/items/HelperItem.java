/*
 * Builds and edits Bukkit ItemStacks: it reads items from config files, fills placeholders into
 * names and lore through Message, maps gear type and tier to vanilla materials, and recognises
 * plugin items by strings in their persistent data container. Most edits get the ItemMeta, change
 * it and write it back with setItemMeta, because Bukkit hands out a copy of the meta.
 * getAsDatabaseGear links an item back to a player's stored gear through its database ID.
 */
package me.telvevex.AmethystGear.resources.helpers.items;

import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

import me.telvevex.AmethystGear.inventory.items.ItemsManager;
import me.telvevex.AmethystGear.resources.files.FileData;
import me.telvevex.AmethystGear.resources.helpers.HelperData;
import me.telvevex.AmethystGear.resources.helpers.HelperLogger;
import me.telvevex.AmethystGear.resources.helpers.HelperPlayer;
import me.telvevex.AmethystGear.resources.helpers.HelperSystems;
import me.telvevex.AmethystGear.resources.messages.Message;
import me.telvevex.AmethystGear.resources.playerdata.PlayerData;
import me.telvevex.AmethystGear.systems.gear.AMETHYST_TYPE;
import me.telvevex.AmethystGear.systems.gear.GEAR_TIER;
import me.telvevex.AmethystGear.systems.gear.GEAR_TYPE;
import me.telvevex.AmethystGear.systems.gear.datatypes.GENERAL_DATA_STRING;
import me.telvevex.AmethystGear.systems.gear.gear.GearData;

import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;
import org.jetbrains.annotations.Nullable;

public class HelperItem {

    /**
     * Returns null for a null item, an item without meta, or one whose data holds no matching
     * string. Otherwise it checks each GENERAL_DATA_STRING key in enum order and returns the
     * AMETHYST_TYPE whose name equals the stored string exactly; a stored "COINS" gives COINS. A
     * key holding an unknown string is passed over and the next key is tried.
     */
    public static AMETHYST_TYPE getAmethystType(@Nullable ItemStack item) {
        if (item == null) return null;
        ItemMeta meta = item.getItemMeta();
        if (meta == null) return null;
        PersistentDataContainer data = meta.getPersistentDataContainer();
        for (GENERAL_DATA_STRING dataType : GENERAL_DATA_STRING.values())
            if (data.has(dataType.getKey(), PersistentDataType.STRING)) {
                for (AMETHYST_TYPE type : AMETHYST_TYPE.values())
                    if (Objects.equals(data.get(dataType.getKey(), PersistentDataType.STRING), type.name()))
                        return type;
            }
        return null;
    }

    /**
     * Fills placeholders in the item's own name and lore for p and info, sets the skull owner when
     * the item is a player head and info is a Player, and hides attributes; an item without meta
     * is returned untouched.
     */
    public static ItemStack createItem(ItemStack item, Player p, Object info) {
        if (item.getItemMeta() == null) return item;
        String name = item.getItemMeta().getDisplayName();
        name = Message.placeholder(p, name, info);
        setTitle(item, p, name, info);
        // Each getItemMeta call returns a fresh copy, so the lore is read, rewritten in place and
        // passed to setLore, which adds the "&f" prefix and runs placeholders again.
        if (item.getItemMeta().getLore() != null) {
            List<String> lore = item.getItemMeta().getLore();
            lore.forEach(str -> lore.set(lore.indexOf(str), Message.placeholder(p, str, info)));
            // Drops any null entries before the lore is stored.
            lore.removeIf(Objects::isNull);
            setLore(item, p, lore, info);
        }
        if (item.getType() == Material.PLAYER_HEAD) {
            Player player = null;
            if (info instanceof Player) player = (Player) info;
            if (player != null) {
                SkullMeta meta = (SkullMeta) item.getItemMeta();
                meta.setOwningPlayer(player);
                item.setItemMeta(meta);
            }
        }
        ItemMeta meta = item.getItemMeta();
        meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
        item.setItemMeta(meta);
        return item;
    }

    /**
     * Shortcut with no player and no info, so placeholders are filled without player context.
     */
    public static ItemStack getItemFromFile(String path, FileData file) {
        return getItemFromFile(null, null, path, file);
    }

    /**
     * Reads the keys path+"Item", path+"Name" and path+"Lore", so path carries its own separator;
     * for example, "menu.back." reads "menu.back.Item". A missing Item key gives BEDROCK. A value
     * that names no Material also gives BEDROCK and is logged as SEVERE unless it still contains
     * '%'.
     */
    public static ItemStack getItemFromFile(Player p, Object info, String path, FileData file) {
        String file_str = file.getString(path + "Item");
        String mat_str = Message.placeholder(p, file_str, info);
        Material mat = mat_str != null ? getMat(mat_str) : Material.BEDROCK;
        if (mat == null) {
            if (!mat_str.contains("%"))
                HelperLogger.log(Level.SEVERE, "Seems like there is no valid item for '" + path + "Item' - '" + file_str + "' - '" + mat_str + "' File: " + file.fileName());
            mat = Material.BEDROCK;
        }
        ItemStack item = new ItemStack(mat);
        // The name is applied only when its key exists, and setLore skips a null list.
        if (file.exists(path + "Name")) {
            setTitle(item, null, file.getString(path + "Name"), null);
        }
        setLore(item, null, file.getStringList(path + "Lore"), null);
        return item;
    }

    /**
     * Adds level 1 without the enchantment's usual item restrictions, then hides enchantments on
     * the tooltip when the item has meta.
     */
    public static void enchantItem(ItemStack item, Enchantment enchant) {
        item.addUnsafeEnchantment(enchant, 1);
        if (item.getItemMeta() == null) return;
        ItemMeta meta = item.getItemMeta();
        meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        item.setItemMeta(meta);
    }

    public static void removeEnchants(ItemStack item) {
        for (Enchantment e : item.getEnchantments().keySet()) item.removeEnchantment(e);
    }

    /**
     * Case-insensitive Material lookup; an unknown name returns null instead of throwing, and
     * getItemFromFile turns that into BEDROCK.
     */
    private static Material getMat(String str) {
        try {
            return Material.valueOf(str.toUpperCase());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * BOW and SHIELD ignore tier, and any type not listed uses the boots table. The tier tables
     * map BRONZE to leather (wooden for swords), SILVER to iron, GOLD to golden and PLATINUM to
     * diamond.
     */
    public static Material getGearMat(GEAR_TYPE type, GEAR_TIER tier) {
        switch (type) {
            case SWORD:
                return getSwordTier(tier);
            case BOW:
                return Material.BOW;
            case SHIELD:
                return Material.SHIELD;
            case HELMET:
                return getHelmetTier(tier);
            case CHESTPLATE:
                return getChestTier(tier);
            case LEGGINGS:
                return getLeggingsTier(tier);
            default:
                return getBootsTier(tier);
        }
    }

    /**
     * Returns null for a tier outside the four listed, as does each tier table below.
     */
    private static Material getSwordTier(GEAR_TIER tier) {
        switch (tier) {
            case BRONZE:
                return Material.WOODEN_SWORD;
            case SILVER:
                return Material.IRON_SWORD;
            case GOLD:
                return Material.GOLDEN_SWORD;
            case PLATINUM:
                return Material.DIAMOND_SWORD;
        }
        return null;
    }

    private static Material getHelmetTier(GEAR_TIER tier) {
        switch (tier) {
            case BRONZE:
                return Material.LEATHER_HELMET;
            case SILVER:
                return Material.IRON_HELMET;
            case GOLD:
                return Material.GOLDEN_HELMET;
            case PLATINUM:
                return Material.DIAMOND_HELMET;
        }
        return null;
    }

    private static Material getChestTier(GEAR_TIER tier) {
        switch (tier) {
            case BRONZE:
                return Material.LEATHER_CHESTPLATE;
            case SILVER:
                return Material.IRON_CHESTPLATE;
            case GOLD:
                return Material.GOLDEN_CHESTPLATE;
            case PLATINUM:
                return Material.DIAMOND_CHESTPLATE;
        }
        return null;
    }

    private static Material getLeggingsTier(GEAR_TIER tier) {
        switch (tier) {
            case BRONZE:
                return Material.LEATHER_LEGGINGS;
            case SILVER:
                return Material.IRON_LEGGINGS;
            case GOLD:
                return Material.GOLDEN_LEGGINGS;
            case PLATINUM:
                return Material.DIAMOND_LEGGINGS;
        }
        return null;
    }

    private static Material getBootsTier(GEAR_TIER tier) {
        switch (tier) {
            case BRONZE:
                return Material.LEATHER_BOOTS;
            case SILVER:
                return Material.IRON_BOOTS;
            case GOLD:
                return Material.GOLDEN_BOOTS;
            case PLATINUM:
                return Material.DIAMOND_BOOTS;
        }
        return null;
    }

    /**
     * A null title leaves the item unchanged. Three cases follow: a player with no info fills
     * player placeholders, no player and no info only translates colour codes, and a non-null info
     * fills placeholders for info, with p possibly null.
     */
    public static void setTitle(ItemStack item, @Nullable Player p, String title, Object info) {
        if (title == null) return;
        ItemMeta meta = item.getItemMeta();
        assert meta != null;
        meta.setDisplayName((p != null && info == null) ? Message.placeholder(p, title) :
                (info == null ? Message.color(title) : Message.placeholder(p, title, info)));
        item.setItemMeta(meta);
    }

    /**
     * Rewrites the given list in place, prefixing "&f" to each line before placeholders, so the
     * caller's list ends up holding the formatted lines.
     */
    public static void setLore(ItemStack item, @Nullable Player p, List<String> lore, Object info) {
        if (lore == null) return;
        ItemMeta meta = item.getItemMeta();
        assert meta != null;
        lore.forEach(str -> lore.set(lore.indexOf(str), Message.placeholder(p, "&f" + str, info)));
        meta.setLore(lore);
        item.setItemMeta(meta);
    }

    /**
     * Appends to any existing lore instead of replacing it; lines are prefixed and filled only
     * when p is non-null and are otherwise added as given.
     */
    public static void addLore(ItemStack item, @Nullable Player p, List<String> lore, Object info) {
        if (lore == null) return;
        if (item == null) return;
        ItemMeta meta = item.getItemMeta();
        assert meta != null;
        lore.forEach(str -> lore.set(lore.indexOf(str), (p != null ? Message.placeholder(p, "&f" + str, info) : str)));
        if (meta.getLore() != null) {
            List<String> _clore = meta.getLore();
            _clore.addAll(lore);
            meta.setLore(_clore);
        } else
            meta.setLore(lore);
        item.setItemMeta(meta);
    }

    /**
     * Returns null when the item carries no AMETHYST_TYPE; otherwise reads the database ID from
     * the item's data and asks the player's PlayerData for gear with that ID.
     */
    @Nullable
    public static GearData getAsDatabaseGear(Player p, ItemStack item) {
        if (HelperItem.getAmethystType(item) == null)
            return null;
        int databaseID = HelperItem_Gear.getDatabaseID(HelperData.getData(item));
        PlayerData data = HelperPlayer.getData(p);
        return data.getGear(databaseID);
    }

    public static ItemsManager getItems() {
        return HelperSystems.getSystems().getItemsManager();
    }

    /**
     * The true flag ignores level limits, so any level can be set, and the enchantment is hidden
     * from the tooltip.
     */
    public static void addEnchant(ItemStack item, Enchantment enchantment, int level) {
        ItemMeta meta = item.getItemMeta();
        assert meta != null;
        meta.addEnchant(enchantment, level, true);
        meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        item.setItemMeta(meta);
    }

    /**
     * Sets the flags on the item directly, with no edited meta copy.
     */
    public static void hideAttributes(ItemStack item) {
        item.addItemFlags(ItemFlag.HIDE_ATTRIBUTES, ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_UNBREAKABLE);
    }

    /**
     * A negative value means no model data, so the item is left as it is.
     */
    public static void setModelData(ItemStack item, int data) {
        if (data < 0) return;
        ItemMeta meta = item.getItemMeta();
        meta.setCustomModelData(data);
        item.setItemMeta(meta);
    }
}
