/*
 * Shared behaviour for plugin menus: building the bottom border, page arrows, back and loading
 * items, and dispatching clicks. Setup methods place an ItemStack in the inventory and record an
 * ItemInfo under the same slot in the caller's map. checkItems later looks clicks up in that map
 * to turn pages, go back, open gear menus or forward the click to another menu. Page state and the
 * current menu are read from the player's PlayerData menu info.
 */
package me.telvevex.AmethystGear.inventory;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import me.telvevex.AmethystGear.AmethystGear;
import me.telvevex.AmethystGear.inventory.items.ItemsGear;
import me.telvevex.AmethystGear.inventory.items.ItemsMenuGlobal;
import me.telvevex.AmethystGear.inventory.types.InventoryFilter;
import me.telvevex.AmethystGear.resources.helpers.HelperPlayer;
import me.telvevex.AmethystGear.resources.helpers.items.HelperItem;
import me.telvevex.AmethystGear.resources.playerdata.PlayerData;
import me.telvevex.AmethystGear.systems.versions.AsyncHandler;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public interface AmethystInv {

	public default AmethystGear getPl() {
		return AmethystGear.getInstance();
	}

	void clickEvent(InventoryClickEvent e);

	/**
	 * Border first, then arrows, so an arrow placed in a border slot replaces the border item.
	 */
	default void addHUD(Inventory inv, Player p, HashMap<Integer, ItemInfo> items) {
		addDecoration(inv, p);
		addNextLast(inv, p, items);
	}

	default void addNextLast(Inventory inv, Player p, HashMap<Integer, ItemInfo> items) {
		// getPages is a zero-based last-page index, so a value below 1 means a single page and no
		// arrows.
		if (!(this instanceof AmethystInv_Pageable) || ((AmethystInv_Pageable) this).getPages(p) < 1)
			return;

		for (ItemsMenuGlobal.ITEMS gitem : List.of(ItemsMenuGlobal.ITEMS.NEXT, ItemsMenuGlobal.ITEMS.LAST)) {
			ItemStack item_page = HelperItem.getItems().itemsGlobal.getItem(gitem, p, null);
			boolean enchant = false;
			switch (gitem) {
				case NEXT:
					// Example: last index 2 on page 1 gives an enchanted NEXT arrow; on page 2 it
					// stays plain.
					enchant = ((AmethystInv_Pageable) this).getPages(p) > ((AmethystInv_Pageable) this).getPage(p);
					break;
				case LAST:
					enchant = ((AmethystInv_Pageable) this).getPage(p) > 0;
					break;
				default:
					break;
			}
			if (enchant) {
				HelperItem.enchantItem(item_page, Enchantment.DAMAGE_ALL);
			}

			inv.setItem(gitem.getSlot(), item_page);
			// Recording the slot is what lets checkItems recognise the arrow when clicked.
			items.put(gitem.getSlot(), new ItemInfo(gitem.equals(ItemsMenuGlobal.ITEMS.NEXT) ? ITEM_TYPE.NEXT : ITEM_TYPE.LAST, null));
		}
	}

	default void addBack(Inventory inv, Player p, HashMap<Integer, ItemInfo> items, AmethystInventory back_inventory) {
		ItemStack items_back = HelperItem.getItems().itemsGlobal.getItem(ItemsMenuGlobal.ITEMS.BACK, p, null);
		inv.setItem(ItemsMenuGlobal.ITEMS.BACK.getSlot(), items_back);
		items.put(ItemsMenuGlobal.ITEMS.BACK.getSlot(),
				new ItemInfo(ITEM_TYPE.BACK, back_inventory));
	}

	default void addDecoration(Inventory inv, Player p) {
		// The material is replaced by the player's chosen decoration item, and nothing is drawn
		// when no border item is configured.
		ItemStack item_border = HelperItem.getItems().itemsGlobal.getItem(ItemsMenuGlobal.ITEMS.BORDER, null, null);
		if (item_border == null)
			return;
		item_border.setType(HelperPlayer.getData(p).getMenuInfo().getDecorationItem());
		// One row of 9 slots, or two rows for pageable menus. Example: a 54-slot pageable menu
		// fills slots 36 to 53.
		int lowercount = 9;
		if (this instanceof AmethystInv_Pageable)
			lowercount = 18;
		for (int i = inv.getSize() - lowercount; i < inv.getSize(); i++) {
			inv.setItem(i, item_border);
		}
	}

	default void addStillLoading(Inventory inv, Player player) {
		PlayerData data = HelperPlayer.getData(player);
		ItemStack loadItem = HelperItem.getItems().itemsGlobal.getItem(ItemsMenuGlobal.ITEMS.LOADING, player, null);
		// firstEmpty returns -1 once the inventory is full, ending the loop.
		while (inv.firstEmpty() != -1) {
			inv.setItem(inv.firstEmpty(), loadItem);
		}
		// After 60 ticks the menu is reopened, but only if the player still has the same top
		// inventory and this menu type is still current.
		AsyncHandler.syncLater(() -> {
			if(!Objects.equals(player.getOpenInventory().getTopInventory(), data.getMenuInfo().getInventory())
					|| !Objects.equals(data.getMenuInfo().getCurrent(), getType())) {
				return;
			}
			getType().open(player, false);
		}, 60L);
	}

	default boolean checkItems(InventoryClickEvent e, HashMap<Integer, ItemInfo> items) {
		return checkItems(e, e.getSlot(), (Player) e.getWhoClicked(), items, e.getClick());
	}

	/**
	 * Returns true only for registered non-NORMAL items. A slot missing from the map returns
	 * false.
	 */
	default boolean checkItems(InventoryClickEvent e, int slot, Player p, HashMap<Integer, ItemInfo> items, ClickType clickType) {
		boolean click = false;
		if (!items.containsKey(slot)) {
			return false;
		}
		ItemInfo item = items.get(slot);
		if (item.type != ITEM_TYPE.NORMAL) {
			click = true;
			switch (item.type) {
				case NEXT:
				case LAST:
					PlayerData data = HelperPlayer.getData(p);
					int page = data.getMenuInfo().getPage();
					int page_old = page;
					page += item.type.equals(ITEM_TYPE.NEXT) ? 1 : -1;
					// Clamps the page to 0 through the last index. Example: last index 2, page 2,
					// NEXT gives 3, which is clamped to 2, so no reopen happens.
					page = Math.max(0, Math.min(((AmethystInv_Pageable) this).getPages(p), page));

					if (page_old != page) {
						data.getMenuInfo().setPage(page);
						getType().open(p, false);
					}
					break;
				case PREVIOUS:
				case BACK:
					// The player cache is kept when leaving a filter menu and cleared otherwise.
					if (!(this instanceof InventoryFilter)) {
						HelperPlayer.getData(p).clearCache();
					}
					AmethystInventory backInv = (AmethystInventory) item.info;
					if (backInv != null) {
						backInv.open(p, false);
					}
					break;
				case ITEM_GEAR:
					ItemsGear.ITEMS gearItem = (ItemsGear.ITEMS) item.info;
					AmethystInventory_Core gearInv = gearItem.inv;
					if (gearInv != null) {
						// Clicking the item for the menu already open does nothing.
						if (gearInv != HelperPlayer.getData(p).getMenuInfo().getCurrent()) {
							// Right-clicking the filter item resets the filter instead of opening it
							if (gearItem == ItemsGear.ITEMS.FILTER && clickType == ClickType.RIGHT) {
								HelperPlayer.getData(p).getCache().getFilter().reset();
								getType().open(p, false);
								break;
							}
							gearInv.open(p, false);
							// Runs after the new menu is opened.
							clear(p);
						}
					} else {
						p.sendMessage(gearItem.name() + " not yet implemented");
						break;
					}
					break;
				default:
					break;
			}
		} else {
			// NORMAL items whose info names a different source menu hand the click to that menu.
			if (item.info instanceof InventoryItemData) {
				AmethystInventory from = ((InventoryItemData) item.info).inventoryFrom();
				if (from != null && from != getType()) {
					from.click(e);
				}
			}
		}
		return click;
	}

	/**
	 * Returns the first slot after the given one that holds no item, or -1. Example: slot 53 in a
	 * 54-slot inventory gives -1.
	 */
	default int getNextSlot(int slot, Inventory inv) {
		slot++;
		while (slot < inv.getSize() && inv.getItem(slot) != null) {
			slot++;
		}
		if (slot >= inv.getSize()) {
			slot = -1;
		}
		return slot;
	}

	void clear(Player p);

	AmethystInventory getType();
}
