/*
 * Groups damage dealt with one item into a single update after a short delay. schedule stores this
 * object in the player's cache and queues a task for 5 ticks later. That task clears the cache
 * slot, then applies the total damage as tracker progress, item XP and a statistic. It shows the
 * action-bar XP message only when addXP returns true.
 */
package me.telvevex.AmethystGear.resources.tempInfo;

import com.tcoded.folialib.wrapper.WrappedTask;

import me.telvevex.AmethystGear.resources.helpers.HelperData;
import me.telvevex.AmethystGear.resources.helpers.HelperPlayer;
import me.telvevex.AmethystGear.resources.helpers.HelperStatistics;
import me.telvevex.AmethystGear.resources.helpers.items.HelperItem_Gear;
import me.telvevex.AmethystGear.resources.helpers.items.HelperItem_Tracker;
import me.telvevex.AmethystGear.resources.messages.MessagesOther;
import me.telvevex.AmethystGear.resources.playerdata.STATISTIC;
import me.telvevex.AmethystGear.systems.gear.tracker.TRACKER_TYPE;
import me.telvevex.AmethystGear.systems.versions.AsyncHandler;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataContainer;

@SuppressWarnings("UnstableApiUsage")
public class TemporaryData_XpDisplayDelay {

    public final Player p;
    public final ItemStack item;
    /**
     * This field is not final because addDamage can raise it before the task runs. The task reads
     * the total only when it fires.
     */
    public double damage;
    public WrappedTask scheduler;

    public TemporaryData_XpDisplayDelay(Player p, ItemStack item, double damage) {
        this.p = p;
        this.item = item;
        this.damage = damage;
    }

    public void addDamage(double damage) {
        this.damage += damage;
    }

    public void schedule() {
        scheduler = AsyncHandler.syncLater(() -> {
            // The cache slot is cleared before the damage is applied, so the cache no longer
            // points at this object while its total is being used.
            HelperPlayer.getData(p).getCache().setTemp_xpDelay(null);

            HelperItem_Tracker.addTo(p, item, TRACKER_TYPE.DAMAGE_INFLICTED, damage, false);

            if (HelperItem_Gear.addXP(p, item, damage)) {
                sendXp(p, item);
            }

            // The cast drops the fraction, so 7.9 damage is recorded as 7.
            HelperStatistics.addStat(p, STATISTIC.DAMAGE_INFLICTED, (int) damage);
        }, 5L);
        // The cache is set right after queuing. The task cannot run for 5 ticks, so it always runs
        // after this line.
        HelperPlayer.getData(p).getCache().setTemp_xpDelay(this);
    }

    public static void sendXp(Player p, ItemStack item) {
        PersistentDataContainer data = HelperData.getData(item);
        MessagesOther.ACTION_ITEMXP.sendActionBar(p, data);
    }

}
