/*
 * Computes an attack's damage figures as percentages of 20 health and scales them by an
 * effectiveness score. The score comes from two catalyst lists: the attacker's and the defender's.
 * Every field is filled once by the constructor, reading the event's final and raw damage.
 */
package me.telvevex.AmethystGear.events.data;

import java.util.List;

import lombok.NonNull;

import me.telvevex.AmethystGear.systems.gear.catalysts.Catalyst;

import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class DamageData {
    public List<Catalyst> catalystAttacker;
    public List<Catalyst> catalystDefender;

    public final int effectiveness;
    public double vanilla_damage;
    public double vanilla_damage_incoming;
    public double health_start;
    public double damage;
    public double damage_blocked;
    public double damage_amped;
    public double damage_out;

    public DamageData(EntityDamageByEntityEvent e, double health_start, List<Catalyst> catalystAttacker, List<Catalyst> catalystDefender) {
        this.health_start = health_start;
        this.catalystAttacker = catalystAttacker;
        this.catalystDefender = catalystDefender;

        // Computed before the damage fields because damage_amped depends on it.
        this.effectiveness = getDamageWithCatalysts(catalystAttacker, catalystDefender);

        this.vanilla_damage = e.getFinalDamage();
        this.vanilla_damage_incoming = e.getDamage();

        // Damage expressed as a percentage of 20 health
        this.damage = 100 / (20 / vanilla_damage);
        this.damage_blocked = 100 / (20 / vanilla_damage_incoming) - damage;
        this.damage_amped = (damage * effectiveness) / 100;
        this.damage_out = Math.round(damage + damage_amped);
    }

    private static int getDamageWithCatalysts(@NonNull List<Catalyst> catalystsAttacker, @NonNull List<Catalyst> catalystsDefender) {
        if (catalystsAttacker.isEmpty() || catalystsDefender.isEmpty()) {
            return 0;
        }
        int effectiveness = 0;
        for (Catalyst catalystDefender : catalystsDefender) {
            for (Catalyst catalystAttacker : catalystsAttacker) {
                effectiveness += catalystAttacker.effectivenessVS(catalystDefender);
            }
        }
        for (Catalyst catalystDefender : catalystsDefender) {
            for (Catalyst catalystAttacker : catalystsAttacker) {
                effectiveness -= catalystDefender.effectivenessVS(catalystAttacker);
            }
        }

        return effectiveness;
    }
}
