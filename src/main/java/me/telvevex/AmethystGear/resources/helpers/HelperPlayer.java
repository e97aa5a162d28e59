package me.telvevex.AmethystGear.resources.helpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.logging.Level;

import lombok.NonNull;

import me.telvevex.AmethystGear.events.custom.REASON_GIVE;
import me.telvevex.AmethystGear.events.custom.catalyst.AmethystEvent_CatalystGiven;
import me.telvevex.AmethystGear.events.custom.catalyst.AmethystEvent_CatalystUpgraded;
import me.telvevex.AmethystGear.events.custom.gear.AmethystEvent_GearEquipped;
import me.telvevex.AmethystGear.events.custom.gear.AmethystEvent_GearGiven;
import me.telvevex.AmethystGear.events.custom.gear.AmethystEvent_GearUnEquipped;
import me.telvevex.AmethystGear.events.custom.gear.AmethystEvent_GearUpgraded;
import me.telvevex.AmethystGear.events.custom.given.AmethystEvent_GivenAmethysts;
import me.telvevex.AmethystGear.events.custom.given.AmethystEvent_GivenCoins;
import me.telvevex.AmethystGear.events.custom.given.AmethystEvent_GivenGeodeFragments;
import me.telvevex.AmethystGear.events.custom.given.AmethystEvent_GivenGeodes;
import me.telvevex.AmethystGear.events.custom.given.AmethystEvent_GivenTracker;
import me.telvevex.AmethystGear.events.custom.player.AmethystEvent_PlayerLeveledUp;
import me.telvevex.AmethystGear.inventory.AmethystInventory_Core;
import me.telvevex.AmethystGear.inventory.types.InventoryFilter;
import me.telvevex.AmethystGear.resources.helpers.items.HelperItem;
import me.telvevex.AmethystGear.resources.helpers.items.HelperItem_Gear;
import me.telvevex.AmethystGear.resources.messages.MessagesOther;
import me.telvevex.AmethystGear.resources.playerdata.PlayerData;
import me.telvevex.AmethystGear.resources.playerdata.PlayerData_Boosts;
import me.telvevex.AmethystGear.systems.boosts.Boost_XP;
import me.telvevex.AmethystGear.systems.boosts.GlobalBoost_XP;
import me.telvevex.AmethystGear.systems.gear.catalysts.CatalystData;
import me.telvevex.AmethystGear.systems.gear.gear.GearBaseInfo;
import me.telvevex.AmethystGear.systems.gear.gear.GearData;
import me.telvevex.AmethystGear.systems.gear.tracker.TrackerData;
import me.telvevex.AmethystGear.systems.gear.tracker.TrackerInfo;
import me.telvevex.AmethystGear.systems.geodes.GEODE_FRAGMENT_TYPE;
import me.telvevex.AmethystGear.systems.geodes.GEODE_TYPE;
import me.telvevex.AmethystGear.systems.versions.AsyncHandler;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.Nullable;

/**
 * Player-facing operations: gear equip and unequip, upgrades, giving and taking currencies, geodes
 * and trackers, and XP.
 */
public class HelperPlayer {


    public static PlayerData getData(@NonNull Player p) {
        return HelperSystems.getSystems().getPlayerDataManager().getData(p);
    }

    @Nullable
    public static PlayerData getData(@NonNull UUID id) {
        return HelperSystems.getSystems().getPlayerDataManager().getData(id);
    }

    /**
     * Checks to see if the player has an item in their inventory
     *
     * @param p    Player to check
     * @param gear Gear to check with
     * @return True if they have the gear in their inventory, False if not
     */
    public static boolean hasGearInInventory(Player p, GearData gear) {
        // Only stacks with an Amethyst type are compared, by database id against the given gear.
        for (ItemStack _item : p.getInventory().getContents()) {
            if (HelperItem.getAmethystType(_item) != null)
                if (HelperItem_Gear.getDatabaseID(HelperData.getData(_item)) == gear.getDatabase_id()) return true;
        }
        return false;
    }

    /**
     * Checks to see if a player has any Amethyst gear equipped. This will return true if
     * they have even one Amethyst item on.
     *
     * @param p Player to check
     * @return True if they have any Amethyst item on at all
     */
    public static boolean hasAnyGearEquipped(Player p) {
        // Any Amethyst item anywhere in the inventory counts, not only worn armor.
        for (ItemStack item : p.getInventory().getContents()) {
            if (HelperItem.getAmethystType(item) != null)
                return true;
        }

        return false;
    }

    /**
     * Update the item in the player's inventory
     *
     * @param p        Player to update gear for
     * @param gearData GearData to update if succeeded
     * @param item     Item to update
     * @return True if successful
     */
    public static boolean gearUpdate(Player p, GearData gearData, ItemStack item) {
        // A null gearData fails before the item is read or anything is saved.
        if (gearData == null) return false;

        // The item's stored data is copied into gearData first, so the save below persists the
        // item's current state.
        gearData.updateFromData(HelperData.getData(item));
        return getData(p).updateGearASYNC(gearData);
    }

    /**
     * Unequip an item or update the loresets
     *
     * @param p         Player to edit inventory
     * @param gear      GearData instance to update
     * @param item_new  NEW Item to accept curreny gear slot
     * @return True if successful
     */
    public static boolean gearUnequip(Player p, GearData gear, ItemStack item_new) {

        // A copy of the contents as a list, so one slot can be replaced and the whole array
        // written back.
        LinkedList<ItemStack> playerItems = new LinkedList<>(Arrays.asList(p.getInventory().getContents()));

        /// Failure POINT 1: Item wasn't found on player
        if (gear == null) {
            MessagesOther.ISSUE_BAD.send(p);
            HelperLogger.log(Level.SEVERE, "[Un-Equip] Player tried to unequip an item that didn't exist in their inventory? Maybe it was a fluke");

            /// Failure POINT 2: Update player on database failed
        } else if (!HelperPlayer.gearUpdate(p, gear, item_new)) {
            MessagesOther.ISSUE_BAD.send(p);
            HelperLogger.log(Level.SEVERE, "[Un-Equip] Unabled to update players `" + p.getName() + "` gear on database. Maybe the gear `" + gear.getDatabase_id() + "' doesnt exist for this player on the database?");

        } else {

            // Only the first slot whose stack equals item_new is set to air, and then the full
            // contents replace the inventory. An item no longer carried ends in the error below.
            if (playerItems.indexOf(item_new) >= 0 && playerItems.set(playerItems.indexOf(item_new), new ItemStack(Material.AIR)) != null) {
                /// Update items
                p.getInventory().setContents(playerItems.toArray(new ItemStack[0]));

                /// Call events
                HelperEvent.callEventSync(new AmethystEvent_GearUnEquipped(p, gear));
                return true;
            } else {

                MessagesOther.ISSUE_BAD.send(p);
                HelperLogger.log(Level.SEVERE, "[Un-Equip] Unabled to removed an Amethyst gear item from players `" + p.getName() + "` inventory");
            }
        }
        return false;
    }

    /**
     * Equips gear to a player
     *
     * @param p    Player to equip to
     * @param gear GearData to get itemstack from
     * @return True if successful
     */
    public static boolean gearEquip(Player p, GearData gear) {
        // Equipping only proceeds when the gear is not already held. When there is no free slot,
        // it returns false with no message.
        if (!hasGearInInventory(p, gear)) {

            if (p.getInventory().firstEmpty() != -1) {
                addItem(p, gear.createItem(p));
                HelperEvent.callEventSync(new AmethystEvent_GearEquipped(p, gear));
                return true;
            }
        } else {
            MessagesOther.ISSUE_BAD.send(p);
            HelperLogger.log(Level.SEVERE, "[Unequip] Player `" + p.getName() + "` tried to remove some gear that they dont own");
        }

        return false;
    }

    /**
     * Add an Item to an open slot in the player's inventory, otherwise just add it to normal inventory
     * @param p Player to give the item to
     * @param item Item to give them
     */
    private static void addItem(Player p, ItemStack item){
        // Picks the matching armor slot from the material name suffix and uses it only if it is
        // empty. Otherwise the item goes to the general inventory. gearEquip calls this only after
        // finding a free slot.
        boolean added = false;

        if (item.getType().name().endsWith("_HELMET")) {
            if (p.getInventory().getHelmet() == null) {
                p.getInventory().setHelmet(item);
                added = true;
            }
        } else if (item.getType().name().endsWith("_CHESTPLATE")) {
            if (p.getInventory().getChestplate() == null) {
                p.getInventory().setChestplate(item);
                added = true;
            }
        } else if (item.getType().name().endsWith("_LEGGINGS")) {
            if (p.getInventory().getLeggings() == null) {
                p.getInventory().setLeggings(item);
                added = true;
            }
        } else if (item.getType().name().endsWith("_BOOTS")) {
            if (p.getInventory().getBoots() == null) {
                p.getInventory().setBoots(item);
                added = true;
            }
        }

        if (!added) p.getInventory().addItem(item);
    }

    /**
     * Does this player have this gear?
     *
     * @param p         Player to check
     * @param baseInfo GearBase to check with
     * @return True if player has gear
     */
    public static boolean hasGear(Player p, GearBaseInfo baseInfo) {
        PlayerData data = getData(p);
        return data.containsGear(baseInfo);
    }

    @Nullable
    public static Boost_XP getXpBoost(@Nullable Player p) {
        // A null player has no boost.
        if (p == null) return null;

        GlobalBoost_XP globalBoostXp = HelperSystems.getGlobalBoost_xp();
        PlayerData_Boosts playerDateXpBoost = getData(p).getDataBoosts();

        // When both boosts are active, a new combined boost is built and not stored. A global 2
        // and a personal 1.5 give 3.
        if (globalBoostXp.xpBoostEnabled() && playerDateXpBoost.xpBoostEnabled()) {
            Boost_XP boost = new PlayerData_Boosts();

            // Takes the earlier end time, so the combined boost lasts only while both apply.
            boost.setEndTime(globalBoostXp.getEndTime().getTime() < playerDateXpBoost.getEndTime().getTime() ? globalBoostXp.getEndTime() : playerDateXpBoost.getEndTime());
            boost.setMultiplier(globalBoostXp.getMultiplier() * playerDateXpBoost.getMultiplier());

            return boost;
        }

        if (globalBoostXp.xpBoostEnabled()) return globalBoostXp;

        if (playerDateXpBoost.xpBoostEnabled()) return playerDateXpBoost;

        return null;
    }

    /**
     * Simple method to add xp to a player.
     * @param player Player who is gaining XP
     * @param xp_gain Amount of XP gained
     */
    public static void addPlayerXP(Player player, int xp_gain) {
        Boost_XP boostXp = getXpBoost(player);
        // When the multiplier is fractional, *= narrows back to int and truncates: 7 × 1.5 gives
        // 10.
        if (boostXp != null) xp_gain *= boostXp.getMultiplier();

        PlayerData data = getData(player);

        int xp_total = data.getPlayerXp() + xp_gain;
        // The goal is (level + 1) × (level + 25). Level 0 needs 25 and level 1 needs 2 × 26 = 52.
        int xp_goal = (data.getPlayerLevel() + 1) * (data.getPlayerLevel() + 25);

        boolean leveled_up = false;
        // One gain can raise several levels. The remainder stays as XP, and a single event reports
        // the final level.
        while (xp_total >= xp_goal) {
            xp_total -= xp_goal;
            data.setPlayerLevel(data.getPlayerLevel() + 1);
            leveled_up = true;
        }

        data.setPlayerXp(xp_total);
        if (leveled_up)
            HelperEvent.callEventSync(new AmethystEvent_PlayerLeveledUp(player, data.getPlayerLevel()));
    }

    /**
     * Runs off the main thread. The sacrifices must be removed before the upgrade is applied and
     * saved. Events and the menu go back to the main thread.
     */
    public static void gearUpgrade(Player p, GearData gearData, List<GearData> sacrifices) {
        PlayerData data = HelperPlayer.getData(p);

        AsyncHandler.async(() -> {

            // A null gearData is rejected before any sacrifice is removed.
            if (gearData == null || !data.removeGearASYNC(sacrifices)) {
                MessagesOther.ISSUE_BAD.send(p);
                HelperLogger.log(Level.SEVERE, "[Sacrifice] Seems like trying to sacrifice " + sacrifices.size() + " was unsuccessful for " + p.getName());

            } else {
                gearData.upgrade();

                if (!data.updateGearASYNC(gearData)) {
                    MessagesOther.ISSUE_BAD.send(p);
                    HelperLogger.log(Level.SEVERE, "[Sacrifice] Seems like trying to upgrade " + gearData.getGear().getIdentifier() + " was unsuccessful for " + p.getName());
                } else {
                    AsyncHandler.sync(() -> {
                        // Listeners get their own copy of the sacrifice list.
                        HelperEvent.callEventSync(new AmethystEvent_GearUpgraded(p, gearData, new ArrayList<>(sacrifices)));

                        // The cache is cleared before the gear info menu reopens.
                        data.clearCache();
                        AmethystInventory_Core.GEAR_INFO.open(p, false);
                    });
                }
            }
        });
    }

    /**
     * Upgrade a catalyst in a player's data
     * @param p Player who upgraded
     * @param catalystData Catalyst
     * @param sacrifices Sacrifices needed
     * @param inv Inventory to open after completing task
     */
    public static void catalystUpgrade(Player p, @NonNull CatalystData catalystData, @NonNull List<CatalystData> sacrifices, AmethystInventory_Core inv) {
        PlayerData data = HelperPlayer.getData(p);

        AsyncHandler.async(() -> {
            // An empty sacrifice list is rejected before any removal. The catalyst is upgraded
            // only after the sacrifices are removed.
            if (sacrifices.isEmpty() || !data.removeCatalystASYNC(sacrifices)) {
                MessagesOther.ISSUE_BAD.send(p);
                HelperLogger.log(Level.SEVERE, "[Sacrifice] Seems like trying to sacrifice " + sacrifices.size() + " Catalysts was unsuccessful for " + p.getName());

            } else {
                catalystData.upgrade();

                if (!data.updateCatalystASYNC(catalystData)) {
                    MessagesOther.ISSUE_BAD.send(p);
                    HelperLogger.log(Level.SEVERE, "[Sacrifice] Seems like trying to upgrade Catalyst #" + catalystData.getDatabase_id() + " was unsuccessful for " + p.getName());
                } else {
                    // The event, cache clear and reopening of inv run on the main thread.
                    AsyncHandler.sync(() -> {
                        HelperEvent.callEventSync(new AmethystEvent_CatalystUpgraded(p, catalystData, new ArrayList<>(sacrifices)));

                        data.clearCache();
                        inv.open(p, false);
                    });
                }
            }
        });
    }

    /**
     * Give a gear item to a player
     * @param p Player who is getting the gear
     * @param gearBaseInfo Gear base
     * @param reason Reason of why
     * @param addToInv manually add to inventory or not
     */
    public static void giveGear(@NonNull Player p, GearBaseInfo gearBaseInfo, REASON_GIVE reason, boolean addToInv)
    {
        // A null result from the add means nothing was given: no item, no event and no message.
        AsyncHandler.async(()->{
           GearData data = getData(p).addGearASYNC(gearBaseInfo);
           if (data != null)
           {

               AsyncHandler.sync(() -> {
                   // The item is created and added on the main thread, and only when addToInv is
                   // set. The given event fires either way.
                   if (addToInv) p.getInventory().addItem(data.createItem(p));

                   HelperEvent.callEventSync(new AmethystEvent_GearGiven(p,data,reason));
               });
           }
        });
    }

    /**
     * Give a catalyst item to a player
     * @param p Player who is getting the gear
     * @param catalyst Catalyst instance
     * @param reason Reason of why
     */
    public static void giveCatalyst(@NonNull Player p, CatalystData catalyst, REASON_GIVE reason)
    {
        AsyncHandler.async(()->{

            PlayerData data = getData(p);
            // The given event fires only when the catalyst was stored.
            if (data.addCatalystASYNC(catalyst)) {
                AsyncHandler.sync(()->{
                    HelperEvent.callEventSync(new AmethystEvent_CatalystGiven(p, catalyst.getCatalyst(), reason));
                });
            }

        });
    }

    /**
     * Give a tracker item to a player
     * @param p Player who is getting the gear
     * @param tracker Tracker instance
     * @param reason Reason of why
     */
    public static void giveTracker(@NonNull Player p, TrackerInfo tracker, REASON_GIVE reason)
    {
        AsyncHandler.async(()->{

            PlayerData data = getData(p);
            // A new tracker always starts at 0.
            if (data.addTrackerASYNC(new TrackerData(tracker,0))) {
                AsyncHandler.sync(()->{
                    HelperEvent.callEventSync(new AmethystEvent_GivenTracker(p, tracker, reason));
                });
            }

        });
    }

    /**
     * Give coins to a player
     * @param p Player
     * @param amt Amount to give
     * @param reason Reason behind it
     */
    public static void giveCoins(@NonNull Player p, int amt, REASON_GIVE reason)
    {
        // Data is fetched on the calling thread and then updated and saved in the async task. The
        // event fires on the main thread only after the save.
        PlayerData data = getData(p);
        AsyncHandler.async(() ->{
            synchronized (data) {
                data.setCurrency_coins(data.getCurrency_coins() + amt);
            }
            data.savePlayerCurrency();

            AsyncHandler.sync(() -> {
                HelperEvent.callEventSync(new AmethystEvent_GivenCoins(p, amt, reason));
            });
        });
    }


    /**
     * Given an amount of amethystst to the player
     * @param p Player
     * @param amt Amount
     * @param reason Why
     */
    public static void giveAmethysts(Player p, int amt, REASON_GIVE reason) {
        PlayerData data = getData(p);
        AsyncHandler.async(() ->{
            synchronized (data) {
                data.setCurrency_amethysts(data.getCurrency_amethysts() + amt);
            }
            data.savePlayerCurrency();

            AsyncHandler.sync(() -> {
                HelperEvent.callEventSync(new AmethystEvent_GivenAmethysts(p, amt, reason));
            });
        });
    }


    /**
     * Giver geodes to a player
     * @param p Player
     * @param type Geode Type
     * @param amt Amount
     * @param reason Reason
     */
    public static void giveGeodes(@NonNull Player p, GEODE_TYPE type, int amt, REASON_GIVE reason) {
        PlayerData data = getData(p);
        AsyncHandler.async(() ->{
            // A geode type with no entry starts from 0, so the first gift stores amt.
            synchronized (data) {
                data.getGeodes().put(type, data.getGeodes().getOrDefault(type, 0) + amt);
            }
            data.savePlayerGeodes();

            AsyncHandler.sync(() -> {
                HelperEvent.callEventSync(new AmethystEvent_GivenGeodes(p,type,amt,reason));
            });
        });
    }

    /**
     * Give fragments to players
     * @param p Player
     * @param type Fragment Type
     * @param amt Amount
     * @param reason Reason
     */
    public static void giveGeodeFragments(Player p, GEODE_FRAGMENT_TYPE type, int amt, REASON_GIVE reason) {
        PlayerData data = getData(p);
        AsyncHandler.async(() ->{
            HashMap<GEODE_TYPE, Integer> geodes_added;
            synchronized (data) {
                data.getGeodeFragments().put(type, data.getGeodeFragments().getOrDefault(type, 0) + amt);

                // Runs after the fragments are added, so the new total decides which fragments become
                // geodes. The one save below covers both fragments and geodes.
                geodes_added = data.checkFragments(); // Checks if any need to be turned into geodes
            }

            data.savePlayerGeodes();

            AsyncHandler.sync(() -> {
                HelperEvent.callEventSync(new AmethystEvent_GivenGeodeFragments(p,type,amt,reason));

                // The fragment event fires first, then one geode event for each type created from
                // fragments.
                for (GEODE_TYPE geode : geodes_added.keySet())
                    HelperEvent.callEventSync(new AmethystEvent_GivenGeodes(p,geode, geodes_added.get(geode), reason));
            });
        });
    }

    /**
     * Take XP coins from the player without making events
     *
     * @param p     Player who loses XP coins
     * @param price Amount of XP coins to take from them
     * @return True if successful
     */
    public static boolean takeCoins(Player p, int price) {
        // Runs on the calling thread and fires no event. A price above the balance returns false
        // and leaves the balance unsaved and unchanged.
        PlayerData data = getData(p);
        synchronized (data) {
            if (data.getCurrency_coins() >= price) {
                data.setCurrency_coins(data.getCurrency_coins()-price);
                data.savePlayerCurrency();
                return true;
            }
        }
        return false;
    }

    /**
     * Take crystals from the player without making events
     *
     * @param p     Player who loses crystals
     * @param price Amount of crystals to take from them
     * @return True if successful
     */
    public static boolean takeAmethysts(Player p, int price) {
        // Same rules as takeCoins, applied to the amethyst balance.
        PlayerData data = getData(p);
        synchronized (data) {
            if (data.getCurrency_amethysts() >= price) {
                data.setCurrency_amethysts(data.getCurrency_amethysts()-price);
                data.savePlayerCurrency();
                return true;
            }
        }
        return false;
    }

    /**
     * Sums the power of the worn armor. A player without equipment has a power of 0.
     */
    public static int getPowerLevel(Player p) {
        int power = 0;
        if (p.getEquipment() != null)
            for (ItemStack armor : p.getEquipment().getArmorContents())
                power += HelperItem_Gear.getPower(armor);
        return power;
    }


    /**
     * Applies a filter to gear an includes if need be!
     * @param data Player to filter to
     * @param gearList Player list
     */
    public static void filterGear(PlayerData data, List<GearData> gearList) {
        // Narrows gearList in place. A null filter field skips that check. When a field is set,
        // gear whose value differs, including null, is removed.
        InventoryFilter.Filter filter = data.getCache().getFilter();
        if (filter.getTier() != null)
            gearList.removeIf(gearData -> !Objects.equals(gearData.getGear().getTier(), filter.getTier()));

        if (filter.getType() != null)
            gearList.removeIf(gearData -> !Objects.equals(gearData.getGear().getType(), filter.getType()));

        if (filter.getElement() != null)
            gearList.removeIf(gearData -> !Objects.equals(gearData.getGear().getElement(), filter.getElement()));

        if (filter.getIdentifier() != null)
            gearList.removeIf(gearData -> !Objects.equals(gearData.getGear().getIdentifier(), filter.getIdentifier()));
    }
}
