/*
 * Lists the modifier keys; getKey makes a plugin-scoped NamespacedKey, and LEVEL's string equals
 * that of the catalyst and gear level keys.
 */
package me.telvevex.AmethystGear.systems.gear.datatypes;

import me.telvevex.AmethystGear.AmethystGear;

import org.bukkit.NamespacedKey;

public enum MODIFIER_DATA {
    NAME("mod_name"),
    LEVEL("level");

    String key;
    MODIFIER_DATA(String key) {
        this.key = key;
    }
    public NamespacedKey getKey() {
        return new NamespacedKey(AmethystGear.getInstance(), key);
    }
}
