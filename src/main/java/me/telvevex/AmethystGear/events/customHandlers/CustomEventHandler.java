/*
 * Builds the four plugin listeners once and registers them with Bukkit when load runs. It also
 * gives them a shared helper that plays a sound whose name comes from the config file.
 */
package me.telvevex.AmethystGear.events.customHandlers;

import java.util.List;

import me.telvevex.AmethystGear.AmethystGear;
import me.telvevex.AmethystGear.resources.files.FileOther;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public class CustomEventHandler {
	
	/**
	 * List.of gives a fixed list, so the set of listeners can only change here. Each listener is
	 * built once, together with this handler.
	 */
	private final List<Listener> customEvents = List.of(
			new CustomEvent_Catalyst(),
			new CustomEvent_Gear(),
			new CustomEvent_Given(),
			new CustomEvent_Player()
			);

	public void load() {
		
	    customEvents.forEach(e -> {
	    	Bukkit.getPluginManager().registerEvents(e, AmethystGear.getInstance());
	    });

	}
	
	/**
	 * Reads "Sounds.<path>" from the config, turns dots into underscores and upper-cases the
	 * result, so "block.beacon.activate" becomes BLOCK_BEACON_ACTIVATE. A missing key makes
	 * replace throw a NullPointerException, and a name with no match makes Sound.valueOf throw an
	 * IllegalArgumentException.
	 */
	public static void playSound(Player p, String path) {
		String sound_name = FileOther.FILETYPE.CONFIG.getString("Sounds." + path);
		Sound sound = Sound.valueOf(sound_name.replace(".", "_").toUpperCase());
		p.playSound(p.getLocation(), sound, 1f, 1f);
	}
	
}
