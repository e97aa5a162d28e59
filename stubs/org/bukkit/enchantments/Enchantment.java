// Stand-in for the Paper/Bukkit API (org.bukkit.enchantments.Enchantment): the enchantments the plug-in
// and its resources name, by 1.20.4 name and key, with Paper's displayName(level).
package org.bukkit.enchantments;

import java.util.LinkedHashMap;
import java.util.Map;

import net.kyori.adventure.text.Component;
import org.bukkit.NamespacedKey;

public class Enchantment {
    private static final Map<NamespacedKey, Enchantment> BY_KEY = new LinkedHashMap<>();
    private static final Map<String, Enchantment> BY_NAME = new LinkedHashMap<>();

    public static final Enchantment PROTECTION_ENVIRONMENTAL = of("PROTECTION_ENVIRONMENTAL", "protection", 4),
            DAMAGE_ALL = of("DAMAGE_ALL", "sharpness", 5), ARROW_DAMAGE = of("ARROW_DAMAGE", "power", 5);

    private final String name;
    private final NamespacedKey key;
    private final int maxLevel;

    protected Enchantment(String name, NamespacedKey key, int maxLevel) { this.name = name; this.key = key; this.maxLevel = maxLevel; }

    private static Enchantment of(String name, String key, int max) {
        Enchantment e = new Enchantment(name, NamespacedKey.minecraft(key), max);
        BY_KEY.put(e.key, e);
        BY_NAME.put(name, e);
        return e;
    }

    /**
     * Only the three constants above are registered, so any other key or name gives null in this
     * stub.
     */
    public static Enchantment getByKey(NamespacedKey key) { return key == null ? null : BY_KEY.get(key); }
    public static Enchantment getByName(String name) { return name == null ? null : BY_NAME.get(name); }

    public NamespacedKey getKey() { return key; }
    public String getName() { return name; }
    public int getMaxLevel() { return maxLevel; }
    public int getStartLevel() { return 1; }

    /** The name shown on an item, e.g. "Sharpness II". */
    public Component displayName(int level) {
        String k = key.getKey();
        // This stub returns plain text, the capitalized key plus a numeral, or the literal
        // "enchantment.level.N" past V, while Paper returns a translatable component.
        String numeral = level >= 1 && level <= 5 ? new String[] {"I", "II", "III", "IV", "V"}[level - 1] : "enchantment.level." + level;
        return Component.text(Character.toUpperCase(k.charAt(0)) + k.substring(1) + " " + numeral);
    }

    @Override public String toString() { return "Enchantment[" + key + ", " + name + "]"; }
}
