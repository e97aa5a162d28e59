/*
 * Stores, reads and updates per-item tracker counters kept in an item's persistent data as an
 * array of nested containers, each holding a tracker type name and a double value. addTrackers
 * writes the array once from gear data, keeping only tracker types whose gear-type list includes
 * the gear's type. getTrackers and getValue read the array back, and addTo adds to matching
 * entries and writes the array and meta back onto the item. getTrackersAvailable applies the same
 * gear-type filter without touching any item.
 */
package me.telvevex.AmethystGear.resources.helpers.items;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import me.telvevex.AmethystGear.systems.gear.GEAR_TYPE;
import me.telvevex.AmethystGear.systems.gear.datatypes.GEAR_DATA_CONTAINER;
import me.telvevex.AmethystGear.systems.gear.datatypes.TRACKER_DATA;
import me.telvevex.AmethystGear.systems.gear.gear.GearData;
import me.telvevex.AmethystGear.systems.gear.tracker.TRACKER_TYPE;
import me.telvevex.AmethystGear.systems.gear.tracker.TrackerInfo;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public class HelperItem_Tracker {

    /**
     * Walks TRACKER_TYPE in declaration order, so the stored array follows enum order rather than
     * the order of gearData's list, and if several TrackerInfo share a type only the first is
     * written. When no tracker matches, nothing is set and any array already on the container is
     * left as it was.
     */
    static void addTrackers(PersistentDataContainer data, GearData gearData) {
        List<PersistentDataContainer> trackers = new ArrayList<>();

        if (gearData.getTrackers().isEmpty()) {
            return;
        }

        for (TRACKER_TYPE tracker : TRACKER_TYPE.values()) {
            if (Arrays.asList(tracker.getGear_types()).contains(gearData.getGear().getType())) {
                TrackerInfo trackerInfo = null;
                for (TrackerInfo gear_tracker : gearData.getTrackers()) {
                    if (gear_tracker.getType() == tracker) {
                        trackerInfo = gear_tracker;
                        break;
                    }
                }
                if (trackerInfo != null) {
                    // Nested containers are created through the parent's adapter context so they
                    // can be stored inside a tag-container array.
                    PersistentDataContainer tracker_data = data.getAdapterContext().newPersistentDataContainer();
                    tracker_data.set(TRACKER_DATA.TYPE.getKey(), PersistentDataType.STRING, trackerInfo.getType().name());
                    tracker_data.set(TRACKER_DATA.VALUE.getKey(), PersistentDataType.DOUBLE, trackerInfo.getValue());
                    trackers.add(tracker_data);
                }
            }
        }

        if (!trackers.isEmpty()) {
            data.set(GEAR_DATA_CONTAINER.TRACKERS.getKey(), PersistentDataType.TAG_CONTAINER_ARRAY, trackers.toArray(new PersistentDataContainer[0]));
        }
    }

    /**
     * Returns an empty list when the array is absent. An entry whose type name is missing or not a
     * TRACKER_TYPE constant makes valueOf throw, and that entry is skipped silently, so the result
     * can be shorter than the stored array.
     */
    public static List<TrackerInfo> getTrackers(PersistentDataContainer data) {
        List<TrackerInfo> tracker_list = new ArrayList<>();
        if (!data.has(GEAR_DATA_CONTAINER.TRACKERS.getKey(), PersistentDataType.TAG_CONTAINER_ARRAY)) {
            return tracker_list;
        }
        PersistentDataContainer[] trackers = data.get(GEAR_DATA_CONTAINER.TRACKERS.getKey(), PersistentDataType.TAG_CONTAINER_ARRAY);

        assert trackers != null;

        for (PersistentDataContainer tracker : trackers) {
            try {
                TRACKER_TYPE type = TRACKER_TYPE.valueOf(tracker.get(TRACKER_DATA.TYPE.getKey(), PersistentDataType.STRING));
                Double value = tracker.get(TRACKER_DATA.VALUE.getKey(), PersistentDataType.DOUBLE);
                tracker_list.add(new TrackerInfo(type, value));
            } catch (Exception ignored) {
            }
        }
        return tracker_list;
    }

    /**
     * Adds amt to every stored entry whose type name matches tracker_type ignoring case, so a
     * stored 12.0 with amt 3 becomes 15.0. Does nothing when the item has no meta or no tracker
     * array, and never creates an entry that is not already stored.
     */
    public static void addTo(Player p, ItemStack item, TRACKER_TYPE tracker_type, double amt, boolean updateItem) {
        ItemMeta meta = item.getItemMeta();

        if (meta == null) {
            return;
        }

        PersistentDataContainer data = meta.getPersistentDataContainer();

        if (!data.has(GEAR_DATA_CONTAINER.TRACKERS.getKey(), PersistentDataType.TAG_CONTAINER_ARRAY)) {
            return;
        }
        PersistentDataContainer[] data_array = data.get(GEAR_DATA_CONTAINER.TRACKERS.getKey(), PersistentDataType.TAG_CONTAINER_ARRAY);

        assert data_array != null;

        for (PersistentDataContainer container : data_array) {
            if (Objects.requireNonNull(container.get(TRACKER_DATA.TYPE.getKey(), PersistentDataType.STRING)).equalsIgnoreCase(tracker_type.name())) {
                Double current = container.get(TRACKER_DATA.VALUE.getKey(), PersistentDataType.DOUBLE);
                current += amt;

                container.set(TRACKER_DATA.VALUE.getKey(), PersistentDataType.DOUBLE, current);
            }
        }

        // The nested containers were changed in place, but the array must be set back on data and
        // the meta set back on the item for the change to stick, since Bukkit's getItemMeta hands
        // out a copy.
        data.set(GEAR_DATA_CONTAINER.TRACKERS.getKey(), PersistentDataType.TAG_CONTAINER_ARRAY, data_array);
        item.setItemMeta(meta);

        // Lore is refreshed only on request, using the data already updated above.
        if (updateItem) {
            HelperItem_Gear.updateLore(data, p, item);
        }
    }

    /**
     * Returns -1 when the item has no tracker array and -2 when it holds no entry of this type, so
     * callers can tell both cases from a stored value; the first matching entry wins.
     */
    public static Double getValue(TRACKER_TYPE tracker, PersistentDataContainer data) {
        if (!data.has(GEAR_DATA_CONTAINER.TRACKERS.getKey(), PersistentDataType.TAG_CONTAINER_ARRAY)) {
            return -1D;
        }
        PersistentDataContainer[] data_array = data.get(GEAR_DATA_CONTAINER.TRACKERS.getKey(), PersistentDataType.TAG_CONTAINER_ARRAY);

        assert data_array != null;

        for (PersistentDataContainer container : data_array) {
            if (Objects.requireNonNull(container.get(TRACKER_DATA.TYPE.getKey(), PersistentDataType.STRING)).equalsIgnoreCase(tracker.name())) {
                return container.get(TRACKER_DATA.VALUE.getKey(), PersistentDataType.DOUBLE);
            }
        }
        return -2D;
    }

    /**
     * A type is listed when its gear-type array contains gear_type, in enum order; the list is
     * empty when none do.
     */
    public static List<TRACKER_TYPE> getTrackersAvailable(GEAR_TYPE gear_type) {
        List<TRACKER_TYPE> trackers = new ArrayList<>();
        for (TRACKER_TYPE tracker : TRACKER_TYPE.values()) {
            if (Arrays.asList(tracker.getGear_types()).contains(gear_type)) {
                trackers.add(tracker);
            }
        }
        return trackers;
    }
}
