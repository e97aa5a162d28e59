/*
 * Synchronous event for a catalyst leaving a gear piece, with the player, the Catalyst and the
 * GearData.
 */
package me.telvevex.AmethystGear.events.custom.gear;

import me.telvevex.AmethystGear.events.custom.AmethystEvent;
import me.telvevex.AmethystGear.systems.gear.catalysts.Catalyst;
import me.telvevex.AmethystGear.systems.gear.gear.GearData;

import org.bukkit.entity.Player;

public class AmethystEvent_GearRemovedCatalyst extends AmethystEvent {
    final Player player;
    final Catalyst catalyst;
    final GearData gear;
    /**
     * Read through isShattered; it is the only detail the event gives about how the catalyst came
     * off, and it is fixed by whoever constructs the event.
     */
    final boolean shattered;

    public AmethystEvent_GearRemovedCatalyst(Player player, Catalyst catalyst, GearData gear, boolean shattered) {
        super(false);
        this.player = player;
        this.catalyst = catalyst;
        this.gear = gear;
        this.shattered = shattered;
    }

    public Player getPlayer() {
        return player;
    }

    public Catalyst getCatalyst() {
        return catalyst;
    }

    public GearData getGear() {
        return gear;
    }

    public boolean isShattered() {
        return shattered;
    }
}
