/*
 * Builds the profile settings menu: decoration, a back button to the profile menu, the Glass Color
 * and Background buttons, and a stats paper in slot 0. The stats lore holds one placeholder line
 * for each STATISTIC. A per-player slot map is stored on open and read by clickEvent, which opens
 * the matching submenu, and clear removes it.
 */
package me.telvevex.AmethystGear.inventory.types.profile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.telvevex.AmethystGear.inventory.AmethystInvLoader;
import me.telvevex.AmethystGear.inventory.AmethystInv_Basic;
import me.telvevex.AmethystGear.inventory.AmethystInventory;
import me.telvevex.AmethystGear.inventory.AmethystInventory_Core;
import me.telvevex.AmethystGear.inventory.ITEM_TYPE;
import me.telvevex.AmethystGear.inventory.InventoryItemData;
import me.telvevex.AmethystGear.inventory.ItemInfo;
import me.telvevex.AmethystGear.resources.files.FileOther;
import me.telvevex.AmethystGear.resources.helpers.items.HelperItem;
import me.telvevex.AmethystGear.resources.playerdata.STATISTIC;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryProfile_Settings extends AmethystInvLoader implements AmethystInv_Basic {

    /**
     * Per-player slot-to-ItemInfo map from the latest open, removed by clear.
     */
    private final HashMap<Player, HashMap<Integer, ItemInfo>> itemInfo = new HashMap<>();

    @Override
    public Inventory open(Player p) {
        Inventory inv = Bukkit.createInventory(null, 54, getTitle(p, null));
        HashMap<Integer, ItemInfo> itemInfo = new HashMap<>();
        // Decoration goes in first, so every setItem call after it wins in any slot they share.
        addDecoration(inv, p);
        // Passes the local slot map and PROFILE as the back target.
        addBack(inv, p, itemInfo, AmethystInventory_Core.PROFILE);

        for (InventoryItemData itemData : items.keySet()) {
            ItemStack item = getItem(itemData, p, p);
            inv.setItem(itemData.getSlot(), item);
            itemInfo.put(itemData.getSlot(), new ItemInfo(ITEM_TYPE.NORMAL, itemData));
        }

        // statistics
        ItemStack item = new ItemStack(Material.PAPER);
        List<String> lore = new ArrayList<>();
        // One lore line per statistic, built from its display name and lower-cased constant name.
        // For example, a constant FOO whose getName is "Foo" gives "&7Foo: &f%stat_foo%".
        for (STATISTIC stat : STATISTIC.values())
            lore.add("&7"+stat.getName()+": &f%stat_"+stat.name().toLowerCase()+"%");
        HelperItem.setLore(item, p, lore, null);
        HelperItem.setTitle(item, p, "&cStats", null);
        // Slot 0 is written last, so it overwrites any decoration there. No map entry is added for
        // it here, so clicking it does nothing in this method.
        inv.setItem(0, item);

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
        // Matches by identity against the enum constants; any other recorded entry does nothing
        // here.
        if (item.info == ITEMS.GLASS_COLOR) AmethystInventory_Core.PROFILE_SETTINGS_GLASSCOLOR.open(p, false);
        else if (item.info == ITEMS.BACKGROUND) AmethystInventory_Core.PROFILE_SETTINGS_BACKGROUND.open(p, false);
    }

    @Override
    public void clear(Player p) {
        itemInfo.remove(p);
    }

    /**
     * Slots 21 and 23 sit on the third row, on either side of its centre slot 22.
     */
    private enum ITEMS implements InventoryItemData {
        GLASS_COLOR("GlassColor", 21),
        BACKGROUND("Background", 23);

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
        // Parent config section; the two submenus read nested sections named
        // "Settings.Settings-GlassColor" and "Settings.Settings-Background".
        return "Settings";
    }

    @Override
    protected List<InventoryItemData> getItemData() { return new ArrayList<>(List.of(ITEMS.values())); }

    @Override
    public AmethystInventory getType() {
        return AmethystInventory_Core.PROFILE_SETTINGS;
    }

    @Override
    public final FileOther.FILETYPE getFile() {
        return FileOther.FILETYPE.MENU_PROFILE;
    }
}
