/*
 * Keeps per-player counters in the STATISTIC map held by PlayerData, fetched through
 * HelperPlayer.getData. Kills, deaths and experience go through addStat, which increments a
 * counter and then saves. updateNonEventables instead recomputes gear and catalyst totals from the
 * player's current data through setStat. A counter that no path has touched reads as zero through
 * getOrDefault.
 */
package me.telvevex.AmethystGear.resources.helpers;

import java.util.HashMap;

import me.telvevex.AmethystGear.resources.helpers.items.HelperItem_Gear;
import me.telvevex.AmethystGear.resources.playerdata.PlayerData;
import me.telvevex.AmethystGear.resources.playerdata.STATISTIC;
import me.telvevex.AmethystGear.systems.gear.GEAR_TIER;
import me.telvevex.AmethystGear.systems.gear.GEAR_TYPE;
import me.telvevex.AmethystGear.systems.gear.gear.GearData;

import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.inventory.ItemStack;

public class HelperStatistics {

    /**
     * Adds amt to the stored counter, starting from 0 when the statistic is absent, then calls
     * saveStatistics so each increment is persisted; a negative amt lowers the counter.
     */
    public static void addStat(Player p, STATISTIC stat, int amt) {
        PlayerData data = HelperPlayer.getData(p);
        HashMap<STATISTIC, Integer> stats = data.getStatistics();
        stats.put(stat, stats.getOrDefault(stat, 0) + amt);
        data.saveStatistics();
    }

    /**
     * Overwrites the counter in the map from getStatistics with an absolute value and does not
     * call saveStatistics itself; updateNonEventables is its only caller here.
     */
    private static void setStat(Player p, STATISTIC stat, int amt) {
        PlayerData data = HelperPlayer.getData(p);
        HashMap<STATISTIC, Integer> stats = data.getStatistics();
        stats.put(stat, amt);
    }

    /**
     * Every kill adds one to KILLS_TOTAL and to exactly one of KILLS_SWORD or KILLS_HAND. Only
     * SWORD gear counts as a sword kill, so a bow, other gear or an item with no gear type falls
     * to KILLS_HAND; for example, a bow kill gives total +1 and hand +1.
     */
    public static void addKills(Player p, ItemStack weapon) {
        GEAR_TYPE type = HelperItem_Gear.getType(HelperData.getData(weapon));
        boolean added = false;
        if (type != null) {
            if (type == GEAR_TYPE.SWORD) {
                addStat(p, STATISTIC.KILLS_SWORD, 1);
                added = true;
            }
        }
        addStat(p, STATISTIC.KILLS_TOTAL, 1);
        if (!added) addStat(p, STATISTIC.KILLS_HAND, 1);
    }

    /**
     * A null event records nothing. The eight causes listed count as environment deaths; any other
     * cause counts as a player death when killer is set and as a mob death otherwise, so
     * ENTITY_ATTACK with no killer becomes DEATHS_MOB.
     */
    public static void addDamageCause(Player p, EntityDamageEvent cause, Player killer) {
        if (cause != null) {
            switch (cause.getCause()) {
                case FALL -> addStat(p, STATISTIC.DEATHS_ENVIRONMENT, 1);
                case VOID -> addStat(p, STATISTIC.DEATHS_ENVIRONMENT, 1);
                case SUICIDE -> addStat(p, STATISTIC.DEATHS_ENVIRONMENT, 1);
                case DROWNING -> addStat(p, STATISTIC.DEATHS_ENVIRONMENT, 1);
                case HOT_FLOOR -> addStat(p, STATISTIC.DEATHS_ENVIRONMENT, 1);
                case SUFFOCATION -> addStat(p, STATISTIC.DEATHS_ENVIRONMENT, 1);
                case FLY_INTO_WALL -> addStat(p, STATISTIC.DEATHS_ENVIRONMENT, 1);
                case FALLING_BLOCK -> addStat(p, STATISTIC.DEATHS_ENVIRONMENT, 1);
                default -> {
                    if (killer == null) addStat(p, STATISTIC.DEATHS_MOB, 1);
                    else addStat(p, STATISTIC.DEATHS_PLAYER, 1);
                }
            }
        }
    }

    /**
     * SWORD and BOW gains go to EXPERIENCE_WEAPONS and every other gear type to EXPERIENCE_ARMOR,
     * and the same amount is then added to EXPERIENCE_TOTAL; for example, 50 xp on a bow gives
     * weapons +50 and total +50.
     */
    public static void addExperience(Player p, GEAR_TYPE type, int xp) {
        switch (type) {
            case BOW, SWORD -> addStat(p, STATISTIC.EXPERIENCE_WEAPONS, xp);
            default -> addStat(p, STATISTIC.EXPERIENCE_ARMOR, xp);
        }
        addStat(p, STATISTIC.EXPERIENCE_TOTAL, xp);
    }

    /**
     * For statistics which are not added to on an event they must be updated/retrieved on-demand.
     * @param p The player to update statistics on.
     */
    public static void updateNonEventables(Player p) {
        // Fetched once, while every case below streams the gear or catalyst collections again, so
        // each value reflects the data at call time.
        PlayerData data = HelperPlayer.getData(p);
        // Statistics not named below keep their stored values. The weapon counts use SWORD and
        // BOW, as addExperience does, so shields fall under armor.
        for (STATISTIC stat : STATISTIC.values()) {
            switch (stat) {
                case CATALYST_TOTAL -> setStat(p, stat, data.getCatalysts().size());
                case GEAR_TOTAL -> setStat(p, stat, data.getGear().size());
                case GEAR_TOTAL_WEAPONS ->
                        setStat(p, stat, (int) data.getGear().stream().filter(_g -> _g.getGear().getType() == GEAR_TYPE.SWORD || _g.getGear().getType() == GEAR_TYPE.BOW).count());
                // The armor filter is the exact complement of the weapon filter, so
                // GEAR_TOTAL_WEAPONS plus GEAR_TOTAL_ARMOR equals GEAR_TOTAL within one pass.
                case GEAR_TOTAL_ARMOR ->
                        setStat(p, stat, (int) data.getGear().stream().filter(_g -> _g.getGear().getType() != GEAR_TYPE.SWORD && _g.getGear().getType() != GEAR_TYPE.BOW).count());
                case GEAR_TOTAL_BRONZE ->
                        setStat(p, stat, (int) data.getGear().stream().filter(_g -> _g.getTier() == GEAR_TIER.BRONZE).count());
                case GEAR_TOTAL_SILVER ->
                        setStat(p, stat, (int) data.getGear().stream().filter(_g -> _g.getTier() == GEAR_TIER.SILVER).count());
                case GEAR_TOTAL_GOLD ->
                        setStat(p, stat, (int) data.getGear().stream().filter(_g -> _g.getTier() == GEAR_TIER.GOLD).count());
                case GEAR_TOTAL_PLATINUM ->
                        setStat(p, stat, (int) data.getGear().stream().filter(_g -> _g.getTier() == GEAR_TIER.PLATINUM).count());
                // Sums levels over all gear, giving 0 for no gear; levels 3, 5 and 1 give 9.
                case GEAR_LEVELS_TOTAL ->
                        setStat(p, stat, data.getGear().stream().mapToInt(GearData::getLevel).sum());
                case GEAR_LEVELS_WEAPON ->
                        setStat(p, stat, data.getGear().stream().filter(_g -> _g.getGear().getType() == GEAR_TYPE.SWORD || _g.getGear().getType() == GEAR_TYPE.BOW).mapToInt(GearData::getLevel).sum());
                case GEAR_LEVELS_ARMOR ->
                        setStat(p, stat, data.getGear().stream().filter(_g -> _g.getGear().getType() != GEAR_TYPE.SWORD && _g.getGear().getType() != GEAR_TYPE.BOW).mapToInt(GearData::getLevel).sum());
                // max() is empty when the player has no gear, so orElse(0) stores 0; levels 3, 5
                // and 1 give 5.
                case GEAR_LEVELS_HIGHEST ->
                        setStat(p, stat, data.getGear().stream().mapToInt(GearData::getLevel).max().orElse(0));
            }
        }
    }

}
