/*
 * Builds and handles the gear upgrade menu. open lays out the visible configured buttons, the gear
 * being upgraded in slot 22, one slot per sacrifice that gear's tier needs, and a confirm button
 * that stays locked until enough sacrifices are picked. The gear and the sacrifice list both come
 * from the player's cache, which the select menu fills. open records a slot-to-ItemInfo map per
 * player in itemInfo; clickEvent reads it to route clicks, and clear drops it. Clicking a picked
 * sacrifice removes it from the cache and redraws the menu.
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
import me.telvevex.AmethystGear.resources.helpers.items.HelperItem_Gear;
import me.telvevex.AmethystGear.resources.playerdata.PlayerData;
import me.telvevex.AmethystGear.systems.gear.gear.GearData;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryGear_Upgrade extends AmethystInvLoader implements AmethystInv_Basic {


    /**
     * Per-player map from inventory slot to what sits there. open replaces it on every call, and
     * clickEvent ignores players who have no entry.
     */
    private final HashMap<Player, HashMap<Integer, ItemInfo>> itemInfo = new HashMap<>();
    /**
     * Lore lines added under each picked sacrifice, read by load from the section's LoreInfo key.
     * open passes a copy, so any change addLore makes lands on the copy and not on this list.
     */
    private List<String> loreInfo_sacrifice = new ArrayList<>();

    @Override
    public void load() {
        super.load();
        this.loreInfo_sacrifice = this.getFile().getStringList( this.getSection() + ".LoreInfo");
    }

    @Override
    public Inventory open(Player p) {
        // 54 slots make six rows, and every slot number used below (20, 22, 24, 29 to 34) falls
        // inside them.
        Inventory inv = Bukkit.createInventory(null, 54, this.getTitle(p, null));
        HashMap<Integer, ItemInfo> itemInfo = new HashMap<>();
        PlayerData data = HelperPlayer.getData(p);
        this.addDecoration(inv, p);
        // Of the ITEMS constants only CANCEL has show set, so it is the only button placed here.
        // SELECT and the two confirm states are placed further down, based on the cache.
        for(InventoryItemData _item : this.items.keySet()) {
            //Skip items without a slot and items that are placed further below
            if(_item.getSlot() < 0 || ((_item instanceof ITEMS) && !((ITEMS) _item).show)) continue;

            int slot = _item.getSlot();
            ItemStack item = this.getItem(_item, p, null);
            itemInfo.put(slot, new ItemInfo(ITEM_TYPE.NORMAL,_item));
            inv.setItem(slot, item);
        }
        // Slot 22's ItemInfo carries the GearData itself, so clicks on it go through the GearData
        // branch of clickEvent.
        GearData gear = HelperPlayer.getData(p).getCache().getEditing_gear();
        ItemStack item = gear.createItem(p);
        int slot = 22;
        inv.setItem(slot, item);
        itemInfo.put(slot, new ItemInfo(ITEM_TYPE.NORMAL, gear));
        List<GearData> sacrificing = data.getCache().getEditing_gearSacrifices();
        // One slot per needed sacrifice. Filled slots show the picked gear with the sacrifice lore
        // and record its GearData. Empty slots show SELECT, rendered against the upgraded gear.
        int sacrifices = gear.getTier().getSacrificesNeeded();
        for(int i = 0; i < sacrifices; i++) {
            Object info = ITEMS.SELECT;
            if(sacrificing.size() > i) {
                info = sacrificing.get(i);
                item = HelperItem_Gear.createGear(p, sacrificing.get(i));
                HelperItem.addLore(item, p, new ArrayList<>(loreInfo_sacrifice), sacrificing.get(i));
            } else {
                item = this.getItem(ITEMS.SELECT, p, gear);
            }
            // Slots start at SELECT's 29 and are shifted so the row sits under slot 22. For 2
            // sacrifices, i=0 gives 29+1+0=30 and i=1 gives 29+2+1=32.
            slot = ITEMS.SELECT.getSlot() + this.getSlotOffset(sacrifices, i) + i;
            inv.setItem(slot, item);
            itemInfo.put(slot, new ItemInfo(ITEM_TYPE.NORMAL, info));
        }
        // Both confirm states share slot 24. ALLOWED replaces LOCKED once the picked count reaches
        // the tier's need, for example 3 of 3.
        ITEMS _item = ITEMS.CONFIRM_LOCKED;
        if(sacrificing.size() >= sacrifices) {
            _item = ITEMS.CONFIRM_ALLOWED;
        }
        item = this.getItem(_item, p, gear);
        slot = _item.getSlot();
        inv.setItem(slot, item);
        itemInfo.put(slot, new ItemInfo(ITEM_TYPE.NORMAL, _item));
        this.itemInfo.put(p, itemInfo);
        p.openInventory(inv);
        return inv;
    }

    @Override
    public void clickEvent(InventoryClickEvent e) {
        Player p = (Player) e.getWhoClicked();
        // Only acts for a player with a map, when checkItems returns false, and on a slot that map
        // records. Clicks on any other slot do nothing.
        if(this.itemInfo.containsKey(p)
                && !this.checkItems(e, this.itemInfo.get(p))
                && this.itemInfo.get(p).containsKey(e.getSlot())) {
            ItemInfo invItem = this.itemInfo.get(p).get(e.getSlot());
            if(invItem.info instanceof ITEMS) {
                ITEMS _item = (ITEMS) invItem.info;
                // CONFIRM_LOCKED has no case, so clicking the locked button does nothing.
                switch(_item) {
                    case CANCEL -> AmethystInventory_Core.GEAR_INFO.open(p, false);
                    case SELECT -> AmethystInventory_Core.GEAR_UPGRADE_SELECT.open(p, false);
                    case CONFIRM_ALLOWED -> {
                        PlayerData data = HelperPlayer.getData(p);
                        GearData gearData = data.getCache().getEditing_gear();
                        List<GearData> sacrifices = data.getCache().getEditing_gearSacrifices();
                        // The upgrade uses the cached gear and sacrifice list as they stand, and
                        // this menu neither changes the cache nor reopens afterward.
                        HelperPlayer.gearUpgrade(p, gearData, sacrifices);
                    }
                }
            } else if(invItem.info instanceof GearData) {
                PlayerData data = HelperPlayer.getData(p);
                // Removes the clicked piece by equality and reopens this menu. The remaining picks
                // shift to lower indexes, and the freed last slot shows SELECT again.
                data.getCache().getEditing_gearSacrifices().remove(invItem.info);
                this.getType().open(p, false);
            }
        }
    }

    /**
     * Extra shift for one sacrifice slot, so the row of gear_to_show slots starting at 29 is
     * centred on slot 31. Results: 1 gives 29; 2 gives 30 and 32; 3 gives 30 to 32; 4 gives 29,
     * 30, 32 and 33, leaving 31 empty; 5 gives 29 to 33; 6 gives 29 to 34.
     */
    private int getSlotOffset(int gear_to_show, int index) {
        if(gear_to_show % 2 == 0) { // evens
            // For 2, indexes 0 and 1 return early. For 4, control falls through to the second
            // switch. Every other even count, zero included, returns 0.
            switch(gear_to_show) {
                case 2:
                    switch(index) {
                        case 0: return 1;
                        case 1: return 2;
                        default: break;
                    }
                    break;
                case 4:
                    break;
                default:
                    return 0;
            }
            // Reached for a count of 4: indexes 2 and 3 move one slot right, so slot 31 stays
            // empty.
            switch(index) {
                case 2:
                case 3:
                    return 1;
                default: return 0;
            }
        } else if(gear_to_show == 3) {
            return 1;
        }
        return 0;
    }

    @Override
    public void clear(Player p) {
        // Drops the player's slot map, so clicks from that player are ignored until the next open.
        this.itemInfo.remove(p);
    }

    @Override
    public AmethystInventory getType() {
        return AmethystInventory_Core.GEAR_UPGRADE;
    }

    @Override
    protected String getSection() {
        return "Upgrade";
    }

    @Override
    public FileOther.FILETYPE getFile() {
        return FileOther.FILETYPE.MENU_GEAR;
    }

    @Override
    protected List<InventoryItemData> getItemData() {
        // Mutable list holding all four constants.
        return new ArrayList<>(List.of(ITEMS.values()));
    }

    /**
     * Buttons for this menu, each with its section name and slot. show set to false keeps a button
     * out of open's generic loop, because open places that button itself.
     */
    public enum ITEMS implements InventoryItemData {
        CANCEL("Cancel", 20),
        CONFIRM_LOCKED("Confirm.Locked", 24, false),
        CONFIRM_ALLOWED("Confirm.Allowed", 24, false),
        SELECT("Select", 29, false);

        final String section;
        final int slot;
        final boolean show;

        /**
         * The two-argument form sets show to true.
         */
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
