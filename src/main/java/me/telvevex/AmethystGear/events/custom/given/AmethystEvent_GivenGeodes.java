/*
 * Carries one geode grant to a player, with the geode type, amount and give reason, in final
 * fields set once by the constructor; CustomEvent_Given handles it.
 */
package me.telvevex.AmethystGear.events.custom.given;

import me.telvevex.AmethystGear.events.custom.AmethystEvent;
import me.telvevex.AmethystGear.events.custom.REASON_GIVE;
import me.telvevex.AmethystGear.systems.geodes.GEODE_TYPE;

import org.bukkit.entity.Player;

public class AmethystEvent_GivenGeodes extends AmethystEvent {

	final Player player;
	/**
	 * Given to GEODE_GIVEN's message builder as the first item of a two-item list, before the
	 * player.
	 */
	final GEODE_TYPE geode_type;
	final int amt;
	final REASON_GIVE reason;
	
	public AmethystEvent_GivenGeodes(Player p, GEODE_TYPE type, int amt, REASON_GIVE reason) {
		super(false);
		this.player = p;
		this.geode_type = type;
		this.amt = amt;
		this.reason = reason;
    }

	public Player getPlayer() {
		return player;
	}

	public GEODE_TYPE getGeode_type() {
		return geode_type;
	}

	public int getAmt() {
		return amt;
	}

	public REASON_GIVE getReason() {
		return reason;
	}
	
}
