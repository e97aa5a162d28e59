/*
 * Marks gear menus that get the filter button and supply a header item.
 */
package me.telvevex.AmethystGear.inventory.types.gear;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public interface GearInv_Filtered extends GearInv {
	ItemStack getDisplayItem(Player p, Object info);
}
