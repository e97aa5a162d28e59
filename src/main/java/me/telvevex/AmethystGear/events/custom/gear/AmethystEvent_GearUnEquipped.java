/*
 * Synchronous counterpart to AmethystEvent_GearEquipped, carrying the player and the GearData
 * taken off, with no way to cancel it.
 */
package me.telvevex.AmethystGear.events.custom.gear;

import me.telvevex.AmethystGear.events.custom.AmethystEvent;
import me.telvevex.AmethystGear.systems.gear.gear.GearData;

import org.bukkit.entity.Player;

public class AmethystEvent_GearUnEquipped extends AmethystEvent {
    final Player player;
    final GearData gear;

    public AmethystEvent_GearUnEquipped(Player player, GearData gear) {
        super(false);
        this.player = player;
        this.gear = gear;

    }

    public Player getPlayer() {
        return player;
    }

    public GearData getGear() {
        return gear;
    }
}
