/*
 * Synchronous event pairing a GearData with a PersistentDataContainer and no player. The container
 * is the same object the caller passed, so anything listeners write into it is visible to the
 * caller.
 */
package me.telvevex.AmethystGear.events.custom.gear;

import me.telvevex.AmethystGear.events.custom.AmethystEvent;
import me.telvevex.AmethystGear.systems.gear.gear.GearData;

import org.bukkit.persistence.PersistentDataContainer;

public class AmethystEvent_GearApplyInfo extends AmethystEvent {
    final PersistentDataContainer data;
    final GearData gear;

    public AmethystEvent_GearApplyInfo(PersistentDataContainer data, GearData gear) {
        super(false);
        this.data = data;
        this.gear = gear;

    }

    public PersistentDataContainer getData() {
        return data;
    }

    public GearData getGear() {
        return gear;
    }
}
