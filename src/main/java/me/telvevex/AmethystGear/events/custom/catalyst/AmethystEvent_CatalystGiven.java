/*
 * Synchronous event carrying the player, the Catalyst they received and a REASON_GIVE value saying
 * how. All three are fixed at construction and exposed through getters only, so listeners can read
 * them but not replace them.
 */
package me.telvevex.AmethystGear.events.custom.catalyst;

import me.telvevex.AmethystGear.events.custom.AmethystEvent;
import me.telvevex.AmethystGear.events.custom.REASON_GIVE;
import me.telvevex.AmethystGear.systems.gear.catalysts.Catalyst;

import org.bukkit.entity.Player;

public class AmethystEvent_CatalystGiven extends AmethystEvent {
    final Player player;
    final Catalyst catalyst;
    final REASON_GIVE reason;

    public AmethystEvent_CatalystGiven(Player player, Catalyst catalyst, REASON_GIVE reason) {
        super(false);
        this.player = player;
        this.catalyst = catalyst;
        this.reason = reason;
    }
    public Player getPlayer() {
        return player;
    }
    public Catalyst getCatalyst() {
        return catalyst;
    }
    public REASON_GIVE getReason() {
        return reason;
    }
}
