/*
 * Shows a temporary health bar as an entity's custom name and then hides it again. setBar cancels
 * any pending hide task for the entity, writes the bar built by getBar and schedules a new hide
 * through AsyncHandler. As a result, repeated calls keep restarting the countdown. The shared
 * entityTimers map holds at most one pending task per entity, and each task removes its own entry
 * when it runs.
 */
package me.telvevex.AmethystGear.resources.packets;

import com.tcoded.folialib.wrapper.WrappedTask;

import java.util.concurrent.ConcurrentHashMap;

import me.telvevex.AmethystGear.events.EventHealth;
import me.telvevex.AmethystGear.systems.versions.AsyncHandler;

import org.bukkit.entity.Entity;
import org.bukkit.persistence.PersistentDataType;

public class MobHologram {

	/**
	 * Keyed by the entity itself. An entry exists only while a hide task for that entity is
	 * pending.
	 */
	private static final ConcurrentHashMap<Entity, WrappedTask> entityTimers = new ConcurrentHashMap<>();

	public static void setBar(Entity entity, double max_health, double health, MobBarStyle style) {
		// Cancelling first keeps an older task from hiding the fresh bar early.
		if (entityTimers.containsKey(entity)) {
			entityTimers.get(entity).cancel();
			entityTimers.remove(entity);
		}
		entity.setCustomName(getBar(style, max_health, health));
		entity.setCustomNameVisible(true);
		queueBarRemove(entity);
	}

	private static void queueBarRemove(Entity entity) {
		// After a delay of 200, the task hides and clears the name, then puts back the name stored
		// under EventHealth.spaceCustomNameKey if there is one. Visibility is not turned on again,
		// so a restored name stays hidden.
		entityTimers.put(entity, AsyncHandler.syncAtEntityLater(entity, () -> {
			entity.setCustomNameVisible(false);
			entity.setCustomName(null);
			entityTimers.remove(entity);
			if (entity.getPersistentDataContainer().has(EventHealth.spaceCustomNameKey(), PersistentDataType.STRING)) {
				entity.setCustomName(entity.getPersistentDataContainer().get(EventHealth.spaceCustomNameKey(), PersistentDataType.STRING));
			}
		}, 200L));
	}

	private static String getBarText(MobBarStyle style) {
		switch (style) {
			case LINE -> {
				return "|";
			}
			case HEART -> {
				return "\u2764";
			}
			case LINE_BOLD -> {
				return "\u258C";
			}
			case BLOCKS -> {
				return "\u2588";
			}
			case BLOCKS_SPACED -> {
				return "\u2588";
			}
		}
		return "I";
	}

	/**
	 * Draws one symbol per 5 points of max health, with a fractional step adding one more. Symbol
	 * i is green (§a) while health/5 >= i, otherwise red (§c). For max 20 and health 10 there are
	 * 4 symbols: indices 0 to 2 are green and index 3 is red.
	 */
	private static String getBar(MobBarStyle style, double maxHealth, double health) {
		String bar = getBarText(style);
		StringBuilder name = new StringBuilder();
		double steps = maxHealth / 5;
		for (int i = 0; i < steps; i++) {
			if ((health / 5) >= i) {
				name.append("\u00A7a").append(bar);
			} else {
				name.append("\u00A7c").append(bar);
			}
		}
		return name.toString();
	}

	public enum MobBarStyle {
		LINE,
		HEART,
		LINE_BOLD,
		BLOCKS,
		BLOCKS_SPACED
	}

}
