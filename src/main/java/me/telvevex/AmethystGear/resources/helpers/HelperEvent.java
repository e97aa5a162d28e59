/*
 * Fires a Bukkit event through the plugin manager, either on the main thread or asynchronously via
 * AsyncHandler. Both return before listeners run, so callers cannot read results from the event
 * right away.
 */
package me.telvevex.AmethystGear.resources.helpers;

import me.telvevex.AmethystGear.systems.versions.AsyncHandler;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;

public class HelperEvent {

    public static void callEventSync(Event e) {
        AsyncHandler.sync(() -> {
            Bukkit.getPluginManager().callEvent(e);
        });
    }

    public static void callEventAsync(Event e) {
        AsyncHandler.async(() -> {
            Bukkit.getPluginManager().callEvent(e);
        });
    }

}
