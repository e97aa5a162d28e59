/*
 * Identifies a menu type, pairing it with its AmethystInv implementation and a permission node.
 * open checks permission, sets the page and records the built Inventory as the player's current
 * menu. Clicks and closes are delegated to the implementation.
 */
package me.telvevex.AmethystGear.inventory;

import java.util.logging.Level;

import me.telvevex.AmethystGear.resources.PermissionNodes;
import me.telvevex.AmethystGear.resources.helpers.HelperLogger;
import me.telvevex.AmethystGear.resources.helpers.HelperPlayer;
import me.telvevex.AmethystGear.resources.playerdata.PlayerData_Menus;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;

public interface AmethystInventory {

    AmethystInv inv();

    PermissionNodes permNode();

    String getName();

    default void open(Player p, boolean from_command) {
        if(!isAllowed(p)) {
            return;
        }
        // The flag is set before the type check, so a non-basic menu leaves it set without
        // opening.
        HelperPlayer.getData(p).getCache().setOpeningInv(true);
        if (!(inv() instanceof AmethystInv_Basic)) {
            HelperLogger.log(Level.SEVERE, getName() + " is not a basic type!");
            return;
        }
        // The page is settled before the inventory is built so the right page renders.
        resetPage(p);
        setInv(p, ((AmethystInv_Basic)inv()).open(p), this, from_command);
    }

    static void setInv(Player p, Inventory inventory, AmethystInventory amethystInventory, boolean from_command) {
        HelperPlayer.getData(p).getMenuInfo().setInventory(inventory, amethystInventory, from_command);
    }

    /**
     * A different menu starts at page 0. Reopening the same menu steps back one page when the
     * stored page exceeds the new last index, for example page 2 after items shrink to a last
     * index of 1.
     */
    default void resetPage(Player p) {
        if (inv() instanceof AmethystInv_Pageable) {
            PlayerData_Menus pData = HelperPlayer.getData(p).getMenuInfo();
            AmethystInventory previousInv = pData.getCurrent();
            if (this != previousInv) {
                pData.setPage(0);
            } else {
                if (((AmethystInv_Pageable) inv()).getPages(p) < pData.getPage()) {
                    pData.setPage(pData.getPage() - 1);
                }
            }
        }
    }

    default boolean isAllowed(Player p) {
        return permNode().check(p);
    }

    default void click(InventoryClickEvent e) {
        inv().clickEvent(e);
    }

    /**
     * Menus without a close callback ignore the close.
     */
    default void closeEvent(Player p) {
        if(inv() instanceof AmethystInv_CloseEvent) {
            ((AmethystInv_CloseEvent) inv()).close(p);
        }
    }
}
