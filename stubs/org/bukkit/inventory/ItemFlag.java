// Stand-in for the Paper/Bukkit API (org.bukkit.inventory.ItemFlag), 1.20.4 names.
package org.bukkit.inventory;

public enum ItemFlag { HIDE_ENCHANTS, HIDE_ATTRIBUTES, HIDE_UNBREAKABLE, HIDE_POTION_EFFECTS }
