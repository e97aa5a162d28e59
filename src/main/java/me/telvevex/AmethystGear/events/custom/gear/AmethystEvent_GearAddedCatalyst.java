/*
 * Synchronous event naming the player, the Catalyst and the GearData it was added to. Like the
 * other events here, it reports through the single static HandlerList that AmethystEvent returns,
 * and it offers no cancellation.
 */
package me.telvevex.AmethystGear.events.custom.gear;

import me.telvevex.AmethystGear.events.custom.AmethystEvent;
import me.telvevex.AmethystGear.systems.gear.catalysts.Catalyst;
import me.telvevex.AmethystGear.systems.gear.gear.GearData;

import org.bukkit.entity.Player;

public class AmethystEvent_GearAddedCatalyst extends AmethystEvent {
    final Player player;
    final Catalyst catalyst;
    final GearData gear;

    public AmethystEvent_GearAddedCatalyst(Player player, Catalyst catalyst, GearData gear) {
        super(false);
        this.player = player;
        this.catalyst = catalyst;
        this.gear = gear;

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
}
