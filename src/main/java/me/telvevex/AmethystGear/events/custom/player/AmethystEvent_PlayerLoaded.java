/*
 * Marks that a player's data has been loaded, with two flags for whether the load was forced and
 * whether it came from a join.
 */
package me.telvevex.AmethystGear.events.custom.player;

import me.telvevex.AmethystGear.events.custom.AmethystEvent;

import org.bukkit.entity.Player;

public class AmethystEvent_PlayerLoaded extends AmethystEvent {

	final Player player;
	final boolean joined;
    final boolean forced;
	
	/**
	 * Takes forced before joined, so callers must pass the two booleans in that order; swapping
	 * them compiles but flips both flags without any error.
	 */
	public AmethystEvent_PlayerLoaded(Player p, boolean forced, boolean joined) {
		super(false);
		this.player = p;
        this.joined = joined;
        this.forced = forced;
        
    }
	
	public Player getPlayer() {
		return player;
	}

    public boolean isJoined() {
        return joined;
    }

    public boolean isForced() {
        return forced;
    }
}
