/*
 * Marks a player logging out; it carries only the player, in a final field set by the constructor.
 */
package me.telvevex.AmethystGear.events.custom.player;

import me.telvevex.AmethystGear.events.custom.AmethystEvent;

import org.bukkit.entity.Player;

public class AmethystEvent_PlayerLogout extends AmethystEvent {

	final Player player;
	
	public AmethystEvent_PlayerLogout(Player p) {
		super(false);
		this.player = p;
    }
	
	public Player getPlayer() {
		return player;
	}
	
}
