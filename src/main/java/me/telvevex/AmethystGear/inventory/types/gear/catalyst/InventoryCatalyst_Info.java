/*
 * Shows the detail menu for the catalyst that the list menu stored in the player's cache. The
 * catalyst sits at slot 22, the apply-to-gear button at slot 9, and one of three upgrade buttons
 * at slot 17. A click on apply or on an available upgrade opens the matching submenu, and every
 * other slot does nothing. A per-player slot map is filled in open, read in clickEvent and dropped
 * in clear, as in the list menu.
 */
package me.telvevex.AmethystGear.inventory.types.gear.catalyst;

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
import me.telvevex.AmethystGear.resources.helpers.HelperCatalyst;
import me.telvevex.AmethystGear.resources.helpers.HelperPlayer;
import me.telvevex.AmethystGear.resources.helpers.items.HelperItem_Catalyst;
import me.telvevex.AmethystGear.resources.playerdata.PlayerData;
import me.telvevex.AmethystGear.systems.gear.catalysts.CatalystData;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryCatalyst_Info extends AmethystInvLoader implements AmethystInv_Basic {
    private final HashMap<Player, HashMap<Integer, ItemInfo>> itemInfo;

    public InventoryCatalyst_Info() {
        itemInfo = new HashMap<>();
    }

    @Override
    public Inventory open(Player p) {
        Inventory inv = Bukkit.createInventory(null, 9 * 6, getTitle(p, null));
        HashMap<Integer, ItemInfo> itemInfo = new HashMap<>();
        PlayerData data = HelperPlayer.getData(p);

        addDecoration(inv, p);
        addBack(inv, p, itemInfo, AmethystInventory_Core.CATALYSTS);

        // The catalyst is read from the cache set by InventoryCatalyst.clickEvent. It is
        // dereferenced below, so open needs that value set first.
        CatalystData catalystData = (CatalystData) data.getCache().getEditing_catalyst();
        ItemStack item;

        ITEMS infoItem = ITEMS.APPLY_TO_GEAR;
        item = getItem(infoItem, p, catalystData);
        inv.setItem(infoItem.slot, item);
        // The enum constant itself is stored as the info, so clickEvent can switch on it.
        itemInfo.put(infoItem.slot, new ItemInfo(ITEM_TYPE.NORMAL, infoItem));

        boolean upgradeable = HelperCatalyst.canUpgrade(p, catalystData.getCatalyst(), true);
        // If canUpgrade is true, UPGRADE_AVAILABLE is chosen; otherwise UPGRADE_MAX if the
        // catalyst is at max, else UPGRADE_UNAVAILABLE. For example, a max-level catalyst with
        // canUpgrade false gets UPGRADE_MAX. All three use slot 17, so exactly one of them is
        // placed.
        infoItem = upgradeable ? ITEMS.UPGRADE_AVAILABLE
                : catalystData.getCatalyst().isMax() ? ITEMS.UPGRADE_MAX : ITEMS.UPGRADE_UNAVAILABLE;
        item = getItem(infoItem, p, catalystData);
        inv.setItem(infoItem.slot, item);
        itemInfo.put(infoItem.slot, new ItemInfo(ITEM_TYPE.NORMAL, infoItem));

        item = HelperItem_Catalyst.create(catalystData);
        // The stack size equals the catalyst level.
        item.setAmount(catalystData.getCatalyst().level);
        inv.setItem(22, item);
        // The catalyst slot holds CatalystData rather than ITEMS, so clicks on it fall through the
        // instanceof check.
        itemInfo.put(22, new ItemInfo(ITEM_TYPE.NORMAL, catalystData));

        this.itemInfo.put(p, itemInfo);
        p.openInventory(inv);
        return inv;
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
        if (info instanceof ITEMS) {
            // Only APPLY_TO_GEAR and UPGRADE_AVAILABLE act. UPGRADE_UNAVAILABLE and UPGRADE_MAX
            // reach default and do nothing.
            switch ((ITEMS) info) {
                case APPLY_TO_GEAR:
                    AmethystInventory_Core.CATALYSTS_INFO_APPLYTOGEAR.open(p, false);
                    break;
                case UPGRADE_AVAILABLE:
                    AmethystInventory_Core.CATALYSTS_INFO_UPGRADE.open(p, false);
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

    // Getters

    @Override
    public AmethystInventory getType() {
        return AmethystInventory_Core.CATALYSTS;
    }

    @Override
    protected String getSection() {
        // The "Info" section lives in the same MENU_CATALYSTS file as the list menu's "Catalyst"
        // section.
        return "Info";
    }

    @Override
    public FileOther.FILETYPE getFile() {
        return FileOther.FILETYPE.MENU_CATALYSTS;
    }

    @Override
    protected List<InventoryItemData> getItemData() {
        return new ArrayList<>(List.of(ITEMS.values()));
    }

    enum ITEMS implements InventoryItemData {
        /**
         * The three upgrade states share slot 17 and differ only in their config section.
         */
        UPGRADE_AVAILABLE("Upgrade.Available", 17),
        UPGRADE_UNAVAILABLE("Upgrade.Un-Available", 17),
        UPGRADE_MAX("Upgrade.Max", 17),
        APPLY_TO_GEAR("Apply-To-Gear", 9);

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
