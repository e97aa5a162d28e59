/*
 * Parses the colon-separated parts of a loot entry into the info payload of a Loot. As the format
 * messages show, input[0] holds the chance and input[1] the loot kind, so each parser reads its
 * own values from input[2] on. Each method checks the part count, turns names into enum constants
 * or map lookups and numbers through Integer.parseInt, and writes loot.info only once every part
 * has parsed. On bad input it logs the problem and leaves loot.info as it was.
 */
package me.telvevex.AmethystGear.systems.loot;

import java.util.Arrays;
import java.util.Map;
import java.util.Objects;
import java.util.logging.Level;

import me.telvevex.AmethystGear.resources.helpers.HelperLogger;
import me.telvevex.AmethystGear.resources.helpers.HelperSystems;
import me.telvevex.AmethystGear.resources.tempInfo.TemporaryData_Geode;
import me.telvevex.AmethystGear.resources.tempInfo.TemporaryData_GeodeFragment;
import me.telvevex.AmethystGear.resources.tempInfo.TemporaryData_Layout;
import me.telvevex.AmethystGear.resources.tempInfo.TemporaryData_XPBoost;
import me.telvevex.AmethystGear.systems.gear.ELEMENT_TYPE;
import me.telvevex.AmethystGear.systems.gear.GEAR_TIER;
import me.telvevex.AmethystGear.systems.gear.GEAR_TYPE;
import me.telvevex.AmethystGear.systems.gear.catalog.CatalogInfo;
import me.telvevex.AmethystGear.systems.gear.catalysts.Catalyst;
import me.telvevex.AmethystGear.systems.gear.tracker.TRACKER_TYPE;
import me.telvevex.AmethystGear.systems.gear.tracker.TrackerInfo;
import me.telvevex.AmethystGear.systems.geodes.GEODE_FRAGMENT_TYPE;
import me.telvevex.AmethystGear.systems.geodes.GEODE_TYPE;

public class LootGenerator {

    /**
     * Four parts give a typed catalyst, where ANY as the element gives a null element and ANY as
     * the level gives -1. Example: '10:CATALYST:ANY:2' yields Catalyst(2, null), and
     * '10:CATALYST:ANY:ANY' yields Catalyst(-1, null).
     */
    static void getCatalyst(Loot loot, String[] input) {
        if (input.length == 4) {
            try {
                if (input[2].equalsIgnoreCase("ANY")) {
                    if (input[3].equalsIgnoreCase("ANY")) {
                        loot.info = new Catalyst(-1, null);
                    } else {
                        loot.info = new Catalyst(Integer.parseInt(input[3]), null);
                    }
                } else {
                    // A level of ANY gives -1, any level.
                    loot.info = new Catalyst(input[3].equalsIgnoreCase("ANY") ? -1 : Integer.parseInt(input[3]), ELEMENT_TYPE.valueOf(input[2].toUpperCase()));
                }
            } catch (NumberFormatException e) {
                // NumberFormatException extends IllegalArgumentException, so it has to be caught
                // first; Java evaluates the level argument before the element, so a bad level
                // reports here even when the element is also bad.
                HelperLogger.log(Level.SEVERE, "No valid CATALYST level for " + Arrays.toString(input) + " valid are any positive integer or ANY");
            } catch (IllegalArgumentException e) {
                HelperLogger.log(Level.SEVERE, "No valid CATALYST element for " + Arrays.toString(input) + " valid are: " + Arrays.toString(ELEMENT_TYPE.values()));
            }
        } else if (input.length == 3) {
            // With three parts only ANY is acted on, giving the same any-element, any-level
            // catalyst as the four-part ANY:ANY form.
            if (input[2].equalsIgnoreCase("ANY")) {
                loot.info = new Catalyst(-1, null);
            }
        } else {
            HelperLogger.info("Not enough data for Catalyst Format: '<chance>:CATALYST:<TYPE/ANY>:<LEVEL/ANY>'");
        }
    }

    /**
     * Picks a gear filter from input[2]: nothing or ANY gives an empty CatalogInfo, TIER and TYPE
     * give one enum constant, TIERANDTYPE gives an Object[] of tier then type, and CATALOG gives a
     * CatalogInfo looked up by id. Every selector that takes a value needs at least four parts.
     */
    static void getGear(Loot loot, String[] input) {
            // Example: '5:GEAR' and '5:GEAR:any' both take this branch, since the ANY check
            // ignores case.
            if (input.length == 2 || (input.length == 3 && input[2].equalsIgnoreCase("ANY"))) {
                loot.info = new CatalogInfo(null, null, null);
            } else {
                if (input.length >= 3) {
                    // Three parts reaching here carry a selector other than ANY but no value.
                    if (input.length == 3) {
                            HelperLogger.log(Level.SEVERE, "Not enough data for Gear " + Arrays.toString(input) + " Format: '<chance>:GEAR:<TIER/TYPE/TIERANDTYPE/CATALOG>:<value>'");
                    } else if (input[2].equalsIgnoreCase("TIER")) {
                        try {
                            loot.info = GEAR_TIER.valueOf(input[3].toUpperCase());
                        } catch (IllegalArgumentException e) {
                            HelperLogger.log(Level.SEVERE, "No valid Gear_Tier for " + Arrays.toString(input) + " valid are " + Arrays.toString(GEAR_TIER.values()));
                        }
                    } else if (input[2].equalsIgnoreCase("TYPE")) {
                        try {
                            loot.info = GEAR_TYPE.valueOf(input[3].toUpperCase());
                        } catch (IllegalArgumentException e) {
                            HelperLogger.log(Level.SEVERE, "No valid Gear_Type for " + Arrays.toString(input) + " valid are " + Arrays.toString(GEAR_TYPE.values()));
                        }
                    } else if (input[2].equalsIgnoreCase("TIERANDTYPE")) {
                        try {
                            // The tier is parsed before the length is checked, so a bad tier is
                            // reported even when the type is missing; the outer catch handles the
                            // tier and the inner one the type. Example:
                            // '5:GEAR:TIERANDTYPE:<tier>:sword' stores {tier, GEAR_TYPE.SWORD}.
                            GEAR_TIER gearTier = GEAR_TIER.valueOf(input[3].toUpperCase());
                            if (input.length <= 4) {
                                HelperLogger.log(Level.SEVERE, "Not enough data for Gear loot " + Arrays.toString(input) + " Format: '<chance>:GEAR:TIER:" + gearTier.name() + ":<GEAR_TYPE>'");
                            } else {
                                try {
                                    GEAR_TYPE gearType = GEAR_TYPE.valueOf(input[4].toUpperCase());
                                    loot.info = new Object[] {gearTier, gearType};
                                } catch (IllegalArgumentException e) {
                                    HelperLogger.log(Level.SEVERE, "No valid Gear_Type for " + Arrays.toString(input) + " valid are " + Arrays.toString(GEAR_TYPE.values()));
                                }
                            }
                        } catch (IllegalArgumentException e) {
                            HelperLogger.log(Level.SEVERE, "No valid Gear_Tier for " + Arrays.toString(input) + " valid are " + Arrays.toString(GEAR_TIER.values()));
                        }
                    } else if (input[2].equalsIgnoreCase("CATALOG")) {
                        if (input[3].equalsIgnoreCase("ANY")) {
                            loot.info = new CatalogInfo(null, null, null);
                        } else {
                            // Case-insensitive linear search over the catalog ids; the first match
                            // in the map's iteration order wins and returns at once, so leaving
                            // the loop means no id matched.
                            for (Map.Entry<String, CatalogInfo> catalog : HelperSystems.getSystems().getCatalog().getGearCatalog().entrySet()) {
                                if (input[3].equalsIgnoreCase(catalog.getKey())) {
                                    loot.info = catalog.getValue();
                                    return;
                                }
                            }
                            HelperLogger.log(Level.SEVERE, "The Gear catalog ID " + input[3] + " does not exist! No loot generated!");
                        }
                    } else {
                        HelperLogger.log(Level.SEVERE, "Not enough data for Gear " + Arrays.toString(input) + " Format: '<chance>:GEAR:<ANY/TIER/TYPE/TIERANDTYPE/CATALOG>[:<value>]' maybe reset the file?");
                    }
            } else {
                    // Only zero or one part reaches here, since two parts were handled as ANY
                    // above.
                    HelperLogger.log(Level.SEVERE, "Not enough data for Gear " + Arrays.toString(input) + " Format: '<chance>:GEAR:<ANY/TIER/TYPE/TIERANDTYPE/CATALOG>[:<value>]' maybe reset the file?");
                }
            }
    }

    /**
     * Three parts give a one-element array holding a fixed amount; four give a two-element array
     * of both numbers in the order written. Example: '20:COINS:10:50' stores {10, 50}.
     */
    static void getCoins(Loot loot, String[] input) {
        if (input.length == 3) {
            try {
                loot.info = new int[] {Integer.parseInt(input[2])};
            } catch (NumberFormatException e) {
                HelperLogger.log(Level.SEVERE, "No valid COINS for " + Arrays.toString(input) + " valid are any positive integer");
            }
        } else if (input.length == 4) {
            try {
                loot.info = new int[] {Integer.parseInt(input[2]), Integer.parseInt(input[3])};
            } catch (NumberFormatException e) {
                HelperLogger.log(Level.SEVERE, "No valid COINS for " + Arrays.toString(input) + " valid are any positive integer");
            }
        } else {
            HelperLogger.log(Level.SEVERE, "Not enough data for Coins " + Arrays.toString(input) + " Format: '<chance>:COINS:<AMT/MIN>:[MAX]'");
        }
    }

    /**
     * Needs exactly four parts; ANY leaves the fragment type null, otherwise the name is
     * upper-cased and resolved through valueOf. The type is resolved before the amount, so if both
     * are bad the type message is logged. Example: '30:GEODE_FRAGMENTS:gold:2' stores
     * TemporaryData_GeodeFragment(GOLD, 2).
     */
    static void getFragments(Loot loot, String[] input) {
        if (input.length == 4) {
            try {
                GEODE_FRAGMENT_TYPE type = null;
                if (!input[2].equalsIgnoreCase("ANY"))
                    type = GEODE_FRAGMENT_TYPE.valueOf(input[2].toUpperCase());
                int amt = Integer.parseInt(input[3]);
                loot.info = new TemporaryData_GeodeFragment(type, amt);
            } catch (NumberFormatException e) {
                HelperLogger.log(Level.SEVERE, "No valid GEODE_FRAGMENTS amount for " + Arrays.toString(input) + " valid are any positive integer");
            } catch (IllegalArgumentException e) {
                HelperLogger.log(Level.SEVERE, "No valid GEODE_FRAGMENTS type for " + Arrays.toString(input) + " valid are: " + Arrays.toString(GEODE_FRAGMENT_TYPE.values()));
            }
        } else {
            HelperLogger.log(Level.SEVERE, "Not enough data for GEODE_FRAGMENTS " + Arrays.toString(input) + " Format: '<chance>:GEODE_FRAGMENTS:<ANY/FRAGMENT_TYPE>:<AMOUNT>'");
        }
    }

    /**
     * Needs exactly three parts; the holder starts with a null type, which ANY keeps, and a named
     * type is set on it before it is stored. If the name is not a GEODE_TYPE constant, valueOf
     * throws before loot.info is assigned, so the holder is dropped. Example: '8:GEODE:silver'
     * stores a holder set to SILVER.
     */
    static void getGeode(Loot loot, String[] input) {
        if (input.length == 3) {
            try {
                TemporaryData_Geode type = new TemporaryData_Geode(null);
                if (!input[2].equalsIgnoreCase("ANY"))
                    type.setType(GEODE_TYPE.valueOf(input[2].toUpperCase()));
                loot.info = type;
            } catch (IllegalArgumentException e) {
                HelperLogger.log(Level.SEVERE, "No valid GEODE type for " + Arrays.toString(input) + " valid are: " + Arrays.toString(GEODE_TYPE.values()));
            }
        } else {
            HelperLogger.log(Level.SEVERE, "Not enough data for GEODE " + Arrays.toString(input) + " Format: '<chance>:GEODE:<ANY/GEODE_TYPE>'");
        }
    }

    /**
     * Same pattern as getGeode for tracker kinds: ANY leaves the TrackerInfo type null, and a name
     * is upper-cased and resolved through TRACKER_TYPE.valueOf. Example: '4:TRACKER:kills' stores
     * a TrackerInfo set to KILLS.
     */
    static void getTracker(Loot loot, String[] input) {
        if (input.length == 3) {
            try {
               TrackerInfo tracker = new TrackerInfo(null, 0);
               if (!input[2].equalsIgnoreCase("ANY"))
                   tracker.setType(TRACKER_TYPE.valueOf(input[2].toUpperCase()));
               loot.info = tracker;
            } catch (IllegalArgumentException e) {
                HelperLogger.log(Level.SEVERE, "No valid TRACKER type for " + Arrays.toString(input) + " valid are: " + Arrays.toString(TRACKER_TYPE.values()));
            }
        } else {
            HelperLogger.log(Level.SEVERE, "Not enough data for TRACKER " + Arrays.toString(input) + " Format: '<chance>:TRACKER:<ANY/TRACKER_TYPE>'");
        }
    }

    /**
     * Unlike the enum-based parsers, the layout name is matched exactly, case included, against
     * the keys held by the layout loader, so its load must have run first or every named layout
     * fails. A missing key makes requireNonNull throw, which becomes a log listing the loaded
     * keys.
     */
    static void getLayout(Loot loot, String[] input) {
        if (input.length == 3) {
            try {
                TemporaryData_Layout layout = new TemporaryData_Layout(null);
                if (!input[2].equalsIgnoreCase("ANY"))
                    layout.setLayout(Objects.requireNonNull(HelperSystems.getSystems().getLayoutLoader().getLayouts().get(input[2])));
                loot.info = layout;
            } catch (NullPointerException e) {
                HelperLogger.log(Level.SEVERE, "No valid LAYOUT name for " + Arrays.toString(input) + " valid are: " + Arrays.toString(HelperSystems.getSystems().getLayoutLoader().getLayouts().keySet().toArray(new String[0])));
            }
        } else {
            HelperLogger.log(Level.SEVERE, "Not enough data for LAYOUT " + Arrays.toString(input) + " Format: '<chance>:LAYOUT:<ANY/LayoutName>'");
        }
    }

    /**
     * Needs exactly four parts: the holder is built with -1 and 100, then setBoost gets input[2]
     * and setTime gets input[3]. loot.info is assigned only after both parse, so
     * '15:XP_BOOST:2:abc' calls setBoost(2) but stores nothing.
     */
    static void getXPBoost(Loot loot, String[] input) {
        if (input.length == 4) {
            try {
                TemporaryData_XPBoost boost = new TemporaryData_XPBoost(-1, 100);
                boost.setBoost(Integer.parseInt(input[2]));
                boost.setTime(Integer.parseInt(input[3]));
                loot.info = boost;
            } catch (NumberFormatException e) {
                HelperLogger.log(Level.SEVERE, "No valid XP_BOOST multiplier/duration for " + Arrays.toString(input) + " valid are any positive integer");
            }
        } else {
            HelperLogger.log(Level.SEVERE, "Not enough data for XP_BOOST " + Arrays.toString(input) + " Format: '<chance>:XP_BOOST:<Multiplier>:<DurationInMinutes>'");
        }
    }
}
