// Stand-in for the Paper/Bukkit API (org.bukkit.enchantments.Enchantment), 1.20.4 names and keys, with
// Paper's displayName(level).
package org.bukkit.enchantments;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.kyori.adventure.text.Component;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;

public class Enchantment {
    private static final Map<NamespacedKey, Enchantment> BY_KEY = new LinkedHashMap<>();
    private static final Map<String, Enchantment> BY_NAME = new LinkedHashMap<>();

    public static final Enchantment PROTECTION_ENVIRONMENTAL = of("PROTECTION_ENVIRONMENTAL", "protection", 4),
            PROTECTION_FIRE = of("PROTECTION_FIRE", "fire_protection", 4), PROTECTION_FALL = of("PROTECTION_FALL", "feather_falling", 4),
            PROTECTION_EXPLOSIONS = of("PROTECTION_EXPLOSIONS", "blast_protection", 4),
            PROTECTION_PROJECTILE = of("PROTECTION_PROJECTILE", "projectile_protection", 4), OXYGEN = of("OXYGEN", "respiration", 3),
            WATER_WORKER = of("WATER_WORKER", "aqua_affinity", 1), THORNS = of("THORNS", "thorns", 3),
            DEPTH_STRIDER = of("DEPTH_STRIDER", "depth_strider", 3), FROST_WALKER = of("FROST_WALKER", "frost_walker", 2),
            BINDING_CURSE = of("BINDING_CURSE", "binding_curse", 1), DAMAGE_ALL = of("DAMAGE_ALL", "sharpness", 5),
            DAMAGE_UNDEAD = of("DAMAGE_UNDEAD", "smite", 5), DAMAGE_ARTHROPODS = of("DAMAGE_ARTHROPODS", "bane_of_arthropods", 5),
            KNOCKBACK = of("KNOCKBACK", "knockback", 2), FIRE_ASPECT = of("FIRE_ASPECT", "fire_aspect", 2),
            LOOT_BONUS_MOBS = of("LOOT_BONUS_MOBS", "looting", 3), SWEEPING_EDGE = of("SWEEPING_EDGE", "sweeping", 3),
            DIG_SPEED = of("DIG_SPEED", "efficiency", 5), SILK_TOUCH = of("SILK_TOUCH", "silk_touch", 1),
            DURABILITY = of("DURABILITY", "unbreaking", 3), LOOT_BONUS_BLOCKS = of("LOOT_BONUS_BLOCKS", "fortune", 3),
            ARROW_DAMAGE = of("ARROW_DAMAGE", "power", 5), ARROW_KNOCKBACK = of("ARROW_KNOCKBACK", "punch", 2),
            ARROW_FIRE = of("ARROW_FIRE", "flame", 1), ARROW_INFINITE = of("ARROW_INFINITE", "infinity", 1),
            LUCK = of("LUCK", "luck_of_the_sea", 3), LURE = of("LURE", "lure", 3), LOYALTY = of("LOYALTY", "loyalty", 3),
            IMPALING = of("IMPALING", "impaling", 5), RIPTIDE = of("RIPTIDE", "riptide", 3), CHANNELING = of("CHANNELING", "channeling", 1),
            MULTISHOT = of("MULTISHOT", "multishot", 1), QUICK_CHARGE = of("QUICK_CHARGE", "quick_charge", 3),
            PIERCING = of("PIERCING", "piercing", 4), MENDING = of("MENDING", "mending", 1),
            VANISHING_CURSE = of("VANISHING_CURSE", "vanishing_curse", 1), SOUL_SPEED = of("SOUL_SPEED", "soul_speed", 3),
            SWIFT_SNEAK = of("SWIFT_SNEAK", "swift_sneak", 3);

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

    public static Enchantment getByKey(NamespacedKey key) { return key == null ? null : BY_KEY.get(key); }
    public static Enchantment getByName(String name) { return name == null ? null : BY_NAME.get(name); }
    public static Enchantment[] values() { return BY_KEY.values().toArray(new Enchantment[0]); }
    public static Collection<Enchantment> all() { return BY_KEY.values(); }

    public NamespacedKey getKey() { return key; }
    public String getName() { return name; }
    public int getMaxLevel() { return maxLevel; }
    public int getStartLevel() { return 1; }
    public boolean isCursed() { return name.endsWith("_CURSE"); }
    public boolean conflictsWith(Enchantment other) { return false; }
    public boolean canEnchantItem(ItemStack item) { return true; }

    /** The name shown on an item, e.g. "Sharpness II"; the level is left out when the most is I. */
    public Component displayName(int level) {
        String k = key.getKey();
        String shown = switch (k) {
            case "sweeping" -> "Sweeping Edge";
            case "binding_curse" -> "Curse of Binding";
            case "vanishing_curse" -> "Curse of Vanishing";
            default -> {
                StringBuilder b = new StringBuilder();
                for (String w : k.split("_"))
                    b.append(b.length() > 0 ? " " : "").append(w.equals("of") || w.equals("the") ? w : Character.toUpperCase(w.charAt(0)) + w.substring(1));
                yield b.toString();
            }
        };
        return Component.text(level == 1 && maxLevel == 1 ? shown : shown + " " + roman(level));
    }

    private static String roman(int n) {
        if (n < 1 || n > 10) return "enchantment.level." + n;
        return new String[] {"I", "II", "III", "IV", "V", "VI", "VII", "VIII", "IX", "X"}[n - 1];
    }

    @Override public String toString() { return "Enchantment[" + key + ", " + name + "]"; }
    @Override public boolean equals(Object o) { return o instanceof Enchantment e && e.key.equals(key); }
    @Override public int hashCode() { return key.hashCode(); }
}
