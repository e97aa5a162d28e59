// Stand-in for the Paper/Bukkit API (org.bukkit.event.player.PlayerRespawnEvent).
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class PlayerRespawnEvent extends PlayerEvent {
    private final Location respawnLocation;

    /**
     * isBedSpawn is ignored; Bukkit reports it.
     */
    public PlayerRespawnEvent(Player who, Location respawnLocation, boolean isBedSpawn) {
        super(who);
        this.respawnLocation = respawnLocation;
    }

    public Location getRespawnLocation() { return respawnLocation; }
}
