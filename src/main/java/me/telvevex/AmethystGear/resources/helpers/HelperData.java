/*
 * Static formulas and lookups for gear progression, keyed on GEAR_TIER ordinal, plus access to an
 * item's persistent data container.
 */
package me.telvevex.AmethystGear.resources.helpers;

import me.telvevex.AmethystGear.systems.gear.GEAR_TIER;
import me.telvevex.AmethystGear.systems.gear.gear.GearData;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.jetbrains.annotations.Nullable;

public class HelperData {

    @SuppressWarnings("ConstantConditions")
    @Nullable
    public static PersistentDataContainer getData(ItemStack item) {
        if (item == null) {
            return null;
        }
        ItemMeta meta = item.getItemMeta();
        if (meta != null) {
            return meta.getPersistentDataContainer();
        }
        return null;
    }

    /**
     * Multiplier is ordinal + 2. Example: ordinal 0 at level 10 gives 100*2 + 100*2 = 400 XP.
     */
    public static double getXpNeeded(Integer level, GEAR_TIER tier) {
        double tierMultiplier = tier.ordinal() + 2;
        double value = 100 * tierMultiplier + Math.pow(level, 2) * tierMultiplier;
        return Math.floor(value);
    }

    /**
     * Example: the first tier needs 3 sacrifices, and each later tier needs one more.
     */
    public static int getSacrificesNeeded(GEAR_TIER tier) {
        return tier.ordinal() + 3;
    }

    /**
     * PLATINUM can never be upgraded. Below it, ignorelevel skips the check that the gear has
     * reached its tier's maximum level.
     */
    public static boolean canUpgrade(GearData gear, boolean ignorelevel) {
        if (gear.getTier() != GEAR_TIER.PLATINUM) {
            if (ignorelevel) {
                return true;
            }
            return gear.getLevel() >= gear.getTier().getMax();
        }
        return false;
    }

}
