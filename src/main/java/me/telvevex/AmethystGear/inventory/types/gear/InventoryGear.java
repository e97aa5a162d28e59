/*
 * Shows a player's gear collection as a paged 54-slot chest menu and routes clicks on it. open
 * first lays out the HUD, the shared gear buttons and this menu's own buttons. It then fills the
 * remaining empty slots with one page of gear items, each marked for favorite and upgrade state
 * and given extra lore from config. Each slot's content is recorded per player, and clickEvent
 * reads that record to open the catalog or unequip menus, set the filter identifier, equip gear,
 * or start editing it. The same gear list feeds both the page contents and getDisplayCount.
 */
package me.telvevex.AmethystGear.inventory.types.gear;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import me.telvevex.AmethystGear.inventory.AmethystInvLoader;
import me.telvevex.AmethystGear.inventory.AmethystInv_Basic;
import me.telvevex.AmethystGear.inventory.AmethystInv_Pageable;
import me.telvevex.AmethystGear.inventory.AmethystInventory;
import me.telvevex.AmethystGear.inventory.AmethystInventory_Core;
import me.telvevex.AmethystGear.inventory.ITEM_TYPE;
import me.telvevex.AmethystGear.inventory.InventoryItemData;
import me.telvevex.AmethystGear.inventory.ItemInfo;
import me.telvevex.AmethystGear.inventory.items.ItemsGear;
import me.telvevex.AmethystGear.resources.files.FileOther;
import me.telvevex.AmethystGear.resources.helpers.HelperData;
import me.telvevex.AmethystGear.resources.helpers.HelperPlayer;
import me.telvevex.AmethystGear.resources.helpers.items.HelperItem;
import me.telvevex.AmethystGear.resources.messages.MessagesCore;
import me.telvevex.AmethystGear.resources.playerdata.PlayerData;
import me.telvevex.AmethystGear.systems.gear.gear.GearData;

import org.bukkit.Bukkit;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryGear extends AmethystInvLoader implements AmethystInv_Basic, AmethystInv_Pageable, GearInv_Filtered {
	private final HashMap<Player, HashMap<Integer, ItemInfo>> itemInfo = new HashMap<>();
	/**
	 * Extra lore lines, read in load from the Gear.LoreInfo list of the gear menu file; the list
	 * is empty until load runs.
	 */
	private List<String> loreInfo = new ArrayList<>();

	@Override
	public void load() {
		super.load();
		loreInfo = getFile().getStringList(getSection()+".LoreInfo");
	}

	@Override
	public Inventory open(Player p) {
		Inventory inv = Bukkit.createInventory(null, 9*6, getTitle(p, null));
		HashMap<Integer, ItemInfo> itemInfo = new HashMap<>();

		PlayerData data = HelperPlayer.getData(p);
		addHUD(inv, p, itemInfo);
		addHUDGear(inv, p, itemInfo);

		for (InventoryItemData _item : items.keySet()) {
			// NONE is skipped here so slot 22 stays free for gear, and UNEQUIP only shows when the
			// player has gear equipped.
			if (_item == ITEMS.NONE
				|| (_item == ITEMS.UNEQUIP && !HelperPlayer.hasAnyGearEquipped(p))
			) continue;
			ItemStack item = getItem(_item, p, null);
			int slot = _item.getSlot();
			itemInfo.put(slot, new ItemInfo(ITEM_TYPE.NORMAL, _item));
			inv.setItem(slot, item);
		}

		// No gear is listed while the player's data is still loading.
		if (data.isLoading()) {
			addStillLoading(inv, p);
		} else {
			LinkedList<GearData> gear = data.getGear(true, false);

			if (gear.isEmpty()) {
				ItemStack item = getItem(ITEMS.NONE, p, null);
				int slot = ITEMS.NONE.getSlot();
				inv.setItem(slot, item);
				// The placeholder is recorded with null info, which matches neither branch in
				// clickEvent, so clicking it does nothing.
				itemInfo.put(slot, new ItemInfo(ITEM_TYPE.NORMAL, null));
			} else {
				int page = getPage(p);
				// Page indexes run from page*pageAmount up to the page end or the list end,
				// whichever comes first; for example, with 28 per page, page 1 shows indexes 28 to
				// 55.
				for (int i = page * getPageAmount(); i < gear.size(); i++) {
					if (i >= page * getPageAmount() + getPageAmount())
						break;
					// Gear goes into the first empty slot, so it fills in around everything placed
					// earlier; a full menu ends the page early.
					int slot = inv.firstEmpty();
					if (slot < 0) {
						// Couldn't get a slot
						break;
					}
					ItemStack item = gear.get(i).createItem(p);
					// Favorites get a star added after their display name.
					if (gear.get(i).isFavorite()) {
						HelperItem.setTitle(item, p,
								Objects.requireNonNull(item.getItemMeta()).getDisplayName() + " &e\u2605",
								gear.get(i)
						);
					}
					// Gear that canUpgrade accepts gets a level 1 DAMAGE_ALL enchantment on its
					// item.
					if (HelperData.canUpgrade(gear.get(i), false)) {
						item.addUnsafeEnchantment(Enchantment.DAMAGE_ALL, 1);
					}
					// Each item gets its own copy of the configured lore lines.
					HelperItem.addLore(item, p, new ArrayList<>(loreInfo), gear.get(i));
					inv.setItem(slot, item);
					itemInfo.put(slot, new ItemInfo(ITEM_TYPE.NORMAL, gear.get(i)));
				}
			}
		}

		this.itemInfo.put(p, itemInfo);
		p.openInventory(inv);
		return inv;
	}

	@Override
	public void clickEvent(InventoryClickEvent e) {
		Player p = (Player) e.getWhoClicked();
		if (!this.itemInfo.containsKey(p) ||
				checkItems(e, itemInfo.get(p)) ||
				!itemInfo.get(p).containsKey(e.getSlot())
		) return;

		Object info = itemInfo.get(p).get(e.getSlot()).info;

		if (info instanceof ITEMS) {
			switch ((ITEMS) info) {
				case CATALOG -> {
					AmethystInventory_Core.GEAR_CATALOG.open(p, false);
				}
				case UNEQUIP -> {
					AmethystInventory_Core.GEAR_UNEQUIP.open(p, false);
				}
			}
		} else if (info instanceof GearData) {
			GearData gear = (GearData) info;
			// A shift click filters by this gear's identifier and redraws the menu. A right click
			// equips the gear, redrawing the menu on success or sending the full-equipment message
			// on failure.
			if (e.getClick().isShiftClick()) {
				HelperPlayer.getData(p).getCache().getFilter().setIdentifier(gear.getGear().getIdentifier());
				getType().open(p, false);
			} else if (e.getClick() == ClickType.RIGHT) {
				if (HelperPlayer.gearEquip(p, gear))
					getType().open(p, false);
				else MessagesCore.GEAR_EQUIPPED_FULL.send(p);
			} else {
				// Any other click opens the gear info menu for editing, but is refused while the
				// player has this gear in their inventory.
				if (HelperPlayer.hasGearInInventory(p, gear)) {
					e.getWhoClicked().sendMessage("You already have this item! Please deposit this item to edit it!");
					return;
				}
				HelperPlayer.getData(p).getCache().setEditing_gear(gear);
				AmethystInventory_Core.GEAR_INFO.open(p, false);
			}
		}
	}

	@Override
	public void clear(Player p) {
		itemInfo.remove(p);
	}

	@Override
	public AmethystInventory getType() {
		return AmethystInventory_Core.GEAR;
	}

	@Override
	public FileOther.FILETYPE getFile() {
		return FileOther.FILETYPE.MENU_GEAR;
	}

	@Override
	protected String getSection() {
		return "Gear";
	}

	@Override
	protected List<InventoryItemData> getItemData() {
		return new ArrayList<>(List.of(ITEMS.values()));
	}

	enum ITEMS implements InventoryItemData {
		NONE("None", 22),
		CATALOG("Catalog", 36),
		UNEQUIP("Unequip", 40)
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
	public int getDisplayCount(Player p) {
		// Counts the same list that open pages through, so the page math matches what is shown.
		return HelperPlayer.getData(p).getGear(true, false).size();
	}

	@Override
	public ItemStack getDisplayItem(Player p, Object info) {
		// Returns the gear HUD button item, which InventoryFilter shows as the header for its
		// previous menu.
		return HelperItem.getItems().itemsGear.getItem(ItemsGear.ITEMS.GEAR, p, info);
	}
}
