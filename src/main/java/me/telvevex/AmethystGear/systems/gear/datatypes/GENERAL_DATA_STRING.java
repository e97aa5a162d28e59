/*
 * Holds the string key general_type; getKey creates a new NamespacedKey for it under the plugin
 * instance on each call.
 */
package me.telvevex.AmethystGear.systems.gear.datatypes;

import me.telvevex.AmethystGear.AmethystGear;

import org.bukkit.NamespacedKey;

public enum GENERAL_DATA_STRING {
    TYPE("general_type");

    String key;
    GENERAL_DATA_STRING(String key) {
        this.key = key;
    }
    public NamespacedKey getKey() {
        return new NamespacedKey(AmethystGear.getInstance(), key);
    }
}
