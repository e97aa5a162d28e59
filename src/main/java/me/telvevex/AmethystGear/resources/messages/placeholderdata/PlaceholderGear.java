/*
 * Replaces %...% tokens in a message line with values taken from gear, catalyst and tracker
 * objects. check chooses handlers by the runtime type of the data object. The tracker and catalyst
 * handlers chain from the wider record to the narrower one: TrackerData to TrackerInfo to
 * TRACKER_TYPE, and CatalystData to Catalyst. Gear values come either from a GearData record
 * (gear) or straight from an item's PersistentDataContainer (data). These two cover mostly the
 * same tokens, with small differences in source and formatting. A null result means the line
 * should be dropped, and check passes that null on without running further handlers.
 */
package me.telvevex.AmethystGear.resources.messages.placeholderdata;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.telvevex.AmethystGear.resources.helpers.HelperData;
import me.telvevex.AmethystGear.resources.helpers.HelperSystems;
import me.telvevex.AmethystGear.resources.helpers.items.HelperItem_Catalyst;
import me.telvevex.AmethystGear.resources.helpers.items.HelperItem_Enchants;
import me.telvevex.AmethystGear.resources.helpers.items.HelperItem_Gear;
import me.telvevex.AmethystGear.resources.helpers.items.HelperItem_Tracker;
import me.telvevex.AmethystGear.systems.gear.ELEMENT_TYPE;
import me.telvevex.AmethystGear.systems.gear.GEAR_TIER;
import me.telvevex.AmethystGear.systems.gear.GEAR_TYPE;
import me.telvevex.AmethystGear.systems.gear.catalysts.Catalyst;
import me.telvevex.AmethystGear.systems.gear.catalysts.CatalystData;
import me.telvevex.AmethystGear.systems.gear.enchants.EnchantInfo;
import me.telvevex.AmethystGear.systems.gear.gear.GearData;
import me.telvevex.AmethystGear.systems.gear.tracker.TRACKER_TYPE;
import me.telvevex.AmethystGear.systems.gear.tracker.TrackerData;
import me.telvevex.AmethystGear.systems.gear.tracker.TrackerInfo;

import org.apache.commons.lang.StringUtils;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataContainer;

public class PlaceholderGear {

    /**
     * Each handler whose type matches runs on the output of the one before. The var != null guards
     * skip the rest once one has returned null. Null data, or a type with no handler, returns var
     * unchanged.
     */
    static String check(String var, Object data) {
        if (var != null && data instanceof ItemStack)
            var = item(var, (ItemStack) data);
        if (var != null && data instanceof GearData)
            var = gear(var, (GearData) data);
        if (var != null && data instanceof PersistentDataContainer)
            var = data(var, (PersistentDataContainer) data);
        if (var != null && data instanceof TrackerData)
            var = trackerData(var, (TrackerData) data);
        if (var != null && data instanceof TrackerInfo)
            var = trackerInfo(var, (TrackerInfo) data);
        if (var != null && data instanceof TRACKER_TYPE)
            var = tracker(var, (TRACKER_TYPE) data);
        if (var != null && data instanceof Catalyst)
            var = catalyst(var, (Catalyst) data);
        if (var != null && data instanceof CatalystData)
            var = catalystData(var, (CatalystData) data);
        return var;
    }

    /**
     * Fills only the gear name and power from the item itself; the other gear tokens need a
     * GearData or the item's data container.
     */
    private static String item(String var, ItemStack item) {
        if (var.contains(Placeholders.GEAR_NAME.name))
            var = var.replace(Placeholders.GEAR_NAME.name, HelperItem_Gear.getName(item));
        if (var.contains(Placeholders.GEAR_POWER.name))
            var = var.replace(Placeholders.GEAR_POWER.name, String.valueOf(HelperItem_Gear.getPower(item)));
        return var;
    }

    /**
     * Fills the tracker's database id, then passes the string to trackerInfo for the value, which
     * in turn passes it to tracker for the name.
     */
    static String trackerData(String var, TrackerData data) {
        if (var.contains(Placeholders.TRACKER_DATABASE_ID.name))
            var = var.replace(Placeholders.TRACKER_DATABASE_ID.name, String.valueOf(data.getDatabase_id()));
        return trackerInfo(var, data.getTracker());
    }

    static String trackerInfo(String var, TrackerInfo data) {
        if (var.contains(Placeholders.TRACKER_VALUE.name))
            var = var.replace(Placeholders.TRACKER_VALUE.name, String.valueOf(data.getValue().intValue()));
        return tracker(var, data.getType());
    }

    static String tracker(String var, TRACKER_TYPE data) {
        if (var.contains(Placeholders.TRACKER_NAME.name))
            var = var.replace(Placeholders.TRACKER_NAME.name, StringUtils.capitalize(data.name().toLowerCase().replace("_", " ")));
        return var;
    }

    static String gear(String var, GearData data) {
        // The closing % in each token keeps %gear_level% from matching inside %gear_level_max%, so
        // the order of these checks does not matter for tokens that share a start.
        if (var.contains(Placeholders.GEAR_LEVEL.name))
            var = var.replace(Placeholders.GEAR_LEVEL.name, String.valueOf(data.getLevel()));
        if (var.contains(Placeholders.GEAR_LEVEL_MAX.name))
            var = var.replace(Placeholders.GEAR_LEVEL_MAX.name, String.valueOf(data.getTier().getMax()));
        if (var.contains(Placeholders.GEAR_XP.name)) {
            // At or past the tier's max level there is no XP to show. The null drops the whole
            // line, and every later token is left unprocessed.
            if (data.getLevel() >= data.getTier().getMax())
                return null;
            var = var.replace(Placeholders.GEAR_XP.name, String.valueOf(data.getXp()));
        }
        if (var.contains(Placeholders.GEAR_XP_NEEDED.name))
            var = var.replace(Placeholders.GEAR_XP_NEEDED.name, String.valueOf((int) HelperData.getXpNeeded(data.getLevel(), data.getTier())));
        if (var.contains(Placeholders.GEAR_TIER.name))
            var = var.replace(Placeholders.GEAR_TIER.name, GEAR_TIER.getColored(data.getTier()));
        if (var.contains(Placeholders.GEAR_TYPE.name))
            var = var.replace(Placeholders.GEAR_TYPE.name, GEAR_TYPE.getPrettyName(data.getGear().getType()));
        if (var.contains(Placeholders.GEAR_IDENTIFIER.name))
            var = var.replace(Placeholders.GEAR_IDENTIFIER.name, data.getGear().getIdentifier());
        if (var.contains(Placeholders.GEAR_DATABASE_ID.name))
            var = var.replace(Placeholders.GEAR_DATABASE_ID.name, String.valueOf(data.getDatabase_id()));
        if (var.contains(Placeholders.GEAR_NAME.name))
            var = var.replace(Placeholders.GEAR_NAME.name, HelperSystems.getCatalogLoader().getCatalogInfo(data.getGear().getIdentifier()).getName());
        if (var.contains(Placeholders.GEAR_UPGRADE_SACRIFICES.name))
            var = var.replace(Placeholders.GEAR_UPGRADE_SACRIFICES.name, String.valueOf(data.getTier().getSacrificesNeeded()));
        if (var.contains(Placeholders.GEAR_DATE.name))
            var = var.replace(Placeholders.GEAR_DATE.name, data.getDate());
        // Only the prefix %gear_enchantment_ is tested here, because the index in the line is not
        // known yet; enchant parses it.
        if (var.contains(Placeholders.GEAR_ENCHANTMENT.name.split("\\$")[0]))
            var = enchant(var, data.getGear().getEnchantments());
        if (var.contains(Placeholders.GEAR_ELEMENT.name))
            var = var.replace(Placeholders.GEAR_ELEMENT.name, data.getGear().getElement().namePretty());
        if (var.contains(Placeholders.GEAR_ELEMENT_BONUS.name))
            var = var.replace(Placeholders.GEAR_ELEMENT_BONUS.name, data.getGear().getElement_bonus().namePretty());
        // Unlike a missing enchantment, a catalyst token with no catalyst at its index makes the
        // whole result null.
        if (var.contains(Placeholders.GEAR_CATALYST.name.split("\\$")[0]))
            var = catalyst(var, data.getCatalysts());
        return var;
    }

    /**
     * Fills only the first indexed enchantment placeholder in the line. A missing index, or one at
     * or past the list size, leaves the text as it is.
     */
    static String enchant(String var, List<EnchantInfo> enchants) {
        // The pattern matches the prefix plus digits and a closing %; for example,
        // %gear_enchantment_2% gives 2. The target is rebuilt by putting 2 in place of $, and
        // String.replace fills every copy of that same token.
        int enchant_id = getMatching(var, Pattern.compile(Placeholders.GEAR_ENCHANTMENT.name.split("\\$")[0] + "\\d+%"));
        if (enchants != null && enchant_id >= 0 && enchants.size() > enchant_id)
            var = var.replace(Placeholders.GEAR_ENCHANTMENT.name.replace("$", String.valueOf(enchant_id)), enchants.get(enchant_id).toString());
        return var;
    }

    static String catalyst(String var, Catalyst catalyst) {
        if (var.contains(Placeholders.CATALYST_NAME.name))
            var = var.replace(Placeholders.CATALYST_NAME.name, catalyst.getString());
        return var;
    }

    static String catalyst(String var, List<Catalyst> catalysts) {
        // Uses the same index parsing as enchant; for example, %gear_catalyst_0% takes entry 0 of
        // the list and shows its getString().
        int catalyst_id = getMatching(var, Pattern.compile(Placeholders.GEAR_CATALYST.name.split("\\$")[0] + "\\d+%"));
        // A missing index (-1), an index at or past the list size, or a null entry all make the
        // line null rather than leaving the token in place.
        if (catalyst_id >= 0 && catalysts.size() > catalyst_id && catalysts.get(catalyst_id) != null)
            var = var.replace(Placeholders.GEAR_CATALYST.name.replace("$", String.valueOf(catalyst_id)), catalysts.get(catalyst_id).getString());
        else
            var = null;
        return var;
    }

    /**
     * Takes the first match only and strips every non-digit from it, so "%gear_catalyst_12%" gives
     * 12. The prefixes passed in contain no digits, so only the index remains. Returns -1 when
     * nothing matches.
     */
    static int getMatching(String input, Pattern pattern) {
        Matcher matcher = pattern.matcher(input);

        if (matcher.find()) {
            String match = matcher.group();
            return Integer.parseInt(match.replaceAll("\\D", ""));
        }

        return -1;
    }

    static String catalystData(String var, CatalystData data) {
        if (var.contains(Placeholders.CATALYST_DATABASE_ID.name)) {
            // A negative id such as -1 drops the line instead of printing it.
            if (data.getDatabase_id() < 0)
                return null;
            var = var.replace(Placeholders.CATALYST_DATABASE_ID.name, String.valueOf(data.getDatabase_id()));
        }
        return catalyst(var, data.getCatalyst());
    }

    /**
     * Mirrors gear but reads each value from the item's persistent data through the helper classes
     * instead of a GearData record. It has no GEAR_NAME handling. Its tracker tokens are built
     * from each tracker type rather than taken from Placeholders.
     */
    static String data(String var, PersistentDataContainer data) {
        if (var.contains(Placeholders.GEAR_LEVEL.name))
            var = var.replace(Placeholders.GEAR_LEVEL.name, String.valueOf(HelperItem_Gear.getLevel(data)));
        if (var.contains(Placeholders.GEAR_LEVEL_MAX.name))
            var = var.replace(Placeholders.GEAR_LEVEL_MAX.name, String.valueOf(HelperItem_Gear.getTier(data).getMax()));
        if (var.contains(Placeholders.GEAR_XP.name)) {
            if (HelperItem_Gear.getLevel(data) >= HelperItem_Gear.getTier(data).getMax())
                return null;
            var = var.replace(Placeholders.GEAR_XP.name, String.valueOf(HelperItem_Gear.getXP(data)));
        }
        if (var.contains(Placeholders.GEAR_XP_NEEDED.name))
            var = var.replace(Placeholders.GEAR_XP_NEEDED.name, String.valueOf((int) HelperData.getXpNeeded(HelperItem_Gear.getLevel(data), HelperItem_Gear.getTier(data))));
        if (var.contains(Placeholders.GEAR_TIER.name))
            var = var.replace(Placeholders.GEAR_TIER.name, GEAR_TIER.getColored(HelperItem_Gear.getTier(data)));
        if (var.contains(Placeholders.GEAR_TYPE.name))
            var = var.replace(Placeholders.GEAR_TYPE.name, GEAR_TYPE.getPrettyName(HelperItem_Gear.getType(data)));
        if (var.contains(Placeholders.GEAR_IDENTIFIER.name))
            var = var.replace(Placeholders.GEAR_IDENTIFIER.name, HelperItem_Gear.getIdentifier(data));
        if (var.contains(Placeholders.GEAR_DATABASE_ID.name))
            var = var.replace(Placeholders.GEAR_DATABASE_ID.name, String.valueOf(HelperItem_Gear.getDatabaseID(data)));
        if (var.contains(Placeholders.GEAR_UPGRADE_SACRIFICES.name))
            var = var.replace(Placeholders.GEAR_UPGRADE_SACRIFICES.name, String.valueOf(HelperItem_Gear.getTier(data).getSacrificesNeeded()));
        if (var.contains(Placeholders.GEAR_DATE.name))
            var = var.replace(Placeholders.GEAR_DATE.name, HelperItem_Gear.getDate(data));
        if (var.contains(Placeholders.GEAR_ENCHANTMENT.name.split("\\$")[0])) {
            String searchString = Placeholders.GEAR_ENCHANTMENT.name.split("\\$")[0];
            // index points just past the first prefix, and only the one character there is read as
            // the enchantment index, such as "3" in %gear_enchantment_3%.
            int index = var.indexOf(searchString) + searchString.length();
            int enchant_id = Integer.parseInt(var.substring(index, index + 1));
            List<EnchantInfo> enchants = HelperItem_Enchants.getEnchants(data);

            // This path shows the enchantment's display name, where enchant uses EnchantInfo's
            // toString.
            if (enchants.size() > enchant_id)
                var = var.replace(Placeholders.GEAR_ENCHANTMENT.name.replace("$", String.valueOf(enchant_id)), enchants.get(enchant_id).getDisplay_name());
        }
        if (var.contains(Placeholders.GEAR_ELEMENT.name)) {
            ELEMENT_TYPE element = HelperItem_Gear.getElement(data, false);
            // The text "NULL" is printed when the item has no element of that kind, rather than
            // dropping the line.
            var = var.replace(Placeholders.GEAR_ELEMENT.name, element != null ? element.namePretty() : "NULL");
        }
        if (var.contains(Placeholders.GEAR_ELEMENT_BONUS.name)) {
            ELEMENT_TYPE element = HelperItem_Gear.getElement(data, true);
            // The bonus element shows its chat color and raw enum name, not namePretty as in gear.
            var = var.replace(Placeholders.GEAR_ELEMENT_BONUS.name, element != null ? element.chatColor + element.name() : "NULL");
        }
        if (var.contains(Placeholders.GEAR_CATALYST.name.split("\\$")[0])) {
            List<Catalyst> catalysts = HelperItem_Catalyst.getCatalysts(data);
            var = PlaceholderGear.catalyst(var, catalysts);
        }
        // catalyst above can return null, hence the null guard before the tracker tokens.
        if (var != null && var.contains("%gear_tracker_")) {
            for (TRACKER_TYPE tracker : TRACKER_TYPE.values()) {
                // Tokens take the form %gear_tracker_ followed by the lower-cased type name and %;
                // for example, a type A_B is read from %gear_tracker_a_b%.
                if (var.contains("%gear_tracker_" + tracker.name().toLowerCase() + "%")) {
                    // Math.round rounds half up, so 7.5 shows as 8, and -0.4 becomes 0 and is
                    // still shown; only a rounded value below zero drops the line.
                    long value = Math.round(HelperItem_Tracker.getValue(tracker, data).doubleValue());
                    if (value < 0)
                        return null;
                    var = var.replace("%gear_tracker_" + tracker.name().toLowerCase() + "%", String.valueOf(value));
                }
            }
        }
        return var;
    }
}
