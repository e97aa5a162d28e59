// Stand-in for the Paper/Bukkit API (org.bukkit.entity.EntityType): the mobs the plug-in supports and the
// types the server needs; a living type carries its max health.
package org.bukkit.entity;

public enum EntityType {
    ARROW, DROWNED(20), EVOKER(24), HUSK(20), DROPPED_ITEM, PIGLIN(16), PIGLIN_BRUTE(50), PILLAGER(24),
    SKELETON(20), STRAY(20), VINDICATOR(24), WITHER_SKELETON(20), ZOMBIE(20), ZOMBIE_VILLAGER(20),
    PLAYER(20), COW(10), UNKNOWN;

    private final double maxHealth;

    EntityType() { this(0); }
    EntityType(double maxHealth) { this.maxHealth = maxHealth; }

    public boolean isAlive() { return maxHealth > 0; }
    /** Stand-in only: the base max health of a living type, 0 for the others. */
    public double getDefaultMaxHealth() { return maxHealth; }
}
