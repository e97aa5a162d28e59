/*
 * Reads a display material, name and lore for every TRACKER_TYPE from the tracker items file, plus
 * one material under WhenInWorld, and builds tracker ItemStacks from them. A material name that
 * Material.valueOf rejects falls back to BEDROCK and is logged at SEVERE, so load carries on with
 * the remaining trackers.
 */
package me.telvevex.AmethystGear.inventory.items;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;

import me.telvevex.AmethystGear.resources.files.FileOther;
import me.telvevex.AmethystGear.resources.helpers.HelperLogger;
import me.telvevex.AmethystGear.resources.helpers.items.HelperItem;
import me.telvevex.AmethystGear.systems.gear.tracker.TRACKER_TYPE;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.Nullable;

public class ItemsTracker {
    private final HashMap<TRACKER_TYPE, Material> trackerItem = new HashMap<>();
    private final HashMap<TRACKER_TYPE, String> trackerName = new HashMap<>();
    private final HashMap<TRACKER_TYPE, List<String>> trackerLore = new HashMap<>();
    /**
     * Starts as BEDROCK and keeps its current value when WhenInWorld cannot be parsed.
     */
    private Material trackerItemWorld = Material.BEDROCK;
    public ItemsTracker() {}

    public void load() {
        trackerItem.clear();
        FileOther.FILETYPE file = FileOther.FILETYPE.ITEMS_TRACKERS;
        for (TRACKER_TYPE tracker : TRACKER_TYPE.values()) {
            try {
                // Lore and name are stored before the material is parsed, so both survive a bad
                // .Item value.
                trackerLore.put(tracker, file.getStringList(tracker.name() + ".Lore"));
                trackerName.put(tracker, file.getString(tracker.name() + ".Name"));
                trackerItem.put(tracker, Material.valueOf(file.getString(tracker.name() + ".Item").toUpperCase()));
            } catch (IllegalArgumentException e) {
                // Reached when the configured name is not a Material; the tracker still gets a
                // usable BEDROCK stack, and the log shows the rejected value.
                trackerItem.put(tracker, Material.BEDROCK);
                HelperLogger.log(Level.SEVERE, "Item path `"+tracker.name()+".Item` is "+file.getString(tracker.name()+".Item")+", but it is not an item!");
            }
       }
        try {
            trackerItemWorld = Material.valueOf(file.getString("WhenInWorld").toUpperCase());
        } catch (IllegalArgumentException e) { HelperLogger.log(Level.SEVERE, "Item path `WhenInWorld` is "+file.getString("WhenInWorld")+", but it is not an item!"); }
    }

    public Material getTrackerMaterial(TRACKER_TYPE tracker_type) { return trackerItem.get(tracker_type); }
    public List<String> getTrackerLore(TRACKER_TYPE tracker_type) { return trackerLore.get(tracker_type); }
    public String getTrackerName(TRACKER_TYPE tracker_type) { return trackerName.get(tracker_type); }
    public Material getWhileInWorld() { return trackerItemWorld; }

    /**
     * p is marked nullable; it and tracker_info go to HelperItem to fill in the title and lore,
     * and the lore passed in is a copy of the cached list.
     */
    public ItemStack createTrackerItem(TRACKER_TYPE type, @Nullable Player p, Object tracker_info) {
        ItemStack item = new ItemStack(getTrackerMaterial(type));
        HelperItem.setTitle(item, p, getTrackerName(type), tracker_info);
        HelperItem.setLore(item, p, new ArrayList<>(getTrackerLore(type)), tracker_info);
        return item;
    }
}
