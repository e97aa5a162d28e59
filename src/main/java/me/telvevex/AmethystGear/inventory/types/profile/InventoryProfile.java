/*
 * Builds a 54-slot profile menu for one player, drawing the player's chosen background layout and
 * then the configured Gear, Shop and Settings buttons on top of it. open records which button sits
 * in which slot in the per-player itemInfo map. clickEvent looks up the clicked slot in that map
 * to open the matching menu, and clear drops the map. While the player's data is still loading,
 * open shows a loading placeholder instead and stores an empty map, so button clicks do nothing.
 */
package me.telvevex.AmethystGear.inventory.types.profile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import me.telvevex.AmethystGear.inventory.AmethystInvLoader;
import me.telvevex.AmethystGear.inventory.AmethystInv_Basic;
import me.telvevex.AmethystGear.inventory.AmethystInventory;
import me.telvevex.AmethystGear.inventory.AmethystInventory_Core;
import me.telvevex.AmethystGear.inventory.ITEM_TYPE;
import me.telvevex.AmethystGear.inventory.InventoryItemData;
import me.telvevex.AmethystGear.inventory.ItemInfo;
import me.telvevex.AmethystGear.resources.files.FileOther;
import me.telvevex.AmethystGear.resources.helpers.HelperPlayer;
import me.telvevex.AmethystGear.resources.helpers.HelperSystems;
import me.telvevex.AmethystGear.resources.helpers.items.HelperItem;
import me.telvevex.AmethystGear.resources.playerdata.PlayerData;
import me.telvevex.AmethystGear.systems.layouts.BackgroundLayout;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryProfile extends AmethystInvLoader implements AmethystInv_Basic {

    /**
     * Per-player map from slot number to the ItemInfo placed there by the latest open; each open
     * replaces it and clear removes it.
     */
    public final HashMap<Player, HashMap<Integer, ItemInfo>> itemInfo = new HashMap<>();

    @Override
    public Inventory open(Player p) {
        Inventory inv = Bukkit.createInventory(null, 54, getTitle(p, null));
        // Local map that shadows the field; it is filled below and stored for the player only at
        // the end of open.
        HashMap<Integer, ItemInfo> itemInfo = new HashMap<>();

        PlayerData data = HelperPlayer.getData(p);
        if (!data.isLoading()) {

            // add background
            String background_name = HelperPlayer.getData(p).getMenuInfo().getDecorationBackground();
            LinkedHashMap<String, BackgroundLayout> backgrounds = HelperSystems.getSystems().getLayoutLoader().getLayouts();
            // A missing choice, or a key that no longer names a loaded layout, falls back to the
            // first layout in the LinkedHashMap's insertion order.
            if (background_name == null || !backgrounds.containsKey(background_name))
                background_name = backgrounds.get(backgrounds.entrySet().iterator().next().getKey()).getKey();

            // decoration
            int slot = 0;
            // Layout entries fill slots 0, 1, 2 and so on in listed order; the firstEmpty check
            // stops at 54, so a 60-entry layout shows only its first 54.
            for (String mat_name : backgrounds.get(background_name).getItems()) {
                if (inv.firstEmpty() == -1) break;
                // Names are upper-cased before Material.valueOf, so "black_stained_glass_pane" and
                // "BLACK_STAINED_GLASS_PANE" give the same material; an unknown name throws
                // IllegalArgumentException.
                ItemStack item = new ItemStack(Material.valueOf(mat_name.toUpperCase()));
                // A single-space title hides the item's default name.
                HelperItem.setTitle(item, null, " ", null);
                inv.setItem(slot, item);
                slot++;
            }

            // Buttons are placed after the background, so they overwrite the background items in
            // their own slots.
            for (InventoryItemData itemData : items.keySet()) {
                ItemStack item = getItem(itemData, p, HelperPlayer.getData(p));
                inv.setItem(itemData.getSlot(), item);
                itemInfo.put(itemData.getSlot(), new ItemInfo(ITEM_TYPE.NORMAL, itemData, p));
            }

        } else addStillLoading(inv, p);

        // Stored on the loading path too, where the map is empty.
        this.itemInfo.put(p, itemInfo);
        p.openInventory(inv);
        return inv;
    }

    @Override
    public void clickEvent(InventoryClickEvent e) {
        Player p = (Player) e.getWhoClicked();
        // Clicks from a player with no recorded menu state are ignored.
        if (!itemInfo.containsKey(p)) return;
        // The inherited checkItems gets the first chance at the click; if it returns true, this
        // method does nothing more.
        if (checkItems(e, itemInfo.get(p))) return;

        // Background slots have no entry, so clicks on them end here.
        if (!itemInfo.get(p).containsKey(e.getSlot())) return;
        ItemInfo item = itemInfo.get(p).get(e.getSlot());
        // Only this menu's own ITEMS constants navigate; any other recorded info is ignored.
        if (item.info instanceof ITEMS) {
            switch ((ITEMS) item.info) {
                case SHOP:
                    AmethystInventory_Core.SHOP.open(p, false);
                    break;
                case GEAR:
                    AmethystInventory_Core.GEAR.open(p, false);
                    break;
                case SETTINGS:
                    AmethystInventory_Core.PROFILE_SETTINGS.open(p, false);
                    break;
            }
        }
    }

    @Override
    public void clear(Player p) {
        itemInfo.remove(p);
    }

    /**
     * Each button's config section name and fixed slot. Slots 48, 49 and 50 are the middle three
     * of the bottom row (45–53) of the 54-slot menu.
     */
    private enum ITEMS implements InventoryItemData {
        GEAR("Gear", 48),
        SHOP("Shop", 49),
        SETTINGS("Settings", 50);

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
        return "Profile";
    }

    @Override
    protected List<InventoryItemData> getItemData() { return new ArrayList<>(List.of(ITEMS.values())); }

    @Override
    public AmethystInventory getType() {
        return AmethystInventory_Core.PROFILE;
    }

    @Override
    public FileOther.FILETYPE getFile() {
        return FileOther.FILETYPE.MENU_PROFILE;
    }
}
