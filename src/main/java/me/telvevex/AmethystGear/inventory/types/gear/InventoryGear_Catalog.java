/*
 * Builds a paged 54-slot menu of gear catalog entries, filtered by the player's cached filter, and
 * handles clicks in it. open() filters the catalog and keeps that list per player for
 * getDisplayCount. It then draws the HUD and the back item, and places one page of entries, each
 * marked by whether the player owns it, plus extra lore for admins. The slot-to-ItemInfo map built
 * during drawing is kept per player, and clickEvent routes each click through it: admins can act
 * on entries, and inventory targets open that inventory.
 */
package me.telvevex.AmethystGear.inventory.types.gear;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import me.telvevex.AmethystGear.events.custom.REASON_GIVE;
import me.telvevex.AmethystGear.inventory.AmethystInvLoader;
import me.telvevex.AmethystGear.inventory.AmethystInv_Basic;
import me.telvevex.AmethystGear.inventory.AmethystInv_Pageable;
import me.telvevex.AmethystGear.inventory.AmethystInventory;
import me.telvevex.AmethystGear.inventory.AmethystInventory_Core;
import me.telvevex.AmethystGear.inventory.ITEM_TYPE;
import me.telvevex.AmethystGear.inventory.InventoryItemData;
import me.telvevex.AmethystGear.inventory.ItemInfo;
import me.telvevex.AmethystGear.inventory.types.InventoryFilter;
import me.telvevex.AmethystGear.resources.PermissionNodes;
import me.telvevex.AmethystGear.resources.files.FileOther;
import me.telvevex.AmethystGear.resources.helpers.HelperData;
import me.telvevex.AmethystGear.resources.helpers.HelperPlayer;
import me.telvevex.AmethystGear.resources.helpers.HelperSystems;
import me.telvevex.AmethystGear.resources.helpers.items.HelperItem;
import me.telvevex.AmethystGear.resources.helpers.items.HelperItem_Gear;
import me.telvevex.AmethystGear.resources.messages.Message_Gear;
import me.telvevex.AmethystGear.systems.gear.catalog.CatalogInfo;

import org.bukkit.Bukkit;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryGear_Catalog extends AmethystInvLoader implements AmethystInv_Basic, AmethystInv_Pageable, GearInv_Filtered {

    /**
     * Per-player map from slot to what that slot holds, replaced on every open and dropped by
     * clear.
     */
    private final HashMap<Player, HashMap<Integer, ItemInfo>> itemInfo = new HashMap<>();
    /**
     * Filtered entry list from the player's last open; clear leaves it in place until the next
     * open overwrites it.
     */
    private final HashMap<Player, List<CatalogInfo>> catalog = new HashMap<>();
    /**
     * Lore lines read in load; each use passes a fresh ArrayList copy rather than the stored list
     * itself.
     */
    private List<String> cheatLore, ownedLore, noneLore, editLore;

    public InventoryGear_Catalog() {
    }

    @Override
    public void load() {
        super.load();
        // Keys resolve to "Catalog.GearData.Cheat", "Catalog.GearData.Edit" and so on, inside the
        // MENU_GEAR file.
        cheatLore = getFile().getStringList(getSection() + ".GearData.Cheat");
        editLore = getFile().getStringList(getSection() + ".GearData.Edit");
        ownedLore = getFile().getStringList(getSection() + ".GearData.Owned");
        noneLore = getFile().getStringList(getSection() + ".GearData.None");
    }

    @Override
    public Inventory open(Player p) {
        Inventory inv = Bukkit.createInventory(null, 54, getTitle(p, null));
        List<CatalogInfo> gearList = getFilteredCatalog(p);
        // Stored before drawing so getDisplayCount reports the size of exactly this filtered list.
        catalog.put(p, gearList);

        // Create HUD
        HashMap<Integer, ItemInfo> itemInfo = new HashMap<>();
        addHUD(inv, p, itemInfo);
        addHUDGear(inv, p, itemInfo);

        // Back Item
        ItemStack item = getItem(ITEMS.BACK, p, null);
        int slot = ITEMS.BACK.slot;
        inv.setItem(slot, item);
        itemInfo.put(slot, new ItemInfo(ITEM_TYPE.NORMAL, AmethystInventory_Core.GEAR));

        // With no matching entries only the placeholder at slot 22 is shown, and its null info
        // makes clicks on it return early.
        if (gearList.isEmpty()) { // no items in the inventory
            item = getItem(ITEMS.NONE, p, null);
            slot = ITEMS.NONE.slot;

            inv.setItem(slot, item);
            itemInfo.put(slot, new ItemInfo(ITEM_TYPE.NORMAL, null));
        } else {
            int page = getPage(p);
            boolean cheats = PermissionNodes.ADMIN.check(p);
            // Shows indices page*amount up to page*amount+amount-1, stopping at the list end: if
            // getPageAmount() returned 21, page 1 shows indices 21 to 41, or 21 to 29 for a list
            // of 30.
            for (int i = (page * getPageAmount()); i < gearList.size() && (i < (page * getPageAmount()) + getPageAmount()); i++) {
                CatalogInfo catalogInfo = gearList.get(i);
                item = HelperItem_Gear.createGearFromCatalog(p, catalogInfo);
                // Owned entries get an enchant glow and owned lore; the rest lose enchants and get
                // cheat lore for admins, or none lore otherwise.
                if (HelperPlayer.hasGear(p, catalogInfo.getGearBaseInfo())) {
                    HelperItem.enchantItem(item, Enchantment.DAMAGE_ALL);
                    HelperItem.addLore(item, p, new ArrayList<String>(ownedLore), HelperData.getData(item));
                } else {
                    HelperItem.removeEnchants(item);
                    if (cheats) {
                        HelperItem.addLore(item, p, new ArrayList<String>(cheatLore), HelperData.getData(item));
                    } else {
                        HelperItem.addLore(item, p, new ArrayList<String>(noneLore), HelperData.getData(item));
                    }
                }
                // Admins also get edit lore on every entry, owned or not, after the ownership
                // lore.
                if (cheats) {
                    HelperItem.addLore(item, p, new ArrayList<String>(editLore), HelperData.getData(item));
                }
                // Each entry takes the first empty slot, so placement depends on which slots the
                // HUD and back items already fill.
                slot = inv.firstEmpty();

                inv.setItem(slot, item);
                itemInfo.put(slot, new ItemInfo(ITEM_TYPE.NORMAL, catalogInfo));
            }
        }

        this.itemInfo.put(p, itemInfo);
        p.openInventory(inv);
        return inv;
    }

    /**
     * Starts from a copy of all catalog values and removes entries that fail any non-null
     * criterion, so criteria combine with AND and a null criterion keeps everything;
     * Objects.equals also matches null fields against each other.
     */
    private List<CatalogInfo> getFilteredCatalog(Player p) {
        InventoryFilter.Filter filter = HelperPlayer.getData(p).getCache().getFilter();
        List<CatalogInfo> catalog = new ArrayList<>(HelperSystems.getCatalogLoader().getGearCatalog().values());

        if (filter.getTier() != null) {
            catalog.removeIf(gearData -> !Objects.equals(gearData.getGearBaseInfo().getTier(), filter.getTier()));
        }

        if (filter.getType() != null) {
            catalog.removeIf(gearData -> !Objects.equals(gearData.getGearBaseInfo().getType(), filter.getType()));
        }

        if (filter.getElement() != null) {
            catalog.removeIf(gearData -> !Objects.equals(gearData.getGearBaseInfo().getElement(), filter.getElement()));
        }

        if (filter.getIdentifier() != null) {
            catalog.removeIf(gearData -> !Objects.equals(gearData.getGearBaseInfo().getIdentifier(), filter.getIdentifier()));
        }

        return catalog;
    }

    @Override
    public void clickEvent(InventoryClickEvent e) {
        Player p = (Player) e.getWhoClicked();
        // Acts only for players with a stored slot map, and only when checkItems returns false.
        if (itemInfo.containsKey(p) && !checkItems(e, itemInfo.get(p))) {
            if (itemInfo.get(p).containsKey(e.getSlot())) {
                Object info = itemInfo.get(p).get(e.getSlot()).info;

                if (info == null) {
                    return;
                } else if (info instanceof CatalogInfo && PermissionNodes.ADMIN.check(p)) {
                    CatalogInfo catalog = (CatalogInfo) info;
                    if (e.isLeftClick()) {
                        Message_Gear.sms(p, "&7Catalog editing coming soon!");
                    } else {
                        Message_Gear.sms(p, "&aAdding Catalog item! &cSuper cheaty...");
                        // Any click that is not a left click gives the entry's gear with reason
                        // COMMAND.
                        HelperPlayer.giveGear(p, catalog.getGearBaseInfo(), REASON_GIVE.COMMAND, true);
                    }
                } else if (info instanceof AmethystInventory_Core) {
                    ((AmethystInventory_Core) info).open(p, false);
                }
            }
        }
    }

    @Override
    public int getDisplayCount(Player p) {
        // Size of the list stored by this player's last open; there is no entry before the first
        // open.
        return catalog.get(p).size();
    }

    @Override
    public void clear(Player p) {
        // Only the slot map is removed; the catalog list stays.
        itemInfo.remove(p);
    }

    @Override
    protected String getSection() {
        return "Catalog";
    }

    @Override
    public FileOther.FILETYPE getFile() {
        return FileOther.FILETYPE.MENU_GEAR;
    }

    @Override
    protected List<InventoryItemData> getItemData() {
        return new ArrayList<>(List.of(ITEMS.values()));
    }

    @Override
    public AmethystInventory getType() {
        return AmethystInventory_Core.GEAR_CATALOG;
    }

    @Override
    public ItemStack getDisplayItem(Player p, Object info) {
        // The display item comes from the main gear inventory's CATALOG item definition, with info
        // passed through unchanged.
        return ((AmethystInvLoader) AmethystInventory_Core.GEAR.inv()).getItem(InventoryGear.ITEMS.CATALOG, p, info);
    }

    /*
    Inventory 'items'
    Below are the different items that are in this inventory.
     */
    private enum ITEMS implements InventoryItemData {
        /**
         * Slot 22 holds the empty-list placeholder and slot 36 the back button; section names each
         * one's config subsection.
         */
        NONE("None", 22),
        BACK("Back", 36);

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
