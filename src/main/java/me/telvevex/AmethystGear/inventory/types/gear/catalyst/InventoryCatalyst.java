/*
 * Builds the 54-slot catalyst list menu for one player and, on a click, opens the info menu for
 * the chosen catalyst. open fills a slot-to-ItemInfo map while placing items and stores it under
 * the player. clickEvent resolves clicks through that map, and clear drops it. Catalysts are
 * sorted by organizeCatalysts and cut into pages. A catalyst click stores the CatalystData in the
 * player's cache before CATALYSTS_INFO opens, and that menu reads it from the cache.
 */
package me.telvevex.AmethystGear.inventory.types.gear.catalyst;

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
import me.telvevex.AmethystGear.inventory.types.gear.GearInv;
import me.telvevex.AmethystGear.resources.files.FileOther;
import me.telvevex.AmethystGear.resources.helpers.HelperPlayer;
import me.telvevex.AmethystGear.resources.helpers.items.HelperItem;
import me.telvevex.AmethystGear.resources.helpers.items.HelperItem_Catalyst;
import me.telvevex.AmethystGear.resources.playerdata.PlayerData;
import me.telvevex.AmethystGear.systems.gear.catalysts.CatalystData;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryCatalyst extends AmethystInvLoader implements AmethystInv_Basic, AmethystInv_Pageable,
                                                                    GearInv, CatalystInv {
    /**
     * Per player, the slot map of the menu that player last opened. A player with no entry has
     * every click ignored.
     */
    private final HashMap<Player, HashMap<Integer, ItemInfo>> itemInfo;
    /**
     * Lore lines from the "Catalyst.LoreInfo" list of the menu file. The list stays empty until
     * load runs.
     */
    private List<String> loreInfo;

    public InventoryCatalyst() {
        itemInfo = new HashMap<>();
        loreInfo = new ArrayList<>();
    }

    @Override
    public void load() {
        super.load();
        loreInfo = getFile().getStringList(getSection() + ".LoreInfo");
    }

    @Override
    public Inventory open(Player p) {
        Inventory inv = Bukkit.createInventory(null, 9 * 6, getTitle(p, null));
        // This local map shadows the field. It is stored under the player only after every slot is
        // set, replacing any earlier map for that player.
        HashMap<Integer, ItemInfo> itemInfo = new HashMap<>();
        PlayerData data = HelperPlayer.getData(p);

        addHUD(inv, p, itemInfo);
        addHUDGear(inv, p, itemInfo);

        // While the player's data is still loading, only the HUD and the loading item are shown,
        // and no catalyst is listed.
        if (data.isLoading()) {
            addStillLoading(inv, p);
        } else {
            List<CatalystData> catalystList = data.getCatalysts();
            if (!catalystList.isEmpty()) {
                List<CatalystData> sorted = organizeCatalysts(new ArrayList<>(catalystList));

                int page = getPage(p);
                // The page window covers indices page*amount up to page*amount+amount-1. For
                // example, if getPageAmount() returned 28, page 1 would show sorted indices 28 to
                // 55, or fewer when the list ends sooner.
                for (int i = page * getPageAmount(); i < sorted.size() &&
                        i < page * getPageAmount() + getPageAmount(); i++) {
                    // Catalysts take the next free slots after the HUD items. The loop stops early
                    // if the inventory is full.
                    int slot = inv.firstEmpty();
                    if (slot < 0) {
                        break;
                    }

                    ItemStack item = HelperItem_Catalyst.create(sorted.get(i));
                    // A fresh copy of loreInfo is passed for each item.
                    HelperItem.addLore(item, p, new ArrayList<>(loreInfo), sorted.get(i).getCatalyst());
                    // The stack size shows the level, so a level-3 catalyst appears as a stack of
                    // 3.
                    item.setAmount(sorted.get(i).getCatalyst().level);
                    inv.setItem(slot, item);
                    // Storing the CatalystData is what lets clickEvent recognise this slot as a
                    // catalyst.
                    itemInfo.put(slot, new ItemInfo(ITEM_TYPE.NORMAL, sorted.get(i)));
                }
            } else {
                // With no catalysts, NONE goes to slot 22 with null info. A click on it passes the
                // instanceof check and does nothing.
                ItemStack item = getItem(ITEMS.NONE, p, null);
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
    public void clickEvent(final InventoryClickEvent e) {
        Player p = (Player) e.getWhoClicked();
        if (!itemInfo.containsKey(p)) {
            return;
        }

        // A click that checkItems reports as handled stops here.
        if (checkItems(e, itemInfo.get(p))) {
            return;
        }

        // Slots with no map entry, such as empty ones, are ignored.
        ItemInfo item = itemInfo.get(p).get(e.getSlot());
        if (item == null) {
            return;
        }
        Object info = item.info;
        if (info instanceof CatalystData) {
            CatalystData catalystData = (CatalystData) info;
            HelperPlayer.getData(p).getCache().setEditing_catalyst(catalystData);
            AmethystInventory_Core.CATALYSTS_INFO.open(p, false);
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
        return "Catalyst";
    }

    @Override
    public FileOther.FILETYPE getFile() {
        return FileOther.FILETYPE.MENU_CATALYSTS;
    }

    @Override
    protected List<InventoryItemData> getItemData() {
        return new ArrayList<>(List.of(ITEMS.values()));
    }

    @Override
    public int getDisplayCount(final Player p) {
        // Counts every catalyst in the player's data, which is the same list the pages are cut
        // from.
        return HelperPlayer.getData(p).getCatalysts().size();
    }

    enum ITEMS implements InventoryItemData {
        /**
         * The only configured item, read from the "None" section and placed at slot 22.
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
