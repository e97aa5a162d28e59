/*
 * Lists the gear the player may pick as sacrifices for the upgrade in progress, one page at a
 * time, and adds the clicked piece to the cached sacrifice list. Candidates come from getGear,
 * which drops the upgraded gear and the current picks and keeps only gear of the same type and
 * tier. getDisplayCount uses that same list for paging. open fills the HUD, a back button to the
 * upgrade menu and the page, keeping a per-player slot map that clickEvent reads and clear drops.
 * Once the tier's sacrifice count is reached, the player is sent back to the upgrade menu.
 */
package me.telvevex.AmethystGear.inventory.types.gear;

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
import me.telvevex.AmethystGear.resources.files.FileOther;
import me.telvevex.AmethystGear.resources.helpers.HelperPlayer;
import me.telvevex.AmethystGear.resources.helpers.items.HelperItem;
import me.telvevex.AmethystGear.resources.helpers.items.HelperItem_Gear;
import me.telvevex.AmethystGear.resources.messages.MessagesOther;
import me.telvevex.AmethystGear.resources.playerdata.PlayerData;
import me.telvevex.AmethystGear.systems.gear.gear.GearData;
import me.telvevex.AmethystGear.systems.versions.AsyncHandler;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;

public class InventoryGear_Upgrade_Select extends AmethystInvLoader implements AmethystInv_Basic, AmethystInv_Pageable {


    /**
     * Per-player slot map filled by open. Gear slots record their GearData; clickEvent only acts
     * on those entries.
     */
    private final HashMap<Player, HashMap<Integer, ItemInfo>> itemInfo = new HashMap<>();
    /**
     * Sacrifice lore lines from the UpgradeSelect section. open hands each item its own copy.
     */
    private List<String> loreInfo_sacrifice = new ArrayList<>();

    @Override
    public void load() {
        super.load();
        this.loreInfo_sacrifice = this.getFile().getStringList( this.getSection() + ".LoreInfo");
    }

    @Override
    public Inventory open(Player p) {
        Inventory inv = Bukkit.createInventory(null, 54, this.getTitle(p, null));
        HashMap<Integer, ItemInfo> itemInfo = new HashMap<>();
        PlayerData data = HelperPlayer.getData(p);
        this.addHUD(inv, p, itemInfo);
        this.addBack(inv, p, itemInfo, AmethystInventory_Core.GEAR_UPGRADE);
        // When the cache does not match the player's gear, getGear sends an error and schedules a
        // close; the empty list then shows NONE.
        List<GearData> gearData = this.getGear(data, p);
        if(!gearData.isEmpty()) {
            int page = this.getPage(p);
            // Page p covers indexes p*n through p*n+n-1, where n comes from getPageAmount. With
            // n=28, page 1 shows indexes 28 to 55, or fewer at the end of the list.
            for(int i = page * this.getPageAmount();
                i < gearData.size() && i < page * this.getPageAmount() + this.getPageAmount(); i++) {
                // Fills the first free slot left after the HUD and back button. If no slot is
                // free, the page stops early.
                int slot = inv.firstEmpty();
                if(slot < 0) break;
                ItemStack item = HelperItem_Gear.createGear(p, gearData.get(i));
                HelperItem.addLore(item, p, new ArrayList<>(loreInfo_sacrifice), gearData.get(i));
                inv.setItem(slot, item);
                itemInfo.put(slot, new ItemInfo(ITEM_TYPE.NORMAL, gearData.get(i)));
            }
        } else {
            ItemStack item = this.getItem(ITEMS.NONE, p, null);
            // NONE is placed without an ItemInfo, so a click on it finds no slot entry and does
            // nothing.
            inv.setItem(ITEMS.NONE.getSlot(), item);
        }
        this.itemInfo.put(p, itemInfo);
        p.openInventory(inv);
        return inv;
    }

    @Override
    public void clickEvent(InventoryClickEvent e) {
        Player p = (Player) e.getWhoClicked();
        if(this.itemInfo.containsKey(p)
                && !this.checkItems(e, this.itemInfo.get(p))
                && this.itemInfo.get(p).containsKey(e.getSlot())) {
            ItemInfo invItem = this.itemInfo.get(p).get(e.getSlot());
            if(invItem.info instanceof GearData) {
                GearData gearSelected = (GearData) invItem.info;
                PlayerData data = HelperPlayer.getData(p);
                // If the picks already meet the tier's need, nothing is added and the upgrade menu
                // is shown instead.
                if(data.getCache().getEditing_gearSacrifices().size()
                        >= data.getCache().getEditing_gear().getTier().getSacrificesNeeded()) {
                    AmethystInventory_Core.GEAR_UPGRADE.open(p, false);
                    return;
                }
                // A piece already in the list is not added twice; that click changes nothing.
                for(GearData gearData : data.getCache().getEditing_gearSacrifices()) {
                    if(gearSelected.equals(gearData)) return;
                }
                data.getCache().getEditing_gearSacrifices().add(gearSelected);
                // Example: for a tier needing 2 with 1 already picked, the add makes 2 and the
                // upgrade menu opens. With 3 needed, this menu reopens without the new pick.
                if(data.getCache().getEditing_gearSacrifices().size()
                        >= data.getCache().getEditing_gear().getTier().getSacrificesNeeded()) {
                    AmethystInventory_Core.GEAR_UPGRADE.open(p, false);
                } else {
                    this.getType().open(p, false);
                }
            }
        }
    }

    @Override
    public void clear(Player p) {
        // Drops the player's slot map; later clicks are ignored until the next open.
        this.itemInfo.remove(p);
    }

    @Override
    public AmethystInventory getType() {
        return AmethystInventory_Core.GEAR_UPGRADE_SELECT;
    }

    @Override
    protected String getSection() {
        return "UpgradeSelect";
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
    public int getDisplayCount(Player p) {
        // Builds the candidate list again through getGear, so a mismatched cache also sends the
        // error from here.
        return this.getGear(HelperPlayer.getData(p), p).size();
    }


    @NotNull
    private List<GearData> getGear(PlayerData data, Player p) {
        // Drops the gear being upgraded and the picked sacrifices from the candidates. If the
        // upgraded gear is not in the list, or none of the sacrifices are, it sends ISSUE_BAD,
        // closes the inventory on the next tick, once open has shown the menu, and yields an
        // empty list. An empty sacrifice list skips the removeAll check.
        List<GearData> gearData = data.getGear(false, false);
        GearData gear = HelperPlayer.getData(p).getCache().getEditing_gear();
        if(gearData.remove(gear) && (data.getCache().getEditing_gearSacrifices().isEmpty()
                || gearData.removeAll(data.getCache().getEditing_gearSacrifices()))) {
            //Only keep gear of the same type and tier as the gear being upgraded
            gearData.removeIf(_gear -> !_gear.getGear().getType().equals(gear.getGear().getType())
                    || !_gear.getTier().equals(gear.getTier()));
            return gearData;
        } else {
            MessagesOther.ISSUE_BAD.send(p);
            AsyncHandler.sync(() -> p.closeInventory());
            return new ArrayList<>();
        }
    }

    /**
     * NONE fills slot 22 when no candidates remain.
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
