/*
 * Tracks the changing state of one gear item on top of its fixed GearBaseInfo template: database
 * id, tier, level, xp, catalysts, trackers and a favorite flag. The updated field acts as a dirty
 * marker. It is set by addCatalyst, by removeCatalyst on a match, by upgrade, and by
 * updateFromData when the container differs, and setUpdated(false) clears it. updateFromData pulls
 * stored state from an item's PersistentDataContainer through the helper classes, and createItem
 * hands this object to HelperItem_Gear.
 */
package me.telvevex.AmethystGear.systems.gear.gear;

import java.util.ArrayList;
import java.util.List;

import lombok.NonNull;

import me.telvevex.AmethystGear.resources.helpers.items.HelperItem_Catalyst;
import me.telvevex.AmethystGear.resources.helpers.items.HelperItem_Gear;
import me.telvevex.AmethystGear.resources.helpers.items.HelperItem_Tracker;
import me.telvevex.AmethystGear.systems.gear.GEAR_TIER;
import me.telvevex.AmethystGear.systems.gear.catalysts.Catalyst;
import me.telvevex.AmethystGear.systems.gear.tracker.TrackerInfo;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataContainer;
import org.jetbrains.annotations.NotNull;

public class GearData {
    final GearBaseInfo gear;
    int database_id;
    final String date;
    GEAR_TIER tier;
    int level, xp;
    List<Catalyst> catalysts;
    List<TrackerInfo> trackers;
    /**
     * The plain setters below leave updated untouched.
     */
    boolean updated = false, favorite = false;

    /**
     * New gear starts at the template's tier, level 1, xp 0, empty ArrayLists and id -1.
     */
    public GearData(GearBaseInfo gear, String date) {
        this(gear, -1, date, gear.getTier(), 1, 0, new ArrayList<>(), new ArrayList<>());
    }

    public GearData(GearBaseInfo gear, int database_id, String date, GEAR_TIER tier, int level, int xp, @NonNull List<Catalyst> catalysts, @NonNull List<TrackerInfo> trackers) {
        this.gear = gear;
        this.database_id = database_id;
        this.date = date;
        this.tier = tier;
        this.level = level;
        this.xp = xp;
        this.catalysts = catalysts;
        this.trackers = trackers;
    }

    public ItemStack createItem(Player p) {
        return HelperItem_Gear.createGear(p, this);
    }

    /**
     * Reads tier, level, xp, catalysts and trackers from the container and replaces all five only
     * when any of them differs, then marks the record updated. If nothing differs, the old list
     * instances are kept. For example, a stored level of 3 against a container level of 4 swaps in
     * every new value.
     */
    public void updateFromData(PersistentDataContainer data) {
        GEAR_TIER tier_new = HelperItem_Gear.getTier(data);
        int level_new = HelperItem_Gear.getLevel(data);
        int xp_new = HelperItem_Gear.getXP(data);
        List<Catalyst> catalysts_new = HelperItem_Catalyst.getCatalysts(data);
        List<TrackerInfo> tracker_new = HelperItem_Tracker.getTrackers(data);
        boolean catalyst_similar = false;
        // Lists of equal size are compared position by position with isSame; a size change alone
        // counts as a difference.
        if(catalysts.size() == catalysts_new.size()) {
            catalyst_similar = true;
            for(Catalyst catalyst : catalysts_new) {
                int index = catalysts_new.indexOf(catalyst);
                Catalyst cat_check = catalysts.get(index);
                if(!cat_check.isSame(catalyst)) {
                    catalyst_similar = false;
                    break;
                }
            }
        }

        boolean tracker_similar = false;
        // This follows the catalyst rule, matching each tracker on type and on value equality at
        // the same index.
        if(trackers.size() == tracker_new.size()) {
            tracker_similar = true;
            for(TrackerInfo tracker : tracker_new) {
                int index = tracker_new.indexOf(tracker);
                TrackerInfo tracker_check = trackers.get(index);
                if(tracker_check.getType() != tracker.getType() || !tracker_check.getValue().equals(tracker.getValue())) {
                    tracker_similar = false;
                    break;
                }
            }
        }
        if(tier != tier_new || level != level_new || xp_new != xp || !catalyst_similar || !tracker_similar) {
            updated = true;
            tier = tier_new;
            level = level_new;
            xp = xp_new;
            catalysts = catalysts_new;
            trackers = tracker_new;
        }
    }

    /**
     * This appends to the live list, so the list given to the constructor must accept additions.
     */
    public void addCatalyst(@NotNull Catalyst catalyst) {
        getCatalysts().add(catalyst);
        updated = true;
    }

    /**
     * Removes only the first catalyst with the same element and level, and a miss leaves updated
     * unchanged. The break also stops the for-each right after removal, which an ArrayList
     * iterator would otherwise reject with ConcurrentModificationException.
     */
    public void removeCatalyst(Catalyst catalyst) {
        for(Catalyst gearCatalyst : getCatalysts()) {
            if(catalyst.isSame(gearCatalyst)) {
                getCatalysts().remove(gearCatalyst);
                updated = true;
                break;
            }
        }
    }

    /**
     * Moves to the tier returned by next and restarts progress at level 1 with 0 xp.
     */
    public void upgrade() {
        tier = getTier().next();
        level = 1;
        xp = 0;
        updated = true;
    }

    public GearBaseInfo getGear() {
        return gear;
    }

    public int getDatabase_id() {
        return database_id;
    }

    public void setDatabase_id(int database_id) {
        this.database_id = database_id;
    }

    public String getDate() {
        return date;
    }

    public GEAR_TIER getTier() {
        return tier;
    }

    public int getLevel() {
        return level;
    }

    public int getXp() {
        return xp;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setXp(int xp) {
        this.xp = xp;
    }

    public List<Catalyst> getCatalysts() {
        return catalysts;
    }

    public void setCatalysts(List<Catalyst> catalysts) {
        this.catalysts = catalysts;
    }

    public List<TrackerInfo> getTrackers() {
        return trackers;
    }

    public void setTrackers(List<TrackerInfo> trackers) {
        this.trackers = trackers;
    }

    public boolean isUpdated() {
        return updated;
    }

    public void setUpdated(boolean updated) {
        this.updated = updated;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

}
