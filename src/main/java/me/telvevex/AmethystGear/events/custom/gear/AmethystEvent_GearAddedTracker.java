/*
 * Synchronous event naming the player, the TrackerInfo and the GearData it was added to. All three
 * are final and set once in the constructor; listeners only read them and cannot cancel the event.
 */
package me.telvevex.AmethystGear.events.custom.gear;

import me.telvevex.AmethystGear.events.custom.AmethystEvent;
import me.telvevex.AmethystGear.systems.gear.gear.GearData;
import me.telvevex.AmethystGear.systems.gear.tracker.TrackerInfo;

import org.bukkit.entity.Player;

public class AmethystEvent_GearAddedTracker extends AmethystEvent {
    final Player player;
    final TrackerInfo tracker;
    final GearData gear;

    public AmethystEvent_GearAddedTracker(Player player, TrackerInfo tracker, GearData gear) {
        super(false);
        this.player = player;
        this.tracker = tracker;
        this.gear = gear;

    }

    public Player getPlayer() {
        return player;
    }

    public TrackerInfo getTracker() {
        return tracker;
    }

    public GearData getGear() {
        return gear;
    }
}
