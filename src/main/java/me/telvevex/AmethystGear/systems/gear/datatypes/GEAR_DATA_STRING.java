/*
 * Lists the string gear keys; getKey wraps each key string in a plugin-scoped NamespacedKey, and
 * the stored name follows that string, so UUID lives under owner.
 */
package me.telvevex.AmethystGear.systems.gear.datatypes;

import me.telvevex.AmethystGear.AmethystGear;

import org.bukkit.NamespacedKey;

public enum GEAR_DATA_STRING {
    ELEMENT("element"),
    ELEMENT_BONUS("element_bonus"),
    IDENTIFIER("identifier"),
    TIER("tier"),
    TYPE("type"),
    UUID("owner"),
    DATE("date");

    final String key;

    GEAR_DATA_STRING(String key) {
        this.key = key;
    }

    public NamespacedKey getKey() {
        return new NamespacedKey(AmethystGear.getInstance(), key);
    }
}
