/*
 * Synchronous event for gear handed to a player, with the GearData and a REASON_GIVE value.
 * Listeners can read all three values but cannot replace them or cancel the event.
 */
package me.telvevex.AmethystGear.events.custom.gear;

import me.telvevex.AmethystGear.events.custom.AmethystEvent;
import me.telvevex.AmethystGear.events.custom.REASON_GIVE;
import me.telvevex.AmethystGear.systems.gear.gear.GearData;

import org.bukkit.entity.Player;

public class AmethystEvent_GearGiven extends AmethystEvent {
    final Player player;
    final GearData gear;
    final REASON_GIVE reason;

    public AmethystEvent_GearGiven(Player player, GearData gear, REASON_GIVE reason) {
        super(false);
        this.player = player;
        this.gear = gear;
        this.reason = reason;

    }

    public Player getPlayer() {
        return player;
    }

    public GearData getGear() {
        return gear;
    }

    public REASON_GIVE getReason() {
        return reason;
    }
}
