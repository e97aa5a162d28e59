/*
 * Handles entity and player deaths for the plugin's items. A player death first sends a one-time
 * notice if any amethyst item is among the drops, then falls into the general handler. That
 * handler writes each dropped amethyst item's stored data back to the player's gear record
 * asynchronously and records the death cause. For every death, amethyst items are stripped from
 * the drops, and non-player victims may add a loot-pool item. Kill credit goes either to the bow
 * recorded on the killing arrow or to the killer's held item, never both.
 */
package me.telvevex.AmethystGear.events;

import java.util.List;

import me.telvevex.AmethystGear.AmethystGear;
import me.telvevex.AmethystGear.resources.helpers.HelperData;
import me.telvevex.AmethystGear.resources.helpers.HelperPlayer;
import me.telvevex.AmethystGear.resources.helpers.HelperStatistics;
import me.telvevex.AmethystGear.resources.helpers.HelperSystems;
import me.telvevex.AmethystGear.resources.helpers.items.HelperItem;
import me.telvevex.AmethystGear.resources.helpers.items.HelperItem_Amethyst;
import me.telvevex.AmethystGear.resources.helpers.items.HelperItem_Tracker;
import me.telvevex.AmethystGear.resources.messages.MessagesOther;
import me.telvevex.AmethystGear.resources.playerdata.STATISTIC;
import me.telvevex.AmethystGear.systems.gear.gear.GearData;
import me.telvevex.AmethystGear.systems.gear.tracker.TRACKER_TYPE;
import me.telvevex.AmethystGear.systems.versions.AsyncHandler;

import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.projectiles.ProjectileSource;

public class EventDeath {

	// START: Methods
	public EventDeath() {}
	
	/**
	 * Works on the event's own drop list, so removals and additions here change what actually
	 * drops.
	 */
	static void onDeath(final EntityDeathEvent e) {
		// Store items to keep them stored
		List<ItemStack> items = e.getDrops();
		if (e instanceof PlayerDeathEvent) {
			Player p = (Player) e.getEntity();
			items.forEach(item -> {
				if (HelperItem.getAmethystType(item) != null) {
					// Process the item and update it
					GearData data = HelperItem.getAsDatabaseGear(p, item);
					// Gear with no database record is skipped, and a record is only written back
					// when updateFromData marks it as changed; that write is handed to
					// AsyncHandler.async.
					if (data != null) {
						data.updateFromData(HelperData.getData(item));
						if (data.isUpdated()) {
							AsyncHandler.async(() -> HelperPlayer.getData(p).updateGearASYNC(data));
						}
					}
				}
			});
			// Add this death to the totals
			HelperStatistics.addDamageCause(p, e.getEntity().getLastDamageCause(), e.getEntity().getKiller());
		}
		// Remove all amethyst items from the death drops.
		items.removeIf(item -> HelperItem.getAmethystType(item) != null);
		// Loot Pools: If the killed entity was not a player, give them a reward (chance to)
		if (!(e.getEntity() instanceof Player)) {
			// Player victims never reach here, and a null loot result means no extra drop this
			// time.
			ItemStack item = HelperSystems.getSystems().getLootPools().getLoot_Mobs(e.getEntityType());
			if (item != null) {
				items.add(item);
			}
		}
		// Tracker: Add KILL for trackers
		EntityDamageEvent damageEvent = e.getEntity().getLastDamageCause();
		if (damageEvent instanceof EntityDamageByEntityEvent) {
			EntityDamageByEntityEvent damaged_by = (EntityDamageByEntityEvent) damageEvent;
			// An arrow hit credits the bow recorded on the arrow, and when that succeeds the
			// method returns so the killer's held item below does not also get the kill. If the
			// arrow carries no bow record, crediting falls through to the held-item path.
			if (damaged_by.getDamager().getType() == EntityType.ARROW) {
				if (addTrackerKills(damaged_by.getDamager(), ((Projectile) damaged_by.getDamager()).getShooter())) {
					return;
				}
			} else if (damaged_by.getDamager().getType().isAlive()) {
				damaged_by.getDamager().setCustomName(null);
			}
		}
		// Tracker: Add KILL for trackers
		if (e.getEntity().getKiller() != null) {
			Player p = e.getEntity().getKiller();
			ItemStack weapon = p.getInventory().getItemInMainHand();
			// Falls back to the off-hand when the main hand is empty, so an off-hand weapon still
			// gets the tracker kill; if both hands are empty the AIR stack is passed on as it is.
			if (weapon.getType() == Material.AIR) {
				weapon = p.getInventory().getItemInOffHand();
			}
			HelperItem_Tracker.addTo(p, weapon, TRACKER_TYPE.KILLS, 1.0D, true);
			HelperStatistics.addKills(p, weapon);
		}
	}
	
	/**
	 * The notice is sent at most once per death and must run before delegating, because the
	 * general handler strips amethyst items from the same drop list.
	 */
	static void onDeath(final PlayerDeathEvent e) {
		for (ItemStack item : e.getDrops()) {
			if (HelperItem.getAmethystType(item) != null) {
				MessagesOther.DEATH_GEARREMOVED.send(e.getEntity());
				break;
			}
		}
		// The cast selects the EntityDeathEvent overload; without it this call would resolve to
		// this method again and recurse.
		onDeath((EntityDeathEvent) e);
	}
	
	// Tracker: Add KILL for trackers
	private static boolean addTrackerKills(Entity arrow, ProjectileSource shooter) {
		// Returns true only when the shooter is a player and the arrow carries item metadata whose
		// first value is owned by this plugin; that value is read as the bow ItemStack.
		if (shooter instanceof Player) {
			ItemStack item_bow = null;
			if (arrow.hasMetadata(HelperItem_Amethyst.data_item_id) && arrow.getMetadata(HelperItem_Amethyst.data_item_id).get(0).getOwningPlugin() == AmethystGear.getInstance()) {
				item_bow = (ItemStack) arrow.getMetadata(HelperItem_Amethyst.data_item_id).get(0).value();
			}
			if (item_bow != null) {
				Player p = (Player) shooter;
				HelperItem_Tracker.addTo(p, item_bow, TRACKER_TYPE.KILLS, 1.0D, true);
				// A bow kill counts toward both the bow-specific and the total kill statistics.
				HelperStatistics.addStat(p, STATISTIC.KILLS_BOW, 1);
				HelperStatistics.addStat(p, STATISTIC.KILLS_TOTAL, 1);
				return true;
			}
		}
		return false;
	}
	// END: Methods
	
}
