/*
 * Answers each resource-grant event by building that resource's MessagesCore text and replacing
 * %amount% with the event's amount. It sends the result to the player and adds one to a matching
 * statistic.
 */
package me.telvevex.AmethystGear.events.customHandlers;

import java.util.List;

import me.telvevex.AmethystGear.events.custom.given.AmethystEvent_GivenAmethysts;
import me.telvevex.AmethystGear.events.custom.given.AmethystEvent_GivenCoins;
import me.telvevex.AmethystGear.events.custom.given.AmethystEvent_GivenGeodeFragments;
import me.telvevex.AmethystGear.events.custom.given.AmethystEvent_GivenGeodes;
import me.telvevex.AmethystGear.events.custom.given.AmethystEvent_GivenTracker;
import me.telvevex.AmethystGear.resources.helpers.HelperStatistics;
import me.telvevex.AmethystGear.resources.messages.Message_Gear;
import me.telvevex.AmethystGear.resources.messages.MessagesCore;
import me.telvevex.AmethystGear.resources.playerdata.STATISTIC;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class CustomEvent_Given implements Listener {
	
	public CustomEvent_Given() {}
	
	@EventHandler
	public void givenAmethysts(AmethystEvent_GivenAmethysts e) {
		// The player is both the recipient and the placeholder source. For 50 amethysts the text
		// shows 50, while OBTAINED_AMETHYSTS goes up by 1, since the statistic counts grants, not
		// units.
		Message_Gear.sms(e.getPlayer(), MessagesCore.AMETHSYT_GIVEN.get(e.getPlayer(), e.getPlayer()).replace("%amount%", String.valueOf(e.getAmt())));
		HelperStatistics.addStat(e.getPlayer(), STATISTIC.OBTAINED_AMETHYSTS, 1);
	}

	@EventHandler
	public void givenCoins(AmethystEvent_GivenCoins e) {
		// Works like the amethyst handler: the amount shows only in the text, and OBTAINED_COINS
		// rises by one per grant.
		Message_Gear.sms(e.getPlayer(), MessagesCore.COINS_GIVEN.get(e.getPlayer(), e.getPlayer()).replace("%amount%", String.valueOf(e.getAmt())));
		HelperStatistics.addStat(e.getPlayer(), STATISTIC.OBTAINED_COINS, 1);
	}

	@EventHandler
	public void givenGeodeFragments(AmethystEvent_GivenGeodeFragments e) {
		// The fragment type is swapped for its linked geode before the text is built, so the
		// message's placeholders come from that geode and the player, in that order.
		Message_Gear.sms(e.getPlayer(), MessagesCore.GEODE_FRAGMENT_GIVEN.get(e.getPlayer(), List.of(e.getFragment_type().getLinked_geode(), e.getPlayer())).replace("%amount%", String.valueOf(e.getAmt())));
		HelperStatistics.addStat(e.getPlayer(), STATISTIC.OBTAINED_FRAGMENTS, 1);
	}
	
	@EventHandler
	public void givenGeodes(AmethystEvent_GivenGeodes e) {
		// The geode type comes first in the list and the player second; %amount% is replaced only
		// after the text is built.
		Message_Gear.sms(e.getPlayer(), MessagesCore.GEODE_GIVEN.get(e.getPlayer(), List.of(e.getGeode_type(), e.getPlayer())).replace("%amount%", String.valueOf(e.getAmt())));
		HelperStatistics.addStat(e.getPlayer(), STATISTIC.OBTAINED_GEODES, 1);
	}
	
	@EventHandler
	public void givenTracker(AmethystEvent_GivenTracker e) {
		// No %amount% is replaced here, since the event has no amount; TRACKER_GIVEN builds its
		// text from the TrackerInfo alone.
		MessagesCore.TRACKER_GIVEN.send(e.getPlayer(), e.getTracker());
		HelperStatistics.addStat(e.getPlayer(), STATISTIC.OBTAINED_TRACKERS, 1);
	}
	
}
