/*
 * Caches the shared menu items (paging buttons, border, loading and back) from the global menu
 * file and builds per-player copies of them through HelperItem.
 */
package me.telvevex.AmethystGear.inventory.items;

import java.util.HashMap;

import me.telvevex.AmethystGear.resources.files.FileOther;
import me.telvevex.AmethystGear.resources.helpers.items.HelperItem;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class ItemsMenuGlobal {
    private final HashMap<String, ItemStack> items = new HashMap<>();
    public ItemsMenuGlobal() { }

    public void load() {
        items.clear();
        FileOther.FILETYPE file = FileOther.FILETYPE.MENU_GLOBAL;
        // One template per constant, keyed by its full section, e.g. "Global.Next".
        for (ITEMS set : ITEMS.values()) {
            String _pre = set.getSection() + '.';
            ItemStack item = HelperItem.getItemFromFile(_pre, file);
            items.put(set.getSection(), item);
        }
    }

    public ItemStack getItem(ITEMS item, Player p, Object info) {
        // Cloned so createItem never alters the cached template; if load has not run, items.get
        // returns null and the clone call throws.
        return HelperItem.createItem(items.get(item.section).clone(), p, info);
    }

    public enum ITEMS {
        LAST("Last", 38),
        NEXT("Next", 42),
        BORDER("Border"),
        LOADING("Loading"),
        BACK("Back", 45);

        String section;
        int slot;

        /**
         * BORDER and LOADING use this constructor and so report slot -1.
         */
        ITEMS(String section) { this(section, -1); }
        ITEMS(String section, int slot) {
            this.section = "Global." + section;
            this.slot = slot;
        }

        public String getSection() { return section; }
        public int getSlot() { return slot; }
    }
}
