// Stand-in for the Paper/Bukkit API (org.bukkit.event.player.PlayerMoveEvent). The stand-in never moves a player.
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class PlayerMoveEvent extends PlayerEvent {
    public PlayerMoveEvent(Player player, Location from, Location to) { super(player); }
}
