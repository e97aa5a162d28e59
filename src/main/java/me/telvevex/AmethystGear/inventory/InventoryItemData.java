package me.telvevex.AmethystGear.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public interface InventoryItemData {
      String getSection();
      int getSlot();
      /**
       * A null result means the item is not tied to a primary menu, so callers must handle null.
       */
      default AmethystInventory inventoryFrom() {
            return null; // this is used to keep track of the primary menu this item is from
      }
      /**
       * Null means the data has no player-specific item.
       */
      default ItemStack generateItem(Player p) {
            // this is used to generate an item specific to this data
            return null;
      }
}
