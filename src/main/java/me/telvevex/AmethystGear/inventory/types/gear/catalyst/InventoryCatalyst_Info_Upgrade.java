/*
 * Builds a 54-slot upgrade screen for the catalyst held in the player's cache. The target catalyst
 * goes in slot 22, the catalysts to be sacrificed go in from slot 39, and cancel and confirm
 * buttons are added. open records a per-player slot map, clickEvent reads it to decide what a
 * click means, and clear drops it. Confirm passes a loose CatalystData to
 * HelperPlayer.catalystUpgrade. For a bare Catalyst it upgrades the catalyst on the cached editing
 * gear in place, then saves off the main thread. The editing catalyst, and for gear catalysts the
 * editing gear and index, must be cached before open runs.
 */
package me.telvevex.AmethystGear.inventory.types.gear.catalyst;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;

import me.telvevex.AmethystGear.events.custom.gear.AmethystEvent_GearCatalystUpgraded;
import me.telvevex.AmethystGear.inventory.AmethystInvLoader;
import me.telvevex.AmethystGear.inventory.AmethystInv_Basic;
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
import me.telvevex.AmethystGear.resources.helpers.items.HelperItem_Catalyst;
import me.telvevex.AmethystGear.resources.messages.MessagesOther;
import me.telvevex.AmethystGear.resources.playerdata.PlayerData;
import me.telvevex.AmethystGear.systems.gear.catalysts.Catalyst;
import me.telvevex.AmethystGear.systems.gear.catalysts.CatalystData;
import me.telvevex.AmethystGear.systems.gear.gear.GearData;
import me.telvevex.AmethystGear.systems.versions.AsyncHandler;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryCatalyst_Info_Upgrade extends AmethystInvLoader implements AmethystInv_Basic {

    /**
     * Per-player map from inventory slot to what occupies it; open fills it, clickEvent reads it
     * and clear removes it.
     */
    private final HashMap<Player, HashMap<Integer, ItemInfo>> itemInfo = new HashMap<>();

    @Override
    public Inventory open(Player p) {
        Inventory inv = Bukkit.createInventory(null, 54, this.getTitle(p, null));
        HashMap<Integer, ItemInfo> itemInfo = new HashMap<>();

        PlayerData data = HelperPlayer.getData(p);
        this.addDecoration(inv, p);

        for (InventoryItemData invItem : this.items.keySet()) {
            // CONFIRM is built with show false, so this loop skips it; open places it later
            // through getItem with the catalyst as context instead of createItem with null.
            if (invItem instanceof ITEMS && !((ITEMS) invItem).show)
                continue;
            ItemStack item = this.createItem(invItem, p, null);
            inv.setItem(invItem.getSlot(), item);
            itemInfo.put(invItem.getSlot(), new ItemInfo(ITEM_TYPE.NORMAL, invItem));
        }

        // Target Catalyst
        Object catalystData = data.getCache().getEditing_catalyst();
        // The cached object is either a CatalystData or a bare Catalyst, the case the CONFIRM
        // branch resolves through the editing gear. A bare one is wrapped in a new CatalystData
        // only to build its display item.
        Catalyst catalyst = catalystData instanceof CatalystData ? ((CatalystData) catalystData).getCatalyst() : (Catalyst)catalystData;
        ItemStack item = HelperItem_Catalyst.create(catalystData instanceof CatalystData ? (CatalystData)catalystData : new CatalystData(catalyst));
        // The stack size shows the level, so a level 3 catalyst appears as a stack of 3.
        item.setAmount(catalyst.level);
        inv.setItem(22, item);
        // Slot 22 maps the raw cached object, which is not an ITEMS value, so clicking it does
        // nothing in clickEvent.
        itemInfo.put(22, new ItemInfo(ITEM_TYPE.NORMAL, catalystData));

        // Sacrifice Catalyst
        data.getCache().setEditing_catalystSacrifices(HelperCatalyst.getToUpgrade(p, catalystData));
        List<CatalystData> sacrificing = data.getCache().getEditing_catalystSacrifices();

        // Fewer than three sacrifices aborts. The menu closes, a message is sent and null is
        // returned before any slot map is stored, so later clicks are ignored.
        if (sacrificing.size() < 3) {
            p.closeInventory();
            p.sendMessage("Something horrible happened...");
            return null;
        }

        for (int i = 0; i < sacrificing.size(); i++) {
            item = HelperItem_Catalyst.create(sacrificing.get(i));
            // Sacrifices fill consecutive slots from 39, so four sacrifices use slots 39 to 42.
            int slot = 39 + i;
            inv.setItem(slot, item);
            itemInfo.put(slot, new ItemInfo(ITEM_TYPE.NORMAL, sacrificing.get(i)));
        }

        ITEMS confirm = ITEMS.CONFIRM;
        item = this.getItem(confirm, p, catalystData);
        int slot = confirm.slot;
        inv.setItem(slot, item);
        itemInfo.put(slot, new ItemInfo(ITEM_TYPE.NORMAL, confirm));

        this.itemInfo.put(p, itemInfo);
        p.openInventory(inv);
        return inv;
    }

    public AmethystInventory_Core getMenuBack() {
        return AmethystInventory_Core.CATALYSTS_INFO;
    }

    @Override
    public void clickEvent(InventoryClickEvent e) {
        Player p = (Player) e.getWhoClicked();
        // Clicks from players with no stored map are ignored, whether the menu was cleared or open
        // aborted. checkItems gets the first chance to consume the click.
        if (!this.itemInfo.containsKey(p))
            return;
        if (checkItems(e, this.itemInfo.get(p)))
            return;
        if (!this.itemInfo.get(p).containsKey(e.getSlot()))
            return;

        Object info = this.itemInfo.get(p).get(e.getSlot()).info;
        if (info instanceof ITEMS) {
            switch ((ITEMS) info) {
                case CANCEL:
                    getMenuBack().open(p, false);
                    break;
                case CONFIRM:
                    PlayerData data = HelperPlayer.getData(p);
                    Object catalystData = data.getCache().getEditing_catalyst();

                    List<CatalystData> sacrifices = data.getCache().getEditing_catalystSacrifices();

                    // The runtime type of the cached object picks the path: a loose catalyst item,
                    // or a catalyst sitting on the editing gear.
                    if (catalystData instanceof CatalystData) {
                        HelperPlayer.catalystUpgrade(p, (CatalystData)catalystData,
                                sacrifices, getMenuBack());
                    } else {
                        GearData gear = data.getCache().getEditing_gear();
                        List<Catalyst> catalysts = gear.getCatalysts();
                        Catalyst catalyst_edit = catalysts.get(data.getCache().getEditing_gearCatalystIndex());
                        // The clone keeps the pre-upgrade state for the event, because upgrade()
                        // changes catalyst_edit, the same object held in the gear's catalyst list.
                        Catalyst catalyst_before = catalyst_edit.clone();
                        catalyst_edit.upgrade();
                        gear.setUpdated(true);
                        AsyncHandler.async(() -> {
                            // Both saves run off the main thread, and because of the && the
                            // sacrifices are removed only if the gear update succeeded. The menu
                            // and event are posted back to the main thread only when both return
                            // true.
                            if (data.updateGearASYNC(gear) && data.removeCatalystASYNC(sacrifices)) {
                                AsyncHandler.sync(() -> {
                                    getMenuBack().open(p, false);
                                    HelperEvent.callEventSync(new AmethystEvent_GearCatalystUpgraded(p, gear, catalyst_before, catalyst_edit));
                                });
                            } else {
                                // On failure the player gets the generic issue message and a
                                // severe log line names them; the menu stays as it is.
                                MessagesOther.ISSUE_BAD.send(p);
                                HelperLogger.log(Level.SEVERE, "[Sacrifice] Seems like trying to upgrade a gear catalyst was unsuccessful for " + p.getName());
                            }
                        });
                    }
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    public void clear(Player p) {
        this.itemInfo.remove(p);
    }

    @Override
    public AmethystInventory getType() {
        return AmethystInventory_Core.CATALYSTS_INFO_UPGRADE;
    }

    @Override
    protected String getSection() {
        return "Upgrade";
    }

    @Override
    public FileOther.FILETYPE getFile() {
        return FileOther.FILETYPE.MENU_CATALYSTS;
    }

    @Override
    protected List<InventoryItemData> getItemData() {
        return new ArrayList<>(List.of(ITEMS.values()));
    }

    /**
     * Fixed buttons with their config section and slot; show false keeps an entry out of the
     * generic item loop in open.
     */
    enum ITEMS implements InventoryItemData {
        CANCEL("Cancel", 20),
        CONFIRM("Confirm", 24, false);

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
            return this.section;
        }

        @Override
        public int getSlot() {
            return this.slot;
        }
    }

}
