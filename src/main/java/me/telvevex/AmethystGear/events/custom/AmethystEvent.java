package me.telvevex.AmethystGear.events.custom;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Every subclass shares this one HandlerList, because none of them declares its own
 * getHandlerList.
 */
public abstract class AmethystEvent extends Event {

    // Create a handler to store the listeners.
    private final static HandlerList handler = new HandlerList();

    // Generate a constructor from the super one.
    public AmethystEvent(boolean isAsync) {
        super(isAsync);
    }


    // Override the getHandlers() method.
    @Override
    public HandlerList getHandlers() {
        return AmethystEvent.handler;
    }

    // Create the getHandlerList() method.
    public static HandlerList getHandlerList() {
        return AmethystEvent.handler;
    }

}
