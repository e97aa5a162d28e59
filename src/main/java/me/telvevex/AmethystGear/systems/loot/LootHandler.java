/*
 * Chooses weighted random loot for geodes, shop slots, mob drops, mob spawn armor and gifts, and
 * prices shop loot. Each public getter asks LootLoader to re-read and parse the matching pool,
 * passes it to getRandomLoot, then either opens the chosen entry into an item, returns its raw
 * string, or prices it. load() fills the price tables, so it must run before getLoot_Shop or
 * loadLootPrices.
 */
package me.telvevex.AmethystGear.systems.loot;

import java.util.HashMap;
import java.util.List;
import java.util.Random;

import jdk.jfr.Description;

import me.telvevex.AmethystGear.AmethystGear;
import me.telvevex.AmethystGear.events.custom.REASON_GIVE;
import me.telvevex.AmethystGear.resources.helpers.HelperMobs;
import me.telvevex.AmethystGear.resources.tempInfo.TemporaryData_Geode;
import me.telvevex.AmethystGear.resources.tempInfo.TemporaryData_GeodeFragment;
import me.telvevex.AmethystGear.systems.gear.AMETHYST_TYPE;
import me.telvevex.AmethystGear.systems.gear.GEAR_TIER;
import me.telvevex.AmethystGear.systems.gear.GEAR_TYPE;
import me.telvevex.AmethystGear.systems.gear.catalog.CatalogInfo;
import me.telvevex.AmethystGear.systems.gear.catalysts.CatalystData;
import me.telvevex.AmethystGear.systems.gear.tracker.TRACKER_TYPE;
import me.telvevex.AmethystGear.systems.gear.tracker.TrackerInfo;
import me.telvevex.AmethystGear.systems.geodes.GEODE_FRAGMENT_TYPE;
import me.telvevex.AmethystGear.systems.geodes.GEODE_TYPE;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.Nullable;

public class LootHandler {

    /**
     * Price tables keyed by shop type, then by loot kind. The inner value's real type differs per
     * kind: GEAR maps GEAR_TIER, CATALYST maps Integer level, GEODE_FRAGMENTS maps
     * GEODE_FRAGMENT_TYPE, GEODE maps GEODE_TYPE, TRACKER maps TRACKER_TYPE, and LAYOUT maps
     * BackgroundLayout. loadLootPrices reads these with unchecked casts, so the key types must
     * stay in step with LootLoader.loadShopPrices.
     */
    private final HashMap<LOOT_TYPE, HashMap<AMETHYST_TYPE, Object>> lootPrices = new HashMap<>();

    /**
     * Fills lootPrices for both shop types, writes the entry format reference into the shop file,
     * and prepares the mob loot file.
     */
    public void load(){
        LootLoader.loadShopPrices(lootPrices);
        LootLoader.genFormat();
        HelperMobs.setupMobLootDropFile();
    }

    @Nullable
    private Loot getLoot(String loot_str, String from){
        String[] info = loot_str.replace(" ", "").split(":");
        if (info.length < 3  && !(info.length == 2 && info[1].equalsIgnoreCase("EMPTY"))) {
            AmethystGear.getInstance().getLogger().severe("Loot " + loot_str + " isn't setup correctly! " +
                    "Format: '<chance>:<gear_type>:[data]'");
            return null;
        }
        // Scans the kinds for the one whose name matches info[1], ignoring case. Every failure
        // returns at once, so the chance checks only act on the first pass. If no kind matches,
        // the loop ends and null is returned.
        for (AMETHYST_TYPE amethyst_type : AMETHYST_TYPE.values()){
            try {
                // A non-numeric chance throws here and is handled by the catch below.
                int chance = Integer.parseInt(info[0]);
                if (chance <= 0) {
                    AmethystGear.getInstance().getLogger().severe("Invalid " + loot_str + " CHANCE integer must be positive! Path: " + from);
                    return null;
                } else if (!info[1].equalsIgnoreCase(amethyst_type.name())) {
                    continue;
                }
                Loot loot = new Loot(amethyst_type, chance, loot_str);
                // Each generator reads the remaining parts of info and fills loot.info. It leaves
                // loot.info null when the data is invalid.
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
                    default -> {continue;}
                }
                // EMPTY entries have no generator and no info, so they are exempt from this
                // failure check.
                if (loot.info == null && loot.amethyst_type != AMETHYST_TYPE.EMPTY) {
                    AmethystGear.getInstance().getLogger().info(loot_str + " was not added for reasons above...");
                    return null;
                }
                return loot;
            } catch (NumberFormatException e) {
                AmethystGear.getInstance().getLogger().severe("Loot " + loot_str + " doesn't have a CHANCE integer " +
                        "Format: '<chance>:<gear_type>:[data]' Path: " + from);
                return null;
            }
        }
        return null;
    }

    @Description("Must be run ASYNC")
    public ItemStack openLootGeodeASYNC(Player p, GEODE_TYPE geode){
        List<Loot> pool = LootLoader.loadLootASYNC(LOOT_TYPE.GEODES).getOrDefault(geode, null);
        Loot loot = getRandomLoot(pool);
        if (loot != null) {
            return loot.openLoot(p, true, REASON_GIVE.GEODE);
        }
        return null;
    }

    /**
     * Shop pools are keyed by slot number, starting at 1. A null pick is still passed on, and
     * loadLootPrices logs a warning for it.
     */
    public Loot getLoot_Shop(LOOT_TYPE type, int shop_index){
        Loot loot = getRandomLoot(LootLoader.loadLootASYNC(type).getOrDefault(shop_index, null));
        loadLootPrices(loot, type);
        return loot;
    }

    /**
     * Opens the loot with no player and no give reason, so the result is only returned as an item.
     */
    public ItemStack getLoot_Mobs(EntityType entityType){
        List<Loot> pool = LootLoader.loadLootASYNC(LOOT_TYPE.MOB_DROPS).getOrDefault(entityType, null);
        Loot loot = getRandomLoot(pool);
        if (loot != null) {
            return loot.openLoot(null, false, null);
        }
        return null;
    }

    public ItemStack getLoot_MobSpawn(EntityType entityType, GEAR_TYPE gearType){
        // Helmet is the fallback, so any gear type other than the three switched below uses the
        // helmet pool.
        LOOT_TYPE loot_type = LOOT_TYPE.MOB_SPAWN_HELMET;
        switch (gearType){
            case CHESTPLATE -> loot_type = LOOT_TYPE.MOB_SPAWN_CHEST;
            case LEGGINGS -> loot_type = LOOT_TYPE.MOB_SPAWN_LEG;
            case BOOTS -> loot_type = LOOT_TYPE.MOB_SPAWN_BOOT;
        }
        List<Loot> pool = LootLoader.loadLootASYNC(loot_type).getOrDefault(entityType, null);
        Loot loot = getRandomLoot(pool);
        if (loot != null) {
            return loot.openLoot(null, false, null);
        }
        return null;
    }

    /**
     * Returns the chosen entry's raw config string rather than an item; getFromString can parse it
     * back into a Loot.
     */
    public String getLoot_Gift(){
        Loot loot = getRandomLoot(LootLoader.loadLootASYNC(LOOT_TYPE.GIFTS).getOrDefault("Loot", null));
        if (loot != null) {
            return loot.raw_string;
        }
        return null;
    }

    /**
     * Weighted pick: each entry's chance is its weight, out of the sum of all chances. For
     * example, with chances 3, 1 and 6 the total is 10 and num falls in 0..9. If num is 5, it is
     * not below 3 and becomes 2; 2 is not below 1 and becomes 1; 1 is below 6, so the third entry
     * wins. Parsed chances are always positive, so a non-empty pool gives nextInt a positive
     * bound.
     */
    private static Loot getRandomLoot(@Nullable List<Loot> pool) {
        if (pool == null || pool.isEmpty()) {
            return null;
        }
        int loot_maxcount = 0;
        for (Loot loot_picking : pool) {
            // Clears result caching on every entry in the pool; only loadLootPrices turns it back
            // on.
            loot_picking.setCacheResult(false);
            loot_maxcount += loot_picking.chance;
        }
        int num = new Random().nextInt(loot_maxcount);
        Loot loot = null;
        for (Loot loot_picking : pool){
            if (num <= loot_picking.chance - 1) {
                loot = loot_picking;
                break;
            } else {
                num -= loot_picking.chance;
            }
        }
        return loot;
    }


    /**
     * Opens the loot once with caching on, so loot.result holds the concrete generated thing. Its
     * price is then looked up from that result. The price becomes -1 when no price exists for its
     * key. lootPrices must already hold shopType, otherwise get returns null and the copy below
     * fails.
     */
    public void loadLootPrices(Loot loot, LOOT_TYPE shopType) {
        if (loot == null) {
            AmethystGear.getInstance().getLogger().warning("Loot table for the Shop is invalid, check for errors above!");
            return;
        }
        loot.reset();
        loot.setCacheResult(true);
        loot.openLoot(null, false, null);

        switch (loot.amethyst_type) {
            case CATALYST -> {
                // The unchecked cast relies on loadShopPrices storing Integer-keyed catalyst
                // prices.
                HashMap<Integer, Integer> prices_cat = new HashMap<>((HashMap<Integer, Integer>) lootPrices.get(shopType).get(AMETHYST_TYPE.CATALYST));
                if (loot.result instanceof CatalystData) {
                    int level = ((CatalystData) loot.result).getCatalyst().level;
                    loot.price = prices_cat.getOrDefault(level, -1);
                }
            }
            case GEAR -> {
                HashMap<GEAR_TIER, Integer> prices_gear = new HashMap<>((HashMap<GEAR_TIER, Integer>) lootPrices.get(shopType).get(AMETHYST_TYPE.GEAR));
                if (loot.result instanceof CatalogInfo) {
                    loot.price = prices_gear.getOrDefault(((CatalogInfo) (loot.result)).getGearBaseInfo().getTier(), -1);
                }
            }
            case GEODE_FRAGMENTS -> {
                HashMap<GEODE_FRAGMENT_TYPE, Integer> prices_frag = new HashMap<>((HashMap<GEODE_FRAGMENT_TYPE, Integer>) lootPrices.get(shopType).get(AMETHYST_TYPE.GEODE_FRAGMENTS));
                if (loot.result instanceof TemporaryData_GeodeFragment fragment) {
                    loot.price = prices_frag.getOrDefault(fragment.getType(), -1);
                }
            }
            case GEODE -> {
                HashMap<GEODE_TYPE, Integer> prices_geodes = new HashMap<>((HashMap<GEODE_TYPE, Integer>) lootPrices.get(shopType).get(AMETHYST_TYPE.GEODE));
                if (loot.result instanceof TemporaryData_Geode geode) {
                    loot.price = prices_geodes.getOrDefault(geode.getType(), -1);
                }
            }
            case TRACKER -> {
                HashMap<TRACKER_TYPE, Integer> prices_tracker = new HashMap<>((HashMap<TRACKER_TYPE, Integer>) lootPrices.get(shopType).get(AMETHYST_TYPE.TRACKER));
                if (loot.result instanceof TrackerInfo tracker) {
                    loot.price = prices_tracker.getOrDefault(tracker.getType(), -1);
                }
            }
            // Coins, layouts, XP boosts and empty loot keep whatever price the Loot already has.
            default -> {}
        }
    }

    @Nullable
    public Loot getFromString(String gift) {
        return getLoot(gift, "FROM_STRING");
    }

}
