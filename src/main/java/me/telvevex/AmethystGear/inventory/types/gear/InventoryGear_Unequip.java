/*
 * Lists the Amethyst items in the player's inventory so one can be unequipped. load reads extra
 * lore lines from the menu config; open draws decoration, the gear HUD and configured buttons,
 * then a copy of each Amethyst item with that lore, recording the stored gear and the real stack
 * per slot. clickEvent runs the unequip off the main thread and, on success, goes back to it to
 * open the gear info menu on right click or refresh this menu otherwise; BACK opens the gear menu.
 */
package me.telvevex.AmethystGear.inventory.types.gear;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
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
import me.telvevex.AmethystGear.resources.playerdata.PlayerData;
import me.telvevex.AmethystGear.systems.gear.gear.GearData;
import me.telvevex.AmethystGear.systems.versions.AsyncHandler;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryGear_Unequip extends AmethystInvLoader implements AmethystInv_Basic, GearInv, AmethystInv_Pageable {

    private final HashMap<Player, HashMap<Integer, ItemInfo>> itemInfo = new HashMap<>();
    /**
     * Extra lore added to each displayed copy; empty until load runs.
     */
    private List<String> loreInfo = new ArrayList<>();

    @Override
    public void load() {
        super.load();
        // Read from the key "Unequip.LoreInfo" in the menu gear file.
        loreInfo = getFile().getStringList(getSection()+".LoreInfo");
    }

    @Override
    public Inventory open(Player p) {
        Inventory inv = Bukkit.createInventory(null, 54, getTitle(p, null));
        HashMap<Integer, ItemInfo> itemInfo = new HashMap<>();
        PlayerData data = HelperPlayer.getData(p);
        addDecoration(inv, p);
        addHUDGear(inv, p, itemInfo);
        // Each configured button except NONE is drawn at its slot and mapped to its own enum
        // constant so clickEvent can recognise BACK; NONE is only drawn when no gear is found.
        for (InventoryItemData _item : items.keySet()) {
            if (_item == ITEMS.NONE) { continue; }
            ItemStack item = getItem(_item, p, null);
            int slot = _item.getSlot();
            itemInfo.put(slot, new ItemInfo(ITEM_TYPE.NORMAL, _item));
            inv.setItem(slot, item);
        }
        if (data.isLoading()) { addStillLoading(inv, p); }
        else {
            //Only items in the player's inventory that are Amethyst items
            List<ItemStack> gear = new LinkedList<>(Arrays.asList(p.getInventory().getContents()));
            // Keeps only stacks for which getAmethystType returns a type.
            gear.removeIf(_gear -> HelperItem.getAmethystType(_gear) == null);
            if (!gear.isEmpty()) {
                for (ItemStack item : gear) {
                    int slot = inv.firstEmpty();
                    if (slot < 0) { break; }
                    // The lore goes on a clone so the player's real item is left as it is;
                    // loreInfo is passed as a copy.
                    ItemStack item_show = item.clone();
                    HelperItem.addLore(item_show, p, new ArrayList<>(loreInfo), null);
                    inv.setItem(slot, item_show);
                    // info holds the gear as the database knows it and info2 the player's real
                    // stack, both needed by gearUnequip.
                    itemInfo.put(slot, new ItemInfo(ITEM_TYPE.NORMAL, HelperItem.getAsDatabaseGear(p, item), item));
                }
            }
            else {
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
    public void clickEvent(InventoryClickEvent e) {
        Player p = (Player) e.getWhoClicked();
        if (!itemInfo.containsKey(p) || checkItems(e, itemInfo.get(p))) { return; }
        if (!itemInfo.get(p).containsKey(e.getSlot())) { return; }
        ItemInfo invItem = itemInfo.get(p).get(e.getSlot());
        // Both checks must pass, so button slots and the NONE slot (null info) never reach the
        // unequip path.
        if (invItem.info instanceof GearData && invItem.info2 instanceof ItemStack) {
            GearData gear = (GearData) invItem.info;
            ItemStack playerItem = (ItemStack) invItem.info2;
            // If gearUnequip returns false nothing further happens: no menu reopens.
            AsyncHandler.async(() -> {
                if (HelperPlayer.gearUnequip(p, gear, playerItem)) {
                    AsyncHandler.sync(() -> {
                        // Only a plain right click opens gear info; shift-right and other clicks
                        // refresh this menu.
                        if (e.getClick() == ClickType.RIGHT) {
                            // Setting the editing gear first makes the gear info menu show the
                            // item just unequipped.
                            HelperPlayer.getData(p).getCache().setEditing_gear(gear);
                            AmethystInventory_Core.GEAR_INFO.open(p, false);
                        }
                        else { getType().open(p, false); }
                    });
                }
            });
        }
        else if (invItem.info instanceof ITEMS) {
            ITEMS item = (ITEMS) invItem.info;
            // BACK opens the gear menu; no other button acts here.
            if (item == ITEMS.BACK) { AmethystInventory_Core.GEAR.open(p, false); }
        }
    }

    @Override
    public void clear(Player p) {
        itemInfo.remove(p);
    }

    @Override
    public AmethystInventory getType() { return AmethystInventory_Core.GEAR_UNEQUIP; }

    @Override
    protected String getSection() { return "Unequip"; }

    @Override
    public FileOther.FILETYPE getFile() { return FileOther.FILETYPE.MENU_GEAR; }

    @Override
    protected List<InventoryItemData> getItemData() {
        return new ArrayList<>(List.of(ITEMS.values()));
    }

    @Override
    public int getDisplayCount(Player p) {
        // Always 0, whatever number of items is shown.
        return 0;
    }

    /**
     * Configurable buttons: NONE at slot 22 shown when no gear is found, BACK at slot 40.
     */
    enum ITEMS implements InventoryItemData {

        NONE("None", 22),

        BACK("Back", 40),

        ;

        String section;
        int slot;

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
