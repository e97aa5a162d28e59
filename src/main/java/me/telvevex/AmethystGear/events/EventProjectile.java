package me.telvevex.AmethystGear.events;

import me.telvevex.AmethystGear.AmethystGear;
import me.telvevex.AmethystGear.resources.helpers.items.HelperItem_Amethyst;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.metadata.FixedMetadataValue;

public class EventProjectile implements Listener {

	// Bow Shoot Event
	@EventHandler
	public void onShoot(EntityShootBowEvent e) {
		// The arrow carries the bow stack itself, not a copy, so XP and trackers added through the
		// arrow land on the player's bow.
		if (e.getEntity() instanceof Player && e.getBow() != null) {
			e.getProjectile().setMetadata(HelperItem_Amethyst.data_item_id, new FixedMetadataValue(AmethystGear.getInstance(), e.getBow()));
		}
	}
}
