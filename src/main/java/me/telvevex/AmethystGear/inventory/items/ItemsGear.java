/*
 * Loads lore templates from the gear items file and main-menu button items from the gear menu
 * file, caching both for later item building. load must run before any getter, because getItem
 * clones the cached stack for a button and hands it, with the player and extra info, to
 * HelperItem.createItem. The nested ITEMS enum ties each main-menu button to its config section,
 * its slot and the menu it belongs to.
 */
package me.telvevex.AmethystGear.inventory.items;

import java.util.HashMap;
import java.util.List;

import me.telvevex.AmethystGear.inventory.AmethystInventory_Core;
import me.telvevex.AmethystGear.inventory.ITEM_TYPE;
import me.telvevex.AmethystGear.resources.files.FileOther;
import me.telvevex.AmethystGear.resources.helpers.items.HelperItem;
import me.telvevex.AmethystGear.systems.gear.tracker.TRACKER_TYPE;

import org.apache.commons.lang.StringUtils;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class ItemsGear {
    /**
     * Button templates keyed by full section path such as "Main.Gear"; load stores one per ITEMS
     * constant.
     */
    private final HashMap<String, ItemStack> items = new HashMap<>();
    private List<String> loreBase, loreAdmin, loreModifier_locked, loreModifier_unlocked,
            loreCatalyst_title, loreXPBoost, loreTrackersPrefix, loreEnchants_title;
    private String gearItemInfoEnchants_suffix, gearItemInfoCatalyst_suffix;

    private final HashMap<TRACKER_TYPE, List<String>> infoTrackers = new HashMap<>();
    public List<String> getGearItemInfoTracker(TRACKER_TYPE type) { return infoTrackers.get(type); }

    public void load() {
        items.clear();
        FileOther.FILETYPE file = FileOther.FILETYPE.ITEMS_GEAR;
        for (TRACKER_TYPE tracker : TRACKER_TYPE.values())
            infoTrackers.put(tracker, file.getStringList("ItemInfo.Trackers." + StringUtils.capitalize(tracker.name().toLowerCase())));
        loreBase = file.getStringList("ItemInfo.Base");
        loreAdmin = file.getStringList("ItemInfo.Admin");
        loreModifier_locked = file.getStringList("ItemInfo.Modifier.Locked");
        loreModifier_unlocked = file.getStringList("ItemInfo.Modifier.Unlocked");
        loreCatalyst_title = file.getStringList("ItemInfo.Catalysts.Title");
        gearItemInfoCatalyst_suffix = file.getString("ItemInfo.Catalysts.Suffix");
        loreXPBoost = file.getStringList("ItemInfo.XPBoost");
        loreTrackersPrefix = file.getStringList("ItemInfo.Trackers.Prefix");
        loreEnchants_title = file.getStringList("ItemInfo.Enchants.Title");
        gearItemInfoEnchants_suffix = file.getString("ItemInfo.Enchants.Suffix");
        // The file switches here: all lore text above came from the gear items file, while the
        // button stacks below come from the gear menu file.
        file = FileOther.FILETYPE.MENU_GEAR;
        for (ITEMS set : ITEMS.values()) {
            // Passed to HelperItem as a prefix ending in a dot, e.g. "Main.Gear." for GEAR.
            String _pre = set.getSection() + '.';
            ItemStack item = HelperItem.getItemFromFile(_pre, file);
            items.put(set.getSection(), item);
        }
    }

    public ItemStack getItem(ITEMS item, Player p, Object info) {
        // Clones the template so nothing createItem does to the stack reaches the cached copy used
        // by later calls.
        return HelperItem.createItem(items.get(item.getSection()).clone(), p, info);
    }

    /**
     * This and the following getters return the stored lists and strings themselves, not copies.
     */
    public List<String> getLoreBase() {
        return loreBase;
    }

    public List<String> getLoreAdmin() {
        return loreAdmin;
    }

    public List<String> getLoreModifier_locked() {
        return loreModifier_locked;
    }
    public List<String> getLoreModifier_unlocked() {
        return loreModifier_unlocked;
    }

    public List<String> getLoreCatalyst_title() {
        return loreCatalyst_title;
    }

    public List<String> getLoreXPBoost() {
        return loreXPBoost;
    }

    public List<String> getLoreTrackersPrefix() {
        return loreTrackersPrefix;
    }

    public List<String> getLoreEnchants_title() {
        return loreEnchants_title;
    }

    public String getGearItemInfoEnchants_suffix() {
        return gearItemInfoEnchants_suffix;
    }

    public String getGearItemInfoCatalyst_suffix() {
        return gearItemInfoCatalyst_suffix;
    }

    /**
     * Main-menu buttons, each with a slot, a section under "Main." and the AmethystInventory_Core
     * menu it is tied to, e.g. GEAR at slot 49 with GEAR.
     */
    public enum ITEMS {
        GEAR("Gear", 49, AmethystInventory_Core.GEAR),
        CATALYSTS("Catalysts", 47, AmethystInventory_Core.CATALYSTS),
        TRACKERS("Trackers", 51, AmethystInventory_Core.TRACKER),
        FILTER("Filter", 44, AmethystInventory_Core.FILTER),
        PROFILE("Profile", 45, AmethystInventory_Core.PROFILE),
        ;

        private final String section;
        private final int slot;
        public AmethystInventory_Core inv;
        public ITEM_TYPE item_type;

        ITEMS(String section, int slot, AmethystInventory_Core inv) {
            // The prefix is added here, so GEAR's section is "Main.Gear", the same key used in the
            // items map.
            this.section = "Main." + section;
            this.slot = slot;
            this.inv = inv;
        }

        ITEMS(int slot, ItemsMenuGlobal.ITEMS globalItem) {
            section = globalItem.getSection();
            this.slot = slot;
        }

        public int getSlot() {
            return slot;
        }

        public String getSection() {
            return section;
        }
    }
}
