/*
 * Builds a 54-slot menu listing the player's catalysts so one can be attached to the gear being
 * edited, and handles the click that attaches it. open draws the HUD and back button, shows the
 * edited gear in slot 40, sorts the catalysts and fills one page of them into free slots,
 * recording in a per-player map what each slot holds. clickEvent looks the clicked slot up in that
 * map, adds the catalyst to the gear on the main thread, saves off it, and reopens the gear info
 * menu once both saves succeed. clear drops the player's map entry.
 */
package me.telvevex.AmethystGear.inventory.types.gear;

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
import me.telvevex.AmethystGear.resources.helpers.HelperEvent;
import me.telvevex.AmethystGear.resources.helpers.HelperLogger;
import me.telvevex.AmethystGear.resources.helpers.HelperPlayer;
import me.telvevex.AmethystGear.resources.helpers.items.HelperItem_Catalyst;
import me.telvevex.AmethystGear.resources.helpers.items.HelperItem_Gear;
import me.telvevex.AmethystGear.resources.messages.MessagesOther;
import me.telvevex.AmethystGear.resources.playerdata.PlayerData;
import me.telvevex.AmethystGear.systems.gear.ELEMENT_TYPE;
import me.telvevex.AmethystGear.systems.gear.catalysts.Catalyst;
import me.telvevex.AmethystGear.systems.gear.catalysts.CatalystData;
import me.telvevex.AmethystGear.systems.gear.gear.GearData;
import me.telvevex.AmethystGear.systems.versions.AsyncHandler;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryGear_Info_CatalystSelect extends AmethystInvLoader implements AmethystInv_Basic, AmethystInv_Pageable {

    /**
     * Per-player map from inventory slot to the data that slot stands for; open replaces it,
     * clickEvent reads it, and clear or a catalyst click removes it, after which clicks are
     * ignored until the menu reopens.
     */
    private final HashMap<Player, HashMap<Integer, ItemInfo>> itemInfo = new HashMap<>();

    @Override
    public Inventory open(Player p) {
        Inventory inv = Bukkit.createInventory(null, 54, getTitle(p, null));
        HashMap<Integer, ItemInfo> itemInfo = new HashMap<>();
        PlayerData data = HelperPlayer.getData(p);
        addHUD(inv, p, itemInfo);
        addBack(inv, p, itemInfo, AmethystInventory_Core.GEAR_INFO);
        // While player data is still loading only the loading marker is drawn; the gear and
        // catalyst lists are not read at all.
        if (data.isLoading()) { addStillLoading(inv, p); }
        else {
            GearData gearData = data.getCache().getEditing_gear();
            ItemStack item = HelperItem_Gear.createGear(p, gearData);
            // The gear preview is not put in the slot map here, so this method gives a click on
            // slot 40 nothing to act on.
            inv.setItem(40, item);
            List<CatalystData> catalystList = data.getCatalysts();
            if (!catalystList.isEmpty()) {
                //Order catalysts by level (highest first), then by element
                List<CatalystData> sorted = new ArrayList<>();
                // Levels run from Catalyst.getMax() down to 1 and, inside each level, elements run
                // in ELEMENT_TYPE declaration order. With max 3, water level 3 comes first, then
                // each level 2 catalyst grouped by element. A catalyst whose level is 0 or above
                // getMax() never enters sorted and so is never shown.
                for (int i = Catalyst.getMax(); i > 0; i--) {
                    for (ELEMENT_TYPE element : ELEMENT_TYPE.values()) {
                        for (CatalystData _catalyst : catalystList) {
                            if (_catalyst.getCatalyst().element == element && _catalyst.getCatalyst().level == i) {
                                sorted.add(_catalyst);
                            }
                        }
                    }
                }
                int page = getPage(p);
                // Shows the index window from page*n up to page*n+n, capped at the list size; with
                // n = 28, page 1 covers indices 28 to 55.
                for (int i = page * getPageAmount(); i < sorted.size() && i < (page * getPageAmount()) + getPageAmount(); i++) {
                    // firstEmpty skips slots the HUD and back button already fill, and the loop
                    // stops once the menu has no free slot.
                    int slot = inv.firstEmpty();
                    if (slot < 0) { break; }
                    item = HelperItem_Catalyst.create(sorted.get(i));
                    // The stack size is set to the level so the item count shows the catalyst's
                    // level.
                    item.setAmount(sorted.get(i).getCatalyst().level);
                    inv.setItem(slot, item);
                    itemInfo.put(slot, new ItemInfo(ITEM_TYPE.NORMAL, sorted.get(i)));
                }
            }
            else {
                // With no catalysts, the NONE item goes in its fixed slot mapped to null info,
                // which clickEvent ignores because null is not a CatalystData.
                item = getItem(ITEMS.NONE, p, null);
                int slot = ITEMS.NONE.slot;
                inv.setItem(slot, item);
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
        if (!itemInfo.containsKey(p) || checkItems(e, itemInfo.get(p))) { return; }
        // Clicks on slots with no recorded entry do nothing.
        if (!itemInfo.get(p).containsKey(e.getSlot())) { return; }
        Object info = itemInfo.get(p).get(e.getSlot()).info;
        if (info instanceof CatalystData) {
            final CatalystData catalyst = (CatalystData) info;
            final GearData gearData = HelperPlayer.getData(p).getCache().getEditing_gear();
            // Dropping the click map ignores further clicks until the menu reopens. The gear
            // changes here; both saves run off the main thread. Reopening the menu and firing the
            // event go back onto it, and so does taking the catalyst off again when a save fails.
            itemInfo.remove(p);
            // The catalyst is added before the save so updateGearASYNC writes the gear with it
            // included.
            gearData.addCatalyst(catalyst.getCatalyst());
            AsyncHandler.async(() -> {
                PlayerData data = HelperPlayer.getData(p);
                // && short-circuits, so if the gear update fails the catalyst is not taken from
                // the player's stock.
                if (data.updateGearASYNC(gearData) && data.removeCatalystASYNC(catalyst)) {
                    AsyncHandler.sync(() -> {
                        AmethystInventory_Core.GEAR_INFO.open(p, false);
                        HelperEvent.callEventSync(new AmethystEvent_GearAddedCatalyst(p, catalyst.getCatalyst(), gearData));
                    });
                }
                else {
                    // The rollback takes the catalyst off the in-memory gear on the main thread;
                    // remove drops the first equal entry.
                    AsyncHandler.sync(() -> gearData.getCatalysts().remove(catalyst.getCatalyst()));
                    MessagesOther.ISSUE_BAD.send(p);
                    HelperLogger.log(Level.SEVERE, "[CatalystAdd] Seems like "+p.getName()+" was unable to update their catalysts!");
                }
            });
        }
    }

    @Override
    public void clear(Player p) {
        itemInfo.remove(p);
    }

    @Override
    public AmethystInventory getType() { return AmethystInventory_Core.GEAR_INFO_CATALYST_SELECT; }

    @Override
    protected String getSection() { return "CatalystSelect"; }

    @Override
    public FileOther.FILETYPE getFile() { return FileOther.FILETYPE.MENU_GEAR; }

    @Override
    protected List<InventoryItemData> getItemData() {
        return new ArrayList<>(List.of(ITEMS.values()));
    }

    @Override
    public int getDisplayCount(Player p) {
        // Counts every catalyst the player owns, including any the level sort leaves out.
        return HelperPlayer.getData(p).getCatalysts().size();
    }

    /**
     * Configurable items of this menu: each holds its config section name and the fixed slot it is
     * drawn in.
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
