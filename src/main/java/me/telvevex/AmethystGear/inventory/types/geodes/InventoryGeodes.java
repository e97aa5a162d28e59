/*
 * Builds the 54-slot geodes menu for a player and routes clicks on a geode to the redeem menu.
 * load() reads the background materials, lore templates and each eventable geode's start and end
 * dates from config. open() fills the inventory and records a per-player map from slot to clicked
 * object, which clickEvent reads. When an event window is active, a one-second repeating task
 * redraws the eventable geodes while the menu stays open. The task stops on a reload or once the
 * player leaves the menu.
 */
package me.telvevex.AmethystGear.inventory.types.geodes;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import me.telvevex.AmethystGear.AmethystGear;
import me.telvevex.AmethystGear.inventory.AmethystInvLoader;
import me.telvevex.AmethystGear.inventory.AmethystInv_Basic;
import me.telvevex.AmethystGear.inventory.AmethystInventory;
import me.telvevex.AmethystGear.inventory.AmethystInventory_Core;
import me.telvevex.AmethystGear.inventory.ITEM_TYPE;
import me.telvevex.AmethystGear.inventory.InventoryItemData;
import me.telvevex.AmethystGear.inventory.ItemInfo;
import me.telvevex.AmethystGear.resources.files.FileOther;
import me.telvevex.AmethystGear.resources.helpers.HelperDate;
import me.telvevex.AmethystGear.resources.helpers.HelperGeode;
import me.telvevex.AmethystGear.resources.helpers.HelperLogger;
import me.telvevex.AmethystGear.resources.helpers.HelperPlayer;
import me.telvevex.AmethystGear.resources.helpers.items.HelperItem;
import me.telvevex.AmethystGear.resources.playerdata.PlayerData;
import me.telvevex.AmethystGear.systems.geodes.GEODE_FRAGMENT_TYPE;
import me.telvevex.AmethystGear.systems.geodes.GEODE_TYPE;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

public class InventoryGeodes extends AmethystInvLoader implements AmethystInv_Basic {

    /**
     * Per player, the slot-to-object map built by open(); clickEvent ignores players without an
     * entry, and clear() drops it.
     */
    private final HashMap<Player, HashMap<Integer, ItemInfo>> itemInfo = new HashMap<>();
    /**
     * Material names, one per slot from the first empty slot onward, taken from a comma-separated
     * config value.
     */
    private String[] background;
    private List<String> loreInfo_fragments;
    private List<String> loreInfo_geodes;
    private List<String> loreInfo_eventable;

    /**
     * Event dates keyed by geode; getEvents() treats a geode as active only while now lies between
     * its start and end.
     */
    private final HashMap<GEODE_TYPE, Date> eventStart = new HashMap<>();
    private final HashMap<GEODE_TYPE, Date> eventEnd = new HashMap<>();

    /**
     * At most one refresh task per player; startTimer cancels the old one before scheduling
     * another.
     */
    private final HashMap<Player, BukkitTask> taskRefresh = new HashMap<>();

    @Override
    public void load() {
        super.load();
        // Spaces are stripped before splitting, so "stone, dirt" yields ["stone", "dirt"].
        background = getFile().getString("Background").replace(" ", "").split(",");

        loreInfo_geodes = getFile().getStringList( getSection() + ".LoreInfo.Geodes");
        loreInfo_fragments = getFile().getStringList( getSection() + ".LoreInfo.Fragments");
        loreInfo_eventable = getFile().getStringList( getSection() + ".LoreInfo.Eventable");

        // Running tasks hold lore lists from the previous load, so they are cancelled before the
        // new config takes effect.
        for (BukkitTask task : taskRefresh.values()) {
            task.cancel();
        }
        taskRefresh.clear();

        // Event windows are read anew, so none from before the reload stays active.
        eventStart.clear();
        eventEnd.clear();
        // Only eventable geodes get a window; others never appear in eventStart and so never count
        // as active.
        for (GEODE_TYPE geode : GEODE_TYPE.getSaveable()) {
            if (geode.isEventable()) {
                FileOther.FILETYPE file = FileOther.FILETYPE.ITEMS_GEODES;
                String start = file.getString("Geodes." + geode.name() + ".StartTime");
                String end = file.getString("Geodes." + geode.name() + ".EndTime");
                try {
                    // The end goes in first: only an entry in eventStart makes the event active,
                    // so a window is active only when both dates parsed.
                    this.eventEnd.put(geode, HelperDate.getDate(end));
                    this.eventStart.put(geode, HelperDate.getDate(start));
                } catch (ParseException e) {
                    HelperLogger.log(Level.SEVERE, "Unable to load event times for " + geode.name() + " StartTime:" + start + " EndTime:" + end + " Format:'yyyy-mm-dd HH:mm:ss'");
                }
            }
        }


    }

    @Override
    public Inventory open(Player p) {
        // Six rows of nine slots, numbered 0 to 53.
        Inventory inv = Bukkit.createInventory(null, 9 * 6, getTitle(p, null));
        HashMap<Integer, ItemInfo> itemInfo = new HashMap<>();
        PlayerData data = HelperPlayer.getData(p);
        // While player data is still loading, only a placeholder is shown and no refresh task
        // starts.
        if (!data.isLoading()) {
            // Each name fills the next empty slot, so the list order sets slot order; names are
            // upper-cased before lookup, so they must match a Material constant in any case.
            for(String mat : background) {
                if (inv.firstEmpty() < 0) {
                    break;
                }
                ItemStack item = new ItemStack(Material.valueOf(mat.toUpperCase()));
                HelperItem.setTitle(item, null, " ", null);
                inv.setItem(inv.firstEmpty(), item);
            }
            addBack(inv, p, itemInfo, AmethystInventory_Core.SHOP);
            // Items are placed after the background and back button, so a shared slot shows the
            // later item.
            for(InventoryItemData _item : items.keySet()) {
                ItemStack item = getItem(_item, p, p);
                inv.setItem(_item.getSlot(), item);
                itemInfo.put(_item.getSlot(), new ItemInfo(ITEM_TYPE.NORMAL, _item));
            }
            for(GEODE_TYPE geode : GEODE_TYPE.getSaveable()) {
                // Eventable geodes the player has none of only show while their event is active
                if (geode.isEventable()) {
                    // An eventable geode with a count of zero stays hidden, and its slot unmapped,
                    // unless its event is active.
                    if (data.getGeodes().get(geode) <= 0) {
                        List<Map.Entry<GEODE_TYPE, Date>> events = getEvents();
                        boolean isActive = false;
                        for (Map.Entry<GEODE_TYPE, Date> entry : events) {
                            if (entry.getKey().equals(geode)) {
                                isActive = true;
                                break;
                            }
                        }
                        if (!isActive) {
                            continue;
                        }
                    }
                }
                ItemStack item = HelperGeode.createItem(p, geode);
                if (geode.isEventable()) {
                    // The eventable lore is filled from the event's end date.
                    HelperItem.addLore(item, p, new ArrayList<>(loreInfo_eventable), eventEnd.get(geode));
                }
                HelperItem.addLore(item, p, new ArrayList<>(loreInfo_geodes), List.of(geode, data));
                // The enchantment marks geodes the player owns at least one of.
                if (data.getGeodes().getOrDefault(geode, 0) > 0) {
                    HelperItem.addEnchant(item, Enchantment.DAMAGE_ALL, 1);
                }
                // Mapping the slot to the geode lets clickEvent open the redeem menu for it.
                itemInfo.put(geode.getSlot(), new ItemInfo(ITEM_TYPE.NORMAL, geode));
                inv.setItem(geode.getSlot(), item);
            }
            // Every fragment type is shown, whatever the player holds, with lore tied to its
            // linked geode.
            for (GEODE_FRAGMENT_TYPE fragment : GEODE_FRAGMENT_TYPE.values()) {
                ItemStack item = HelperGeode.createItem(p, fragment);
                HelperItem.addLore(item, p, new ArrayList<>(loreInfo_fragments), List.of(fragment.getLinked_geode(), data));
                itemInfo.put(fragment.getSlot(), new ItemInfo(ITEM_TYPE.NORMAL, fragment));
                inv.setItem(fragment.getSlot(), item);
            }
            // Runs only after the map is filled; the refresh task later checks this map for slots
            // to redraw.
            startTimer(p);
        } else {
            addStillLoading(inv, p);
        }
        // Stored even while loading, as an empty map, so clicks are still routed through
        // checkItems.
        this.itemInfo.put(p, itemInfo);
        p.openInventory(inv);
        return inv;
    }

    private void startTimer(Player p) {
        // Reopening the menu replaces any earlier task rather than stacking a second one.
        if (taskRefresh.containsKey(p)) {
            if (!taskRefresh.get(p).isCancelled()) {
                taskRefresh.get(p).cancel();
            }
        }
        List<Map.Entry<GEODE_TYPE, Date>> events_active = getEvents();
        // With no active event there is nothing time-based to redraw.
        if (events_active.isEmpty()) { return; }
        runRefreshTask(p);
    }

    private void runRefreshTask(Player p) {
        BukkitTask task = new BukkitRunnable() {
            public void run() {
                final PlayerData data = HelperPlayer.getData(p);
                // The task keeps running only while the stored menu inventory is the player's top
                // inventory and the current menu type is this one.
                boolean has_inv_open = data.getMenuInfo().getInventory() != null
                        && data.getMenuInfo().getInventory().equals(p.getOpenInventory().getTopInventory())
                        && data.getMenuInfo().getCurrent() == getType();
                if (has_inv_open) {
                    for(GEODE_TYPE geode : GEODE_TYPE.getSaveable()) {
                        if (!geode.isEventable()) {
                            continue;
                        } else if (!itemInfo.get(p).containsKey(geode.getSlot())) {
                            continue;
                        }
                        ItemStack item = HelperGeode.createItem(p, geode);
                        if (geode.isEventable()) {
                            HelperItem.addLore(item, p, new ArrayList<>(loreInfo_eventable), eventEnd.get(geode));
                        }
                        HelperItem.addLore(item, p, new ArrayList<>(loreInfo_geodes), List.of(geode, data));
                        if (data.getGeodes().get(geode) > 0) {
                            HelperItem.addEnchant(item, Enchantment.DAMAGE_ALL, 1);
                        }
                        p.getOpenInventory().getTopInventory().setItem(geode.getSlot(), item);
                    }
                } else {
                    // The entry is removed before cancelling, so a later open starts a new task.
                    taskRefresh.remove(p);
                    cancel();
                }
            }
        }.runTaskTimer(AmethystGear.getInstance(), 20, 20);
        taskRefresh.put(p, task);
    }

    // Events that have started and not yet ended
    private List<Map.Entry<GEODE_TYPE, Date>> getEvents() {
        // Start dates are checked first: with start yesterday and end tomorrow the entry is kept;
        // with end an hour ago it is removed in the second pass.
        List<Map.Entry<GEODE_TYPE, Date>> events_active = new ArrayList<>();

        for (Map.Entry<GEODE_TYPE, Date> geode : eventStart.entrySet()) {
            if (!HelperDate.isInFuture(geode.getValue())) {
                events_active.add(geode);
            }
        }
        // eventEnd always has a key wherever eventStart does, because load() puts the end first.
        events_active.removeIf(geode -> !HelperDate.isInFuture(eventEnd.get(geode.getKey())));

        return events_active;
    }

    @Override
    public void clickEvent(InventoryClickEvent e) {
        Player p = (Player) e.getWhoClicked();
        // Clicks from players whose map was cleared are ignored.
        if (!itemInfo.containsKey(p)) { return; }
        // When checkItems returns true, the click is not processed further here.
        if (checkItems(e, itemInfo.get(p))) {
            return;
        }
        if (itemInfo.get(p).containsKey(e.getSlot())) {
            ItemInfo item = itemInfo.get(p).get(e.getSlot());
            // Only geode slots react; fragment and background slots do nothing.
            if (item.info instanceof GEODE_TYPE) {
                InventoryGeodes_Redeem redeem = (InventoryGeodes_Redeem) AmethystInventory_Core.GEODES_REDEEM.inv();
                redeem.open(p, (GEODE_TYPE) item.info);
            }
        }
    }

    @Override
    public void clear(Player p) {
        // Only the slot map is dropped; a running refresh task stops once it sees the menu is no
        // longer open.
        itemInfo.remove(p);
    }

    @Override
    protected String getSection() {
        return "Geodes";
    }

    @Override
    protected List<InventoryItemData> getItemData() {
        // A new mutable list holding every constant of the enum below.
        return new ArrayList<>(List.of(ITEMS.values()));
    }

    @Override
    public final FileOther.FILETYPE getFile() {
        // Both geode menus read this same file, told apart by their section names.
        return FileOther.FILETYPE.MENU_GEODE;
    }

    @Override
    public AmethystInventory getType() {
        return AmethystInventory_Core.GEODES;
    }

    public String[] getBackground() {
        return background;
    }

    private enum ITEMS implements InventoryItemData {
        /**
         * The single configured item, read from the "Reward" section and placed in slot 0.
         */
        DAILY_REWARD("Reward", 0);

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
