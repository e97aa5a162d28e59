// Stand-in for the Paper/Bukkit API (org.bukkit.event.entity.EntityDamageEvent): damage made of
// modifiers (BASE, ARMOR, BLOCKING ...) whose sum is the final damage. setDamage(double) sets BASE
// and scales the other modifiers by the same ratio, so setting 0 clears them all.
package org.bukkit.event.entity;

import java.util.EnumMap;
import java.util.Map;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;

public class EntityDamageEvent extends EntityEvent implements Cancellable {
    private final Map<DamageModifier, Double> modifiers;
    private final DamageCause cause;
    private boolean cancelled;

    public EntityDamageEvent(Entity damagee, DamageCause cause, double damage) { this(damagee, cause, Map.of(DamageModifier.BASE, damage)); }

    public EntityDamageEvent(Entity damagee, DamageCause cause, Map<DamageModifier, Double> modifiers) {
        super(damagee);
        if (!modifiers.containsKey(DamageModifier.BASE)) throw new IllegalArgumentException("BASE DamageModifier missing");
        this.cause = cause;
        this.modifiers = new EnumMap<>(modifiers);
    }

    public DamageCause getCause() { return cause; }
    public double getDamage() { return getDamage(DamageModifier.BASE); }
    public double getDamage(DamageModifier type) { return modifiers.getOrDefault(type, 0.0); }

    public void setDamage(DamageModifier type, double damage) {
        if (!modifiers.containsKey(type)) throw new UnsupportedOperationException(type + " is not applicable to " + getEntity());
        modifiers.put(type, damage);
    }

    /**
     * Paper reruns each modifier's damage function on the new remaining damage instead of scaling
     * by a ratio, so values can differ; if BASE was 0, this stub zeroes the others even for
     * nonzero new damage.
     */
    public void setDamage(double damage) {
        double base = getDamage();
        for (Map.Entry<DamageModifier, Double> e : modifiers.entrySet())
            if (e.getKey() != DamageModifier.BASE) e.setValue(base == 0 ? 0 : e.getValue() * damage / base);
        modifiers.put(DamageModifier.BASE, damage);
    }

    public double getFinalDamage() {
        double sum = 0;
        for (double d : modifiers.values()) sum += d;
        return Math.max(0, sum);
    }

    @Override public boolean isCancelled() { return cancelled; }
    @Override public void setCancelled(boolean cancel) { cancelled = cancel; }

    public enum DamageModifier { BASE, HARD_HAT, BLOCKING, ARMOR, RESISTANCE, MAGIC, ABSORPTION }

    public enum DamageCause { KILL, ENTITY_ATTACK, PROJECTILE, SUFFOCATION, FALL, DROWNING, VOID, SUICIDE, FALLING_BLOCK, CUSTOM,
        FLY_INTO_WALL, HOT_FLOOR }
}
