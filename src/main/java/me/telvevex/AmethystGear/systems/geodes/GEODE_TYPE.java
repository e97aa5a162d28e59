/*
 * Defines the geode types, each with a slot number and eventable and saveable flags set through
 * chained constructors.
 */
package me.telvevex.AmethystGear.systems.geodes;

import java.util.ArrayList;
import java.util.List;

public enum GEODE_TYPE {
    BRONZE(28, false),
    SILVER(30, false),
    GOLD(32, false),
    PLATINUM(34),
    ANTI(10),
    AMETHYST(12),
    CATALYSTS(22),
    PREMIERE(14),
    JACKPOT(16),
    SEASONAL(20, true),
    EVENT(24, true),
    DAILY(0, false, false);
    int slot;
    boolean eventable;
    boolean saveable;
    /**
     * Chains to the two-argument form, so an omitted eventable flag is false and, one step
     * further, an omitted saveable flag is true.
     */
    GEODE_TYPE(int slot) {
        this(slot, false);
    }
    GEODE_TYPE(int slot, boolean eventable) {
        this(slot, eventable, true);
    }
    GEODE_TYPE(int slot, boolean eventable, boolean saveable) {
        this.slot = slot;
        this.eventable = eventable;
        this.saveable = saveable;
    }

    /**
     * Builds a new array on each call, in declaration order; of the constants shown, only DAILY is
     * left out, being the one declared with saveable false.
     */
    public static GEODE_TYPE[] getSaveable() {
        List<GEODE_TYPE> geode_types = new ArrayList<>();
        for (GEODE_TYPE geode : GEODE_TYPE.values()) {
            if (geode.saveable) {
                geode_types.add(geode);
            }
        }
        return geode_types.toArray(new GEODE_TYPE[0]);
    }

    public int getSlot() {
        return slot;
    }

    public boolean isEventable() {
        return eventable;
    }
}
