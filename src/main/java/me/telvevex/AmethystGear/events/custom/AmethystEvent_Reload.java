/*
 * Synchronous event with no fields; its type alone is the signal.
 */
package me.telvevex.AmethystGear.events.custom;

public class AmethystEvent_Reload extends AmethystEvent {

    public AmethystEvent_Reload() {
        super(false);
    }

}
