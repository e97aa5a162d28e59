// Stand-in for the Paper/Bukkit API (org.bukkit.plugin.InvalidPluginException).
package org.bukkit.plugin;

public class InvalidPluginException extends Exception {
    public InvalidPluginException(String message, Throwable cause) { super(message, cause); }
}
