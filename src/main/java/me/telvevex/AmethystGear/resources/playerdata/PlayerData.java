/*
 * Holds one player's profile in memory: owned gear, catalysts and trackers, currencies, geode and
 * fragment counts, statistics, level and XP, plus per-session cache and menu state. load either
 * reports the player as loaded or starts TaskDownloadPlayerData to fill the profile. The add,
 * remove and update methods call the database helper first and change the local list only when
 * that call reports success. Save methods hand uploads to AsyncHandler.async, and saveStatistics
 * debounces its upload through a single pending task.
 */
package me.telvevex.AmethystGear.resources.playerdata;

import com.tcoded.folialib.wrapper.WrappedTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import jdk.jfr.Description;

import lombok.NonNull;

import me.telvevex.AmethystGear.AmethystGear;
import me.telvevex.AmethystGear.events.custom.player.AmethystEvent_PlayerLoaded;
import me.telvevex.AmethystGear.resources.helpers.HelperDatabase;
import me.telvevex.AmethystGear.resources.helpers.HelperDate;
import me.telvevex.AmethystGear.resources.helpers.HelperEvent;
import me.telvevex.AmethystGear.resources.helpers.HelperPlayer;
import me.telvevex.AmethystGear.resources.helpers.HelperStatistics;
import me.telvevex.AmethystGear.resources.helpers.HelperSystems;
import me.telvevex.AmethystGear.resources.helpers.items.HelperItem;
import me.telvevex.AmethystGear.resources.helpers.json.HelperJson_Geode;
import me.telvevex.AmethystGear.resources.tasks.TaskDownloadPlayerData;
import me.telvevex.AmethystGear.resources.tasks.TaskSendPlayerTitleMessage;
import me.telvevex.AmethystGear.systems.gear.catalysts.CatalystData;
import me.telvevex.AmethystGear.systems.gear.gear.GearBaseInfo;
import me.telvevex.AmethystGear.systems.gear.gear.GearData;
import me.telvevex.AmethystGear.systems.gear.tracker.TrackerData;
import me.telvevex.AmethystGear.systems.geodes.GEODE_FRAGMENT_TYPE;
import me.telvevex.AmethystGear.systems.geodes.GEODE_TYPE;
import me.telvevex.AmethystGear.systems.versions.AsyncHandler;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PlayerData {
	
		// PLAYER INFO
		private boolean loading;
		private final Player player;
		private final PlayerData_Menus playerDataMenus = new PlayerData_Menus();
		/**
		 * Package-private, so classes in this package can read and replace these collections
		 * directly. The getters return the same live objects.
		 */
		List<GearData> gear = new ArrayList<>();
		List<CatalystData> catalysts = new ArrayList<>();
		List<TrackerData> trackers = new ArrayList<>();
		PlayerData_Boosts dataBoosts = new PlayerData_Boosts();

		int currency_coins;
		int currency_amethysts;
		HashMap<GEODE_FRAGMENT_TYPE, Integer> geodeFragments = HelperJson_Geode.fromFragment(null);
		HashMap<GEODE_TYPE, Integer> geodes = HelperJson_Geode.fromGeode(null);
		List<String> purchasedLayouts = new ArrayList<>();
		HashMap<STATISTIC, Integer> statistics = new HashMap<>();

		int playerXp = 0;
		int playerLevel = 1;

		// Temporary player info
		PlayerData_Cache cache = new PlayerData_Cache();
		/**
		 * Filled by queueTitleMsg. Tasks are only created and stored here, never started.
		 */
		List<TaskSendPlayerTitleMessage> titleMessageTasks = new ArrayList<>();
	
		// MISC
		private WrappedTask saveStatsTask;

		/**
		 * Package-private, so instances can only be created from within this package.
		 */
		PlayerData(Player player) {
			this.player = player;
		}

		public PlayerData_Menus getMenuInfo() {
			return playerDataMenus;
		}

		public void clearCache() {
			cache.clear();
		}
		
		/**
		 * A non-empty gear list counts as already loaded. In that case the loaded event fires
		 * synchronously without a download. An empty list, or forced, always starts a new download
		 * task.
		 */
		public void load(boolean forced, boolean joined) {
			if (!gear.isEmpty() && !forced) {
				HelperEvent.callEventSync(new AmethystEvent_PlayerLoaded(player, forced, joined));
				return;
			}
			new TaskDownloadPlayerData(this, joined).start();
		}

		/**
		 * Marks the profile as loading and resets it through TaskDownloadPlayerData. It then sets
		 * the stack size to 0 for every inventory item that HelperItem recognises as an
		 * AmethystGear type.
		 */
		public void clearAllPlayersData() {
			setLoading(true);
			TaskDownloadPlayerData.resetPlayer(this);
			for (ItemStack item : getPlayer().getInventory().getContents()) {
				if (HelperItem.getAmethystType(item) == null) {
					continue;
				}
				item.setAmount(0);
			}
		}

		@Nullable
		public GearData getGear(int databaseID) {
			for (GearData gear : this.gear) {
				if (gear.getDatabase_id() != databaseID) {
					continue;
				}
				return gear;
			}
			return null;
		}

		@NotNull
		public LinkedList<GearData> getGear(boolean filtered, boolean include_equipped) {
			List<GearData> gearList = new ArrayList<>(this.gear);
			if (filtered) {
				HelperPlayer.filterGear(this, gearList);
			} else {
				gearList = new ArrayList<>(this.gear);
			}
			if (!include_equipped) {
				gearList.removeIf(_gear -> HelperPlayer.hasGearInInventory(player, _gear));
			}
			// Drops gear whose identifier is missing from the loaded gear catalog, even when
			// filtered is false.
			gearList.removeIf(_gear -> !HelperSystems.getCatalogLoader().getGearCatalog().containsKey(_gear.getGear().getIdentifier()));

			LinkedList<GearData> organizedList = new LinkedList<>();
			for (GearData gear : gearList) {
				if (gear.isFavorite()) {
					organizedList.add(gear);
				}
			}
			gearList.removeIf(GearData::isFavorite);
			organizedList.addAll(gearList);
			return organizedList;
		}

		/**
		 * Matches by catalog identifier, not by database id, so owning any piece of that gear type
		 * counts.
		 */
		public boolean containsGear(GearBaseInfo baseInfo) {
			for (GearData gear : this.gear) {
				if (!gear.getGear().getIdentifier().equals(baseInfo.getIdentifier())) continue;
				return true;
			}
			return false;
		}

		/**
		 * Returns null, and leaves the list unchanged, when the database helper returns null.
		 */
		public GearData addGearASYNC(GearBaseInfo _gear) {
			GearData gearData = HelperDatabase.getDatabaseGear().addNewGear(player, _gear);
			if (gearData != null) {
				gear.add(gearData);
				return gearData;
			}
			return null;
		}

		@Description("Removes gear from the database, if player owns this gear")
		public boolean removeGearASYNC(GearData gear) {
			if (this.gear.contains(gear)) {
				if (HelperDatabase.getDatabaseGear().removeGear(gear)) {
					return this.gear.remove(gear);
				}
			}
			return false;
		}

		@Description("Removes gear from the database, if player owns this gear")
		public boolean removeGearASYNC(List<GearData> gear) {
			if (HelperDatabase.getDatabaseGear().removeGear(gear)) {
				return this.gear.removeAll(gear);
			}
			return false;
		}

		/**
		 * Saves only owned gear that is flagged as updated, returning the database result.
		 * Otherwise it returns true when there is nothing to save. It returns false when the gear
		 * is flagged but not in this player's list.
		 */
		public boolean updateGearASYNC(@NonNull GearData gearData) {
			if (gear.contains(gearData) && gearData.isUpdated()) {
				return HelperDatabase.getDatabaseGear().updateGear(gearData);
			}
			return !gearData.isUpdated();
		}

		public boolean removeCatalystASYNC(List<CatalystData> catalyst) {
			if (HelperDatabase.getDatabaseCatalysts().removeCatalyst(catalyst)) {
				return catalysts.removeAll(catalyst);
			}
			return false;
		}

		public boolean removeCatalystASYNC(CatalystData catalyst) {
			if (catalysts.contains(catalyst)) {
				if (HelperDatabase.getDatabaseCatalysts().removeCatalyst(catalyst)) {
					return catalysts.remove(catalyst);
				}
			}
			return false;
		}

		/**
		 * Same result rule as updateGearASYNC; the database update also receives the player.
		 */
		public boolean updateCatalystASYNC(CatalystData catalyst) {
			if (catalysts.contains(catalyst) && catalyst.isUpdated()) {
				return HelperDatabase.getDatabaseCatalysts().updateCatalyst(player, catalyst);
			}
			return !catalyst.isUpdated();
		}

		public boolean addCatalystASYNC(CatalystData catalyst) {
			if (HelperDatabase.getDatabaseCatalysts().addCatalyst(player, catalyst)) {
				return catalysts.add(catalyst);
			}
			return false;
		}

		public boolean addTrackerASYNC(TrackerData tracker) {
			if (HelperDatabase.getDatabaseTrackers().addTracker(player, tracker)) {
				return trackers.add(tracker);
			}
			return false;
		}

		/**
		 * No ownership check comes before the database delete. The result is whether the local
		 * list actually held the tracker.
		 */
		public boolean removeTrackerASYNC(TrackerData tracker) {
			if (HelperDatabase.getDatabaseTrackers().removeTracker(tracker)) {
				return trackers.remove(tracker);
			}
			return false;
		}

		public void queueTitleMsg(List<String> msg) {
			getTitleMessageTasks().add(new TaskSendPlayerTitleMessage(this, msg));
		}

		/*
		 * Database save methods
		 * Done Async
		 */
		public void savePlayerData(boolean logging_off) {
			// The last-online date is recorded synchronously, keyed by the player's UUID, before
			// the upload is queued.
			if (logging_off) {
				AmethystGear.getInstance().getPlayerLastOnline().put(player.getUniqueId(), HelperDate.getDate());
			}
			AsyncHandler.async(() -> HelperDatabase.getDatabasePlayer().uploadPlayer(this));
		}
		
		public void savePlayerCurrency() {
			AsyncHandler.async(() -> HelperDatabase.getDatabasePlayer().uploadPlayerCurrency(this));
		}
		
		public void savePlayerGeodes() {
			AsyncHandler.async(() -> HelperDatabase.getDatabasePlayer().uploadPlayerGeodes(this));
		}
		
		/**
		 * Converts each 100 fragments of a type into one of its linked geode, keeping the
		 * remainder. For example, 250 fragments give 2 geodes and leave 50. Returns only the
		 * geodes added by this call, which is empty when no type reached 100.
		 */
		public HashMap<GEODE_TYPE, Integer> checkFragments() {
			HashMap<GEODE_TYPE, Integer> geodes_added = new HashMap<>();
			for (GEODE_FRAGMENT_TYPE fragment : getGeodeFragments().keySet()) {
				int amt = getGeodeFragments().get(fragment);
				GEODE_TYPE geode = fragment.getLinked_geode();
				while (amt >= 100) {
					getGeodes().put(geode, getGeodes().getOrDefault(geode, 0) + 1);
					amt = amt - 100;
					geodes_added.put(geode, geodes_added.getOrDefault(geode, 0) + 1);
				}
				// Putting to a key that already exists does not change the key set, so the loop
				// over keySet keeps going safely.
				getGeodeFragments().put(fragment, amt);
			}
			return geodes_added;
		}
		
		/**
		 * Each call cancels the pending task and schedules a new one with a delay of 300. Calls
		 * that arrive closer together than that lead to a single upload.
		 */
		public void saveStatistics() {
			if (saveStatsTask != null) {
				saveStatsTask.cancel();
			}
			saveStatsTask = AsyncHandler.asyncLater(() -> {
				// Runs before the upload so whatever it changes is included. The field is cleared
				// afterwards so the next call has nothing to cancel.
				HelperStatistics.updateNonEventables(this.player);
				HelperDatabase.getDatabasePlayer().uploadStatistics(this);
				saveStatsTask = null;
			}, 300L);
		}
		
		// Getters and Setters
		public boolean isLoading() {
			return loading;
		}

		public void setLoading(boolean loading) {
			this.loading = loading;
		}

		public Player getPlayer() {
			return player;
		}

		/**
		 * The given list is stored as-is, not copied; later changes to it affect this profile.
		 */
		public void setGear(List<GearData> gear) {
			this.gear = gear;
		}

		/**
		 * Returns the live list; changes made through it stay in memory and skip the database.
		 */
		public List<GearData> getGear() {
			return gear;
		}

		public void setCatalysts(List<CatalystData> catalysts) {
			this.catalysts = catalysts;
		}

		public List<CatalystData> getCatalysts() {
			return catalysts;
		}

		public void setTrackers(List<TrackerData> trackers) {
			this.trackers = trackers;
		}

		public List<TrackerData> getTrackers() {
			return trackers;
		}

		public PlayerData_Boosts getDataBoosts() {
			return dataBoosts;
		}

		public int getCurrency_coins() {
			return currency_coins;
		}

		public int getCurrency_amethysts() {
			return currency_amethysts;
		}
		
		public void setCurrency_coins(int currency_coins) {
			this.currency_coins = currency_coins;
		}

		public void setCurrency_amethysts(int currency_amethysts) {
			this.currency_amethysts = currency_amethysts;
		}

		public HashMap<GEODE_FRAGMENT_TYPE, Integer> getGeodeFragments() {
			return geodeFragments;
		}

		public void setGeodeFragments(HashMap<GEODE_FRAGMENT_TYPE, Integer> geodeFragments) {
			this.geodeFragments = geodeFragments;
		}

		public HashMap<GEODE_TYPE, Integer> getGeodes() {
			return geodes;
		}

		public void setGeodes(HashMap<GEODE_TYPE, Integer> geodes) {
			this.geodes = geodes;
		}

		public List<String> getPurchasedLayouts() {
			return purchasedLayouts;
		}

		public void setPurchasedLayouts(List<String> purchasedLayouts) {
			this.purchasedLayouts = purchasedLayouts;
		}

		public HashMap<STATISTIC, Integer> getStatistics() {
			return statistics;
		}

		public void setStatistics(HashMap<STATISTIC, Integer> statistics) {
			this.statistics = statistics;
		}

		public void setPlayerXp(int playerXp) {
			this.playerXp = playerXp;
		}

		public int getPlayerXp() {
			return playerXp;
		}

		public void setPlayerLevel(int playerLevel) {
			this.playerLevel = playerLevel;
		}

		public int getPlayerLevel() {
			return playerLevel;
		}

		public PlayerData_Cache getCache() {
			return cache;
		}

		public List<TaskSendPlayerTitleMessage> getTitleMessageTasks() {
			return titleMessageTasks;
		}
}
