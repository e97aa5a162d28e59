/*
 * Carries one amethyst grant to a player, with the amount and the give reason, in final fields set
 * once by the constructor; CustomEvent_Given handles it.
 */
package me.telvevex.AmethystGear.events.custom.given;

import me.telvevex.AmethystGear.events.custom.AmethystEvent;
import me.telvevex.AmethystGear.events.custom.REASON_GIVE;

import org.bukkit.entity.Player;

public class AmethystEvent_GivenAmethysts extends AmethystEvent {

	final Player player;
	/**
	 * Printed as the %amount% text, while the statistic still rises by one per event whatever the
	 * amount.
	 */
	final int amt;
	final REASON_GIVE reason;
	
	public AmethystEvent_GivenAmethysts(Player p, int amt, REASON_GIVE reason) {
		super(false);
		this.player = p;
		this.amt = amt;
		this.reason = reason;
    }
	
	public Player getPlayer() {
		return player;
	}

	public int getAmt() {
		return amt;
	}

	public REASON_GIVE getReason() {
		return reason;
	}
	
}
