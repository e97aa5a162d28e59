/*
 * Builds and runs a 54-slot shop menu for each player: open lays down background panes, fixed menu
 * items and two sets of loot offers, one priced in coins and one in amethysts, and records what
 * each slot holds. clickEvent reads that record to decide whether a click opens the geodes menu,
 * sends the shop link or buys an offer. Bought slots go into the shop's per-player locked list,
 * and the reopen after a purchase draws them as out-of-stock items. load must run before open,
 * because it fills the background and lore lists from the menu file.
 */
package me.telvevex.AmethystGear.inventory.types.shop;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.telvevex.AmethystGear.events.custom.REASON_GIVE;
import me.telvevex.AmethystGear.inventory.AmethystInvLoader;
import me.telvevex.AmethystGear.inventory.AmethystInv_Basic;
import me.telvevex.AmethystGear.inventory.AmethystInv_Refreshable;
import me.telvevex.AmethystGear.inventory.AmethystInventory;
import me.telvevex.AmethystGear.inventory.AmethystInventory_Core;
import me.telvevex.AmethystGear.inventory.ITEM_TYPE;
import me.telvevex.AmethystGear.inventory.InventoryItemData;
import me.telvevex.AmethystGear.inventory.ItemInfo;
import me.telvevex.AmethystGear.resources.files.FileOther;
import me.telvevex.AmethystGear.resources.helpers.HelperPlayer;
import me.telvevex.AmethystGear.resources.helpers.HelperSystems;
import me.telvevex.AmethystGear.resources.helpers.items.HelperItem;
import me.telvevex.AmethystGear.resources.messages.Message_Gear;
import me.telvevex.AmethystGear.resources.messages.MessagesCore;
import me.telvevex.AmethystGear.resources.playerdata.PlayerData;
import me.telvevex.AmethystGear.systems.loot.LOOT_TYPE;
import me.telvevex.AmethystGear.systems.loot.Loot;
import me.telvevex.AmethystGear.systems.shop.Shop;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryShop extends AmethystInvLoader implements AmethystInv_Basic, AmethystInv_Refreshable {

    /**
     * For each player, maps a slot index to what was placed there. open replaces the whole map and
     * clear drops it, so clicks are read against the player's most recent layout.
     */
    private final HashMap<Player, HashMap<Integer, ItemInfo>> itemInfo = new HashMap<>();
    /**
     * Material names from the Background key with spaces stripped. open places them in order into
     * the first empty slots.
     */
    private String[] background;

    /**
     * Lore templates appended under each generated offer: one for coin-priced loot and one for
     * amethyst-priced loot.
     */
    List<String> loreInfo_Coins, loreInfo_Amethysts;

    @Override
    public void load() {
        super.load();

        // For example, "black_stained_glass_pane, purple_stained_glass_pane" becomes two
        // space-free entries. open uppercases each one before lookup.
        background = getFile().getString("Background").replace(" ", "").split(",");

        loreInfo_Coins = getFile().getStringList(getSection() + ".LoreInfo.Coins");
        loreInfo_Amethysts = getFile().getStringList(getSection() + ".LoreInfo.Amethysts");
    }

    @Override
    public Inventory open(Player p) {
        // Six rows of nine give 54 slots, which covers the fixed item slots up to 40.
        Inventory inv = Bukkit.createInventory(null, 6 *9, getTitle(p, null));

        // The map is built locally and stored only at the end, so an exception partway through
        // leaves the previous map in place.
        HashMap<Integer, ItemInfo> itemInfo = new HashMap<>();
        resetPlayerTasks(p);
        PlayerData data = HelperPlayer.getData(p);

        // While the player's data is still loading, only a loading marker is added and the stored
        // slot map is empty, so no click matches a slot.
        if (!data.isLoading()) {
            for(String mat : background) {
                // Slots fill from 0 onward. firstEmpty returns -1 once all 54 are taken, which
                // ends the loop when the list is longer than the inventory.
                if(inv.firstEmpty() < 0) break;
                // Material.valueOf throws IllegalArgumentException for an unknown name, which
                // aborts the whole open.
                ItemStack item = new ItemStack(Material.valueOf(mat.toUpperCase()));
                HelperItem.setTitle(item, null, " ", null);
                inv.setItem(inv.firstEmpty(), item);
            }

            addBack(inv, p, itemInfo, AmethystInventory_Core.PROFILE);

            Shop shop = HelperSystems.getShop();

            for (InventoryItemData _item : items.keySet()) {
                // OUTOFSTOCK has slot -1 and serves only as the template for bought offers, so
                // this loop skips it.
                if(_item.getSlot() < 0) continue;
                // The coin and amethyst counters receive a list of the shop reset time and the
                // player as their info. Every other item receives just the player.
                Object info = (_item == ITEMS.COINS || _item == ITEMS.AMETHYSTS) ? List.of(shop.getShop_reset_time(), p) : p;
                ItemStack item = getItem(_item, p, info);
                inv.setItem(_item.getSlot(), item);
                itemInfo.put(_item.getSlot(), new ItemInfo(ITEM_TYPE.NORMAL, _item));
                // Only these two counters get a refresh task. It is given the item built without a
                // player as its base, plus the same info object.
                if(_item == ITEMS.COINS || _item == ITEMS.AMETHYSTS) refreshSlotTask(p, _item.getSlot(), getItem(_item, null, null), null, info);
            }


            for (LOOT_TYPE type : new LOOT_TYPE[] {LOOT_TYPE.AMETHYST, LOOT_TYPE.COINS})
            {
                // Offer i, counted from 1, goes to pos[i-1], so each position array needs at least
                // getLoot_amount entries. With 3 offers, coin loot 1 to 3 lands in pos_coins[0] to
                // pos_coins[2].
                int[] pos = (type == LOOT_TYPE.COINS) ? shop.getPos_coins() : shop.getPos_amethyst();

                for(int i = 1; i <= HelperSystems.getShop().getLoot_amount(); i++) {
                    int slot = pos[i-1];
                    // Loot is looked up by type, then by the 1-based offer number.
                    Loot loot = shop.getLoot().get(type).get(i);
                    ItemStack item;

                    // A slot in the player's locked list was already bought. It shows the
                    // out-of-stock item, with the loot passed in as its info.
                    if (shop.getPlayerSlotsLocked().getOrDefault(p, new ArrayList<>()).contains(slot)) {
                        // Out of stock
                        item = getItem(ITEMS.OUTOFSTOCK, p, loot);
                    }
                    else {
                        // Generate item
                        item = loot.openLoot(p, false, REASON_GIVE.PURCHASE);
                        // openLoot is called with false here to build the display item; clickEvent
                        // calls it with true on purchase. Each offer gets a fresh copy of the lore
                        // template rather than the list stored by load.
                        HelperItem.addLore(item,
                                p,
                                (type == LOOT_TYPE.COINS) ?
                                        new ArrayList<>(loreInfo_Coins) : new ArrayList<>(loreInfo_Amethysts),
                                loot);
                    }

                    inv.setItem(slot, item);

                    // Offer slots record their currency type in info and the loot in info2.
                    // clickEvent casts both back when buying.
                    itemInfo.put(slot, new ItemInfo(ITEM_TYPE.NORMAL, type, loot));
                }
            }
        }
        else addStillLoading(inv, p);

        this.itemInfo.put(p, itemInfo);

        p.openInventory(inv);
        return inv;
    }

    @Override
    public void clickEvent(InventoryClickEvent e) {
        Player p = (Player) e.getWhoClicked();

        if (itemInfo.containsKey(p)) {
            // A click that checkItems reports as handled ends here.
            if (checkItems(e, itemInfo.get(p))) return;
            else {
                if (itemInfo.get(p).containsKey(e.getSlot())) {
                    ItemInfo info = itemInfo.get(p).get(e.getSlot());
                    // Among the fixed items, only GEODES and SHOP_AD react. Clicks on the coin or
                    // amethyst counters fall through the switch.
                    if (info.info instanceof ITEMS) {
                        ITEMS item = (ITEMS) info.info;
                        switch (item) {
                            case GEODES: {
                                AmethystInventory_Core.GEODES.open(p, false);
                                break;
                            }
                            case SHOP_AD:{
                                p.closeInventory();
                                MessagesCore.SHOP_LINK.send(p);
                                break;
                            }
                        }
                    }
                    else if (info.info instanceof LOOT_TYPE) {
                        LOOT_TYPE shopType = (LOOT_TYPE) info.info;
                        Loot loot = (Loot) info.info2;
                        // A negative price marks an offer that cannot be bought.
                        if(loot.getPrice() < 0) {
                            p.sendMessage("Shop item disabled!");
                        }
                        else {
                            Shop shop = HelperSystems.getShop();

                            // getOrDefault returns a new, unstored list for a player with no
                            // purchases yet, which is why the list is put back into the shop map
                            // below.
                            List<Integer> locked_slots = shop.getPlayerSlotsLocked().getOrDefault(p, new ArrayList<>());

                            int slot = e.getSlot();

                            // A slot already in the list was bought before, so the click only
                            // reopens the menu.
                            if (locked_slots.isEmpty() || !locked_slots.contains(slot)) {
                                boolean purchased;
                                if (shopType == LOOT_TYPE.COINS) {
                                    // takeCoins reports whether the charge went through. On false,
                                    // the player is told the price.
                                    purchased = HelperPlayer.takeCoins(p, loot.getPrice());
                                    if (!purchased)
                                        Message_Gear.sms(p, MessagesCore.COINS_NOTENOUGH.get(p, null).replace("%amount%", String.valueOf(loot.getPrice())));
                                } else {
                                    purchased = HelperPlayer.takeAmethysts(p, loot.getPrice());
                                    if (!purchased)
                                        Message_Gear.sms(p, MessagesCore.AMETHSYT_NOTENOUGH.get(p, null).replace("%amount%", String.valueOf(loot.getPrice())));
                                }

                                if (purchased) {
                                    // The slot is locked before the loot is handed out. For
                                    // example, buying the coin offer in slot 20 adds 20 to the
                                    // list, and the reopen below shows OUTOFSTOCK there.
                                    locked_slots.add(slot);
                                    loot.openLoot(p, true, REASON_GIVE.PURCHASE);
                                }
                            }

                            shop.getPlayerSlotsLocked().put(p, locked_slots);

                            // Reopening rebuilds the slot map and redraws the offers, including
                            // any slot locked just now.
                            getType().open(p, false);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void clear(Player p) {
        // After this, clicks from the player are ignored until open runs again.
        itemInfo.remove(p);
    }

    @Override
    protected String getSection() {
        return "Shop";
    }

    @Override
    protected List<InventoryItemData> getItemData() {
        // A new mutable list holding every ITEMS constant, OUTOFSTOCK included.
        return new ArrayList<>(List.of(ITEMS.values()));
    }

    @Override
    public final FileOther.FILETYPE getFile() {
        return FileOther.FILETYPE.MENU_SHOP;
    }

    @Override
    public AmethystInventory getType() {
        return AmethystInventory_Core.SHOP;
    }

    public String[] getBackground() {
        return background;
    }

    /**
     * Fixed menu entries: section names the config key and slot gives the position in the 54-slot
     * menu.
     */
    private enum ITEMS implements InventoryItemData {
        COINS("Coins", 1), AMETHYSTS("Amethysts", 7), SHOP_AD("Shop", 13),
        GEODES("Geodes", 40),
        OUTOFSTOCK("OutOfStock", -1),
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
