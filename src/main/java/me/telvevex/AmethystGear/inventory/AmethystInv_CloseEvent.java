/*
 * Menus that need a callback when the player closes them, invoked through
 * AmethystInventory.closeEvent.
 */
package me.telvevex.AmethystGear.inventory;

import org.bukkit.entity.Player;

public interface AmethystInv_CloseEvent extends AmethystInv {

	void close(Player p);
}
