/*
 * Loads a menu's title and item templates from a configuration file, keyed under the menu's
 * section. load clears the cache and refills it, and must run before getItem, which copies a
 * cached template and fills in per-player placeholders. createItem instead reads the file on every
 * call.
 */
package me.telvevex.AmethystGear.inventory;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import me.telvevex.AmethystGear.resources.files.FileData;
import me.telvevex.AmethystGear.resources.files.FileOther;
import me.telvevex.AmethystGear.resources.helpers.items.HelperItem;
import me.telvevex.AmethystGear.resources.messages.Message;

import net.kyori.adventure.text.Component;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.Nullable;

public abstract class AmethystInvLoader {

	String title = null;
	public HashMap<InventoryItemData, ItemStack> items = new HashMap<>();

	/**
	 * Items are read from "<menu section>.<item section>.".
	 */
	public void addItem(InventoryItemData data, FileData file) {
		String pre = this.getSection() + "." + data.getSection() + ".";
		ItemStack item = HelperItem.getItemFromFile(pre, file);
		items.put(data, item);
	}

	/**
	 * The clone keeps player placeholders out of the cached template. Data that load never added
	 * gives a NullPointerException here.
	 */
	public ItemStack getItem(InventoryItemData data, Player p, Object info) {
		return HelperItem.createItem(items.get(data).clone(), p, info);
	}

	public ItemStack createItem(InventoryItemData itemData, Player p, Object info) {
		return HelperItem.createItem(HelperItem.getItemFromFile(p, info,
				this.getSection() + "." + itemData.getSection() + ".", getFile()), p, info);
	}

	protected Component getTitle(Player p, Object info) {
		// Shows "NULL" when the placeholder lookup returns nothing.
		return Component.text(Objects.requireNonNullElse(Message.placeholder(p, title, info), "NULL"));
	}

	/**
	 * The title comes from "<section>.Title". A null item list leaves the cache empty.
	 */
	public void load() {
		items.clear();
		FileData file = getFile();
		String pre = this.getSection();
		title = file.getString(pre + ".Title");
		List<InventoryItemData> itemData = getItemData();
		if (itemData != null)
			for (InventoryItemData data : itemData) {
				addItem(data, file);
			}
	}

	/**
	 * Defaults to the basic menu file, and subclasses may override it.
	 */
	public FileData getFile() {
		return FileOther.FILETYPE.MENU_BASIC;
	}

    protected abstract String getSection();

	@Nullable
    protected abstract List<InventoryItemData> getItemData();
}
