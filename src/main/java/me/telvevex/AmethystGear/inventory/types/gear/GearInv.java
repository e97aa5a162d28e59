/*
 * Places the shared gear HUD buttons into a gear menu and records each one in the slot map as
 * ITEM_GEAR.
 */
package me.telvevex.AmethystGear.inventory.types.gear;

import java.util.HashMap;

import me.telvevex.AmethystGear.inventory.ITEM_TYPE;
import me.telvevex.AmethystGear.inventory.ItemInfo;
import me.telvevex.AmethystGear.inventory.items.ItemsGear;
import me.telvevex.AmethystGear.resources.helpers.items.HelperItem;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public interface GearInv {
	default void addHUDGear(Inventory inv, Player p, HashMap<Integer, ItemInfo> itemInfo) {
		for (ItemsGear.ITEMS _gitem : ItemsGear.ITEMS.values()) {
			// Catalog and unequip menus get only the FILTER and PROFILE buttons.
			if ((this instanceof InventoryGear_Catalog || this instanceof InventoryGear_Unequip)
					&& _gitem != ItemsGear.ITEMS.FILTER && _gitem != ItemsGear.ITEMS.PROFILE) continue;
			// FILTER appears only on menus that implement GearInv_Filtered, whatever the menu
			// type.
			if (_gitem == ItemsGear.ITEMS.FILTER && !(this instanceof GearInv_Filtered)) continue;
			ItemStack item = HelperItem.getItems().itemsGear.getItem(_gitem, p, null);
			// A null item leaves the slot empty and unrecorded.
			if (item != null) {
				inv.setItem(_gitem.getSlot(), item);
				itemInfo.put(_gitem.getSlot(), new ItemInfo(ITEM_TYPE.ITEM_GEAR, _gitem));
			}
		}
	}
}
