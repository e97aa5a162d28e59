/*
 * Shows every loaded background layout as a selectable item, plus a Reset button. Each layout item
 * gets locked or unlocked lore, read from config in load. A layout counts as unlocked if it is
 * free or its key is in the player's purchased layouts. Clicking an unlocked layout stores its key
 * as the player's decoration background and opens the profile menu, which draws that layout. Reset
 * stores null, which the profile menu treats as "use the first layout". load must run before open
 * because open uses the lore lists that load reads.
 */
package me.telvevex.AmethystGear.inventory.types.profile;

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
import me.telvevex.AmethystGear.resources.helpers.HelperSystems;
import me.telvevex.AmethystGear.resources.helpers.items.HelperItem;
import me.telvevex.AmethystGear.resources.playerdata.PlayerData;
import me.telvevex.AmethystGear.systems.layouts.BackgroundLayout;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryProfile_SettingsBackground extends AmethystInvLoader implements AmethystInv_Basic {

    private final HashMap<Player, HashMap<Integer, ItemInfo>> itemInfo = new HashMap<>();

    /**
     * Set by load. open gives each item a new ArrayList copy of these lists, not the lists
     * themselves.
     */
    private List<String> loreInfo_locked;
    private List<String> loreInfo_unlocked;

    @Override
    public void load() {
        super.load();
        // With this section, the keys read are "Settings.Settings-Background.LoreInfo.Locked" and
        // "...LoreInfo.Un-Locked".
        this.loreInfo_locked = getFile().getStringList(getSection()+".LoreInfo.Locked");
        this.loreInfo_unlocked = getFile().getStringList(getSection()+".LoreInfo.Un-Locked");
    }

    @Override
    public Inventory open(Player p) {
        Inventory inv = Bukkit.createInventory(null, 54, getTitle(p, null));
        HashMap<Integer, ItemInfo> itemInfo = new HashMap<>();
        addDecoration(inv, p);
        addBack(inv, p, itemInfo, AmethystInventory_Core.PROFILE_SETTINGS);

        // Reset is placed at slot 53 before the layouts, so the firstEmpty search below never
        // reuses that slot.
        for (InventoryItemData itemData : items.keySet()) {
            ItemStack item = getItem(itemData, p, p);
            inv.setItem(itemData.getSlot(), item);
            itemInfo.put(itemData.getSlot(), new ItemInfo(ITEM_TYPE.NORMAL, itemData));
        }

        PlayerData data = HelperPlayer.getData(p);
        // Layouts take the first empty slot in turn, following the layout map's iteration order.
        // Once the menu is full, the remaining layouts are not shown.
        for (BackgroundLayout background : HelperSystems.getSystems().getLayoutLoader().getLayouts().values()) {
            int slot = inv.firstEmpty();
            if (slot == -1) break;
            ItemStack item = new ItemStack(background.getItem());
            HelperItem.setTitle(item, p, background.getTitle(), null);
            // The lore only signals locked or unlocked; clickEvent makes the same check again when
            // the item is clicked.
            if (background.isFree() || data.getPurchasedLayouts().contains(background.getKey())) HelperItem.setLore(item, p, new ArrayList<>(loreInfo_unlocked), p);
            else HelperItem.setLore(item, p, new ArrayList<>(loreInfo_locked), p);
            inv.setItem(slot, item);
            // The layout itself is stored as the info, so clickEvent can cast it back with
            // instanceof.
            itemInfo.put(slot, new ItemInfo(ITEM_TYPE.NORMAL, background));
        }

        this.itemInfo.put(p, itemInfo);
        p.openInventory(inv);
        return inv;
    }

    @Override
    public void clickEvent(InventoryClickEvent e) {
        Player p = (Player) e.getWhoClicked();
        if (!itemInfo.containsKey(p)) return;
        if (checkItems(e, itemInfo.get(p))) return;

        if (!itemInfo.get(p).containsKey(e.getSlot())) return;
        ItemInfo item = itemInfo.get(p).get(e.getSlot());
        // Clearing the choice does not reopen any menu; the fallback shows up the next time the
        // profile menu opens.
        if (item.info == ITEMS.RESET) HelperPlayer.getData(p).getMenuInfo().setDecorationBackground(null);
        else if (item.info instanceof BackgroundLayout) {
            PlayerData data = HelperPlayer.getData(p);
            BackgroundLayout background = (BackgroundLayout) item.info;
            // The unlock state is checked again at click time, so clicks on a locked layout change
            // nothing.
            if (background.isFree() || data.getPurchasedLayouts().contains(background.getKey())) {
                data.getMenuInfo().setDecorationBackground(background.getKey());
                AmethystInventory_Core.PROFILE.open(p, false);
            }
        }
    }

    @Override
    public void clear(Player p) {
        itemInfo.remove(p);
    }

    private enum ITEMS implements InventoryItemData {
        /**
         * Slot 53 is the last slot of the 54-slot menu.
         */
        RESET("Reset", 53);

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

    @Override
    protected String getSection() {
        // Nested under the settings menu's "Settings" section in the same profile menu file.
        return "Settings.Settings-Background";
    }

    @Override
    protected List<InventoryItemData> getItemData() {
        return new ArrayList<>(List.of(ITEMS.values()));
    }

    @Override
    public AmethystInventory getType() {
        return AmethystInventory_Core.PROFILE_SETTINGS_BACKGROUND;
    }

    @Override
    public final FileOther.FILETYPE getFile() {
        return FileOther.FILETYPE.MENU_PROFILE;
    }
}
