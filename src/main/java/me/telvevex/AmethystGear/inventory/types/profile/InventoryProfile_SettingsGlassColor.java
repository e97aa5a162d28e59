/*
 * Offers glass colours as menu items and stores the player's pick as the material used for menu
 * decoration. load reads the colour list from the PROFILE_COLOR config and the shared lore from
 * the menu file. open places one item per colour plus a Reset button and records each slot in a
 * per-player map. Clicking a colour stores its material and reopens this menu so its decoration is
 * rebuilt. Reset stores the material of the global BORDER item without reopening. load must run
 * before open, because open uses the colours and lore that load reads.
 */
package me.telvevex.AmethystGear.inventory.types.profile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import me.telvevex.AmethystGear.inventory.AmethystInvLoader;
import me.telvevex.AmethystGear.inventory.AmethystInv_Basic;
import me.telvevex.AmethystGear.inventory.AmethystInventory;
import me.telvevex.AmethystGear.inventory.AmethystInventory_Core;
import me.telvevex.AmethystGear.inventory.ITEM_TYPE;
import me.telvevex.AmethystGear.inventory.InventoryItemData;
import me.telvevex.AmethystGear.inventory.ItemInfo;
import me.telvevex.AmethystGear.inventory.items.ItemsMenuGlobal;
import me.telvevex.AmethystGear.resources.files.FileOther;
import me.telvevex.AmethystGear.resources.helpers.HelperLogger;
import me.telvevex.AmethystGear.resources.helpers.HelperPlayer;
import me.telvevex.AmethystGear.resources.helpers.items.HelperItem;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryProfile_SettingsGlassColor extends AmethystInvLoader implements AmethystInv_Basic {

    /**
     * One colour choice: the material it shows and stores, and its display title. The instance
     * itself is stored as ItemInfo.info so clickEvent can get its material back.
     */
    private static class ColorItem {
        Material material;
        String title;
        ColorItem(Material material, String title) {
            this.material = material;
            this.title = title;
        }
    }

    private final HashMap<Player, HashMap<Integer, ItemInfo>> itemInfo = new HashMap<>();
    private List<String> loreInfo;
    /**
     * Colour key to ColorItem, kept in config order. A repeated key replaces the value but keeps
     * the key's first position.
     */
    private final LinkedHashMap<String, ColorItem> glass_materials = new LinkedHashMap<>();

    @Override
    public void load() {
        super.load();
        // items
        loreInfo = getFile().getStringList(getSection() + ".LoreInfo");
        FileOther.FILETYPE config = FileOther.FILETYPE.PROFILE_COLOR;
        // "Colors" is a list of maps. Each entry's key names a colour, and its value is a map
        // holding "Name" and "Item". For example, an entry with Item "red_stained_glass" becomes
        // Material RED_STAINED_GLASS.
        List<Map<?, ?>> map = config.getMapList("Colors");
        Map<?, ?> colorInfo;
        String name;
        Material item;
        for (Map<?, ?> m : map) {
            for (Map.Entry<?, ?> entry : m.entrySet()) {
                String key = entry.getKey().toString();
                colorInfo = ((Map<?, ?>) m.get(key));
                // Entries whose value is null are skipped without logging.
                if (colorInfo == null) continue;

                // A missing Name or Item raises a NullPointerException and an unknown material
                // raises IllegalArgumentException. Either is caught and logged, and only that
                // entry is skipped.
                try {
                    name = colorInfo.get("Name").toString();
                    item = Material.valueOf(colorInfo.get("Item").toString().toUpperCase());
                    glass_materials.put(key, new ColorItem(item, name));
                } catch (Exception e) {
                    e.printStackTrace();
                    HelperLogger.log(Level.SEVERE, "The item "+key+" is not setup correctly!");
                }
            }
        }
    }

    @Override
    public Inventory open(Player p) {
        Inventory inv = Bukkit.createInventory(null, 54, getTitle(p, null));
        HashMap<Integer, ItemInfo> itemInfo = new HashMap<>();

        // Decoration and the back button go in first, so the colour loop below only fills slots
        // they left empty.
        addDecoration(inv, p);
        addBack(inv, p, itemInfo, AmethystInventory_Core.PROFILE_SETTINGS);

        // Colours take the first empty slot in config order until the menu is full. If a colour
        // reaches slot 53, the Reset button placed after this loop overwrites both that item and
        // its map entry.
        for (ColorItem colorItem : glass_materials.values()) {
            if (inv.firstEmpty() == -1) break;
            ItemStack item = new ItemStack(colorItem.material);
            HelperItem.setTitle(item, p, colorItem.title, null);
            HelperItem.setLore(item, p, new ArrayList<>(loreInfo), p);
            int slot = inv.firstEmpty();
            inv.setItem(slot, item);
            itemInfo.put(slot, new ItemInfo(ITEM_TYPE.NORMAL, colorItem));
        }

        // Reset is placed last at its fixed slot 53.
        for (InventoryItemData itemData : items.keySet()) {
            ItemStack item = getItem(itemData, p, p);
            inv.setItem(itemData.getSlot(), item);
            itemInfo.put(itemData.getSlot(), new ItemInfo(ITEM_TYPE.NORMAL, itemData));
        }

        this.itemInfo.put(p, itemInfo);
        p.openInventory(inv);
        return inv;
    }

    @Override
    public void clickEvent(InventoryClickEvent e) {
        Player p = (Player) e.getWhoClicked();
        if (!itemInfo.containsKey(p)) return;
        if (checkItems(e, itemInfo.get(p))) return;

        if (!itemInfo.get(p).containsKey(e.getSlot())) return;
        ItemInfo item = itemInfo.get(p).get(e.getSlot());
        if (item.info == ITEMS.RESET) {
            // Resets the decoration item to the type of the global BORDER item built for this
            // player.
            HelperPlayer.getData(p).getMenuInfo().setDecorationItem(HelperItem.getItems().itemsGlobal.getItem(ItemsMenuGlobal.ITEMS.BORDER, p, null).getType());
        }
        else if (item.info instanceof ColorItem) {
            ColorItem color = (ColorItem) item.info;
            HelperPlayer.getData(p).getMenuInfo().setDecorationItem(color.material);
            // Reopens this same menu so it is rebuilt for the player after the decoration item is
            // set.
            this.getType().open(p, false);
        }
    }

    @Override
    public void clear(Player p) {
        itemInfo.remove(p);
    }

    private enum ITEMS implements InventoryItemData {
        /**
         * Slot 53 is the last slot; see the colour loop above for what happens when colours reach
         * it.
         */
        RESET("Reset", 53);

        final String section;
        final int slot;

        ITEMS(String section, int slot) {
            this.section = section;
            this.slot = slot;
        }

        @Override
        public String getSection() {
            return section;
        }

        @Override
        public int getSlot() {
            return slot;
        }
    }

    @Override
    protected String getSection() {
        // Nested under "Settings" in the profile menu file; the "LoreInfo" list is read from here
        // in load.
        return "Settings.Settings-GlassColor";
    }

    @Override
    protected List<InventoryItemData> getItemData() {
        // Returns a new mutable list on each call.
        return new ArrayList<>(List.of(ITEMS.values()));
    }

    @Override
    public AmethystInventory getType() {
        return AmethystInventory_Core.PROFILE_SETTINGS_GLASSCOLOR;
    }

    @Override
    public final FileOther.FILETYPE getFile() {
        return FileOther.FILETYPE.MENU_PROFILE;
    }
}
