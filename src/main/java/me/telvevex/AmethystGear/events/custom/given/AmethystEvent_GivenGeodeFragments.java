/*
 * Carries one grant of geode fragments to a player, with the fragment type, amount and give
 * reason, in final fields set once by the constructor; CustomEvent_Given handles it.
 */
package me.telvevex.AmethystGear.events.custom.given;

import me.telvevex.AmethystGear.events.custom.AmethystEvent;
import me.telvevex.AmethystGear.events.custom.REASON_GIVE;
import me.telvevex.AmethystGear.systems.geodes.GEODE_FRAGMENT_TYPE;

import org.bukkit.entity.Player;

public class AmethystEvent_GivenGeodeFragments extends AmethystEvent {

	final Player player;
	/**
	 * The handler never prints this type directly: it calls getLinked_geode() on it and passes
	 * that geode, not the fragment type, to the message builder.
	 */
	final GEODE_FRAGMENT_TYPE fragment_type;
	final int amt;
	final REASON_GIVE reason;
	
	public AmethystEvent_GivenGeodeFragments(Player p, GEODE_FRAGMENT_TYPE type, int amt, REASON_GIVE reason) {
		super(false);
		this.player = p;
		this.fragment_type = type;
		this.amt = amt;
		this.reason = reason;
    }

	public Player getPlayer() {
		return player;
	}

	public GEODE_FRAGMENT_TYPE getFragment_type() {
		return fragment_type;
	}

	public int getAmt() {
		return amt;
	}

	public REASON_GIVE getReason() {
		return reason;
	}
	
}
