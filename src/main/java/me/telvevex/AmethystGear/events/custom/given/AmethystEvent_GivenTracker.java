/*
 * Carries a tracker given to a player, with the give reason, in final fields set once by the
 * constructor. It has no amount, so each event stands for one tracker: CustomEvent_Given adds 1 to
 * OBTAINED_TRACKERS and sends TRACKER_GIVEN with the TrackerInfo.
 */
package me.telvevex.AmethystGear.events.custom.given;

import me.telvevex.AmethystGear.events.custom.AmethystEvent;
import me.telvevex.AmethystGear.events.custom.REASON_GIVE;
import me.telvevex.AmethystGear.systems.gear.tracker.TrackerInfo;

import org.bukkit.entity.Player;

public class AmethystEvent_GivenTracker extends AmethystEvent {

	final Player player;
	final TrackerInfo tracker;
	final REASON_GIVE reason;
	
	public AmethystEvent_GivenTracker(Player p, TrackerInfo tracker, REASON_GIVE reason) {
		super(false);
		this.player = p;
		this.tracker = tracker;
		this.reason = reason;
    }

	public Player getPlayer() {
		return player;
	}

	public TrackerInfo getTracker() {
		return tracker;
	}

	public REASON_GIVE getReason() {
		return reason;
	}
	
	
}
