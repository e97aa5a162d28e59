/*
 * Synchronous event for a gear upgrade, carrying the player, the upgraded GearData and the list of
 * GearData used as sacrifices. The list reference is stored as given, so the event and its creator
 * share one list.
 */
package me.telvevex.AmethystGear.events.custom.gear;

import java.util.List;

import me.telvevex.AmethystGear.events.custom.AmethystEvent;
import me.telvevex.AmethystGear.systems.gear.gear.GearData;

import org.bukkit.entity.Player;

public class AmethystEvent_GearUpgraded extends AmethystEvent {
    final Player player;
    final GearData gear;
    final List<GearData> sacrifices;

    public AmethystEvent_GearUpgraded(Player player, GearData gear, List<GearData> sacrifices) {
        super(false);
        this.player = player;
        this.gear = gear;
        this.sacrifices = sacrifices;

    }

    public Player getPlayer() {
        return player;
    }

    public GearData getGear() {
        return gear;
    }

    public List<GearData> getSacrifices() {
        return sacrifices;
    }
}
