/*
 * Scratch state for one player's menu sessions. It holds which gear, catalyst, tracker or catalog
 * entry is being edited, the sacrifice lists chosen for them, the inventory filter, and debug-mob
 * settings. PlayerData creates one per profile and empties part of it through clearCache.
 */
package me.telvevex.AmethystGear.resources.playerdata;

import java.util.ArrayList;
import java.util.List;

import me.telvevex.AmethystGear.inventory.types.InventoryFilter;
import me.telvevex.AmethystGear.resources.tempInfo.TemporaryData_XpDisplayDelay;
import me.telvevex.AmethystGear.systems.gear.catalog.CatalogInfo;
import me.telvevex.AmethystGear.systems.gear.catalysts.CatalystData;
import me.telvevex.AmethystGear.systems.gear.gear.GearData;
import me.telvevex.AmethystGear.systems.gear.tracker.TrackerData;

import org.bukkit.entity.LivingEntity;

public class PlayerData_Cache {
	GearData editing_gear;
	int editing_gearCatalystIndex;
	List<GearData> editing_gearSacrifices = new ArrayList<>();

	/**
	 * Typed as Object, so callers must check the actual type before using it.
	 */
	Object editing_catalyst;
	List<CatalystData> editing_catalystSacrifices = new ArrayList<>();

	TrackerData editing_tracker;

	CatalogInfo editing_catalog;
	boolean openingInv;
	InventoryFilter.Filter filter = new InventoryFilter.Filter();
	TemporaryData_XpDisplayDelay temp_xpDelay;
	LivingEntity debugMob;
	boolean playerNew;
	boolean debugMobMode;

	/**
	 * Empties both sacrifice lists and resets the filter in place. The editing references, the
	 * catalyst index, the flags and the debug mob keep their values. It is package-private and
	 * reached through PlayerData.clearCache.
	 */
	void clear() {
		this.editing_gearSacrifices.clear();
		this.editing_catalystSacrifices.clear();
		this.filter.reset();
	}

	public GearData getEditing_gear() {
		return editing_gear;
	}

	public void setEditing_gear(GearData editing_gear) {
		this.editing_gear = editing_gear;
	}

	public int getEditing_gearCatalystIndex() {
		return editing_gearCatalystIndex;
	}

	public void setEditing_gearCatalystIndex(int editing_gearCatalystIndex) {
		this.editing_gearCatalystIndex = editing_gearCatalystIndex;
	}

	public List<GearData> getEditing_gearSacrifices() {
		return editing_gearSacrifices;
	}

	/**
	 * Replaces the list reference; clear then empties whichever list is current.
	 */
	public void setEditing_gearSacrifices(List<GearData> editing_gearSacrifices) {
		this.editing_gearSacrifices = editing_gearSacrifices;
	}

	public Object getEditing_catalyst() {
		return editing_catalyst;
	}

	public void setEditing_catalyst(Object editing_catalyst) {
		this.editing_catalyst = editing_catalyst;
	}

	public List<CatalystData> getEditing_catalystSacrifices() {
		return editing_catalystSacrifices;
	}

	public void setEditing_catalystSacrifices(List<CatalystData> editing_catalystSacrifices) {
		this.editing_catalystSacrifices = editing_catalystSacrifices;
	}

	public TrackerData getEditing_tracker() {
		return editing_tracker;
	}

	public void setEditing_tracker(TrackerData editing_tracker) {
		this.editing_tracker = editing_tracker;
	}

	public CatalogInfo getEditing_catalog() {
		return editing_catalog;
	}

	public void setEditing_catalog(CatalogInfo editing_catalog) {
		this.editing_catalog = editing_catalog;
	}

	public boolean isOpeningInv() {
		return openingInv;
	}

	public void setOpeningInv(boolean openingInv) {
		this.openingInv = openingInv;
	}

	/**
	 * There is no setter, so the same filter object lasts as long as the cache and is reset rather
	 * than replaced.
	 */
	public InventoryFilter.Filter getFilter() {
		return filter;
	}

	public TemporaryData_XpDisplayDelay getTemp_xpDelay() {
		return temp_xpDelay;
	}

	public void setTemp_xpDelay(TemporaryData_XpDisplayDelay temp_xpDelay) {
		this.temp_xpDelay = temp_xpDelay;
	}

	public LivingEntity getDebugMob() {
		return debugMob;
	}

	public void setDebugMob(LivingEntity debugMob) {
		this.debugMob = debugMob;
	}

	public boolean isPlayerNew() {
		return playerNew;
	}

	public boolean isDebugMobMode() {
		return debugMobMode;
	}

	public void setPlayerNew(boolean playerNew) {
		this.playerNew = playerNew;
	}

	public void setDebugMobMode(boolean debugMobMode) {
		this.debugMobMode = debugMobMode;
	}
}
