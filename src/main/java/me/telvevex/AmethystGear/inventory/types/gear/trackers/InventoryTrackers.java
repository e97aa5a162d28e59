/*
 * Lists the player's trackers one page at a time in a 54-slot menu, below HUD and gear HUD items.
 * It shows a loading placeholder while player data loads and a "None" item when the player has no
 * trackers. Each tracker item gets the lore lines that load reads from the menu file. Clicking a
 * tracker caches it as the editing tracker and opens the apply-to-gear menu, which reads that
 * cache entry. open writes the per-player slot map that clickEvent consults and clear removes.
 */
package me.telvevex.AmethystGear.inventory.types.gear.trackers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.telvevex.AmethystGear.inventory.AmethystInvLoader;
import me.telvevex.AmethystGear.inventory.AmethystInv_Basic;
import me.telvevex.AmethystGear.inventory.AmethystInv_Pageable;
import me.telvevex.AmethystGear.inventory.AmethystInventory;
import me.telvevex.AmethystGear.inventory.AmethystInventory_Core;
import me.telvevex.AmethystGear.inventory.ITEM_TYPE;
import me.telvevex.AmethystGear.inventory.InventoryItemData;
import me.telvevex.AmethystGear.inventory.ItemInfo;
import me.telvevex.AmethystGear.inventory.items.ItemsTracker;
import me.telvevex.AmethystGear.inventory.types.gear.GearInv;
import me.telvevex.AmethystGear.resources.files.FileOther;
import me.telvevex.AmethystGear.resources.helpers.HelperPlayer;
import me.telvevex.AmethystGear.resources.helpers.items.HelperItem;
import me.telvevex.AmethystGear.resources.playerdata.PlayerData;
import me.telvevex.AmethystGear.systems.gear.tracker.TRACKER_TYPE;
import me.telvevex.AmethystGear.systems.gear.tracker.TrackerData;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryTrackers extends AmethystInvLoader implements AmethystInv_Basic, AmethystInv_Pageable, GearInv {

    private final HashMap<Player, HashMap<Integer, ItemInfo>> itemInfo = new HashMap<>();
    /**
     * Lore template from the "Tracker.LoreInfo" path of the trackers menu file; it stays empty
     * until load runs.
     */
    private List<String> loreInfo = new ArrayList<>();

    @Override
    public void load() {
        super.load();
        this.loreInfo = this.getFile().getStringList(this.getSection() + ".LoreInfo");
    }

    @Override
    public Inventory open(Player p) {
        Inventory inv = Bukkit.createInventory(null, 54, this.getTitle(p, null));
        HashMap<Integer, ItemInfo> itemInfo = new HashMap<>();

        PlayerData data = HelperPlayer.getData(p);

        // HUD items go in first, so the trackers placed with firstEmpty only take the slots left
        // over.
        this.addHUD(inv, p, itemInfo);
        this.addHUDGear(inv, p, itemInfo);

        if (data.isLoading()) {
            this.addStillLoading(inv, p);
        } else {
            List<TrackerData> trackers = data.getTrackers();
            if (!trackers.isEmpty()) {
                int page = this.getPage(p);
                ItemsTracker itemTracker = HelperItem.getItems().itemsTracker;
                // The index window is page*pageAmount up to but not including (page+1)*pageAmount.
                // If getPageAmount() returned 28, page 1 would cover indices 28 to 55. The loop
                // also stops at the end of the list.
                for (int i = page*getPageAmount(); i < trackers.size() && i < page*getPageAmount()+getPageAmount(); i++) {
                    int slot = inv.firstEmpty();
                    // firstEmpty returns -1 when every slot is taken, so extra trackers on a full
                    // page are not shown.
                    if (slot<0)
                        break;
                    TRACKER_TYPE type = trackers.get(i).getTracker().getType();
                    ItemStack item = itemTracker.createTrackerItem(type, p, trackers.get(i));
                    // A fresh copy of the template is passed each time, so whatever addLore does
                    // to the list leaves loreInfo unchanged for later items.
                    HelperItem.addLore(item, p, new ArrayList<>(this.loreInfo), trackers.get(i));
                    inv.setItem(slot, item);
                    itemInfo.put(slot, new ItemInfo(ITEM_TYPE.NORMAL, trackers.get(i)));
                }
            } else {
                ItemStack item = this.getItem(ITEMS.NONE, p, null);
                int slot = ITEMS.NONE.slot;
                inv.setItem(slot, item);
                // The "None" item maps to null info, so a click on it fails the TrackerData check
                // and does nothing.
                itemInfo.put(slot, new ItemInfo(ITEM_TYPE.NORMAL, null));
            }
        }

        this.itemInfo.put(p, itemInfo);
        p.openInventory(inv);

        return inv;
    }

    @Override
    public void clickEvent(InventoryClickEvent e) {
        Player p = (Player) e.getWhoClicked();
        if (!this.itemInfo.containsKey(p))
            return;
        if (checkItems(e, this.itemInfo.get(p)))
            return;
        if (!this.itemInfo.get(p).containsKey(e.getSlot()))
            return;

        Object info = this.itemInfo.get(p).get(e.getSlot()).info;
        // Only tracker items react; HUD entries are left to checkItems.
        if (info instanceof TrackerData) {
            TrackerData trackerData = (TrackerData)info;
            HelperPlayer.getData(p).getCache().setEditing_tracker(trackerData);
            AmethystInventory_Core.TRACKER_APPLYTOGEAR.open(p, false);
        }
    }

    @Override
    public void clear(Player p) {
        this.itemInfo.remove(p);
    }

    @Override
    public AmethystInventory getType() {
        return AmethystInventory_Core.TRACKER;
    }

    @Override
    protected String getSection() {
        return "Tracker";
    }

    @Override
    public FileOther.FILETYPE getFile() {
        return FileOther.FILETYPE.MENU_TRACKERS;
    }

    @Override
    protected List<InventoryItemData> getItemData() {
        return new ArrayList<>(List.of(ITEMS.values()));
    }

    @Override
    public int getDisplayCount(Player p) {
        // Counts every tracker, the same list open pages through.
        return HelperPlayer.getData(p).getTrackers().size();
    }

    enum ITEMS implements InventoryItemData {
        NONE("None", 22);

        final String section;
        final int slot;

        ITEMS(String section, int slot) {
            this.section = section;
            this.slot = slot;
        }

        @Override
        public String getSection() {
            return this.section;
        }

        @Override
        public int getSlot() {
            return this.slot;
        }
    }

}
