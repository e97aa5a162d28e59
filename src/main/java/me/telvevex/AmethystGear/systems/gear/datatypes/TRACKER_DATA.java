/*
 * Lists the tracker keys; getKey makes a plugin-scoped NamespacedKey, with TYPE stored under
 * tracker_name rather than its constant name.
 */
package me.telvevex.AmethystGear.systems.gear.datatypes;

import me.telvevex.AmethystGear.AmethystGear;

import org.bukkit.NamespacedKey;

public enum TRACKER_DATA {
    TYPE("tracker_name"),
    VALUE("value");

    final String key;

    TRACKER_DATA(String key) {
        this.key = key;
    }

    public NamespacedKey getKey() {
        return new NamespacedKey(AmethystGear.getInstance(), key);
    }
}
