/*
 * Reacts to entity spawns and to players interacting with entities. Spawns set up the custom
 * health record and give living mobs random armor, and spawner spawns are tagged with metadata.
 * Using a name tag stores the new custom name in the entity's persistent data one tick later,
 * under the key EventHealth also fills when it creates a health record. Off-hand interactions by a
 * player in debug mob mode either open a mob debug menu when sneaking or print the amethyst gear
 * the mob wears.
 */
package me.telvevex.AmethystGear.events;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.telvevex.AmethystGear.AmethystGear;
import me.telvevex.AmethystGear.inventory.AmethystInventory_Core;
import me.telvevex.AmethystGear.resources.helpers.HelperData;
import me.telvevex.AmethystGear.resources.helpers.HelperInventory;
import me.telvevex.AmethystGear.resources.helpers.HelperMobs;
import me.telvevex.AmethystGear.resources.helpers.HelperPlayer;
import me.telvevex.AmethystGear.resources.helpers.items.HelperItem;
import me.telvevex.AmethystGear.resources.helpers.items.HelperItem_Catalyst;
import me.telvevex.AmethystGear.resources.helpers.items.HelperItem_Gear;
import me.telvevex.AmethystGear.resources.messages.Message;
import me.telvevex.AmethystGear.resources.playerdata.PlayerData;
import me.telvevex.AmethystGear.systems.gear.AMETHYST_TYPE;
import me.telvevex.AmethystGear.systems.gear.catalysts.Catalyst;

import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntitySpawnEvent;
import org.bukkit.event.entity.SpawnerSpawnEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.scheduler.BukkitRunnable;

public class EventEntity {
	
	// START: Methods
	public EventEntity() {
	
	}
	
	/**
	 * Sets an in-memory metadata flag owned by this plugin under HelperMobs.data_from_spawner;
	 * metadata is not kept across restarts.
	 */
	static void onSpawnerSpawn(SpawnerSpawnEvent e) {
		e.getEntity().setMetadata(HelperMobs.data_from_spawner, new FixedMetadataValue(AmethystGear.getInstance(), true));
	}
	
	/**
	 * EventHealth sets up the health record before HelperMobs.addRandomArmor runs, and non-living
	 * entities get neither.
	 */
	static void onSpawn(EntitySpawnEvent e) {
		EventHealth.onSpawn(e);
		if (!(e instanceof Player)) {
			if (e.getEntity() instanceof LivingEntity) {
				HelperMobs.addRandomArmor((LivingEntity) e.getEntity());
			}
		}
	}
	
	static void onNameTag(PlayerInteractEntityEvent e) {
		Player p = e.getPlayer();
		// The null check guards the item lookup for the used hand; only a name tag in that hand
		// schedules the task.
		if (p.getInventory().getItem(e.getHand()) != null && p.getInventory().getItem(e.getHand()).getType() == Material.NAME_TAG) {
			// Runs one tick later so the custom name is read after the interaction has been
			// handled; if no name exists by then, nothing is stored.
			new BukkitRunnable() {
				public void run() {
					Entity entity = e.getRightClicked();
					if (entity.getCustomName() != null) {
						entity.getPersistentDataContainer().set(EventHealth.spaceCustomNameKey(), PersistentDataType.STRING, entity.getCustomName());
					}
				}
			}.runTaskLater(AmethystGear.getInstance(), 1L);
		}
	}
	
	static void onRightClick(PlayerInteractEntityEvent e) {
		// The main-hand event returns here, so only the off-hand event goes on.
		if (e.getHand() == EquipmentSlot.HAND) {
			return;
		}
		Entity entityClicked = e.getRightClicked();
		if (!(entityClicked instanceof LivingEntity)) {
			return;
		}
		LivingEntity entity = (LivingEntity) entityClicked;
		// Only on Right-Click && debug mode
		PlayerData playerData = HelperPlayer.getData(e.getPlayer());
		if (!playerData.getCache().isDebugMobMode()) {
			return;
		}
		List<String> text = new ArrayList<>();
		// A mob counts as armored when any armor slot holds a non-air item; otherwise the player
		// only sees the no-armor line.
		if (entity.getEquipment() != null && Arrays.stream(entity.getEquipment().getArmorContents()).anyMatch(i -> i.getType() != Material.AIR)) {
			if (e.getPlayer().isSneaking()) {
				// The mob is stored in the player's cache before the DEBUG_MOB menu opens.
				HelperPlayer.getData(e.getPlayer()).getCache().setDebugMob(entity);
				HelperInventory.open(AmethystInventory_Core.DEBUG_MOB, e.getPlayer(), false);
				return;
			}
			for (ItemStack gear : entity.getEquipment().getArmorContents()) {
				// Only pieces of type GEAR are listed, and each adds four lines: ID, tier, element
				// and catalysts, with & colour codes passed on to Message.sms.
				if (HelperItem.getAmethystType(gear) == AMETHYST_TYPE.GEAR) {
					PersistentDataContainer data = HelperData.getData(gear);
					assert data != null;
					text.add("&a&l" + HelperItem_Gear.getType(data) + ": &fID&7: &e" + HelperItem_Gear.getIdentifier(data));
					text.add(" &7- &fTier&7: &e" + HelperItem_Gear.getTier(data));
					text.add(" &7- &fElement&7: &e" + HelperItem_Gear.getElement(data, false));
					StringBuilder catalystInfo = new StringBuilder();
					// Each catalyst appends its element and level followed by a comma, so the line
					// keeps a trailing ", " after the last entry.
					for (Catalyst catalyst : HelperItem_Catalyst.getCatalysts(data)) {
						catalystInfo.append("&e").append(catalyst.element).append(" &flvl&7: &e").append(catalyst.level).append("&f, ");
					}
					text.add(" &7- &fCatalysts&7: &e" + catalystInfo);
				}
			}
			text.add("&cSneak next time for more info!");
		} else {
			text.add("Mob has no armor!");
		}
		Message.sms(e.getPlayer(), text, null);
	}

	// END: Methods
}
