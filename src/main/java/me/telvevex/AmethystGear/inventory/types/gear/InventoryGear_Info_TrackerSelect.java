/*
 * Builds a 54-slot menu listing the trackers that can still be attached to the gear being edited,
 * and attaches the clicked one. open shows the gear in slot 40 and one page of getTrackers,
 * recording each slot's tracker in a per-player map. getTrackers drops trackers whose type the
 * gear already has or whose type does not allow the gear's type, and the same filtered list sets
 * the display count. clickEvent adds the tracker and flags the gear updated on the main thread,
 * saves off it, and reopens the gear info menu after both saves succeed.
 */
package me.telvevex.AmethystGear.inventory.types.gear;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;

import me.telvevex.AmethystGear.events.custom.gear.AmethystEvent_GearAddedTracker;
import me.telvevex.AmethystGear.inventory.AmethystInvLoader;
import me.telvevex.AmethystGear.inventory.AmethystInv_Basic;
import me.telvevex.AmethystGear.inventory.AmethystInv_Pageable;
import me.telvevex.AmethystGear.inventory.AmethystInventory;
import me.telvevex.AmethystGear.inventory.AmethystInventory_Core;
import me.telvevex.AmethystGear.inventory.ITEM_TYPE;
import me.telvevex.AmethystGear.inventory.InventoryItemData;
import me.telvevex.AmethystGear.inventory.ItemInfo;
import me.telvevex.AmethystGear.resources.files.FileOther;
import me.telvevex.AmethystGear.resources.helpers.HelperEvent;
import me.telvevex.AmethystGear.resources.helpers.HelperLogger;
import me.telvevex.AmethystGear.resources.helpers.HelperPlayer;
import me.telvevex.AmethystGear.resources.helpers.items.HelperItem;
import me.telvevex.AmethystGear.resources.helpers.items.HelperItem_Gear;
import me.telvevex.AmethystGear.resources.messages.MessagesOther;
import me.telvevex.AmethystGear.resources.playerdata.PlayerData;
import me.telvevex.AmethystGear.systems.gear.gear.GearData;
import me.telvevex.AmethystGear.systems.gear.tracker.TrackerData;
import me.telvevex.AmethystGear.systems.gear.tracker.TrackerInfo;
import me.telvevex.AmethystGear.systems.versions.AsyncHandler;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryGear_Info_TrackerSelect extends AmethystInvLoader implements AmethystInv_Basic, AmethystInv_Pageable {

    /**
     * Per-player map from slot to the tracker or marker it shows; replaced by open, removed by
     * clear or by a tracker click so later clicks are ignored until reopen.
     */
    private final HashMap<Player, HashMap<Integer, ItemInfo>> itemInfo = new HashMap<>();

    @Override
    public Inventory open(Player p) {
        Inventory inv = Bukkit.createInventory(null, 54, getTitle(p, null));
        HashMap<Integer, ItemInfo> itemInfo = new HashMap<>();
        PlayerData data = HelperPlayer.getData(p);
        addHUD(inv, p, itemInfo);
        addBack(inv, p, itemInfo, AmethystInventory_Core.GEAR_INFO);
        // No loading check is made here, unlike the catalyst menu, so the editing gear is read
        // straight from the cache.
        GearData gearData = data.getCache().getEditing_gear();
        ItemStack item = HelperItem_Gear.createGear(p, gearData);
        inv.setItem(40, item);
        List<TrackerData> trackerList = getTrackers(p);
        if (!trackerList.isEmpty()) {
            int page = getPage(p);
            // Same paging window as the catalyst menu: indices page*n up to page*n+n, capped at
            // the list size.
            for (int i = page * getPageAmount(); i < trackerList.size() && i < (page * getPageAmount()) + getPageAmount(); i++) {
                int slot = inv.firstEmpty();
                if (slot < 0) { break; }
                // The item is built by the tracker item helper for this tracker's type, with the
                // player and tracker data.
                item = HelperItem.getItems().itemsTracker.createTrackerItem(trackerList.get(i).getTracker().getType(), p, trackerList.get(i));
                inv.setItem(slot, item);
                itemInfo.put(slot, new ItemInfo(ITEM_TYPE.NORMAL, trackerList.get(i)));
            }
        }
        else {
            item = getItem(ITEMS.NONE, p, null);
            int slot = ITEMS.NONE.slot;
            inv.setItem(slot, item);
            // The NONE slot maps to null info, so clicking it falls through the TrackerData check.
            itemInfo.put(slot, new ItemInfo(ITEM_TYPE.NORMAL, null));
        }
        this.itemInfo.put(p, itemInfo);
        p.openInventory(inv);
        return inv;
    }

    @Override
    public void clickEvent(InventoryClickEvent e) {
        Player p = (Player) e.getWhoClicked();
        if (!itemInfo.containsKey(p) || checkItems(e, itemInfo.get(p))) { return; }
        if (!itemInfo.get(p).containsKey(e.getSlot())) { return; }
        Object info = itemInfo.get(p).get(e.getSlot()).info;
        if (info instanceof TrackerData) {
            final TrackerData tracker = (TrackerData) info;
            final GearData gearData = HelperPlayer.getData(p).getCache().getEditing_gear();
            // Dropping the click map ignores further clicks until the menu reopens. The gear
            // changes here, on the main thread; the saves run off it. The menu reopen and the
            // event are sent back to the main thread only after both saves succeed.
            itemInfo.remove(p);
            // The tracker is added and the gear flagged updated before the save so updateGearASYNC
            // writes the change.
            gearData.getTrackers().add(tracker.getTracker());
            gearData.setUpdated(true);
            AsyncHandler.async(() -> {
                PlayerData data = HelperPlayer.getData(p);
                // If the gear update fails, && skips removing the tracker from the player's stock.
                if (data.updateGearASYNC(gearData) && data.removeTrackerASYNC(tracker)) {
                    AsyncHandler.sync(() -> {
                        AmethystInventory_Core.GEAR_INFO.open(p, false);
                        HelperEvent.callEventSync(new AmethystEvent_GearAddedTracker(p, tracker.getTracker(), gearData));
                    });
                }
                else {
                    // The rollback removes the tracker from the in-memory gear on the main thread.
                    AsyncHandler.sync(() -> gearData.getTrackers().remove(tracker.getTracker()));
                    MessagesOther.ISSUE_BAD.send(p);
                    HelperLogger.log(Level.SEVERE, "[TrackerAdd] Seems like "+p.getName()+" was unable to update their tracker!");
                }
            });
        }
    }

    @Override
    public void clear(Player p) {
        itemInfo.remove(p);
    }

    @Override
    public AmethystInventory getType() { return AmethystInventory_Core.GEAR_INFO_TRACKER_SELECT; }

    @Override
    protected String getSection() { return "TrackerSelect"; }

    @Override
    public FileOther.FILETYPE getFile() { return FileOther.FILETYPE.MENU_GEAR; }

    @Override
    protected List<InventoryItemData> getItemData() {
        return new ArrayList<>(List.of(ITEMS.values()));
    }

    @Override
    public int getDisplayCount(Player p) {
        // Uses the filtered list, so the count matches what open can show.
        return getTrackers(p).size();
    }

    //Trackers the player owns, minus those already on the gear or not usable on its gear type
    private List<TrackerData> getTrackers(Player p) {
        PlayerData data = HelperPlayer.getData(p);
        // Copied so removeIf does not change the player's own tracker list.
        List<TrackerData> trackers = new ArrayList<>(data.getTrackers());
        GearData gear = data.getCache().getEditing_gear();
        // A tracker is dropped if any tracker on the gear has the same type, so a gear holds one
        // tracker per type; otherwise it is dropped when its type's allowed gear types do not
        // include this gear's type, e.g. a type allowing only swords is hidden for a helmet.
        trackers.removeIf(_tracker -> {
            for (TrackerInfo gear_tracker : gear.getTrackers()) {
                if (gear_tracker.getType() == _tracker.getTracker().getType()) { return true; }
            }
            return !Arrays.asList(_tracker.getTracker().getType().getGear_types()).contains(gear.getGear().getType());
        });
        return trackers;
    }

    /**
     * Configurable items of this menu: config section name and fixed slot.
     */
    private enum ITEMS implements InventoryItemData {

        NONE("None", 22),
        ;

        final String section;
        final int slot;

        ITEMS(String section, int slot) {
            this.section = section;
            this.slot = slot;
        }

        @Override
        public String getSection() { return section; }

        @Override
        public int getSlot() { return slot; }
    }
}
