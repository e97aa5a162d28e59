/*
 * Shows the cached editing tracker in slot 40 and pages through the player's gear that can take
 * it. Gear qualifies when the tracker type supports its gear type and it has no tracker of that
 * type yet. Clicking a gear piece adds the tracker to it in memory, then removes the tracker from
 * the player and saves the gear off the main thread. On success the tracker list reopens and an
 * added-tracker event fires. open and getDisplayCount both call getGear, so the page count matches
 * what is listed.
 */
package me.telvevex.AmethystGear.inventory.types.gear.trackers;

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
import me.telvevex.AmethystGear.systems.gear.GEAR_TYPE;
import me.telvevex.AmethystGear.systems.gear.gear.GearData;
import me.telvevex.AmethystGear.systems.gear.tracker.TrackerData;
import me.telvevex.AmethystGear.systems.gear.tracker.TrackerInfo;
import me.telvevex.AmethystGear.systems.versions.AsyncHandler;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryTrackers_ApplyToGear extends AmethystInvLoader implements AmethystInv_Basic, AmethystInv_Pageable {

    private final HashMap<Player, HashMap<Integer, ItemInfo>> itemInfo = new HashMap<>();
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

        this.addHUD(inv, p, itemInfo);
        // The back button returns to the tracker list menu.
        this.addBack(inv, p, itemInfo, AmethystInventory_Core.TRACKER);

        ItemStack item;

        // Target Tracker
        TrackerData tracker = data.getCache().getEditing_tracker();
        item = HelperItem.getItems().itemsTracker.createTrackerItem(
                tracker.getTracker().getType(), p, tracker);
        // The slot 40 item is not added to itemInfo, so clicking the target tracker does nothing
        // here.
        inv.setItem(40, item);

        // Show all Gear
        List<GearData> gearData = getGear(p);
        if (!gearData.isEmpty()) {
            int page = this.getPage(p);
            // Same paging window as the tracker list, filling whatever slots the HUD and back
            // items left empty.
            for (int i = page * getPageAmount(); i < gearData.size() && i < page * getPageAmount() + getPageAmount(); i++) {
                int slot = inv.firstEmpty();
                if (slot < 0)
                    break;
                item = HelperItem_Gear.createGear(p, gearData.get(i));
                inv.setItem(slot, item);
                itemInfo.put(slot, new ItemInfo(ITEM_TYPE.NORMAL, gearData.get(i)));
            }
        } else {
            item = getItem(ITEMS.NONE, p, null);
            int slot = ITEMS.NONE.slot;
            inv.setItem(slot, item);
            // A null info entry makes a click on "None" fail the GearData check.
            itemInfo.put(slot, new ItemInfo(ITEM_TYPE.NORMAL, null));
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
        // Only listed gear reacts, and each entry passed the getGear filter when the menu was
        // drawn.
        if (info instanceof GearData) {
            PlayerData data = HelperPlayer.getData(p);
            GearData gearData = (GearData)info;
            TrackerData tracker = data.getCache().getEditing_tracker();
            // The tracker is added to the in-memory gear before any save runs. Dropping the click
            // map ignores further clicks until the menu reopens.
            this.itemInfo.remove(p);
            gearData.getTrackers().add(tracker.getTracker());
            gearData.setUpdated(true);
            AsyncHandler.async(() -> {
                // Because of the &&, the gear is saved only after the tracker is removed from the
                // player; the menu and event return to the main thread.
                if (data.removeTrackerASYNC(tracker) && data.updateGearASYNC(gearData)) {
                    AsyncHandler.sync(() -> {
                        AmethystInventory_Core.TRACKER.open(p, false);
                        HelperEvent.callEventSync(new AmethystEvent_GearAddedTracker(p, tracker.getTracker(), gearData));
                    });
                } else {
                    // While the player still owns the tracker, it comes off the gear again.
                    if (data.getTrackers().contains(tracker))
                        AsyncHandler.sync(() -> gearData.getTrackers().remove(tracker.getTracker()));
                    // The failure message and log line are sent from the async task whether or not
                    // the tracker was taken back off.
                    MessagesOther.ISSUE_BAD.send(p);
                    HelperLogger.log(Level.SEVERE, "[Tracker] Seems like trying to add tracker a gear was unsuccessful for " + p.getName());
                }
            });
        }
    }

    @Override
    public void clear(Player p) {
        this.itemInfo.remove(p);
    }

    @Override
    public AmethystInventory getType() {
        return AmethystInventory_Core.TRACKER_APPLYTOGEAR;
    }

    @Override
    protected String getSection() {
        return "Apply-To-Gear";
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
        // Uses the same filtered list as open, so pages never count gear that cannot be shown.
        return getGear(p).size();
    }

    private List<GearData> getGear(Player p) {
        PlayerData data = HelperPlayer.getData(p);
        TrackerData tracker = data.getCache().getEditing_tracker();
        // The tracker type's supported gear types, wrapped as a list for contains checks.
        List<GEAR_TYPE> supported_gear = Arrays.asList(tracker.getTracker().getType().getGear_types());
        // Copied into a new list so removeIf filters this copy and not the list returned by
        // getGear.
        List<GearData> gear = new ArrayList<>(data.getGear(false, false));

        gear.removeIf(gearEntry -> {
            // Cant be applied to this gear type
            if (!supported_gear.contains(gearEntry.getGear().getType()))
                return true;
            // Dont apply to gear of the same tracker
            for (TrackerInfo gear_tracker : gearEntry.getTrackers()) {
                // Gear that already carries a tracker of this type is dropped, so each tracker
                // type can be on a given gear piece at most once.
                if (gear_tracker.getType() == tracker.getTracker().getType()) {
                    return true;
                }
            }
            return false;
        });

        return gear;
    }


    /**
     * Single placeholder shown in slot 22 when no gear qualifies.
     */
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
