/*
 * Queues a title for the player whenever their player level goes up; it is the only handler in
 * this listener.
 */
package me.telvevex.AmethystGear.events.customHandlers;

import me.telvevex.AmethystGear.events.custom.player.AmethystEvent_PlayerLeveledUp;
import me.telvevex.AmethystGear.resources.helpers.HelperPlayer;
import me.telvevex.AmethystGear.resources.messages.MessagesOther;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class CustomEvent_Player implements Listener {

	public CustomEvent_Player() {}
	
	@EventHandler
	public void PlayerLeveledUp(AmethystEvent_PlayerLeveledUp e) {
		// The player's data is fetched twice, once to queue the title and once as the placeholder
		// source for the TITLE_PLAYER_LEVELUP lines.
		HelperPlayer.getData(e.getPlayer()).queueTitleMsg(MessagesOther.TITLE_PLAYER_LEVELUP.getList(e.getPlayer(), HelperPlayer.getData(e.getPlayer())));
	}
	
}
