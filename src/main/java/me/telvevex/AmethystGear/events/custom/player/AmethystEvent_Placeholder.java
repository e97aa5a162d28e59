/*
 * Holds a string and an arbitrary object in public, mutable fields; none of the four listeners
 * that CustomEventHandler registers handles it.
 */
package me.telvevex.AmethystGear.events.custom.player;

import me.telvevex.AmethystGear.events.custom.AmethystEvent;

public class AmethystEvent_Placeholder extends AmethystEvent {

    public String str;
    public Object info;
	
	public AmethystEvent_Placeholder(String str, Object info) {
		super(false);
		this.str = str;
		this.info = info;
    }

}
