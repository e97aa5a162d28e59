/*
 * Lists the keys named catalysts, trackers and enchants; getKey builds a fresh NamespacedKey under
 * the plugin instance from each constant's string.
 */
package me.telvevex.AmethystGear.systems.gear.datatypes;

import me.telvevex.AmethystGear.AmethystGear;

import org.bukkit.NamespacedKey;

public enum GEAR_DATA_CONTAINER {
    CATALYSTS("catalysts"),
    TRACKERS("trackers"),
    ENCHANTS("enchants");

    final String key;

    GEAR_DATA_CONTAINER(String key) {
        this.key = key;
    }

    public NamespacedKey getKey() {
        return new NamespacedKey(AmethystGear.getInstance(), key);
    }
}
