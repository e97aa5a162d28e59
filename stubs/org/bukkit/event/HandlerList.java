// Stand-in for the Paper/Bukkit API (org.bukkit.event.HandlerList). The stand-in PluginManager keeps the
// handlers itself and runs every one whose parameter type accepts the event, so this only marks a type.
package org.bukkit.event;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class HandlerList {
    public static void unregisterAll(Listener listener) { Bukkit.getPluginManager().unregister(h -> h == listener); }
    public static void unregisterAll(Plugin plugin) { Bukkit.getPluginManager().unregister(plugin); }
}
