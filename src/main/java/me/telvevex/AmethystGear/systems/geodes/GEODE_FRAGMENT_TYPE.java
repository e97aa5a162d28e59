/*
 * Links each geode fragment kind to the geode type of the same name and to a fixed slot number,
 * both final and exposed read-only through getters.
 */
package me.telvevex.AmethystGear.systems.geodes;

public enum GEODE_FRAGMENT_TYPE {
    BRONZE(GEODE_TYPE.BRONZE, 37),
    SILVER(GEODE_TYPE.SILVER, 39),
    GOLD(GEODE_TYPE.GOLD, 41),
    PLATINUM(GEODE_TYPE.PLATINUM, 43);
    final GEODE_TYPE linked_geode;
    final int slot;
    GEODE_FRAGMENT_TYPE(GEODE_TYPE linked_geode, int slot) {
        this.linked_geode = linked_geode;
        this.slot = slot;
    }

    public GEODE_TYPE getLinked_geode() {
        return linked_geode;
    }

    public int getSlot() {
        return slot;
    }
}
