/*
 * Lists the enchantment field keys; getKey builds a fresh NamespacedKey under the plugin instance
 * from each constant's key string.
 */
package me.telvevex.AmethystGear.systems.gear.datatypes;

import me.telvevex.AmethystGear.AmethystGear;

import org.bukkit.NamespacedKey;

public enum ENCHANT_DATA {
    NAME("name"),
    DISPLAY_NAME("display_name"),
    POWER("power");

    final String key;

    ENCHANT_DATA(String key) {
        this.key = key;
    }

    public NamespacedKey getKey() {
        return new NamespacedKey(AmethystGear.getInstance(), key);
    }
}
