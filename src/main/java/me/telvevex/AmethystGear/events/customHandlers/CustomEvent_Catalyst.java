/*
 * Responds to catalyst events: it tells the player about a given or upgraded catalyst and updates
 * that player's catalyst statistics.
 */
package me.telvevex.AmethystGear.events.customHandlers;

import me.telvevex.AmethystGear.events.custom.REASON_GIVE;
import me.telvevex.AmethystGear.events.custom.catalyst.AmethystEvent_CatalystGiven;
import me.telvevex.AmethystGear.events.custom.catalyst.AmethystEvent_CatalystUpgraded;
import me.telvevex.AmethystGear.resources.helpers.HelperStatistics;
import me.telvevex.AmethystGear.resources.messages.MessagesCore;
import me.telvevex.AmethystGear.resources.playerdata.STATISTIC;

import org.bukkit.Sound;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class CustomEvent_Catalyst implements Listener {
	
	public CustomEvent_Catalyst() {}
	
	@EventHandler
	public void catalystGiven(AmethystEvent_CatalystGiven e) {
		// Pickups only play the beacon sound at the player's location. Every other reason sends
		// the CATALYST_GIVEN chat message instead.
		if(e.getReason() != REASON_GIVE.PICKUP) {
			MessagesCore.CATALYST_GIVEN.send(e.getPlayer(), e.getCatalyst());
		} else {
			e.getPlayer().playSound(e.getPlayer().getLocation(), Sound.BLOCK_BEACON_ACTIVATE, 1f, 1f);
		}
		// Counted once per event on both branches, whatever the reason.
		HelperStatistics.addStat(e.getPlayer(), STATISTIC.CATALYST_OBTAINED, 1);
	}

	@EventHandler
	public void catalystUpgraded(AmethystEvent_CatalystUpgraded e) {
		MessagesCore.CATALYST_UPGRADED.send(e.getPlayer(), e.getCatalyst());
		HelperStatistics.addStat(e.getPlayer(), STATISTIC.CATALYST_UPGRADED, 1);
		// Adds one for each sacrificed item, so an upgrade that uses three sacrifices adds 3 here
		// and 1 to CATALYST_UPGRADED.
		HelperStatistics.addStat(e.getPlayer(), STATISTIC.CATALYST_SACRIFICED, e.getSacrifices().size());
	}

}
