/*
 * Turns a Loot entry into a concrete reward, optionally grants it to a player, and returns an
 * ItemStack that shows the reward. openLoot dispatches on loot.amethyst_type to one private method
 * per reward kind. Each method reads loot.result when it is set, otherwise loot.info, and fills in
 * any choice left open with a random pick (gear entry, catalyst level and element, fragment, geode
 * or tracker type, layout). It grants the reward only when a player is passed, hands the resolved
 * value to loot.cache, and builds the display item. A player of null therefore means preview only.
 */
package me.telvevex.AmethystGear.systems.loot;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.Random;

import me.telvevex.AmethystGear.events.custom.REASON_GIVE;
import me.telvevex.AmethystGear.resources.helpers.HelperDatabase;
import me.telvevex.AmethystGear.resources.helpers.HelperDate;
import me.telvevex.AmethystGear.resources.helpers.HelperGeode;
import me.telvevex.AmethystGear.resources.helpers.HelperPlayer;
import me.telvevex.AmethystGear.resources.helpers.HelperSystems;
import me.telvevex.AmethystGear.resources.helpers.items.HelperItem;
import me.telvevex.AmethystGear.resources.helpers.items.HelperItem_Amethyst;
import me.telvevex.AmethystGear.resources.helpers.items.HelperItem_Catalyst;
import me.telvevex.AmethystGear.resources.helpers.items.HelperItem_Gear;
import me.telvevex.AmethystGear.resources.tempInfo.TemporaryData_Coin;
import me.telvevex.AmethystGear.resources.tempInfo.TemporaryData_Geode;
import me.telvevex.AmethystGear.resources.tempInfo.TemporaryData_GeodeFragment;
import me.telvevex.AmethystGear.resources.tempInfo.TemporaryData_Layout;
import me.telvevex.AmethystGear.resources.tempInfo.TemporaryData_XPBoost;
import me.telvevex.AmethystGear.systems.gear.ELEMENT_TYPE;
import me.telvevex.AmethystGear.systems.gear.GEAR_TIER;
import me.telvevex.AmethystGear.systems.gear.GEAR_TYPE;
import me.telvevex.AmethystGear.systems.gear.catalog.CatalogInfo;
import me.telvevex.AmethystGear.systems.gear.catalysts.Catalyst;
import me.telvevex.AmethystGear.systems.gear.catalysts.CatalystData;
import me.telvevex.AmethystGear.systems.gear.tracker.TRACKER_TYPE;
import me.telvevex.AmethystGear.systems.gear.tracker.TrackerInfo;
import me.telvevex.AmethystGear.systems.geodes.GEODE_FRAGMENT_TYPE;
import me.telvevex.AmethystGear.systems.geodes.GEODE_TYPE;
import me.telvevex.AmethystGear.systems.layouts.BackgroundLayout;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.jetbrains.annotations.Nullable;

public class LootOpenner {

    /**
     * Returns null when amethyst_type is null or EMPTY, or when the chosen method does not
     * recognise the data it finds. Any type not listed in the switch yields a bedrock item.
     */
    public static ItemStack openLoot(Loot loot, @Nullable Player player, boolean give, REASON_GIVE reason){
        if(loot.amethyst_type == null){
            return null;
        }

        // Clearing player here makes every branch skip its grant and build its display item for a
        // null player, so give=false previews the loot without awarding it.
        if(!give){
            player = null;
        }

        //Prepare Loot
        return switch (loot.amethyst_type) {
            case CATALYST -> lootCatalyst(loot, player, reason);
            case GEAR -> lootGear(loot, player, reason);
            case COINS -> lootCoins(loot, player, reason);
            case GEODE_FRAGMENTS -> lootFragments(loot, player, reason);
            case GEODE -> lootGeodes(loot, player, reason);
            case TRACKER -> lootTrackers(loot, player, reason);
            case LAYOUT -> lootLayouts(loot, player);
            case XP_BOOST -> lootXPBoost(loot, player);
            case EMPTY -> null;
            default -> new ItemStack(Material.BEDROCK);
        };
    }

    @Nullable
    private static CatalogInfo openGear(Loot loot){
        CatalogInfo gear_info = null;

        // An already resolved result takes priority over the raw pool data in info.
        Object object = (loot.result != null) ? loot.result : loot.info;
        LinkedHashMap<String, CatalogInfo> catalog_list = null;
        if(object instanceof CatalogInfo){
            // A CatalogInfo without gear base info means any gear, so the whole catalog becomes
            // the pool below and this clone is replaced by the random pick.
            gear_info = ((CatalogInfo) object).clone();
            if(gear_info.getGearBaseInfo() == null){
                catalog_list = HelperSystems.getCatalogLoader().getGearCatalog();
            }
        }
        else if(object instanceof GEAR_TIER) {
            catalog_list = HelperSystems.getCatalogLoader().getGearCatalog((GEAR_TIER) object);
        }
        else if(object instanceof GEAR_TYPE) {
            catalog_list = HelperSystems.getCatalogLoader().getGearCatalog((GEAR_TYPE) object);
        }
        else if(object instanceof Object[]) {
            // The array form must hold a GEAR_TIER at index 0 and a GEAR_TYPE at index 1; any
            // other shape fails the cast.
            GEAR_TIER tier = (GEAR_TIER) ((Object[]) object)[0];
            GEAR_TYPE type = (GEAR_TYPE) ((Object[]) object)[1];
            catalog_list = HelperSystems.getCatalogLoader().getGearCatalog(tier, type);
        }
        // Picks one entry uniformly, e.g. a catalog of 4 entries gives nextInt(4), so index 0 to
        // 3; an empty catalog makes nextInt throw. An object of no recognised type leaves both
        // values null, and the method returns null.
        if(catalog_list != null){
            Object[] catalog_array = catalog_list.values().toArray();
            gear_info = (CatalogInfo) catalog_array[new Random().nextInt(catalog_array.length)];
        }

        return gear_info;
    }

    private static CatalystData openCatalyst(Loot loot){
        CatalystData catalyst_data;

        Object object = (loot.result != null) ? loot.result : loot.info;
        //Give it a level and element if one doesn't already exist
        if(object instanceof Catalyst catalyst){
            // Works on a clone, so the random level and element are not written into the Catalyst
            // stored in the loot.
            catalyst = catalyst.clone();
            if (catalyst.level < 1) {
                // A level below 1 counts as unset; nextInt(getMax()) + 1 yields 1 to getMax(),
                // e.g. 1 to 5 when the max is 5.
                catalyst.level = new Random().nextInt(Catalyst.getMax()) + 1;
            }
            if (catalyst.element == null) {
                catalyst.element = ELEMENT_TYPE.values()[new Random().nextInt(ELEMENT_TYPE.values().length)];
            }
            catalyst_data = new CatalystData(catalyst);
        }
        else{
            // Anything that is not a Catalyst is cast straight to CatalystData, and null passes
            // through as null.
            catalyst_data = (CatalystData) object;
        }

        return catalyst_data;
    }

    /**
     * The player receives a separate CatalystData built from the same catalyst, so the instance
     * that is cached and displayed is a different object from the one granted.
     */
    private static ItemStack lootCatalyst(Loot loot, @Nullable Player player, REASON_GIVE reason){
        CatalystData catalyst_data = openCatalyst(loot);

        //Give User Loot
        if(player != null) {
            //Give a new CatalystData copy of the catalyst
            HelperPlayer.giveCatalyst(player, new CatalystData(catalyst_data.getCatalyst()), reason);
        }

        //Create item to be displayed
        loot.cache(catalyst_data);
        return HelperItem_Catalyst.create(catalyst_data);
    }

    private static ItemStack lootGear(Loot loot, @Nullable Player player, REASON_GIVE reason){
        //Select the Gear
        CatalogInfo catalog_info = openGear(loot);

        // A null CatalogInfo grants nothing and returns null.
        if(catalog_info != null) {
            //Give User Loot
            if (player != null) {
                HelperPlayer.giveGear(player, catalog_info.getGearBaseInfo(), reason, false);
            }

            //Create item to be displayed
            loot.cache(catalog_info);
            return HelperItem_Gear.createGearFromCatalog(player, catalog_info);
        }

        return null;
    }

    private static ItemStack lootCoins(Loot loot, @Nullable Player player, REASON_GIVE reason){
        int amount = 0;

        Object object = (loot.result != null) ? loot.result : loot.info;
        // A one-element array is a fixed amount; otherwise the first two entries are a range. For
        // {10, 50}, nextInt(40) gives 0 to 39, plus 10 plus 1 gives 11 to 50, and rounding down
        // gives 10 to 50, e.g. 37 becomes 35. For {12, 20} the result can fall to 10, below the
        // lower bound. Equal bounds make nextInt(0) throw.
        if(object instanceof int[] range){
            if (range.length == 1) {
                amount = range[0];
            } else {
                amount = new Random().nextInt(range[1] - range[0]) + range[0] + 1;
                //Round down to a multiple of 5
                amount = 5 * Math.floorDiv(amount, 5);
            }

            //Give User Loot
            if (player != null) {
                HelperPlayer.giveCoins(player, amount, reason);
            }

            //Create item to be displayed
            loot.cache(new int[] {amount});
            return HelperItem_Amethyst.createItem(player, new TemporaryData_Coin(amount));
        }

        return null;
    }

    private static ItemStack lootFragments(Loot loot, @Nullable Player player, REASON_GIVE reason){
        Object object = (loot.result != null) ? loot.result : loot.info;
        if(object instanceof TemporaryData_GeodeFragment temp_info){
            // The random type is set on the object held by the loot itself, not on a copy.
            if(temp_info.getType() == null){
                temp_info.setType(
                        GEODE_FRAGMENT_TYPE.values()[new Random().nextInt(GEODE_FRAGMENT_TYPE.values().length)]
                );
            }

            //Give User Loot
            if (player != null) {
                HelperPlayer.giveGeodeFragments(player, temp_info.getType(), temp_info.getAmount(), reason);
            }

            //Create item to be displayed
            loot.cache(temp_info);
            ItemStack item = HelperGeode.createItem(player, temp_info.getType());
            // Appends the amount to the geode item's name using & colour codes; requireNonNull
            // throws if the item has no meta.
            HelperItem.setTitle(item, player, Objects.requireNonNull(item.getItemMeta()).getDisplayName() + " &7(&f+" + temp_info.getAmount() + "&7)", temp_info);
            return item;
        }

        return null;
    }

    private static ItemStack lootGeodes(Loot loot, @Nullable Player player, REASON_GIVE reason){
        // Only info is type-checked, but the object used is result when present, so result must
        // also be a TemporaryData_Geode.
        if(loot.info instanceof TemporaryData_Geode){
            TemporaryData_Geode temp_info = (TemporaryData_Geode) ((loot.result != null) ? loot.result : loot.info);
            if(temp_info.getType() == null){
                temp_info.setType(
                        GEODE_TYPE.values()[new Random().nextInt(GEODE_TYPE.getSaveable().length)]
                );
            }

            //Give User Loot
            if (player != null) {
                // Each open grants exactly one geode of the resolved type.
                HelperPlayer.giveGeodes(player, temp_info.getType(), 1, reason);
            }

            //Create item to be displayed
            loot.cache(temp_info);
            return HelperGeode.createItem(player, temp_info.getType());
        }

        return null;
    }

    private static ItemStack lootTrackers(Loot loot, @Nullable Player player, REASON_GIVE reason){
        if(loot.info instanceof TrackerInfo){
            // As with geodes, the type check is on info while the cast applies to result when it
            // is set; a missing type is filled in on that object.
            TrackerInfo temp_info = (TrackerInfo) ((loot.result != null) ? loot.result : loot.info);
            if(temp_info.getType() == null){
                temp_info.setType(
                        TRACKER_TYPE.values()[new Random().nextInt(TRACKER_TYPE.values().length)]
                );
            }

            //Give User Loot
            if (player != null) {
                HelperPlayer.giveTracker(player, temp_info, reason);
            }

            //Create item to be displayed
            loot.cache(temp_info);
            return HelperItem.getItems().itemsTracker.createTrackerItem(temp_info.getType(), null, temp_info);
        }

        return null;
    }

    private static ItemStack lootLayouts(Loot loot, @Nullable Player player){
        if(loot.info instanceof TemporaryData_Layout){
            TemporaryData_Layout temp_info = (TemporaryData_Layout) ((loot.result != null) ? loot.result : loot.info);
            if(temp_info.getLayout() == null){
                // Draws a uniformly random layout from the loaded layouts; an empty map makes
                // nextInt(0) throw.
                HashMap<String, BackgroundLayout> layouts = HelperSystems.getSystems().getLayoutLoader().getLayouts();
                List<String> layout_keys = new ArrayList<>(layouts.keySet());
                temp_info.setLayout(
                        layouts.get(layout_keys.get(new Random().nextInt(layout_keys.size())))
                );
            }

            //Give User Loot
            if (player != null) {
                // Granting adds only the layout key to the player's purchased layouts, so a key
                // already present depends on that collection's handling of duplicates.
                HelperPlayer.getData(player).getPurchasedLayouts().add(temp_info.getLayout().getKey());
            }

            //Create item to be displayed
            loot.cache(temp_info);
            return HelperItem_Amethyst.createItem(player, temp_info);
        }

        return null;
    }

    private static ItemStack lootXPBoost(Loot loot, @Nullable Player player){
        if(loot.info instanceof TemporaryData_XPBoost){
            TemporaryData_XPBoost temp_info = (TemporaryData_XPBoost) ((loot.result != null) ? loot.result : loot.info);

            // The expiry is taken as getTime() minutes from now and is computed even when no
            // player is granted the boost.
            Date expire_date = HelperDate.createDate(temp_info.getTime(), Calendar.MINUTE);

            //Give User Loot
            if (player != null) {
                // The boost is written for a single-player list with the computed expiry.
                HelperDatabase.getDatabaseBoosts().updateXpBoost(List.of(player), temp_info.getBoost(), expire_date);
            }

            //Create item to be displayed
            loot.cache(temp_info);
            return HelperItem_Amethyst.createItem(player, temp_info);
        }

        return null;
    }
}
