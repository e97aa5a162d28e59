/*
 * Names the integer catalyst key; getKey builds a new plugin-scoped NamespacedKey each call, and
 * its string equals the GEAR_DATA_INT and MODIFIER_DATA level keys.
 */
package me.telvevex.AmethystGear.systems.gear.datatypes;

import me.telvevex.AmethystGear.AmethystGear;

import org.bukkit.NamespacedKey;

public enum CATALYST_DATA_INT {
    LEVEL("level");

    String key;
    CATALYST_DATA_INT(String key) {
        this.key = key;
    }
    public NamespacedKey getKey() {
        return new NamespacedKey(AmethystGear.getInstance(), key);
    }
}
