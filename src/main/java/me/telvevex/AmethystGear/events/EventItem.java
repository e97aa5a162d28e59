/*
 * Keeps amethyst items from being dropped or picked up normally, and turns a picked-up catalyst
 * item into catalyst data given to the player. While a catalyst entity is being converted,
 * destroyProcess holds it, so every further pickup attempt on it by any entity is cancelled until
 * the entity is removed.
 */
package me.telvevex.AmethystGear.events;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import me.telvevex.AmethystGear.events.custom.REASON_GIVE;
import me.telvevex.AmethystGear.resources.helpers.HelperCatalyst;
import me.telvevex.AmethystGear.resources.helpers.HelperPlayer;
import me.telvevex.AmethystGear.resources.helpers.items.HelperItem;
import me.telvevex.AmethystGear.systems.gear.AMETHYST_TYPE;
import me.telvevex.AmethystGear.systems.gear.catalysts.CatalystData;
import me.telvevex.AmethystGear.systems.versions.AsyncHandler;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.inventory.ItemStack;

public class EventItem {
	
	// START: Fields
	HashMap<Entity, CompletableFuture<Void>> destroyProcess = new HashMap<>();
	// END: Fields
	
	// START: Methods
	public EventItem() {}
	
	void playerDrop(PlayerDropItemEvent e) {
		if (HelperItem.getAmethystType(e.getItemDrop().getItemStack()) != null) {
			e.setCancelled(true);
		}
	}
	
	void playerPickup(final EntityPickupItemEvent e) {
		// Checked before the player test so mobs also cannot take an item that is being converted.
		if (destroyProcess.containsKey(e.getItem())) {
			e.setCancelled(true);
			return;
		}
		if (!(e.getEntity() instanceof Player)) {
			return;
		}
		Player p = ((Player) e.getEntity()).getPlayer();
		if (p == null) {
			return;
		}
		ItemStack item = e.getItem().getItemStack();
		AMETHYST_TYPE type = HelperItem.getAmethystType(item);
		// Every amethyst type cancels the vanilla pickup, but only catalysts are converted; other
		// types stay on the ground.
		if (type != null) {
			if (type == AMETHYST_TYPE.CATALYST) {
				catalystProcess(e, p);
			}
			e.setCancelled(true);
		}
	}
	
	private void catalystProcess(EntityPickupItemEvent e, Player p) {
		Item item_entity = e.getItem();
		destroyProcess.put(item_entity, AsyncHandler.async(() -> {
			List<CatalystData> catalystData = new ArrayList<>();
			// One CatalystData is made per unit in the stack, each from the same stack's data, so
			// a stack of 3 gives the player three catalysts.
			for (int i = item_entity.getItemStack().getAmount(); i > 0; i--) {
				catalystData.add(new CatalystData(HelperCatalyst.getCatalyst(item_entity.getItemStack())));
			}
			for (CatalystData catalyst : catalystData) {
				HelperPlayer.giveCatalyst(p, catalyst, REASON_GIVE.PICKUP);
			}
			// Removal of the entity and of its map entry goes through AsyncHandler.sync; until it
			// runs, the entity stays in the world and pickups of it keep being cancelled.
			AsyncHandler.sync(() -> {
				item_entity.remove();
				destroyProcess.remove(item_entity);
			});
		}));
	}
	
	// END: Methods
	
}
