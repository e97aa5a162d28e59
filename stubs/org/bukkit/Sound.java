// Stand-in for the Paper/Bukkit API (org.bukkit.Sound): the sounds the plug-in and its config name.
package org.bukkit;

public enum Sound { BLOCK_BEACON_ACTIVATE, BLOCK_GLASS_BREAK, ENTITY_ITEM_PICKUP }
