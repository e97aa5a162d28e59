/*
 * Keeps a custom health value for living entities in persistent data, on a scale where the stored
 * value is vanilla health times five, so 20 vanilla health is 100. A record holding current and
 * max is created on spawn, on load for online players, and when a player event refreshes it.
 * Damage and regeneration then change the stored value through updateHealth, which clamps it,
 * writes it back, updates a mob's hologram bar and can copy it to vanilla health divided by five.
 * Players see their values on the action bar.
 */
package me.telvevex.AmethystGear.events;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import me.telvevex.AmethystGear.AmethystGear;
import me.telvevex.AmethystGear.resources.helpers.HelperPlayer;
import me.telvevex.AmethystGear.resources.messages.Message;
import me.telvevex.AmethystGear.resources.messages.MessagesOther;
import me.telvevex.AmethystGear.resources.packets.MobHologram;
import me.telvevex.AmethystGear.resources.playerdata.PlayerData;

import org.bukkit.Bukkit;
import org.bukkit.NamespacedKey;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityRegainHealthEvent;
import org.bukkit.event.entity.EntitySpawnEvent;
import org.bukkit.event.player.PlayerEvent;
import org.bukkit.persistence.PersistentDataType;

public class EventHealth {
	
	// START: Fields
	public static final String data_health = "amethyst_health";
	/**
	 * Key names inside the plugin's namespace, turned into keys by spaceHealthKey and
	 * spaceCustomNameKey; a missing max is read as 100 by updateHealth.
	 */
	public static final String data_health_max = "amethyst_health_max";
	public static final String data_previous_name = "amethyst_custom_name";
	// END: Fields
	
	// START: Methods
	public EventHealth() {}
	
	/**
	 * Only creates records for players that lack one, and shows each online player their health on
	 * the action bar.
	 */
	static void load() {
		for (Player p : Bukkit.getOnlinePlayers()) {
			createHealth(p, false, false);
		}
	}
	
	static void onSpawn(final EntitySpawnEvent e) {
		if (!(e.getEntity() instanceof LivingEntity)) {
			return;
		}
		createHealth((LivingEntity) e.getEntity(), false, false);
	}
	
	/**
	 * reset_health drives both force and full_health, so true rewrites current and max from the
	 * max-health attribute, while false only fills a missing record from current health.
	 */
	static void refreshMaxHealth(final PlayerEvent e, boolean reset_health) {
		createHealth(e.getPlayer(), reset_health, reset_health);
	}
	
	/**
	 * Entities without a stored current value are left to vanilla regeneration alone.
	 */
	static void onRegen(final EntityRegainHealthEvent e) {
		if (e.getEntity() instanceof LivingEntity && e.getEntity().getPersistentDataContainer().has(spaceHealthKey(false), PersistentDataType.DOUBLE)) {
			LivingEntity entity = (LivingEntity) e.getEntity();
			double health = getHealth(entity);
			double health_regain = e.getAmount();
			// Converts the vanilla regain to the stored scale: regaining 2 vanilla points gives
			// 100 / (20 / 2) = 10. The sum is capped at the stored max in updateHealth and is not
			// copied to vanilla health.
			double health_to_regain = (100.0 / (20.0 / health_regain));
			updateHealth(null, entity, health + health_to_regain, false);
		}
	}
	
	static void damageEntity(EntityDamageByEntityEvent e, double damage) {
		if (e.getEntity() instanceof LivingEntity) {
			LivingEntity entity = (LivingEntity) e.getEntity();
			// damage is on the stored scale: 50 stored minus 30 leaves 20, vanilla health becomes
			// 20 / 5 = 4 and the event damage is zeroed, while a hit of 60 clamps to 0 and takes
			// the kill branch.
			double health = Math.max((getHealth(entity) - damage), 0);
			// While the victim is still alive, vanilla damage is zeroed and vanilla health is set
			// from the stored value. At zero, vanilla health is lowered to the vanilla damage so
			// the hit kills the entity.
			updateHealth(e.getDamager(), entity, health, (health > 0D));
			if (health > 0D) {
				e.setDamage(0.0D);
			} else {
				// Lowering vanilla health to at most the final damage lets this hit kill; a final
				// damage of 0 sets vanilla health to 0.
				entity.setHealth(Math.min(entity.getHealth(), e.getFinalDamage()));
				if (!(e.getDamager() instanceof Player)) {
					e.getDamager().setCustomName(null);
				}
				if (!(e.getEntity() instanceof Player)) {
					e.getEntity().setCustomName(null);
					e.getEntity().setCustomNameVisible(false);
				}
			}
			if (entity instanceof Player) {
				sendHealth((Player) entity, health);
			}
		}
	}
	
	/**
	 * Returns 0 when no record exists, so damageEntity treats such an entity as having no health
	 * left and takes the kill branch.
	 */
	static Double getHealth(LivingEntity entity) {
		if (!entity.getPersistentDataContainer().has(spaceHealthKey(false), PersistentDataType.DOUBLE)) {
			return 0D;
		}
		return entity.getPersistentDataContainer().get(spaceHealthKey(false), PersistentDataType.DOUBLE);
	}
	
	private static Double getHealthMax(LivingEntity entity) {
		if (!entity.getPersistentDataContainer().has(spaceHealthKey(true), PersistentDataType.DOUBLE)) {
			return 0D;
		}
		return entity.getPersistentDataContainer().get(spaceHealthKey(true), PersistentDataType.DOUBLE);
	}
	
	private static void updateHealth(Entity damager, LivingEntity entity, double health, boolean set) {
		if (entity == null) {
			return;
		}
		// A missing max falls back to 100, the scaled value of 20 vanilla health.
		double max_health = entity.getPersistentDataContainer().getOrDefault(spaceHealthKey(true), PersistentDataType.DOUBLE, 100.0D);
		health = Math.max(0, Math.min(health, max_health));
		entity.getPersistentDataContainer().set(spaceHealthKey(false), PersistentDataType.DOUBLE, health);
		if (set) {
			// Dividing by five maps back to vanilla health, for example 100 to 20.
			entity.setHealth((health / 5));
		}
		if (!(entity instanceof Player)) {
			// The hologram bar is only drawn for non-players; an ArrayIndexOutOfBoundsException
			// from it is ignored so the debug message below still runs.
			try {
				MobHologram.setBar(entity, max_health, health, MobHologram.MobBarStyle.LINE);
			} catch (ArrayIndexOutOfBoundsException ignored) {}
		}
		// Only a player damager in debug mob mode sees the new stored value.
		if (damager instanceof Player) {
			PlayerData playerData = HelperPlayer.getData((Player) damager);
			if (!playerData.getCache().isDebugMobMode()) {
				return;
			}
			List<String> list = new ArrayList<>();
			list.add("Health: " + health);
			Message.sms(damager, list, null);
		}
	}
	
	private static void createHealth(final LivingEntity entity, boolean force, boolean full_health) {
		if (force || !entity.getPersistentDataContainer().has(spaceHealthKey(false), PersistentDataType.DOUBLE)) {
			// Both branches scale by five: full_health reads the max-health attribute (20 to 100),
			// otherwise current health (10 to 50). Current and max are then set to the same value,
			// so a record made from a hurt entity also gets the lower max.
			double hp = full_health ? 100.0D / (20.0 / Objects.requireNonNull(entity.getAttribute(Attribute.GENERIC_MAX_HEALTH)).getValue()) : 100.0D / (20.0 / entity.getHealth());
			entity.getPersistentDataContainer().set(spaceHealthKey(false), PersistentDataType.DOUBLE, hp);
			entity.getPersistentDataContainer().set(spaceHealthKey(true), PersistentDataType.DOUBLE, hp);
			if (entity.getCustomName() != null) {
				entity.getPersistentDataContainer().set(spaceCustomNameKey(), PersistentDataType.STRING, entity.getCustomName());
			}
		}
		// Players get the action bar even when their record already existed.
		if (entity instanceof Player) {
			sendHealth((Player) entity, getHealth(entity));
		}
	}
	
	private static void sendHealth(Player p, double health) {
		// Both values are rounded to whole numbers before being put into the ACTION_HEALTH text.
		final String msg = MessagesOther.ACTION_HEALTH.get(p, null).replace("%health%", String.valueOf(Math.round(health))).replace("%health_max%", String.valueOf(Math.round(getHealthMax(p))));
		Message.smsActionBar(p, msg);
	}
	
	/**
	 * Keys are built on each call from the plugin instance, so that instance must be available
	 * whenever health is read or written.
	 */
	private static NamespacedKey spaceHealthKey(boolean max) {
		return new NamespacedKey(AmethystGear.getInstance(), (max ? data_health_max : data_health));
	}
	
	public static NamespacedKey spaceCustomNameKey() {
		return new NamespacedKey(AmethystGear.getInstance(), data_previous_name);
	}
	
	// END: Methods
	
}
