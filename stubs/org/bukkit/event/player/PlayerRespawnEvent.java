// Stand-in for the Paper/Bukkit API (org.bukkit.event.player.PlayerRespawnEvent).
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class PlayerRespawnEvent extends PlayerEvent {
    private Location respawnLocation;
    private final boolean isBedSpawn;

    public PlayerRespawnEvent(Player who, Location respawnLocation, boolean isBedSpawn) {
        super(who);
        this.respawnLocation = respawnLocation;
        this.isBedSpawn = isBedSpawn;
    }

    public Location getRespawnLocation() { return respawnLocation; }
    public void setRespawnLocation(Location location) { respawnLocation = location; }
    public boolean isBedSpawn() { return isBedSpawn; }
}
