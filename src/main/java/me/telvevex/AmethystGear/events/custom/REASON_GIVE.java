/*
 * Reasons attached to AmethystEvent_GearGiven and AmethystEvent_CatalystGiven events.
 */
package me.telvevex.AmethystGear.events.custom;

public enum REASON_GIVE {
    FIRST_JOIN, PICKUP, PURCHASE, COMMAND, GEODE, GIFT
}
