/*
 * Reads loot entry strings from the plugin's config files and parses them into Loot lists. Each
 * source has its own key type: geode type, shop slot number, mob type, or the single key "Loot"
 * for gifts. loadLootASYNC(LOOT_TYPE) sends each request to a per-source loader, and every call
 * builds a fresh map from the files without caching. Each string is parsed by getLootFromFile, and
 * invalid entries are logged and dropped. The class also builds the shop price tables that
 * LootHandler reads, and writes a reference list of accepted entry formats into the shop file.
 */
package me.telvevex.AmethystGear.systems.loot;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;

import jdk.jfr.Description;

import me.telvevex.AmethystGear.AmethystGear;
import me.telvevex.AmethystGear.resources.files.FileOther;
import me.telvevex.AmethystGear.resources.helpers.HelperLogger;
import me.telvevex.AmethystGear.resources.helpers.HelperMobs;
import me.telvevex.AmethystGear.resources.helpers.HelperSystems;
import me.telvevex.AmethystGear.systems.gear.AMETHYST_TYPE;
import me.telvevex.AmethystGear.systems.gear.GEAR_TIER;
import me.telvevex.AmethystGear.systems.gear.GEAR_TYPE;
import me.telvevex.AmethystGear.systems.gear.catalysts.Catalyst;
import me.telvevex.AmethystGear.systems.gear.tracker.TRACKER_TYPE;
import me.telvevex.AmethystGear.systems.geodes.GEODE_FRAGMENT_TYPE;
import me.telvevex.AmethystGear.systems.geodes.GEODE_TYPE;
import me.telvevex.AmethystGear.systems.layouts.BackgroundLayout;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.EntityType;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class LootLoader {

    @NotNull
    public static HashMap<Object, List<Loot>> loadLootASYNC(@NotNull LOOT_TYPE type){
        return switch (type){
            case GEODES -> loadGeodes();
            case COINS -> loadShop(LOOT_TYPE.COINS);
            case AMETHYST -> loadShop(LOOT_TYPE.AMETHYST);
            case MOB_DROPS -> loadMobDrops();
            case MOB_SPAWN_HELMET -> loadMobSpawns(GEAR_TYPE.HELMET);
            case MOB_SPAWN_CHEST -> loadMobSpawns(GEAR_TYPE.CHESTPLATE);
            case MOB_SPAWN_LEG -> loadMobSpawns(GEAR_TYPE.LEGGINGS);
            case MOB_SPAWN_BOOT -> loadMobSpawns(GEAR_TYPE.BOOTS);
            default -> loadGifts();
        };
    }

    /**
     * Only geodes returned by getSaveable get a pool, each read from the path "<GEODE>.Loot".
     */
    private static HashMap<Object, List<Loot>> loadGeodes(){
        FileOther.FILETYPE file = FileOther.FILETYPE.LOOT_GEODES;
        HashMap<Object, List<Loot>> lootPool = new HashMap<>();
        for (GEODE_TYPE geode : GEODE_TYPE.getSaveable()) {
            String id = geode.name() + ".Loot";
            List<String> poolList = file.getStringList(id);
            lootPool.put(geode, loadLootASYNC(poolList, id));
        }
        return lootPool;
    }

    /**
     * Slots run from 1 up to and including the shop's loot amount. Each slot is keyed by its
     * Integer number and read from a path such as "COINS.Slot_1".
     */
    private static HashMap<Object, List<Loot>> loadShop(LOOT_TYPE type){
        FileOther.FILETYPE file = FileOther.FILETYPE.LOOT_SHOP;
        HashMap<Object, List<Loot>> lootPool = new HashMap<>();
        for (int i = 1; i <= HelperSystems.getShop().getLoot_amount(); i++) {
            String id = type.name() + ".Slot_" + i;
            List<String> poolList = file.getStringList(id);
            lootPool.put(i, loadLootASYNC(poolList, id));
        }
        return lootPool;
    }

    private static HashMap<Object, List<Loot>> loadGifts(){
        FileOther.FILETYPE file = FileOther.FILETYPE.LOOT_GIFTS;
        List<Loot> loot = loadLootASYNC(file.getStringList("Loot"), "Gifts");
        HashMap<Object, List<Loot>> map = new HashMap<>();
        map.put("Loot", loot);
        return map;
    }

    /**
     * Any exception while reading one mob's section is printed, and that mob is left out of the
     * map. LootHandler's getOrDefault then returns null for it, and no drop is given.
     */
    private static HashMap<Object, List<Loot>> loadMobDrops(){
        FileOther.FILETYPE file = FileOther.FILETYPE.LOOT_MOBS;
        HashMap<Object, List<Loot>> loot_map = new HashMap<>();
        for (EntityType mob : HelperMobs.supported_mobs){
            ConfigurationSection config = file.getConfigurationSection(mob.name());
            try {
                List<String> list = config.getStringList("Drops");
                List<Loot> loot = loadLootASYNC(list, mob.name() + ".Mobs");
                loot_map.put(mob, loot);
            } catch (Exception ex){
                ex.printStackTrace();
            }
        }
        return loot_map;
    }

    /**
     * Works like loadMobDrops but reads the list for one armor slot under "Spawn.<section>" of
     * each mob's section.
     */
    private static HashMap<Object, List<Loot>> loadMobSpawns(GEAR_TYPE gearType){
        FileOther.FILETYPE file = FileOther.FILETYPE.LOOT_MOBS;
        HashMap<Object, List<Loot>> loot_map = new HashMap<>();
        for (EntityType mob : HelperMobs.supported_mobs){
            ConfigurationSection config = file.getConfigurationSection(mob.name());
            try {
                List<String> list = config.getStringList("Spawn." + gearType.section);
                List<Loot> loot = loadLootASYNC(list, mob.name() + ".Spawn." + gearType.section);
                loot_map.put(mob, loot);
            } catch (Exception ex){
                ex.printStackTrace();
            }
        }
        return loot_map;
    }

    /**
     * Builds per-kind price maps for the COINS and AMETHYST shops and stores them under each shop
     * type. Catalyst levels run from 1 to Catalyst.getMax(). Tracker prices come from the trackers
     * item file rather than a shop path, so both shops get the same tracker prices. Only layouts
     * that are not free get a layout price.
     */
    static void loadShopPrices(HashMap<LOOT_TYPE, HashMap<AMETHYST_TYPE, Object>> lootPrices){
        for (LOOT_TYPE shop : new LOOT_TYPE[]{LOOT_TYPE.COINS, LOOT_TYPE.AMETHYST}) {
            FileOther.FILETYPE file = FileOther.FILETYPE.LOOT_SHOP;
            HashMap<AMETHYST_TYPE, Object> prices = new HashMap<>();

            // Gear Prices
            HashMap<GEAR_TIER, Integer> gear_prices = new HashMap<>();
            for (GEAR_TIER gear_tier : GEAR_TIER.values()) {
                gear_prices.put(gear_tier, file.getInt(shop.name() + ".Prices.Gear." + gear_tier.name()));
            }
            prices.put(AMETHYST_TYPE.GEAR, gear_prices);

            // Catalyst Prices
            HashMap<Integer, Integer> catalyst_prices = new HashMap<>();
            for (int i = 1; i <= Catalyst.getMax(); i++) {
                catalyst_prices.put(i, file.getInt(shop.name() + ".Prices.Catalyst." + i));
            }
            prices.put(AMETHYST_TYPE.CATALYST, catalyst_prices);

            // Geode Fragment Prices
            HashMap<GEODE_FRAGMENT_TYPE, Integer> fragment_prices = new HashMap<>();
            for (GEODE_FRAGMENT_TYPE type : GEODE_FRAGMENT_TYPE.values()) {
                fragment_prices.put(type, file.getInt(shop.name() + ".Prices.Fragments." + type.name()));
            }
            prices.put(AMETHYST_TYPE.GEODE_FRAGMENTS, fragment_prices);

            // Geode Prices
            HashMap<GEODE_TYPE, Integer> geode_prices = new HashMap<>();
            for (GEODE_TYPE type : GEODE_TYPE.values()) {
                geode_prices.put(type, file.getInt(shop.name() + ".Prices.Geodes." + type.name()));
            }
            prices.put(AMETHYST_TYPE.GEODE, geode_prices);

            // Tracker Prices
            HashMap<TRACKER_TYPE, Integer> tracker_prices = new HashMap<>();
            for (TRACKER_TYPE type : TRACKER_TYPE.values()) {
                tracker_prices.put(type, FileOther.FILETYPE.ITEMS_TRACKERS.getInt(type.name() + ".Price"));
            }
            prices.put(AMETHYST_TYPE.TRACKER, tracker_prices);

            // Layout Prices
            HashMap<BackgroundLayout, Integer> layout_prices = new HashMap<>();
            for (BackgroundLayout layout : HelperSystems.getSystems().getLayoutLoader().getLayouts().values()) {
                if (!layout.isFree()){
                    layout_prices.put(layout, layout.getPrice());
                }
            }
            prices.put(AMETHYST_TYPE.LAYOUT, layout_prices);

            // Replaces any earlier table for this shop, so running load again refreshes the
            // prices.
            lootPrices.put(shop, prices);
        }
    }


    @Description("Must be run ASYNC!")
    private static List<Loot> loadLootASYNC(List<String> poolList, String from) {
        List<Loot> loot = new ArrayList<>();
        for (String entry : poolList) {
            Loot _loot = getLootFromFile(entry, from);
            if (_loot != null) {
                loot.add(_loot);
            }
        }
        if (loot.isEmpty()) {
            AmethystGear.getInstance().getLogger().warning("No loot pool for a " +
                    "shop or geode shop! Path: " + from);
        }
        return loot;
    }

    @Nullable
    private static Loot getLootFromFile(String loot_str, String from){
        String[] info = loot_str.replace(" ", "").split(":");
        // A two-part entry is only accepted for EMPTY, for example "5:EMPTY".
        if (info.length < 3  && !(info.length == 2 && info[1].equalsIgnoreCase("EMPTY"))) {
            HelperLogger.log(Level.SEVERE, "Loot " + loot_str + " isn't setup correctly! " +
                    "Format: '<chance>:<gear_type>:[data]'");
            return null;
        }
        // Finds the kind whose name matches the second part, ignoring case. The chance checks take
        // effect on the first pass, because every failure returns immediately.
        for (AMETHYST_TYPE amethyst_type : AMETHYST_TYPE.values()){
            try {
                int chance = Integer.parseInt(info[0]);
                if (chance <= 0) {
                    HelperLogger.log(Level.SEVERE, "Invalid " + loot_str + " CHANCE integer must be positive! Path: " + from);
                    return null;
                } else if (!info[1].equalsIgnoreCase(amethyst_type.name())) {
                    continue;
                }
                Loot loot = new Loot(amethyst_type, chance, loot_str);
                switch (amethyst_type){
                    case CATALYST -> LootGenerator.getCatalyst(loot, info);
                    case GEAR -> LootGenerator.getGear(loot, info);
                    case COINS -> LootGenerator.getCoins(loot, info);
                    case GEODE_FRAGMENTS -> LootGenerator.getFragments(loot, info);
                    case GEODE -> LootGenerator.getGeode(loot, info);
                    case TRACKER -> LootGenerator.getTracker(loot, info);
                    case LAYOUT -> LootGenerator.getLayout(loot, info);
                    case XP_BOOST -> LootGenerator.getXPBoost(loot, info);
                    case EMPTY -> {}
                    // Kinds without a generator move on to the next kind; if none match, null is
                    // returned after the loop.
                    default -> {continue;}
                }
                // Generators signal bad data by leaving info null; EMPTY entries never carry info.
                if (loot.info == null && loot.amethyst_type != AMETHYST_TYPE.EMPTY){
                    HelperLogger.info(loot_str + " was not added for reasons above...");
                    return null;
                }
                return loot;
            } catch (NumberFormatException ex) {
                HelperLogger.log(Level.SEVERE, "Loot " + loot_str + " doesn't have a CHANCE integer " +
                        "Format: '<chance>:<gear_type>:[data]' Path: " + from);
                return null;
            }
        }
        return null;
    }

    /**
     * Writes the list of accepted entry syntaxes under "Formats" in the shop file and saves it.
     * Each call overwrites the previous list.
     */
    static void genFormat() {
        FileOther.FILETYPE file = FileOther.FILETYPE.LOOT_SHOP;
        List<String> formats = new ArrayList<>();
        // Text after " | " describes the entry; the part before it shows the syntax, with optional
        // parts in square brackets.
        formats.add("<chance>:GEAR[:ANY] | Any catalog item");
        formats.add("<chance>:GEAR:TIER:<GEAR_TIER> | item with this gear tier");
        formats.add("<chance>:GEAR:TYPE:<GEAR_TYPE>[:ANY] | item with this gear type");
        formats.add("<chance>:GEAR:TIERANDTYPE:<GEAR_TIER>:<GEAR_TYPE> | item with this gear tier and type");
        formats.add("<chance>:GEAR:CATALOG:<ID> | Specific catalog item");
        formats.add("<chance>:CATALYST:ANY & <chance>:CATALYST:ANY:ANY | Any catalyst element and level");
        formats.add("<chance>:CATALYST:ANY:<1-5> | Any catalyst element with specific level");
        formats.add("<chance>:CATALYST:<ELEMENT_TYPE>:ANY | Catalyst with this element and ANY level");
        formats.add("<chance>:CATALYST:<ELEMENT_TYPE>:<LEVEL> | Catalyst with this element and this level");
        formats.add("<chance>:COINS:<AMT> | Coins with set amount");
        formats.add("<chance>:COINS:<MIN>:<MAX> | Coins with random amount");
        formats.add("<chance>:GEODE_FRAGMENTS:ANY:<AMOUNT> | Random fragment with set amount");
        formats.add("<chance>:GEODE_FRAGMENTS:<FRAGMENT_TYPE>:<AMOUNT> | Fragment with set amount");
        formats.add("<chance>:GEODE:ANY | Create any type of geode");
        formats.add("<chance>:GEODE:<GEODE_TYPE> | Create a specific geode");
        formats.add("<chance>:TRACKER:ANY | Create any tracker");
        formats.add("<chance>:TRACKER:<TRACKER_TYPE> | Create specific tracker");
        formats.add("<chance>:LAYOUT:ANY | Create any layout");
        formats.add("<chance>:LAYOUT:<LayoutName> | Create specific layout");
        formats.add("<chance>:XP_BOOST:<Multiplier>:<DurationInMinutes> | Create specific xp boost multiplier and duration");
        file.setValue("Formats", formats);
        file.save();
    }
}
