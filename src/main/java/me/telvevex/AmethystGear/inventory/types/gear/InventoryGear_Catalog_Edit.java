/*
 * Builds a 54-slot menu for the catalog entry cached as the player's editing entry, and routes its
 * clicks. open draws the HUD, a back button at slot 45 that returns to the catalog, a tier
 * chestplate at slot 20 and an element catalyst at slot 22. It records each slot's info in a
 * per-player map. clickEvent acts only on slots whose info is an inventory, so the tier and
 * element items do nothing when clicked.
 */
package me.telvevex.AmethystGear.inventory.types.gear;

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
import me.telvevex.AmethystGear.resources.helpers.HelperPlayer;
import me.telvevex.AmethystGear.resources.helpers.items.HelperItem;
import me.telvevex.AmethystGear.resources.helpers.items.HelperItem_Catalyst;
import me.telvevex.AmethystGear.systems.gear.ELEMENT_TYPE;
import me.telvevex.AmethystGear.systems.gear.GEAR_TIER;
import me.telvevex.AmethystGear.systems.gear.GEAR_TYPE;
import me.telvevex.AmethystGear.systems.gear.catalog.CatalogInfo;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/*
Shows the tier and element of the catalog entry a player is editing.
 */
public class InventoryGear_Catalog_Edit extends AmethystInvLoader implements AmethystInv_Basic {
    /**
     * Per-player slot map, replaced on each open, read by clickEvent and dropped by clear.
     */
    private final HashMap<Player, HashMap<Integer, ItemInfo>> itemInfo = new HashMap<>();
    private List<String> loreTier, loreElement;

    public InventoryGear_Catalog_Edit() {
    }

    @Override
    public void load() {
        super.load();
        // Reads the "Catalog-Edit.Tier" and "Catalog-Edit.Element" string lists from the MENU_GEAR
        // file.
        loreTier = getFile().getStringList(getSection() + ".Tier");
        loreElement = getFile().getStringList(getSection() + ".Element");
    }

    @Override
    public Inventory open(Player p) {
        Inventory inv = Bukkit.createInventory(null, 54, getTitle(p, null));

        // Create HUD
        HashMap<Integer, ItemInfo> itemInfo = new HashMap<>();
        addHUD(inv, p, itemInfo);

        // Back Item
        inv.setItem(ITEMS.BACK.slot,
                getItem(ITEMS.BACK, p, null));
        // Unlike the catalog menu's back slot, this one is typed BACK; its info points clicks back
        // to GEAR_CATALOG.
        itemInfo.put(ITEMS.BACK.slot, new ItemInfo(ITEM_TYPE.BACK, AmethystInventory_Core.GEAR_CATALOG));

        // An editing entry must already be cached for the player, since its base info supplies
        // both the tier and the element.
        CatalogInfo catalogInfo = HelperPlayer.getData(p).getCache().getEditing_catalog();

        manageTier(p, inv, itemInfo, catalogInfo.getGearBaseInfo().getTier());
        manageElement(p, inv, itemInfo, catalogInfo.getGearBaseInfo().getElement());

        this.itemInfo.put(p, itemInfo);
        p.openInventory(inv);
        return inv;
    }

    private void manageTier(Player p, Inventory inv, HashMap<Integer, ItemInfo> itemInfo, GEAR_TIER tier) {
        // Uses the chestplate material for this tier, titled with the tier's colored name, and
        // hides attributes.
        ItemStack item = new ItemStack(HelperItem.getGearMat(GEAR_TYPE.CHESTPLATE, tier));
        HelperItem.setTitle(item, p, GEAR_TIER.getColored(tier), null);
        HelperItem.setLore(item, p, new ArrayList<>(loreTier), null);
        HelperItem.hideAttributes(item);

        inv.setItem(20, item);
        // The info holds the tier value, which matches no clickEvent branch.
        itemInfo.put(20, new ItemInfo(ITEM_TYPE.NORMAL, tier));
    }

    private void manageElement(Player p, Inventory inv, HashMap<Integer, ItemInfo> itemInfo, ELEMENT_TYPE element) {
        // Built as a catalyst item for the element, then retitled with its pretty name and given
        // the element lore.
        ItemStack item = HelperItem_Catalyst.create(element);
        HelperItem.setTitle(item, p, element.namePretty(), null);
        HelperItem.setLore(item, p, new ArrayList<>(loreElement), null);

        inv.setItem(22, item);
        itemInfo.put(22, new ItemInfo(ITEM_TYPE.NORMAL, element));
    }

    @Override
    public void clickEvent(InventoryClickEvent e) {
        Player p = (Player) e.getWhoClicked();
        if (itemInfo.containsKey(p) && !checkItems(e, itemInfo.get(p))) {
            if (itemInfo.get(p).containsKey(e.getSlot())) {
                // A click on a slot missing from the map is ignored by the containsKey check
                // above.
                Object info = itemInfo.get(p).get(e.getSlot()).info;

                if (info == null) {
                    return;
                } else if (info instanceof AmethystInventory_Core) {
                    ((AmethystInventory_Core) info).open(p, false);
                }
            }
        }
    }

    @Override
    public void clear(Player p) {
        itemInfo.remove(p);
    }

    @Override
    protected String getSection() {
        return "Catalog-Edit";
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
        // Returns GEAR_CATALOG, the same value the catalog menu returns.
        return AmethystInventory_Core.GEAR_CATALOG;
    }

    /*
    Inventory 'items'
    Below are the different items that are in this inventory.
     */
    private enum ITEMS implements InventoryItemData {
        /**
         * Back button at slot 45, where the catalog menu uses slot 36.
         */
        BACK("Back", 45);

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
