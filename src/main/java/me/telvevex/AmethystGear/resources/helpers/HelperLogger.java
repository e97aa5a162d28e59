/*
 * Sends messages to the plugin's java.util.logging Logger. info is shorthand for Level.INFO, and
 * the three-argument form also records the throwable's stack trace.
 */
package me.telvevex.AmethystGear.resources.helpers;

import java.util.logging.Level;

import me.telvevex.AmethystGear.AmethystGear;

public class HelperLogger {

    public static void info(String message) {
        log(Level.INFO, message);
    }


    public static void log(Level level, String message) {
        AmethystGear.getInstance().getLogger().log(level, message);
    }

    public static void log(Level level, String message, Throwable thrown) {
        AmethystGear.getInstance().getLogger().log(level, message, thrown);
    }

}
