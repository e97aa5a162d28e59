/*
 * Names the string catalyst key; getKey builds a new plugin-scoped NamespacedKey each call, and
 * its string equals GEAR_DATA_STRING.ELEMENT's.
 */
package me.telvevex.AmethystGear.systems.gear.datatypes;

import me.telvevex.AmethystGear.AmethystGear;

import org.bukkit.NamespacedKey;

public enum CATALYST_DATA_STRING {
    ELEMENT("element");

    String key;
    CATALYST_DATA_STRING(String key) {
        this.key = key;
    }
    public NamespacedKey getKey() {
        return new NamespacedKey(AmethystGear.getInstance(), key);
    }
}
