/*
 * Synchronous event for a catalyst upgrade, carrying the player, the upgraded CatalystData and the
 * list of CatalystData sacrificed for it.
 */
package me.telvevex.AmethystGear.events.custom.catalyst;

import java.util.List;

import me.telvevex.AmethystGear.events.custom.AmethystEvent;
import me.telvevex.AmethystGear.systems.gear.catalysts.CatalystData;

import org.bukkit.entity.Player;

public class AmethystEvent_CatalystUpgraded extends AmethystEvent {
    final Player player;
    final CatalystData catalyst;
    final List<CatalystData> sacrifices;

    public AmethystEvent_CatalystUpgraded(Player player, CatalystData catalyst, List<CatalystData> sacrifices) {
        super(false);
        this.player = player;
        this.catalyst = catalyst;
        // The list is stored by reference, not copied, so edits made by the caller or by a
        // listener show up for both.
        this.sacrifices = sacrifices;

    }

    public Player getPlayer() {
        return player;
    }
    public CatalystData getCatalyst() {
        return catalyst;
    }
    public List<CatalystData> getSacrifices() {
        return sacrifices;
    }

}
