/*
 * Opens plugin menus for a player and reopens a menu in place, for example after its contents
 * change.
 */
package me.telvevex.AmethystGear.resources.helpers;

import java.util.List;

import me.telvevex.AmethystGear.inventory.AmethystInventory;
import me.telvevex.AmethystGear.resources.playerdata.PlayerData;

import org.bukkit.entity.Player;

public class HelperInventory {

    public static void open(AmethystInventory inv,Player p, boolean from_command) {
        inv.open(p, from_command);
    }

    /**
     * A menu is reopened only when it is the player's tracked current menu and the top inventory
     * they are viewing is still the recorded one. A player who closed it or switched menus is not
     * pulled back. It is reopened with from_command set to false.
     */
    public static void refreshMenuWhenIn(Player player, List<AmethystInventory> invs) {
        PlayerData data = HelperPlayer.getData(player);
        for (AmethystInventory inv : invs) {
            if (data.getMenuInfo().getCurrent() == inv && player.getOpenInventory().getTopInventory().equals(data.getMenuInfo().getInventory())) {
                inv.open(player, false);
            }
        }
    }

}
