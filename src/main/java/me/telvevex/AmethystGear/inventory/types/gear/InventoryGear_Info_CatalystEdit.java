/*
 * Shows one installed catalyst of the gear being edited, together with a remove button and an
 * upgrade-status button, and handles clicks on them. The catalyst is found by the gear and
 * catalyst index the info menu puts in the player's cache, so those must be set before open or a
 * click. Removing a catalyst saves the gear asynchronously, refunds the catalyst on a random coin
 * flip, reopens the info menu and fires a removal event. While the player's data is still loading,
 * only a loading placeholder and the back button are shown.
 */
package me.telvevex.AmethystGear.inventory.types.gear;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.logging.Level;

import me.telvevex.AmethystGear.events.custom.gear.AmethystEvent_GearRemovedCatalyst;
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
import me.telvevex.AmethystGear.resources.helpers.items.HelperItem;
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

public class InventoryGear_Info_CatalystEdit extends AmethystInvLoader implements AmethystInv_Basic {

    /**
     * Per player, maps each slot to what was placed there. It is set by open, removed by clear,
     * and also dropped when a removal starts.
     */
    private final HashMap<Player, HashMap<Integer, ItemInfo>> itemInfo = new HashMap<>();
    private List<String> loreInfo = new ArrayList<>();

    @Override
    public void load() {
        super.load();
        // getSection returns "Catalyst-Edit", so this reads "Catalyst-Edit.LoreInfo" from the gear
        // menu file.
        loreInfo = getFile().getStringList(getSection() + ".LoreInfo");
    }

    @Override
    public Inventory open(Player p) {
        Inventory inv = Bukkit.createInventory(null, 54, getTitle(p,null));
        HashMap<Integer, ItemInfo> itemInfo = new HashMap<>();
        PlayerData data = HelperPlayer.getData(p);
        // Add items
        addDecoration(inv, p);
        addBack(inv, p, itemInfo, AmethystInventory_Core.GEAR_INFO);
        if (data.isLoading()) {
            addStillLoading(inv, p);
        } else {
            int slot = 22;
            // The cached index must lie within the gear's catalyst list, otherwise List.get throws
            // IndexOutOfBoundsException.
            int index = data.getCache().getEditing_gearCatalystIndex();
            Catalyst catalyst = data.getCache().getEditing_gear().getCatalysts().get(index);
            ItemStack stack = HelperItem_Catalyst.create(new CatalystData(catalyst));
            // As in the info menu, the stack amount shows the catalyst's level.
            stack.setAmount(catalyst.level);
            HelperItem.addLore(stack, p, new ArrayList<>(loreInfo), catalyst);
            inv.setItem(slot, stack);
            itemInfo.put(slot, new ItemInfo(ITEM_TYPE.NORMAL, catalyst));

            // The catalyst at index 0 cannot be removed. It gets REMOVE_LOCKED, which clickEvent's
            // switch ignores.
            ITEMS item = index == 0 ? ITEMS.REMOVE_LOCKED : ITEMS.REMOVE;
            stack = getItem(item, p, catalyst);
            itemInfo.put(item.slot, new ItemInfo(ITEM_TYPE.NORMAL, item));
            inv.setItem(item.slot, stack);

            // If the player can upgrade now, the upgrade button shows as available. Otherwise, a
            // catalyst at its maximum shows as maxed, and any other shows as unavailable.
            item = (HelperCatalyst.canUpgrade(p, catalyst, false) ? ITEMS.UPGRADE_AVAILABLE : (catalyst.isMax() ? ITEMS.UPGRADE_MAX : ITEMS.UPGRADE_UNAVAILABLE));
            stack = getItem(item, p, catalyst);
            itemInfo.put(item.slot, new ItemInfo(ITEM_TYPE.NORMAL, item));
            inv.setItem(item.slot, stack);
        }
        // DONE
        this.itemInfo.put(p, itemInfo);
        p.openInventory(inv);
        return inv;
    }

    @Override
    public void clickEvent(InventoryClickEvent e) {
        Player p = (Player) e.getWhoClicked();
        if (!itemInfo.containsKey(p)) {
            return;
        }
        if (checkItems(e, itemInfo.get(p))) {
            return;
        }
        if (!itemInfo.get(p).containsKey(e.getSlot())) {
            return;
        }
        Object info = itemInfo.get(p).get(e.getSlot()).info;
        if (info instanceof ITEMS) {
            ITEMS clicked = (ITEMS) info;
            PlayerData data = HelperPlayer.getData(p);
            // The catalyst is looked up again from the cache at click time, not taken from the
            // slot map.
            int index = data.getCache().getEditing_gearCatalystIndex();
            Catalyst catalyst = data.getCache().getEditing_gear().getCatalysts().get(index);
            switch (clicked) {
                case REMOVE:
                    GearData gearData = data.getCache().getEditing_gear();
                    // Dropping the click map ignores further clicks until the menu reopens. The
                    // catalyst is taken off the gear here, on the main thread, before saving. Only
                    // a successful save leads to the refund and the reopen.
                    itemInfo.remove(p);
                    gearData.removeCatalyst(catalyst);
                    AsyncHandler.async(() -> {
                        if (data.updateGearASYNC(gearData)) {
                            // nextBoolean gives an even chance that the catalyst shatters. Only an
                            // unshattered catalyst is added back to the player's catalysts.
                            boolean shattered = new Random().nextBoolean();
                            if (!shattered) {
                                // Give the catalyst back unless it shattered
                                data.addCatalystASYNC(new CatalystData(catalyst));
                            }
                            // Reopening the menu and calling the event both go through the main
                            // thread. The event carries the shattered flag, so listeners know
                            // whether a refund was made.
                            AsyncHandler.sync(() -> {
                                AmethystInventory_Core.GEAR_INFO.open(p, false);
                                HelperEvent.callEventSync(new AmethystEvent_GearRemovedCatalyst(p, catalyst, gearData, shattered));
                            });
                        } else {
                            // On a failed save, the slot map stays removed and the menu is not
                            // reopened, so clicks here are ignored until the menu is opened again.
                            MessagesOther.ISSUE_BAD.send(p);
                            HelperLogger.log(Level.SEVERE, "[CatalystRemove] Seems like " + p.getName()
                                    + " was unable to remove their catalysts!");
                        }
                    });
                    break;
                case UPGRADE_AVAILABLE:
                    // The catalyst is cached for the upgrade menu, which works on that object
                    // rather than on an index.
                    data.getCache().setEditing_catalyst(catalyst);
                    AmethystInventory_Core.GEAR_INFO_CATALYST_UPGRADE.open(p, false);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void clear(Player p) {
        itemInfo.remove(p);
    }

    @Override
    public AmethystInventory getType() {
        return AmethystInventory_Core.GEAR_INFO_CATALYST_EDIT;
    }

    @Override
    protected String getSection() {
        return "Catalyst-Edit";
    }

    @Override
    public FileOther.FILETYPE getFile() {
        return FileOther.FILETYPE.MENU_GEAR;
    }

    @Override
    protected List<InventoryItemData> getItemData() {
        // Every ITEMS constant is handed over as this menu's item data, so each has its
        // configuration section under "Catalyst-Edit".
        return new ArrayList<>(List.of(ITEMS.values()));
    }

    /**
     * Each button has two or three states sharing one slot: remove at 20 and upgrade at 24, either
     * side of the catalyst at 22. open places exactly one state per slot.
     */
    private enum ITEMS implements InventoryItemData {
        REMOVE("Remove.Available", 20),
        REMOVE_LOCKED("Remove.Locked", 20),
        UPGRADE_AVAILABLE("Upgrade.Available", 24),
        UPGRADE_UNAVAILABLE("Upgrade.Un-Available", 24),
        UPGRADE_MAX("Upgrade.Max", 24),
        ;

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
}
