/*
 * Turns combat events into experience for the player's gear: weapon hits are batched per player,
 * armor gets credit for blocked damage, and bow hits are credited to the bow item attached to the
 * arrow. Each entry point returns early for spawner-sourced events.
 */
package me.telvevex.AmethystGear.resources.helpers.items;

import me.telvevex.AmethystGear.AmethystGear;
import me.telvevex.AmethystGear.resources.helpers.HelperPlayer;
import me.telvevex.AmethystGear.resources.helpers.HelperStatistics;
import me.telvevex.AmethystGear.resources.playerdata.STATISTIC;
import me.telvevex.AmethystGear.resources.tempInfo.TemporaryData_XpDisplayDelay;
import me.telvevex.AmethystGear.systems.gear.AMETHYST_TYPE;
import me.telvevex.AmethystGear.systems.gear.tracker.TRACKER_TYPE;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.projectiles.ProjectileSource;

public class HelperItem_Experience {

    /**
     * Add Weapon XP
     */
    public static void addXPWeapon(Player p, boolean from_spawner, double damage) {
        ItemStack item_attacker = p.getInventory().getItemInMainHand();
        // Only the main-hand item counts, and only when its type is GEAR.
        if (from_spawner || HelperItem.getAmethystType(item_attacker) != AMETHYST_TYPE.GEAR) { return; }
        TemporaryData_XpDisplayDelay info = HelperPlayer.getData(p).getCache().getTemp_xpDelay();
        // Damage keeps adding up on the cached delay object while the same item (by equals) is
        // used; no cache or a different item starts a new object and schedules it.
        if (info == null || !info.item.equals(item_attacker)) {
            info = new TemporaryData_XpDisplayDelay(p, item_attacker, damage);
            info.schedule();
        } else {
            info.addDamage(damage);
        }
    }

    public static void addXPArmor(Player p, boolean from_spawner, double damage_blocked) {
        if (from_spawner) return;
        ItemStack[] armorPieces = p.getInventory().getArmorContents();
        // Each armor entry gets the full blocked amount, not a share: with four pieces and 6
        // blocked, addXP is called four times with 6. Zero or negative blocked damage gives none.
        for (ItemStack armor : armorPieces) {
            if (damage_blocked > 0)
                HelperItem_Gear.addXP(p, armor, damage_blocked);
        }
    }

    public static void addXpBow(Entity arrow, ProjectileSource shooter, boolean from_spawner, double damage) {
        if (shooter instanceof Player && !from_spawner) {
            ItemStack item_bow = null;
            // The bow is taken only from metadata owned by this plugin's instance, so a value
            // under the same key from another plugin is ignored.
            if (arrow.hasMetadata(HelperItem_Amethyst.data_item_id) && arrow.getMetadata(HelperItem_Amethyst.data_item_id).get(0).getOwningPlugin() == AmethystGear.getInstance())
                item_bow = (ItemStack) arrow.getMetadata(HelperItem_Amethyst.data_item_id).get(0).value();
            if (item_bow != null) {
                Player p = (Player) shooter;
                // Order: tracker, then statistic (damage cast to int, so 7.8 counts as 7), then
                // XP, with the XP display sent only when addXP returns true.
                HelperItem_Tracker.addTo(p, item_bow, TRACKER_TYPE.DAMAGE_INFLICTED, damage, false);
                HelperStatistics.addStat(p, STATISTIC.DAMAGE_INFLICTED_BOW, (int) damage);
                if (HelperItem_Gear.addXP(p, item_bow, damage)) {
                    TemporaryData_XpDisplayDelay.sendXp(p, item_bow);
                }
            }
        }
    }
}
