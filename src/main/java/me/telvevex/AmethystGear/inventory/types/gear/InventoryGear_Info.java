/*
 * Builds a 54-slot detail menu for the gear piece held in the player's cache as the one being
 * edited, then routes clicks on it to other menus or actions. open calls clearCache and reads that
 * gear from the cache. It then places the gear, its catalyst sockets, its trackers and its upgrade
 * and favorite toggles, recording an ItemInfo for every filled slot. That per-player slot map is
 * what clickEvent reads back, so a click only works after open has stored it, and clear discards
 * it.
 */
package me.telvevex.AmethystGear.inventory.types.gear;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;

import me.telvevex.AmethystGear.inventory.AmethystInvLoader;
import me.telvevex.AmethystGear.inventory.AmethystInv_Basic;
import me.telvevex.AmethystGear.inventory.AmethystInventory;
import me.telvevex.AmethystGear.inventory.AmethystInventory_Core;
import me.telvevex.AmethystGear.inventory.ITEM_TYPE;
import me.telvevex.AmethystGear.inventory.InventoryItemData;
import me.telvevex.AmethystGear.inventory.ItemInfo;
import me.telvevex.AmethystGear.resources.files.FileData;
import me.telvevex.AmethystGear.resources.files.FileOther;
import me.telvevex.AmethystGear.resources.helpers.HelperCatalyst;
import me.telvevex.AmethystGear.resources.helpers.HelperData;
import me.telvevex.AmethystGear.resources.helpers.HelperLogger;
import me.telvevex.AmethystGear.resources.helpers.HelperPlayer;
import me.telvevex.AmethystGear.resources.helpers.items.HelperItem;
import me.telvevex.AmethystGear.resources.helpers.items.HelperItem_Catalyst;
import me.telvevex.AmethystGear.resources.helpers.items.HelperItem_Tracker;
import me.telvevex.AmethystGear.resources.messages.MessagesCore;
import me.telvevex.AmethystGear.resources.messages.MessagesOther;
import me.telvevex.AmethystGear.resources.playerdata.PlayerData;
import me.telvevex.AmethystGear.systems.gear.catalysts.Catalyst;
import me.telvevex.AmethystGear.systems.gear.catalysts.CatalystData;
import me.telvevex.AmethystGear.systems.gear.gear.GearData;
import me.telvevex.AmethystGear.systems.gear.tracker.TRACKER_TYPE;
import me.telvevex.AmethystGear.systems.gear.tracker.TrackerInfo;
import me.telvevex.AmethystGear.systems.versions.AsyncHandler;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryGear_Info extends AmethystInvLoader implements AmethystInv_Basic {

    /**
     * Per player, maps each inventory slot to what was placed there. open replaces the entry,
     * clear removes it, and clickEvent ignores players without one.
     */
    private final HashMap<Player, HashMap<Integer, ItemInfo>> itemInfo = new HashMap<>();
    private List<String> loreInfo_gear = new ArrayList<>();

    @Override
    public void load() {
        super.load();

        FileData file = FileOther.FILETYPE.MENU_GEAR;
        // getSection returns "Info", so this reads "Info.LoreInfo" from the gear menu file. open
        // passes a copy of the list to addLore each time rather than the stored list.
        loreInfo_gear = file.getStringList(getSection() + ".LoreInfo");
    }

    @Override
    public Inventory open(Player p) {
        Inventory inv = Bukkit.createInventory(null, 54, getTitle(p, null));
        HashMap<Integer, ItemInfo> itemInfo = new HashMap<>();
        // Data
        PlayerData data = HelperPlayer.getData(p);
        // Clear edits
        data.clearCache();
        // Add items
        addDecoration(inv, p);
        addBack(inv, p, itemInfo, AmethystInventory_Core.GEAR);
        // Only entries with a real slot and show enabled are placed here. Entries with slot -1
        // (catalyst and tracker states) and with show false (upgrade and favorite states) are
        // placed further down, according to the gear's state.
        for (InventoryItemData item : items.keySet()) {
            if (item.getSlot() < 0) {
                continue;
            }
            if (item instanceof ITEMS && !((ITEMS) item).show) {
                continue;
            }
            // The admin remove button is only shown, and so only clickable, while the player is in
            // creative mode.
            if (item == ITEMS.ADMIN_REMOVE && p.getGameMode() != GameMode.CREATIVE) {
                continue;
            }
            ItemStack generated = item.generateItem(p);
            // When the item data cannot build its own stack, the stack is built from the menu
            // configuration instead.
            if (generated == null) {
                generated = getItem(item, p, null);
            }
            itemInfo.put(item.getSlot(), new ItemInfo(ITEM_TYPE.NORMAL, item));
            inv.setItem(item.getSlot(), generated);
        }
        // Add gear item
        GearData gear = HelperPlayer.getData(p).getCache().getEditing_gear();
        // TopCentered
        ItemStack item = gear.createItem(p);
        // Slot 22 is row 3, column 5 of the 9-wide grid, the centre of the top half.
        int slot = 22;
        // Counts the catalyst-row slots filled so far, so that the row from slot 29 can be padded
        // to five entries.
        int catalyst_showing = 0;
        HelperItem.addLore(item, p, new ArrayList<>(loreInfo_gear), null);
        inv.setItem(slot, item);
        itemInfo.put(slot, new ItemInfo(ITEM_TYPE.NORMAL, gear));
        // Add catalysts
        List<Catalyst> catalysts = gear.getCatalysts();
        slot = 29;
        if (!catalysts.isEmpty()) {
            // Each installed catalyst gets one slot from 29 onward, with the stack amount set to
            // its level. The stored index comes from indexOf, which returns the first equal
            // element, so equal catalysts share an index.
            for (Catalyst catalyst : catalysts) {
                catalyst_showing++;
                ItemStack catalyst_item = HelperItem_Catalyst.create(new CatalystData(catalyst));
                catalyst_item.setAmount(catalyst.level);
                inv.setItem(slot, catalyst_item);
                itemInfo.put(slot, new ItemInfo(ITEM_TYPE.NORMAL, catalyst, catalysts.indexOf(catalyst)));
                slot++;
            }
        }
        // Available catalyst?
        int catalyst_available = HelperCatalyst.getMaxCatalyst(gear.getTier());
        while (catalyst_available - catalysts.size() > 0) {
            catalyst_available--;
            ItemStack catalyst_item = getItem(ITEMS.CATALYST_NONE, p, null);
            inv.setItem(slot, catalyst_item);
            itemInfo.put(slot, new ItemInfo(ITEM_TYPE.NORMAL, ITEMS.CATALYST_NONE, catalysts.size()));
            slot++;
            catalyst_showing++;
        }
        // Pads the row with disabled sockets up to five. Continuing the example, showing is 3, so
        // slots 32 and 33 are disabled. If installed plus free sockets already reach five, none
        // are added.
        while (catalyst_showing < 5) {
            catalyst_showing++;
            ItemStack catalyst_item = getItem(ITEMS.CATALYST_DISABLED, p, null);
            inv.setItem(slot, catalyst_item);
            itemInfo.put(slot, new ItemInfo(ITEM_TYPE.NORMAL, ITEMS.CATALYST_DISABLED));
            slot++;
        }
        // Add Trackers
        List<TRACKER_TYPE> trackers = HelperItem_Tracker.getTrackersAvailable(gear.getGear().getType());
        int index = 0;
        for (TRACKER_TYPE tracker_type : trackers) {
            Object info = tracker_type;
            ITEMS trackerItem = ITEMS.TRACKER_NONE;
            for (TrackerInfo gear_tracker : gear.getTrackers()) {
                if (gear_tracker.getType() == tracker_type) {
                    info = gear_tracker;
                    trackerItem = ITEMS.TRACKER_ACTIVE;
                }
            }
            item = getItem(trackerItem, p, info);
            // Centres the trackers around slot 40. One tracker gives 38, two give 39 and 41, three
            // give 39 to 41, four give 38, 39, 41 and 42, and five give 38 to 42.
            slot = 38 + getSlotOffset(trackers.size(), index) + index;
            inv.setItem(slot, item);
            itemInfo.put(slot, new ItemInfo(ITEM_TYPE.NORMAL, info));
            index++;
        }
        // Add upgrade item
        ITEMS infoItem = ITEMS.UPGRADE_UNAVAILABLE;
        // If canUpgrade(gear, true) is false, the gear shows as maxed. Otherwise, a level at or
        // above the tier's max shows as upgradable, and any lower level shows as unavailable.
        if (!HelperData.canUpgrade(gear, true)) {
            infoItem = ITEMS.UPGRADE_MAX;
        } else if (gear.getLevel() >= gear.getTier().getMax()) {
            infoItem = ITEMS.UPGRADE_AVAILABLE;
        }
        item = getItem(infoItem, p, gear);
        inv.setItem(infoItem.slot, item); // TopRight
        itemInfo.put(infoItem.slot, new ItemInfo(ITEM_TYPE.NORMAL, infoItem));
        // Add favorite item
        infoItem = ITEMS.FAVORITE_INACTIVE;
        if (gear.isFavorite()) {
            infoItem = ITEMS.FAVORITE_ACTIVE;
        }
        item = getItem(infoItem, p, gear);
        inv.setItem(infoItem.slot, item); // TopLeft
        itemInfo.put(infoItem.slot, new ItemInfo(ITEM_TYPE.NORMAL, infoItem));
        // DONE
        this.itemInfo.put(p, itemInfo);
        p.openInventory(inv);
        return inv;
    }

    /**
     * Returns the extra shift for a tracker at index when trackers_to_show are displayed. For 2,
     * index 0 gives 1 and index 1 gives 2. For 4, indices 2 and 3 give 1, while indices 0 and 1
     * fall through to default and get 0. For 3, every index gets 1. Every other count gets 0.
     */
    private int getSlotOffset(int trackers_to_show, int index) {
        if (trackers_to_show % 2 == 0) {
            switch (trackers_to_show) {
                case 2:
                    switch (index) {
                        case 0:
                            return 1;
                        case 1:
                            return 2;
                    }
                    break;
                case 4:
                    switch (index) {
                        case 2:
                        case 3:
                            return 1;
                    }
                default:
                    return 0;
            }
        } else if (trackers_to_show == 3) {
            return 1;
        }
        return 0;
    }

    @Override
    public void clickEvent(InventoryClickEvent e) {
        Player p = (Player) e.getWhoClicked();
        if (!itemInfo.containsKey(p)) {
            return;
        }
        // checkItems gets the first chance at the click. When it reports the click as handled,
        // this menu does nothing more.
        if (checkItems(e, itemInfo.get(p))) {
            return;
        }
        if (!itemInfo.get(p).containsKey(e.getSlot())) {
            return;
        }
        ItemInfo invItem = itemInfo.get(p).get(e.getSlot());
        if (invItem.info instanceof ITEMS) {
            ITEMS clicked = (ITEMS) invItem.info;
            switch (clicked) {
                case UPGRADE_AVAILABLE:
                    AmethystInventory_Core.GEAR_UPGRADE.open(p, false);
                    break;
                case CATALYST_NONE:
                    // info2 holds the index of the next free socket. It is put in the cache so
                    // that the catalyst select menu knows where to insert.
                    int catalyst_index = (int) itemInfo.get(p).get(e.getSlot()).info2;
                    HelperPlayer.getData(p).getCache().setEditing_gearCatalystIndex(catalyst_index);
                    AmethystInventory_Core.GEAR_INFO_CATALYST_SELECT.open(p, false);
                    break;
                case FAVORITE_ACTIVE:
                case FAVORITE_INACTIVE:
                    PlayerData data = HelperPlayer.getData(p);
                    GearData gear = data.getCache().getEditing_gear();
                    // The new favorite state is the opposite of the one currently displayed.
                    boolean favoriting = clicked != ITEMS.FAVORITE_ACTIVE;
                    // Update
                    AsyncHandler.async(() -> {
                        gear.setFavorite(favoriting);
                        gear.setUpdated(true);
                        if (data.updateGearASYNC(gear)) {
                            AsyncHandler.sync(() -> {
                                getType().open(p, false);
                            });
                        } else {
                            MessagesOther.ISSUE_BAD.send(p);
                            HelperLogger.log(Level.SEVERE, "[Favorite] The player " + p.getName()
                                    + " cant favorite/unfavorite gear piece with dataID " + gear.getDatabase_id());
                        }
                    });
                    break;
                case ADMIN_REMOVE:
                    // The gear is read on the main thread before the async removal. Only a
                    // successful removal sends the player back to the gear list.
                    GearData gear_admin = HelperPlayer.getData(p).getCache().getEditing_gear();
                    AsyncHandler.async(() -> {
                        if (HelperPlayer.getData(p).removeGearASYNC(gear_admin)) {
                            AsyncHandler.sync(() -> {
                                AmethystInventory_Core.GEAR.open(p, false);
                            });
                        } else {
                            p.sendMessage("Unable to delete gear! Report this to an Admin!");
                        }
                    });
                default:
            }
        } else if (invItem.info instanceof GearData) {
            // Clicking the gear itself tries to equip it and returns to the gear list. When
            // gearEquip refuses, the player is told their equipped slots are full.
            GearData gear = (GearData) invItem.info;
            if (HelperPlayer.gearEquip(p, gear)) {
                AmethystInventory_Core.GEAR.open(p, false);
            } else {
                MessagesCore.GEAR_EQUIPPED_FULL.send(p);
            }
        } else if (invItem.info instanceof Catalyst && invItem.info2 instanceof Integer) {
            // The catalyst's position is cached for the edit menu, which reads the catalyst back
            // from the gear by that index.
            int index = (int) invItem.info2;
            HelperPlayer.getData(p).getCache().setEditing_gearCatalystIndex(index);
            AmethystInventory_Core.GEAR_INFO_CATALYST_EDIT.open(p, false);
        } else if (invItem.info instanceof TRACKER_TYPE) {
            // Only untracked types reach this branch, because active trackers are stored as
            // TrackerInfo.
            AmethystInventory_Core.GEAR_INFO_TRACKER_SELECT.open(p, false);
        }
    }

    @Override
    public void clear(Player p) {
        itemInfo.remove(p);
    }

    @Override
    public AmethystInventory getType() {
        return AmethystInventory_Core.GEAR_INFO;
    }

    @Override
    protected String getSection() {
        return "Info";
    }

    @Override
    public FileOther.FILETYPE getFile() {
        return FileOther.FILETYPE.MENU_GEAR;
    }

    @Override
    protected List<InventoryItemData> getItemData() {
        // Supplies every ITEMS constant as this menu's item data. open iterates these through the
        // inherited items map.
        return new ArrayList<>(List.of(ITEMS.values()));
    }

    /**
     * Buttons for this menu, each holding its configuration section under "Info" and a slot. A
     * slot of -1 marks states that open positions itself. show false keeps an entry out of the
     * generic placement loop, so that open can choose one state per slot (8 for upgrade, 0 for
     * favorite).
     */
    public enum ITEMS implements InventoryItemData {
        CATALYST_DISABLED("Catalyst.Disabled", -1),
        CATALYST_NONE("Catalyst.None", -1),
        TRACKER_ACTIVE("Tracker.Active", -1),
        TRACKER_NONE("Tracker.None", -1),
        UPGRADE_AVAILABLE("Upgrade.Available", 8, false),
        UPGRADE_UNAVAILABLE("Upgrade.Un-Available", 8, false),
        UPGRADE_MAX("Upgrade.Max", 8, false),
        ADMIN_REMOVE("Remove", 53, true),
        FAVORITE_ACTIVE("Favorite.Active", 0, false),
        FAVORITE_INACTIVE("Favorite.Inactive", 0, false),
        ;

        final String section;
        final int slot;
        final boolean show;

        ITEMS(String section, int slot) {
            this(section, slot, true);
        }

        ITEMS(String section, int slot, boolean show) {
            this.section = section;
            this.slot = slot;
            this.show = show;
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
}
