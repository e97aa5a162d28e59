/*
 * Builds a chest menu where a player cycles gear filter settings (tier, gear type, element) or
 * resets them, and keeps those settings in a Filter object held in the player's data cache. open
 * draws the buttons from the current Filter and records, per player, which slot holds which
 * button. clickEvent looks the slot up in that record, changes the cached Filter, then reopens the
 * menu so the buttons redraw. When the menu was reached from a filtered gear menu, that menu's
 * display item sits in the top-middle slot. clear drops the player's slot record.
 */
package me.telvevex.AmethystGear.inventory.types;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.telvevex.AmethystGear.inventory.AmethystInvLoader;
import me.telvevex.AmethystGear.inventory.AmethystInv_Basic;
import me.telvevex.AmethystGear.inventory.AmethystInventory;
import me.telvevex.AmethystGear.inventory.AmethystInventory_Core;
import me.telvevex.AmethystGear.inventory.ITEM_TYPE;
import me.telvevex.AmethystGear.inventory.InventoryItemData;
import me.telvevex.AmethystGear.inventory.ItemInfo;
import me.telvevex.AmethystGear.inventory.types.gear.GearInv_Filtered;
import me.telvevex.AmethystGear.resources.helpers.HelperPlayer;
import me.telvevex.AmethystGear.resources.helpers.items.HelperItem_Catalyst;
import me.telvevex.AmethystGear.resources.playerdata.PlayerData_Menus;
import me.telvevex.AmethystGear.systems.gear.ELEMENT_TYPE;
import me.telvevex.AmethystGear.systems.gear.GEAR_TIER;
import me.telvevex.AmethystGear.systems.gear.GEAR_TYPE;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryFilter extends AmethystInvLoader implements AmethystInv_Basic {
	/**
	 * Per-player map from slot to what sits there; open fills it and clickEvent reads it, so a
	 * click before open or after clear is ignored.
	 */
	private final HashMap<Player, HashMap<Integer, ItemInfo>> itemInfo = new HashMap<>();
	@Override
	public void load() {
		super.load();
	}

	@Override
	public Inventory open(Player p) {
		// Six rows of nine gives 54 slots; the previous-menu item goes in slot 4 and the buttons
		// in slots 20, 22, 24 and 40.
		Inventory inv = Bukkit.createInventory(null, 9*6, getTitle(p, null));
		HashMap<Integer, ItemInfo> itemInfo = new HashMap<>();

		addDecoration(inv, p);
		addPreviousHUD(p, inv, itemInfo);
		// This is the live Filter from the player's cache, so the buttons show whatever earlier
		// clicks have already changed.
		InventoryFilter.Filter currentFilter = HelperPlayer.getData(p).getCache().getFilter();

		for (InventoryItemData _item : items.keySet()) {
			ItemStack item;
			if (_item == ITEMS.RESET) {
				item = getItem(_item, p, currentFilter);
			} else {
				item = createItem(_item, p, currentFilter);
				// The element button is changed to match the chosen element only when one is set;
				// with no element it stays as created.
				if (_item == ITEMS.ELEMENT
						&& currentFilter.getElement() != null) {
					HelperItem_Catalyst.modify(item, currentFilter.getElement());
				}
			}
			int slot = _item.getSlot();
			itemInfo.put(slot, new ItemInfo(ITEM_TYPE.NORMAL, _item));
			inv.setItem(slot, item);
		}

		// Replaces any older record for this player, so only the slots of the newest menu count.
		this.itemInfo.put(p, itemInfo);
		p.openInventory(inv);
		return inv;
	}

	/**
	 * Finds the menu the player came from and, if it is a filtered gear menu, puts its display
	 * item in slot 4, tagged PREVIOUS with that menu. When the current menu is this filter itself,
	 * the entry at index 1 of the previous-menu list is used instead. Nothing is placed if that
	 * menu is not filtered or its display item is null.
	 */
	private void addPreviousHUD(Player p, Inventory inv, HashMap<Integer, ItemInfo> itemInfo) {
		PlayerData_Menus _menus = HelperPlayer.getData(p).getMenuInfo();
		AmethystInventory _previous = _menus.getCurrent();
		assert _previous != null;
		if (_previous.inv() == this) {
			_previous = _menus.getPrevious().get(1);
		}
		if (_previous.inv() instanceof GearInv_Filtered) {
			ItemStack item = ((GearInv_Filtered) _previous.inv()).getDisplayItem(p, null);
			if (item != null) {
				inv.setItem(4, item);
				itemInfo.put(4, new ItemInfo(ITEM_TYPE.PREVIOUS, _previous));
			}
		}
	}

	@Override
	public void clickEvent(InventoryClickEvent e) {
		Player p = (Player)e.getWhoClicked();
		// The click is left alone when the player has no record, when checkItems reports it
		// handled the click, or when nothing is recorded in the slot.
		if (!itemInfo.containsKey(p) ||
				checkItems(e, itemInfo.get(p)) ||
				!itemInfo.get(p).containsKey(e.getSlot())
		) return;

		InventoryFilter.Filter filter = HelperPlayer.getData(p).getCache().getFilter();

		ItemInfo info = itemInfo.get(p).get(e.getSlot());
		if (info.info instanceof InventoryFilter.ITEMS _item) {
			switch(_item) {
				case TIER -> {
					// A right click steps backward; any other click type steps forward.
					filter.updateTier(e.getClick() == ClickType.RIGHT);
				}
				case GEARTYPE -> {
					filter.updateGear(e.getClick() == ClickType.RIGHT);
				}
				case ELEMENT -> {
					filter.updateElement(e.getClick() == ClickType.RIGHT);
				}
				case RESET -> {
					filter.reset();
				}
			}
			// Reopens the menu so the buttons are redrawn from the changed Filter, and open stores
			// a fresh slot record.
			AmethystInventory_Core.FILTER.open(p, false);
		}
	}

	/**
	 * Filter settings where a null field means that field is not filtered on. identifier is set by
	 * the gear menu's shift click and cleared only by reset or setIdentifier.
	 */
	public static class Filter {
		private GEAR_TIER tier;
		private GEAR_TYPE type;
		private ELEMENT_TYPE element;
		private String identifier;

		public void reset() {
			this.tier = null;
			this.type = null;
			this.element = null;
			this.identifier = null;
		}

		/**
		 * From null, a left click picks BRONZE and a right click picks PLATINUM; otherwise the
		 * tier moves to next or prev. If that step returns the same tier, the tier is cleared to
		 * null, so cycling can come back to no filter.
		 */
		void updateTier(boolean rightClick) {
			GEAR_TIER old = tier;
			if (tier == null) {
				tier = rightClick ? GEAR_TIER.PLATINUM : GEAR_TIER.BRONZE;
			} else {
				tier = rightClick ? tier.prev() : tier.next();
			}
			if (old == tier) {
				this.tier = null;
			}
		}

		/**
		 * Same cycle as updateTier, over gear types: from null, left gives SWORD and right gives
		 * BOOTS, and a step that leaves the type unchanged clears it.
		 */
		void updateGear(boolean rightClick) {
			GEAR_TYPE old = type;
			if (type == null) {
				type = rightClick ? GEAR_TYPE.BOOTS : GEAR_TYPE.SWORD;
			} else {
				type = rightClick ? type.prev() : type.next();
			}
			if (old == type) {
				type = null;
			}
		}

		/**
		 * Same cycle over elements: from null, left gives FIRE and right gives DARK, and a step
		 * that leaves the element unchanged clears it.
		 */
		void updateElement(boolean rightClick) {
			ELEMENT_TYPE old = element;
			if (element == null) {
				element = rightClick ? ELEMENT_TYPE.DARK : ELEMENT_TYPE.FIRE;
			} else {
				element = rightClick ? element.prev() : element.next();
			}
			if (old == element) {
				element = null;
			}
		}

		public GEAR_TIER getTier() {
			return tier;
		}

		public void setTier(GEAR_TIER tier) {
			this.tier = tier;
		}

		public GEAR_TYPE getType() {
			return type;
		}

		public void setType(GEAR_TYPE type) {
			this.type = type;
		}

		public ELEMENT_TYPE getElement() {
			return element;
		}

		public void setElement(ELEMENT_TYPE element) {
			this.element = element;
		}

		public String getIdentifier() {
			return identifier;
		}

		public void setIdentifier(String identifier) {
			this.identifier = identifier;
		}
	}

	@Override
	public void clear(Player p) {
		itemInfo.remove(p);
	}

	/**
	 * Button layout, where section names each button's config section and slot is its place in the
	 * 54-slot menu.
	 */
	private enum ITEMS implements InventoryItemData {
		GEARTYPE("Gear", 20),
		TIER("Tier", 22),
		ELEMENT("Element", 24),
		RESET("Reset", 40)
		;
		final String section;
		final int slot;
		ITEMS(String section, int slot) {
			this.section = section;
			this.slot = slot;
		}
		@Override
		public String getSection() {
			return section;
		}
		@Override
		public int getSlot() {
			return slot;
		}
	}
	@Override
	protected String getSection() {
		return "Filter";
	}

	@Override
	protected List<InventoryItemData> getItemData() {
		// Returns a fresh mutable list of every button on each call.
		return new ArrayList<>(List.of(ITEMS.values()));
	}

	@Override
	public AmethystInventory getType() {
		return AmethystInventory_Core.FILTER;
	}

}
