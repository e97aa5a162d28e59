/*
 * Gives each constant a NamespacedKey under the plugin's namespace, built fresh from its stored
 * string on every getKey call.
 */
package me.telvevex.AmethystGear.events.data;

import me.telvevex.AmethystGear.AmethystGear;

import org.bukkit.NamespacedKey;

public enum BOW_DATA {
    FORCE("force"),
    ITEM_STACK("item_stack");

    String key;

    BOW_DATA(String key) {
        this.key = key;
    }
    public NamespacedKey getKey() {
        return new NamespacedKey(AmethystGear.getInstance(), key);
    }
}
