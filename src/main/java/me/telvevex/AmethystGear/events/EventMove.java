/*
 * Target of EventListener.onMove for player moves; the handler does nothing.
 */
package me.telvevex.AmethystGear.events;

import org.bukkit.event.player.PlayerMoveEvent;

public class EventMove {

    static void move(PlayerMoveEvent e) {
    }

}
