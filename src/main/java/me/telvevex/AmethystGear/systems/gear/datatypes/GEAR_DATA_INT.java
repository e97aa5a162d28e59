/*
 * Lists the integer gear keys; getKey makes a plugin-scoped NamespacedKey from the string, so
 * DATABASE_ID is stored under bd_id.
 */
package me.telvevex.AmethystGear.systems.gear.datatypes;

import me.telvevex.AmethystGear.AmethystGear;

import org.bukkit.NamespacedKey;

public enum GEAR_DATA_INT {
    LEVEL("level"),
    XP("xp"),
    DATABASE_ID("bd_id");

    String key;
    GEAR_DATA_INT(String key) {
        this.key = key;
    }
    public NamespacedKey getKey() {
        return new NamespacedKey(AmethystGear.getInstance(), key);
    }
}
