/*
 * Synchronous event for a catalyst change on a gear piece: the player, the GearData, and the
 * Catalyst before and after.
 */
package me.telvevex.AmethystGear.events.custom.gear;

import me.telvevex.AmethystGear.events.custom.AmethystEvent;
import me.telvevex.AmethystGear.systems.gear.catalysts.Catalyst;
import me.telvevex.AmethystGear.systems.gear.gear.GearData;

import org.bukkit.entity.Player;

public class AmethystEvent_GearCatalystUpgraded extends AmethystEvent {
    final Player player;
    final GearData gear;

    final Catalyst upgraded_from;
    final Catalyst upgraded_to;

    /**
     * The from and to parameters are stored as upgraded_from and upgraded_to; since both are
     * Catalyst, passing them in the wrong order silently swaps what the two getters return.
     */
    public AmethystEvent_GearCatalystUpgraded(Player player, GearData gear, Catalyst from, Catalyst to) {
        super(false);
        this.player = player;
        this.gear = gear;

        this.upgraded_from = from;
        this.upgraded_to = to;
    }

    public Player getPlayer() {
        return player;
    }

    public GearData getGear() {
        return gear;
    }

    public Catalyst getUpgraded_from() {
        return upgraded_from;
    }

    public Catalyst getUpgraded_to() {
        return upgraded_to;
    }
}
