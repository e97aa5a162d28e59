/*
 * Tracks the menu a player has open: the Bukkit Inventory, its AmethystInventory wrapper, and a
 * history of wrappers with the newest at index 0. It also holds a page number and decoration
 * settings, defaulting to a purple glass pane. setInventory replaces the current pair and pushes
 * the wrapper onto the history.
 */
package me.telvevex.AmethystGear.resources.playerdata;

import java.util.ArrayList;
import java.util.List;

import me.telvevex.AmethystGear.inventory.AmethystInventory;

import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.jetbrains.annotations.Nullable;

public class PlayerData_Menus {
		
		Material decorationItem = Material.PURPLE_STAINED_GLASS_PANE;
		String decorationBackground;
	
		private Inventory inventory;
		private AmethystInventory amethystInventory;
		private final List<AmethystInventory> amethystInventorys_previous = new ArrayList<>();
		private int page;
		
		/**
		 * When from_command is true, only the current pair is cleared; the history is kept. A
		 * wrapper is pushed unless it is the same object as the head. For example, opening A, then
		 * B, then refreshing B leaves [B, A].
		 */
		public void setInventory(Inventory inv, AmethystInventory pinv, boolean from_command) {
			if (from_command) {
				this.clear();
			}
			this.inventory = inv;
			this.amethystInventory = pinv;
			// Don't re-add to list if refreshing this current inventory
			if (amethystInventorys_previous.isEmpty() || amethystInventorys_previous.get(0) != pinv) {
				amethystInventorys_previous.add(0, pinv);
			}
		}
		
		@Nullable
		public List<AmethystInventory> getPrevious() {
			return amethystInventorys_previous;
		}
		
		@Nullable
		public Inventory getInventory() {
			return this.inventory;
		}
		
		@Nullable
		public AmethystInventory getCurrent() {
			return amethystInventory;
		}
		
		public void clear() {
			this.inventory = null;
			this.amethystInventory = null;
		}

		public Material getDecorationItem() {
			return decorationItem;
		}

		public void setDecorationItem(Material decorationItem) {
			this.decorationItem = decorationItem;
		}

		public String getDecorationBackground() {
			return decorationBackground;
		}

		public void setDecorationBackground(String decorationBackground) {
			this.decorationBackground = decorationBackground;
		}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}
}
