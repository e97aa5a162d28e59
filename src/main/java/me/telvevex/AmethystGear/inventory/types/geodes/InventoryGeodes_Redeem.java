/*
 * Shows one geode type in a 36-slot menu and, on an open click, plays a timed animation before
 * opening geodes and showing the rewards. load() reads each geode's animation length and
 * background materials. open() places buttons according to how many of that geode the player holds
 * and records a slot-to-button map that clickEvent reads. startAnimation() runs a two-tick
 * repeating task that redraws random backgrounds until its time runs out or the menu closes. The
 * geodes are then opened off the main thread, and the result is drawn back on the main thread with
 * a Continue button that reopens this menu.
 */
package me.telvevex.AmethystGear.inventory.types.geodes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.logging.Level;

import me.telvevex.AmethystGear.AmethystGear;
import me.telvevex.AmethystGear.inventory.AmethystInvLoader;
import me.telvevex.AmethystGear.inventory.AmethystInv_CloseEvent;
import me.telvevex.AmethystGear.inventory.AmethystInventory;
import me.telvevex.AmethystGear.inventory.AmethystInventory_Core;
import me.telvevex.AmethystGear.inventory.ITEM_TYPE;
import me.telvevex.AmethystGear.inventory.InventoryItemData;
import me.telvevex.AmethystGear.inventory.ItemInfo;
import me.telvevex.AmethystGear.resources.files.FileOther;
import me.telvevex.AmethystGear.resources.helpers.HelperGeode;
import me.telvevex.AmethystGear.resources.helpers.HelperLogger;
import me.telvevex.AmethystGear.resources.helpers.HelperPlayer;
import me.telvevex.AmethystGear.resources.helpers.items.HelperItem;
import me.telvevex.AmethystGear.resources.playerdata.PlayerData;
import me.telvevex.AmethystGear.systems.geodes.GEODE_FRAGMENT_TYPE;
import me.telvevex.AmethystGear.systems.geodes.GEODE_TYPE;
import me.telvevex.AmethystGear.systems.loot.Loot;
import me.telvevex.AmethystGear.systems.versions.AsyncHandler;

import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

public class InventoryGeodes_Redeem extends AmethystInvLoader implements AmethystInv_CloseEvent {

    /**
     * Per player, slot to button; each entry carries the geode as its second value, which
     * clickEvent requires.
     */
    private final HashMap<Player, HashMap<Integer, ItemInfo>> itemInfo = new HashMap<>();
    /**
     * Holds a player's animation task from its start until the task finishes and removes itself.
     */
    private final HashMap<Player, BukkitTask> taskAnimate = new HashMap<>();
    private List<String> loreInfo_geodes;
    /**
     * Per geode, the background materials drawn at random during the animation; the list may be
     * empty.
     */
    private final HashMap<GEODE_TYPE, List<Material>> geodeBackgrounds = new HashMap<>();
    /**
     * Per geode, the animation length in ticks, counted down two per frame.
     */
    private final HashMap<GEODE_TYPE, Long> geodeAnimationTime = new HashMap<>();

    @Override
    public void load() {
        super.load();
        // Any running animation is cancelled on reload.
        for (BukkitTask task : taskAnimate.values()) {
            task.cancel();
        }
        taskAnimate.clear();

        loreInfo_geodes = getFile().getStringList("Geodes." + "LoreInfo.Geodes");
        // All geode types are read here, not only saveable ones.
        for (GEODE_TYPE geode : GEODE_TYPE.values()) {
            geodeAnimationTime.put(geode, FileOther.FILETYPE.LOOT_GEODES.getLong(geode.name() + ".AnimationTime"));
            List<String> list = FileOther.FILETYPE.LOOT_GEODES.getStringList(geode.name() + ".BackgroundItems");
            List<Material> mats = new ArrayList<>();
            for (String mat : list) {
                try {
                    // Unknown names are logged and skipped, so the list can end up shorter than
                    // the config list or empty.
                    mats.add(Material.valueOf(mat.toUpperCase()));
                } catch(IllegalArgumentException e) {
                    HelperLogger.log(Level.SEVERE, "The item '" + mat + "' doesn't exist, please fix under LootGeode: '" + geode.name() + ".BackgroundItems'");
                }
            }
            geodeBackgrounds.put(geode, mats);
        }

    }

    public void open(Player p, GEODE_TYPE geode) {
        // Four rows, slots 0 to 35.
        Inventory inv = Bukkit.createInventory(null, 9 * 4, getTitle(p, geode));
        HashMap<Integer, ItemInfo> itemInfo = new HashMap<>();

        PlayerData data = HelperPlayer.getData(p);
        for(InventoryItemData _item : items.keySet()) {
            // Continue appears only after an animation; Open.Available needs at least one geode
            // and Open.None needs none.
            if (_item == ITEMS.CONTINUE) {
                continue;
            } else if (_item == ITEMS.OPEN_AVAILABLE && HelperPlayer.getData(p).getGeodes().get(geode) <= 0) {
                continue;
            } else if (_item == ITEMS.OPEN_NONE && HelperPlayer.getData(p).getGeodes().get(geode) > 0) {
                continue;
            }
            final ItemStack item = getItem(_item, p, List.of(geode, data));
            if (_item instanceof ITEMS) {
                // Stack size comes from the enum, so the buy-ten button shows ten.
                item.setAmount( ((ITEMS) _item).count );
            }
            inv.setItem(_item.getSlot(), item);
            // The geode rides along in each entry so clickEvent knows which geode the button acts
            // on.
            itemInfo.put(_item.getSlot(), new ItemInfo(ITEM_TYPE.NORMAL, _item, geode));
        }

        ItemStack item = HelperGeode.createItem(p, geode);
        HelperItem.addLore(item, p, new ArrayList<>(loreInfo_geodes), List.of(geode, data));
        // The geode itself sits in the centre of the second row.
        inv.setItem(13, item);

        this.itemInfo.put(p, itemInfo);
        p.openInventory(inv);
        // Called after openInventory; startAnimation compares the player's stored menu inventory
        // with the open one.
        AmethystInventory.setInv(p, inv, getType(), false);
    }

    private void startAnimation(final Player p, final GEODE_TYPE geode, final int amount) {
        // A second click before the first frame drops the click map starts nothing.
        if (taskAnimate.containsKey(p)) { return; }
        // Runs every two ticks; with an animation time of 40, frames draw at counts 40, 38 and so
        // on down to 2, and the 21st run, at count 0, finishes.
        final long tick_delay = 2;
        final long animation_time = geodeAnimationTime.get(geode);
        BukkitTask task = new BukkitRunnable() {
            long ticks = animation_time;
            boolean first = true;
            public void run() {
                if (first) {
                    // Dropping the click map on the first run makes the menu ignore clicks until
                    // the results are drawn.
                    itemInfo.remove(p);
                    first = false;
                }
                PlayerData data = HelperPlayer.getData(p);
                // This is an identity comparison; any other inventory on top counts as closed.
                boolean has_inv_open = data.getMenuInfo().getInventory() == p.getOpenInventory().getTopInventory();
                if (ticks <= 0 || !has_inv_open) {
                    // Animation finished or menu closed: open the geode and show the rewards, back
                    // on the main thread and only while this menu is still the open one
                    final Inventory _inv = p.getOpenInventory().getTopInventory();
                    AsyncHandler.async(() -> {
                        // The geodes are opened even when the player closed the menu; only the
                        // drawing is skipped.
                        List<ItemInfo> items = HelperGeode.openGeodeASYNC(p, geode, amount);
                        // has_inv_open is the value captured in this frame, so a closed menu gets
                        // no redraw.
                        if (has_inv_open) AsyncHandler.sync(() -> {
                            // If the player switched inventories while the geodes were opening,
                            // nothing is drawn.
                            if (_inv != p.getOpenInventory().getTopInventory()) { return; }
                            HashMap<Integer, ItemInfo> _itemInfo = new HashMap<>();
                            for (ItemInfo info : items) {
                                // A loot result replaces the geode in slot 13.
                                if (info.info2 == Loot.class) {
                                    _inv.setItem(13, (ItemStack) info.info);
                                    _inv.setItem(ITEMS.CONTINUE.slot, getItem(ITEMS.CONTINUE, p, List.of(geode, data)));
                                    _itemInfo.put(ITEMS.CONTINUE.slot, new ItemInfo(ITEM_TYPE.NORMAL, ITEMS.CONTINUE, geode));
                                } else if (info.info instanceof GEODE_FRAGMENT_TYPE) {
                                    ItemStack _item = HelperGeode.createItem(p, (GEODE_FRAGMENT_TYPE) info.info);
                                    int amt = ((int) info.info2);
                                    HelperItem.setTitle(_item, p, Objects.requireNonNull(_item.getItemMeta()).getDisplayName() + " &7(+" + amt + ")", data);
                                    _inv.setItem(8, _item);
                                }
                            }
                            // Continue is placed, and the new click map installed, whatever the
                            // results, so the player can always go back to the menu.
                            _inv.setItem(ITEMS.CONTINUE.slot, getItem(ITEMS.CONTINUE, p, List.of(geode, data)));
                            _itemInfo.put(ITEMS.CONTINUE.slot, new ItemInfo(ITEM_TYPE.NORMAL, ITEMS.CONTINUE, geode));
                            itemInfo.put(p, _itemInfo);
                        });
                    });
                    // Removing the entry lets the next open click start a new animation.
                    taskAnimate.remove(p);
                    cancel();
                } else {
                    Inventory inv = p.getOpenInventory().getTopInventory();
                    // Every frame clears and refills all 36 slots with random background
                    // materials, or leaves them empty when the geode has none.
                    inv.clear();
                    // Filling stops once no slot is empty, since firstEmpty() returns -1.
                    while(inv.firstEmpty() >= 0 && !geodeBackgrounds.get(geode).isEmpty()) {
                        Material[] mats = geodeBackgrounds.get(geode).toArray(new Material[0]);
                        ItemStack item = new ItemStack(mats[new Random().nextInt(mats.length)]);
                        HelperItem.setTitle(item, null, "&7%geode_type% Geode", geode);
                        inv.setItem(inv.firstEmpty(), item);
                    }
                }
                // An odd time such as 5 runs frames at 5, 3 and 1, then finishes at -1.
                ticks -= tick_delay;
            }
        }.runTaskTimer(AmethystGear.getInstance(), 0, tick_delay);
        taskAnimate.put(p, task);
    }

    @Override
    public void clickEvent(InventoryClickEvent e) {
        Player p = (Player) e.getWhoClicked();
        if (!itemInfo.containsKey(p)) { return; }
        if (checkItems(e, itemInfo.get(p))) {
            return;
        }
        if (itemInfo.get(p).containsKey(e.getSlot())) {
            ItemInfo item = itemInfo.get(p).get(e.getSlot());
            // Clicks on slots without an enum button and a geode are ignored.
            if (!(item.info instanceof ITEMS) || !(item.info2 instanceof GEODE_TYPE)) {
                return;
            }
            switch( (ITEMS) item.info) {
                // Opens one geode; the ten-geode button asks for ten.
                case OPEN_AVAILABLE -> startAnimation(p, (GEODE_TYPE) item.info2, 1);
                case OPEN_AVAILABLE_10 -> startAnimation(p, (GEODE_TYPE) item.info2, 10);
                // Returns to the main geodes menu.
                case CANCEL -> AmethystInventory_Core.GEODES.open(p, false);
                // The buy buttons only send a message for now.
                case BUY_1, BUY_10 -> p.sendMessage(Component.text("To be implemented! " + ((ITEMS) item.info).name()));
                // Rebuilding the menu shows the updated count and hides Continue again.
                case CONTINUE -> open(p, (GEODE_TYPE) item.info2);
                default -> { }
            }
        }
    }

    /**
     * Nothing is released here; the animation task stops itself once the menu is no longer on top.
     */
    @Override
    public void close(Player p) {

    }

    @Override
    public void clear(Player p) {
        itemInfo.remove(p);
    }

    @Override
    protected String getSection() {
        return "Redeem";
    }

    @Override
    protected List<InventoryItemData> getItemData() {
        return new ArrayList<>(List.of(ITEMS.values()));
    }

    @Override
    public final FileOther.FILETYPE getFile() {
        return FileOther.FILETYPE.MENU_GEODE;
    }

    @Override
    public AmethystInventory getType() {
        return AmethystInventory_Core.GEODES_REDEEM;
    }

    private enum ITEMS implements InventoryItemData {
        /**
         * Slots must stay within 0 to 35; slots 8 and 13 are left free for results and the geode.
         */
        OPEN_AVAILABLE("Open.Available", 20),
        OPEN_AVAILABLE_10("Open.Available_10", 22),
        OPEN_NONE("Open.None", 25),
        CANCEL("Cancel", 27),
        BUY_1("Buy_1", 30),
        BUY_10("Buy_10", 32, 10),
        CONTINUE("Continue", 35);

        final String section;
        final int slot;
        final int count;

        /**
         * Buttons without an explicit count show a stack of one.
         */
        ITEMS(String section, int slot) {
            this(section, slot, 1);
        }

        ITEMS(String section, int slot, int count) {
            this.section = section;
            this.slot = slot;
            this.count = count;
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
