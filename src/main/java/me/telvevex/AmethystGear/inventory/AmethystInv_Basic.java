/*
 * Menus whose open(Player) builds and returns the Inventory that AmethystInventory.open records as
 * current.
 */
package me.telvevex.AmethystGear.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public interface AmethystInv_Basic extends AmethystInv {

	Inventory open(Player p);
}
