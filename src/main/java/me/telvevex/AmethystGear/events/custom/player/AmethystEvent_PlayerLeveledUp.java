package me.telvevex.AmethystGear.events.custom.player;

import me.telvevex.AmethystGear.events.custom.AmethystEvent;

import org.bukkit.entity.Player;

/**
 * Fired once after a player gains one or more levels, with the level reached.
 */
public class AmethystEvent_PlayerLeveledUp extends AmethystEvent {

	final Player player;
	final int level;
	
	public AmethystEvent_PlayerLeveledUp(Player p, int level) {
		super(false);
		this.player = p;
		this.level = level;
    }
	
	public Player getPlayer() {
		return player;
	}

	public int getLevel() {
		return level;
	}
	
}
