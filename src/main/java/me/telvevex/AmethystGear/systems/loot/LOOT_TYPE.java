/*
 * Names the kinds of loot as plain constants with no attached data.
 */
package me.telvevex.AmethystGear.systems.loot;

public enum LOOT_TYPE {
    COINS,
    AMETHYST,
    GEODES,
    GIFTS,
    MOB_DROPS,
    MOB_SPAWN_HELMET,
    MOB_SPAWN_CHEST,
    MOB_SPAWN_LEG,
    MOB_SPAWN_BOOT
}
