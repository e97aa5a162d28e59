/*
 * Guards the plugin's items and menus during inventory actions. A click reaches the player's
 * current menu only when validClick accepts it, and the event is cancelled before the menu sees
 * it; for other clicks validClick itself cancels moves that would put amethyst items into other
 * inventories. Drags, hopper moves and hopper pickups of amethyst items are blocked, and anvils
 * combine a gear item with a catalyst. Closing an inventory clears the player's cache unless a
 * menu switch is under way, then notifies the current menu.
 */
package me.telvevex.AmethystGear.events;

import java.util.Objects;

import me.telvevex.AmethystGear.inventory.AmethystInventory;
import me.telvevex.AmethystGear.resources.helpers.HelperCatalyst;
import me.telvevex.AmethystGear.resources.helpers.HelperPlayer;
import me.telvevex.AmethystGear.resources.helpers.items.HelperItem;
import me.telvevex.AmethystGear.resources.helpers.items.HelperItem_Catalyst;
import me.telvevex.AmethystGear.resources.helpers.items.HelperItem_Gear;
import me.telvevex.AmethystGear.resources.playerdata.PlayerData;
import me.telvevex.AmethystGear.systems.gear.AMETHYST_TYPE;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.inventory.InventoryMoveItemEvent;
import org.bukkit.event.inventory.InventoryPickupItemEvent;
import org.bukkit.event.inventory.PrepareAnvilEvent;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class EventInventory {
	
	// START: Methods
	public EventInventory() {
	
	}
	
	static void click(final InventoryClickEvent e) {
		if (!validClick(e)) {
			return;
		}
		// Cancelling before inventory.click means vanilla item movement does not apply unless the
		// menu's handler changes it.
		e.setCancelled(true);
		AmethystInventory inventory = HelperPlayer.getData((Player) e.getWhoClicked()).getMenuInfo().getCurrent();
		if (inventory != null) {
			inventory.click(e);
		}
	}
	
	/**
	 * Returns true only for a click on a non-empty slot of the player's open plugin menu; every
	 * other case returns false, cancelling the event itself where an item move must be stopped.
	 */
	private static boolean validClick(final InventoryClickEvent e) {
		if (!(e.getWhoClicked() instanceof Player) || e.isCancelled()) {
			return false;
		}
		// Outside a plugin menu: when a foreign inventory is clicked, a number-key swap of an
		// amethyst hotbar item or a click with an amethyst item on the cursor is cancelled; in the
		// player's own inventory, shift-left on an amethyst item is cancelled because it would
		// send the item to the other inventory.
		if (!e.getInventory().equals(HelperPlayer.getData((Player) e.getWhoClicked()).getMenuInfo().getInventory())) {
			if (e.getClickedInventory() != e.getWhoClicked().getInventory()) {
				if (e.getClick() == ClickType.NUMBER_KEY && e.getClickedInventory() != e.getWhoClicked().getInventory()
						&& HelperItem.getAmethystType(e.getWhoClicked().getInventory().getItem(e.getHotbarButton())) != null) {
					e.setCancelled(true);
				} else if (HelperItem.getAmethystType(e.getCursor()) != null) {
					e.setCancelled(true);
				}
			} else {
				if (e.getClick() == ClickType.SHIFT_LEFT) {
					if (HelperItem.getAmethystType(e.getCurrentItem()) != null) {
						e.setCancelled(true);
					}
				}
			}
			return false;
		} else {
			// Clicking an empty slot with a number key, or any click on an empty menu slot, is
			// cancelled, so neither a hotbar item nor the cursor item can be put into the menu.
			if (e.getCurrentItem() == null) {
				if (e.getClick() == ClickType.NUMBER_KEY || Objects.equals(e.getClickedInventory(), HelperPlayer.getData((Player) e.getWhoClicked()).getMenuInfo().getInventory())) {
					e.setCancelled(true);
				}
				return false;
			} else {
				// A non-empty slot in the player's own inventory is blocked entirely while a menu
				// is open.
				if (!Objects.equals(e.getClickedInventory(), HelperPlayer.getData((Player) e.getWhoClicked()).getMenuInfo().getInventory())) {
					e.setCancelled(true);
					return false;
				}
			}
			return true;
		}
	}
	
	static void onDrag(final InventoryDragEvent e) {
		// A drag with an amethyst item on the cursor is refused wherever the slots are.
		if (HelperItem.getAmethystType(e.getOldCursor()) != null) {
			e.setCancelled(true);
		}
	}
	
	static void anvil(final PrepareAnvilEvent e) {
		ItemStack[] items = e.getInventory().getStorageContents();
		// Both input slots must hold items, gear in slot 0 and a catalyst in slot 1; any other
		// combination keeps vanilla anvil behaviour.
		if (items[0] == null || items[1] == null) {
			return;
		}
		if (HelperItem.getAmethystType(items[0]) != AMETHYST_TYPE.GEAR || HelperItem.getAmethystType(items[1]) != AMETHYST_TYPE.CATALYST) {
			return;
		}
		// The gear is cloned so the input stays untouched until the player takes the result; the
		// catalyst is added to the copy and its lore is refreshed for the viewing player, with the
		// repair cost fixed at 1 level.
		ItemStack item = items[0].clone();
		HelperItem_Catalyst.addCatalyst(item, HelperCatalyst.getCatalyst(items[1]));
		HelperItem_Gear.updateLore(item, (Player) e.getView().getPlayer());
		e.setResult(item);
		e.getView().setProperty(InventoryView.Property.REPAIR_COST, 1);
	}
	
	static void onHopperMove(final InventoryMoveItemEvent e) {
		if (HelperItem.getAmethystType(e.getItem()) != null) {
			// Moves within the same inventory are allowed, and any move to another inventory is
			// cancelled.
			if (e.getDestination() != e.getSource()) {
				e.setCancelled(true);
			}
		}
	}
	
	static void onHopperPickup(final InventoryPickupItemEvent e) {
		if (HelperItem.getAmethystType(e.getItem().getItemStack()) != null) {
			e.setCancelled(true);
		}
	}
	
	static void onClose(InventoryCloseEvent e) {
		PlayerData data = HelperPlayer.getData((Player) e.getPlayer());
		// isOpeningInv marks a close caused by opening another menu; the flag is consumed here so
		// the next ordinary close clears the cache.
		if (data.getCache().isOpeningInv()) {
			data.getCache().setOpeningInv(false);
		} else {
			data.clearCache();
		}
		if (data.getMenuInfo().getCurrent() != null) {
			data.getMenuInfo().getCurrent().closeEvent((Player) e.getPlayer());
		}
	}
	
	// END: Methods
	
}
