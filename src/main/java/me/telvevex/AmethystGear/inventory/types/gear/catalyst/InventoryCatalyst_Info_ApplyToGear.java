/*
 * Lists the player's gear that still has room for a catalyst, in pages, and applies the cached
 * catalyst to the gear piece clicked. getGear filters by each tier's catalyst limit. open and
 * getDisplayCount both use getGear, so the displayed count matches the listed gear. A gear click
 * adds the catalyst in memory, saves the gear and removes the catalyst from the player's stored
 * catalysts off the main thread, then opens GEAR_INFO and fires AmethystEvent_GearAddedCatalyst.
 * If a step fails, the gear is rolled back and an error is reported instead.
 */
package me.telvevex.AmethystGear.inventory.types.gear.catalyst;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;

import me.telvevex.AmethystGear.events.custom.gear.AmethystEvent_GearAddedCatalyst;
import me.telvevex.AmethystGear.inventory.AmethystInvLoader;
import me.telvevex.AmethystGear.inventory.AmethystInv_Basic;
import me.telvevex.AmethystGear.inventory.AmethystInv_Pageable;
import me.telvevex.AmethystGear.inventory.AmethystInventory;
import me.telvevex.AmethystGear.inventory.AmethystInventory_Core;
import me.telvevex.AmethystGear.inventory.ITEM_TYPE;
import me.telvevex.AmethystGear.inventory.InventoryItemData;
import me.telvevex.AmethystGear.inventory.ItemInfo;
import me.telvevex.AmethystGear.resources.files.FileOther;
import me.telvevex.AmethystGear.resources.helpers.HelperCatalyst;
import me.telvevex.AmethystGear.resources.helpers.HelperEvent;
import me.telvevex.AmethystGear.resources.helpers.HelperLogger;
import me.telvevex.AmethystGear.resources.helpers.HelperPlayer;
import me.telvevex.AmethystGear.resources.helpers.items.HelperItem;
import me.telvevex.AmethystGear.resources.helpers.items.HelperItem_Catalyst;
import me.telvevex.AmethystGear.resources.helpers.items.HelperItem_Gear;
import me.telvevex.AmethystGear.resources.messages.MessagesOther;
import me.telvevex.AmethystGear.resources.playerdata.PlayerData;
import me.telvevex.AmethystGear.systems.gear.catalysts.CatalystData;
import me.telvevex.AmethystGear.systems.gear.gear.GearData;
import me.telvevex.AmethystGear.systems.versions.AsyncHandler;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryCatalyst_Info_ApplyToGear extends AmethystInvLoader implements AmethystInv_Basic,
                                                                                    AmethystInv_Pageable {
    /**
     * Per-player slot map. clickEvent removes the entry when a gear piece is chosen.
     */
    private final HashMap<Player, HashMap<Integer, ItemInfo>> itemInfo;
    /**
     * Lore lines from "Apply-To-Gear.LoreInfo". The same list is added to both menu items and gear
     * items.
     */
    private List<String> loreInfo_applying;

    public InventoryCatalyst_Info_ApplyToGear() {
        itemInfo = new HashMap<>();
        loreInfo_applying = new ArrayList<>();
    }

    @Override
    public void load() {
        super.load();
        loreInfo_applying = getFile().getStringList(getSection() + ".LoreInfo");
    }

    @Override
    public Inventory open(Player p) {
        Inventory inv = Bukkit.createInventory(null, 9 * 6, getTitle(p, null));
        HashMap<Integer, ItemInfo> itemInfo = new HashMap<>();
        PlayerData data = HelperPlayer.getData(p);

        addHUD(inv, p, itemInfo);
        addBack(inv, p, itemInfo, getBack());

        List<GearData> gearData = getGear(data);

        // Every configured item is placed at its own slot, except NONE when at least one gear
        // piece fits. NONE therefore appears only when no gear can take the catalyst.
        for (InventoryItemData itemData : this.items.keySet()) {
            if (itemData == ITEMS.NONE && !gearData.isEmpty()) {
                continue;
            }
            ItemStack item = getItem(itemData, p, null);
            // Menu items get the lore with a null context, while gear items below get the cached
            // catalyst as context.
            HelperItem.addLore(item, p, new ArrayList<>(loreInfo_applying), null);
            inv.setItem(itemData.getSlot(), item);
            itemInfo.put(itemData.getSlot(), new ItemInfo(ITEM_TYPE.NORMAL, itemData));
        }
        // This is the catalyst chosen in the list menu. It is used as lore context for each gear
        // piece and shown at slot 40.
        CatalystData catalyst = (CatalystData) data.getCache().getEditing_catalyst();

        if (!gearData.isEmpty()) {
            int page = getPage(p);
            // Uses the same paging window as the list menu, applied to the filtered gear list.
            for (int i = page * getPageAmount(); i < gearData.size() &&
                    i < page * getPageAmount() + getPageAmount(); i++) {
                // Gear fills free slots after the HUD, the back button and the configured items.
                // The loop stops when the inventory is full.
                int slot = inv.firstEmpty();
                if (slot < 0) {
                    break;
                }

                ItemStack item = HelperItem_Gear.createGear(p, gearData.get(i));
                HelperItem.addLore(item, p, new ArrayList<>(loreInfo_applying), catalyst);
                inv.setItem(slot, item);
                // Storing the GearData marks this slot as a gear choice for clickEvent.
                itemInfo.put(slot, new ItemInfo(ITEM_TYPE.NORMAL, gearData.get(i)));
            }
        }

        ItemStack item = HelperItem_Catalyst.create(catalyst);
        // Slot 40 gets no map entry, so clicks on the catalyst preview find nothing and return.
        inv.setItem(40, item);

        this.itemInfo.put(p, itemInfo);
        p.openInventory(inv);
        return inv;
    }

    /**
     * The back button returns to the catalyst info menu.
     */
    public AmethystInventory_Core getBack() {
        return AmethystInventory_Core.CATALYSTS_INFO;
    }

    @Override
    public void clickEvent(final InventoryClickEvent e) {
        Player p = (Player) e.getWhoClicked();
        if (!itemInfo.containsKey(p)) {
            return;
        }

        if (checkItems(e, itemInfo.get(p))) {
            return;
        }

        ItemInfo item = itemInfo.get(p).get(e.getSlot());
        if (item == null) {
            return;
        }
        Object info = item.info;
        if (info instanceof GearData) {
            PlayerData data = HelperPlayer.getData(p);
            GearData gear = (GearData) info;
            CatalystData catalyst = (CatalystData) data.getCache().getEditing_catalyst();

            // Saving runs off the main thread. The gear is saved first, and the catalyst is
            // removed only after that save succeeds. Opening the next menu and firing the event
            // are sent back to the main thread with sync(), and so is taking the catalyst off the
            // gear again when a step fails. Dropping the click map ignores further clicks until
            // the next menu opens.
            itemInfo.remove(p);
            // The catalyst is added before the async save so that updateGearASYNC writes it.
            gear.addCatalyst(catalyst.getCatalyst());
            AsyncHandler.async(() -> {
                if (data.updateGearASYNC(gear)) {
                    // By this point the gear has already been saved with the catalyst. If this
                    // removal fails, the catalyst comes off the in-memory gear, and the error
                    // message and log follow.
                    if (data.removeCatalystASYNC(catalyst)) {
                        AsyncHandler.sync(() -> {
                            // The gear is stored in the cache before GEAR_INFO opens. This is the
                            // same hand-off that the list menu uses for catalysts.
                            data.getCache().setEditing_gear(gear);
                            AmethystInventory_Core.GEAR_INFO.open(p, false);

                            // The event is fired only after both the save and the removal have
                            // succeeded.
                            HelperEvent.callEventSync(new AmethystEvent_GearAddedCatalyst(
                                    p, catalyst.getCatalyst(), gear));
                        });
                    }
                    else {
                        AsyncHandler.sync(() -> gear.getCatalysts().remove(catalyst.getCatalyst()));
                        MessagesOther.ISSUE_BAD.send(p);
                        HelperLogger.log(Level.SEVERE, "[CatalystAdd] Seems like "
                                + p.getName() + " was unable to add " +
                                "their catalysts to a gear piece!");
                    }
                } else {
                    // The gear save failed, so the catalyst is taken off the in-memory gear, the
                    // player is told, and the failure is logged.
                    AsyncHandler.sync(() -> gear.getCatalysts().remove(catalyst.getCatalyst()));
                    MessagesOther.ISSUE_BAD.send(p);
                    HelperLogger.log(Level.SEVERE, "[CatalystAdd] Seems like "
                            + p.getName() + " was unable to add " +
                            "their catalysts to a gear piece!");
                }
            });
        }
    }

    @Override
    public void clear(Player p) {
        itemInfo.remove(p);
    }

    // Getters

    @Override
    public AmethystInventory getType() {
        return AmethystInventory_Core.CATALYSTS_INFO_APPLYTOGEAR;
    }

    @Override
    protected String getSection() {
        return "Apply-To-Gear";
    }

    @Override
    public FileOther.FILETYPE getFile() {
        return FileOther.FILETYPE.MENU_CATALYSTS;
    }

    @Override
    protected List<InventoryItemData> getItemData() {
        return new ArrayList<>(List.of(ITEMS.values()));
    }

    private List<GearData> getGear(final PlayerData data) {
        // The player's gear is copied, so removeIf filters only this list.
        List<GearData> gear = new ArrayList<>(data.getGear(false, false));
        gear.removeIf(_gear -> {
            // Gear that has already reached its tier limit is dropped. For example, with a limit
            // of 2, a piece holding 2 catalysts is removed and a piece holding 1 is kept.
            int maxCatalysts = HelperCatalyst.getMaxCatalyst(_gear.getTier());
            return _gear.getCatalysts().size() >= maxCatalysts;
        });
        return gear;
    }

    @Override
    public int getDisplayCount(final Player p) {
        // Counts the filtered gear, which matches what open lists.
        return getGear(HelperPlayer.getData(p)).size();
    }

    enum ITEMS implements InventoryItemData {
        /**
         * Shown at slot 22 only when no gear piece qualifies.
         */
        NONE("None", 22);

        final String section;
        final int slot;

        ITEMS(final String section, final int slot) {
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
}
