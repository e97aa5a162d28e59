/*
 * Gives expansions logging helpers that route through HelperLogger with the implementer's getName
 * prefixed to every message.
 */
package me.telvevex.AmethystGear.expansion.mods;

import java.util.logging.Level;

import me.telvevex.AmethystGear.AmethystGear;
import me.telvevex.AmethystGear.resources.helpers.HelperLogger;

import org.bukkit.plugin.java.JavaPlugin;

public interface AExpansion_Logger {
	/**
	 * Produces messages like "[Name] text".
	 */
	default void log(Level level, String msg) {
		HelperLogger.log(level, "[" + getName() + "] " + msg);
	}

	default void log(Level level, String msg, Throwable throwable) {
		HelperLogger.log(level, "[" + getName() + "] " + msg, throwable);
	}

	default void info(String msg) {
		log(Level.INFO, msg);
	}

	default void warning(String msg) {
		log(Level.WARNING, msg);
	}

	default void severe(String msg) {
		log(Level.SEVERE, msg);
	}

	default void severe(String msg, Throwable throwable) {
		log(Level.SEVERE, msg, throwable);
	}

	private JavaPlugin getPlugin() {
		return AmethystGear.getInstance();
	}

	public String getName();
}
