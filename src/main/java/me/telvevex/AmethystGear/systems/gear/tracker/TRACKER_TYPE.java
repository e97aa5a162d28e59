/*
 * Maps each tracker kind to the gear types it can apply to, fixed per constant; for example KILLS
 * lists SWORD and BOW, while DAMAGE_BLOCKED and EXPLOSIVE_DAMAGE_BLOCKED both list SHIELD and the
 * four armour pieces.
 */
package me.telvevex.AmethystGear.systems.gear.tracker;

import me.telvevex.AmethystGear.systems.gear.GEAR_TYPE;

public enum TRACKER_TYPE {
    KILLS(new GEAR_TYPE[] {GEAR_TYPE.SWORD, GEAR_TYPE.BOW}),
    DAMAGE_INFLICTED(new GEAR_TYPE[] {GEAR_TYPE.SWORD, GEAR_TYPE.BOW}),
    DISTANCE_TRAVELED(new GEAR_TYPE[] {GEAR_TYPE.BOOTS}),
    DAMAGE_BLOCKED(new GEAR_TYPE[] {GEAR_TYPE.SHIELD, GEAR_TYPE.HELMET, GEAR_TYPE.CHESTPLATE, GEAR_TYPE.LEGGINGS, GEAR_TYPE.BOOTS}),
    ARROWS_FIRED(new GEAR_TYPE[] {GEAR_TYPE.BOW}),
    EXPLOSIVE_DAMAGE_BLOCKED(new GEAR_TYPE[] {GEAR_TYPE.SHIELD, GEAR_TYPE.HELMET, GEAR_TYPE.CHESTPLATE, GEAR_TYPE.LEGGINGS, GEAR_TYPE.BOOTS});

    GEAR_TYPE[] gear_types;
    TRACKER_TYPE(GEAR_TYPE[] gear_types) {
        this.gear_types = gear_types;
    }
    public GEAR_TYPE[] getGear_types() {
        return gear_types;
    }
}
