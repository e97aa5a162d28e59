/*
 * Replaces placeholder tokens in message text with values taken from the sender and from an info
 * object whose runtime type decides which substitutions run. applyPlaceholders is the entry point:
 * it applies string and player substitutions, PlaceholderAPI when enabled, a player-name fallback,
 * gear placeholders through PlaceholderGear, then each type-specific helper whose class matches
 * the info. It finally fires an AmethystEvent_Placeholder so listeners can rewrite the result.
 * Each helper takes the current text and returns the changed text, so once an earlier step has
 * filled a token, a later step finds nothing left to fill.
 */
package me.telvevex.AmethystGear.resources.messages.placeholderdata;

import java.util.Date;

import me.clip.placeholderapi.PlaceholderAPI;
import me.telvevex.AmethystGear.AmethystGear;
import me.telvevex.AmethystGear.events.custom.player.AmethystEvent_Placeholder;
import me.telvevex.AmethystGear.inventory.types.InventoryFilter;
import me.telvevex.AmethystGear.resources.helpers.HelperDate;
import me.telvevex.AmethystGear.resources.helpers.HelperEvent;
import me.telvevex.AmethystGear.resources.helpers.HelperPlayer;
import me.telvevex.AmethystGear.resources.playerdata.PlayerData;
import me.telvevex.AmethystGear.resources.playerdata.STATISTIC;
import me.telvevex.AmethystGear.resources.tempInfo.TemporaryData_Coin;
import me.telvevex.AmethystGear.systems.boosts.Boost_XP;
import me.telvevex.AmethystGear.systems.geodes.GEODE_FRAGMENT_TYPE;
import me.telvevex.AmethystGear.systems.geodes.GEODE_TYPE;
import me.telvevex.AmethystGear.systems.loot.Loot;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;
import org.jetbrains.annotations.Nullable;

public class PlaceholderAnalyzer {

    /*
     * Method that checks for any placeholders within messages
     */
    public static String applyPlaceholders(@Nullable CommandSender sender, String text, Object info) {
        // A null text skips every step and is returned as null.
        if (text != null) {
            //STRING
            if (info instanceof String) {
                // A String info fills both the command and player-name tokens, so the name token
                // is gone before the sender's name could fill it.
                text = PlaceholderAnalyzer.string(text, (String) info);
            }
            //PLAYER
            if (info instanceof Player) {
                // A Player info runs before the sender, so its name, UUID and stored data fill
                // shared tokens first.
                text = PlaceholderAnalyzer.player(text, (Player) info);
            }
            // The sender then fills only the tokens the info object left in place.
            if (sender instanceof Player)
                text = PlaceholderAnalyzer.player(text, (Player) sender);
            //PAPI
            if (sender instanceof Player && AmethystGear.getInstance().papiEnabled())
                try {
                    // Any exception from PlaceholderAPI is swallowed, keeping the text from the
                    // earlier steps.
                    text = PlaceholderAPI.setPlaceholders((Player) sender, text);
                } catch (Exception ignored) {} //Just in case..
            //General placeholder
            if (info instanceof String && text.contains(Placeholders.PLAYER_NAME.name))
                text = text.replaceAll(Placeholders.PLAYER_NAME.name, (String) info);
            else if (sender != null && text.contains(Placeholders.PLAYER_NAME.name))
                text = text.replaceAll(Placeholders.PLAYER_NAME.name, sender.getName());
            //GEAR PLACEHOLDERS
            text = PlaceholderGear.check(text, info);
            //FILTER
            if (text != null && info instanceof InventoryFilter.Filter)
                text = PlaceholderAnalyzer.filter(text, (InventoryFilter.Filter) info);
            //PLAYER DATA
            if (text != null && info instanceof PlayerData)
                text = PlaceholderAnalyzer.playerData(text, (PlayerData) info);
            //XP BOOST
            if (text != null && info instanceof Boost_XP)
                text = PlaceholderAnalyzer.xpBoost(text, (Boost_XP) info);
            //GEODES
            if (text != null && info instanceof GEODE_TYPE)
                text = PlaceholderAnalyzer.geodes(text, (GEODE_TYPE) info);
            //DATE
            if (text != null && info instanceof Date)
                text = PlaceholderAnalyzer.date(text, (Date) info);
            //TEMPORATY COIN DATA
            if (text != null && info instanceof TemporaryData_Coin)
                text = PlaceholderAnalyzer.coin(text, (TemporaryData_Coin) info);
            //LOOT
            if (text != null && info instanceof Loot)
                text = PlaceholderAnalyzer.loot(text, (Loot) info);
            //LOCATION
            if (text != null && info instanceof Location)
                text = PlaceholderAnalyzer.location(text, (Location) info);
            //EVENT
            if (text != null) {
                // The event carries the text and info; it is called synchronously and its str
                // field is read back, so a listener's edit becomes the returned text.
                AmethystEvent_Placeholder event = new AmethystEvent_Placeholder(text, info);
                HelperEvent.callEventSync(event);
                text = event.str;
            }
        }
        return text;
    }

    public static String location(String text, Location loc) {
        // Coordinates are floored to block values, e.g. x = -0.5 gives %x% = -1.
        return vector(text, loc.toVector());
    }

    public static String vector(String text, Vector loc) {
        // Plain replace changes every occurrence of each token and leaves the text unchanged when
        // a token is absent.
        return text
                .replace("%x%", String.valueOf(loc.getBlockX()))
                .replace("%y%", String.valueOf(loc.getBlockY()))
                .replace("%z%", String.valueOf(loc.getBlockZ()));
    }

    private static String coin(String text, TemporaryData_Coin info) {
        if (text.contains(Placeholders.COINS.name))
            text = text.replace(Placeholders.COINS.name, String.valueOf(info.getGivenAmount()));
        return text;
    }

    private static String loot(String text, Loot info) {
        if (text.contains(Placeholders.LOOT_PRICE.name))
            text = text.replace(Placeholders.LOOT_PRICE.name, String.valueOf(info.getPrice()));
        return text;
    }

    /*
     * Placeholder for date
     */
    private static String date(String text, Date date) {
        // Date info fills the time token with HelperDate.stringFrom formatting.
        if (text.contains(Placeholders.TIME.name))
            text = text.replace(Placeholders.TIME.name, HelperDate.stringFrom(date));
        return text;
    }

    /*
     * Placeholder for string
     */
    private static String string(String text, String info) {
        // The command token is replaced literally, while replaceAll below reads the name token as
        // a regex and info as a replacement pattern in which $ and backslash are special.
        if (text.contains(Placeholders.COMMAND.name))
            text = text.replace(Placeholders.COMMAND.name, info);
        if (text.contains(Placeholders.PLAYER_NAME.name))
            text = text.replaceAll(Placeholders.PLAYER_NAME.name, info);
        return text;
    }

    /*
     * Placeholder for player
     */
    private static String player(String text, Player player) {
        // The display name is used, not the account name, and the player's stored data from
        // HelperPlayer is applied afterwards.
        if (text.contains(Placeholders.PLAYER_UUID.name))
            text = text.replaceAll(Placeholders.PLAYER_UUID.name, player.getUniqueId().toString());
        if (text.contains(Placeholders.PLAYER_NAME.name))
            text = text.replaceAll(Placeholders.PLAYER_NAME.name, player.getDisplayName());
        return PlaceholderAnalyzer.playerData(text, HelperPlayer.getData(player));
    }

    /*
     * Placeholder for filter
     */
    private static String filter(String text, InventoryFilter.Filter info) {
        //Filter info
        if (text.contains(Placeholders.FILTER_GEARTYPE.name))
            text = text.replace(Placeholders.FILTER_GEARTYPE.name, info.getType() != null ? info.getType().name() : PlaceholderDefaults.FILTER_GEARTYPE.get());
        // Each plain filter token shows the enum name of the chosen value, or the configured
        // default text when that criterion is null.
        if (text.contains(Placeholders.FILTER_GEARTIER.name))
            text = text.replace(Placeholders.FILTER_GEARTIER.name, info.getTier() != null ? info.getTier().name() : PlaceholderDefaults.FILTER_GEARTIER.get());
        if (text.contains(Placeholders.FILTER_GEARELEMENT.name))
            text = text.replace(Placeholders.FILTER_GEARELEMENT.name, info.getElement() != null ? info.getElement().name() : PlaceholderDefaults.FILTER_GEARELEMENT.get());
        // The item tokens pass the possibly null criterion to PlaceholderDefaults.get(Object),
        // which picks the None entry for null.
        if (text.contains(Placeholders.FILTER_GEARTYPE_ITEM.name))
            text = text.replace(Placeholders.FILTER_GEARTYPE_ITEM.name, PlaceholderDefaults.FILTER_GEARTYPE_ITEM.get(info.getType()));
        if (text.contains(Placeholders.FILTER_GEARTIER_ITEM.name))
            text = text.replace(Placeholders.FILTER_GEARTIER_ITEM.name, PlaceholderDefaults.FILTER_GEARTIER_ITEM.get(info.getTier()));
        if (text.contains(Placeholders.FILTER_GEARELEMENT_ITEM.name))
            text = text.replace(Placeholders.FILTER_GEARELEMENT_ITEM.name, PlaceholderDefaults.FILTER_GEARELEMENT_ITEM.get(info.getElement()));

        return text;
    }

    /*
     * Placeholder for playerdata
     */
    private static String playerData(String text, PlayerData playerData) {
        //Player data
        if (text.contains(Placeholders.AMETHYST_LEVEL.name))
            text = text.replace(Placeholders.AMETHYST_LEVEL.name, String.valueOf(playerData.getPlayerLevel()));
        // Currency values come straight from the player data as numbers.
        if (text.contains(Placeholders.CURRENCY_COINS.name))
            text = text.replace(Placeholders.CURRENCY_COINS.name, String.valueOf(playerData.getCurrency_coins()));
        if (text.contains(Placeholders.CURRENCY_AMETHYSTS.name))
            text = text.replace(Placeholders.CURRENCY_AMETHYSTS.name, String.valueOf(playerData.getCurrency_amethysts()));
        //Geode info
        if (text.contains("%geode_balance_")) {
            // Only saveable geode types are tried; the loop stops once no balance prefix is left,
            // so one token avoids checking the remaining types. A fragment token also starts with
            // that prefix, so while one remains the loop visits every saveable type.
            for (GEODE_TYPE geode : GEODE_TYPE.getSaveable()) {
                // The placeholder is built by putting the lowercased enum name in place of the $
                // in the template.
                String placeholder = Placeholders.GEODE_BALANCE_.name.replace("$", geode.name().toLowerCase());
                if (text.contains(placeholder)) {
                    text = text.replace(placeholder, String.valueOf(playerData.getGeodes().get(geode)));
                    if (!text.contains("%geode_balance_"))
                        break;
                }
            }
        }
        if (text.contains(Placeholders.GEODE_TOTAL.name)) {
            // Sums the counts of every saveable type, e.g. counts of 2, 0 and 5 give a total of 7.
            int geode_total = 0;
            for (GEODE_TYPE geode : GEODE_TYPE.getSaveable())
                geode_total += playerData.getGeodes().get(geode);
            text = text.replace(Placeholders.GEODE_TOTAL.name, String.valueOf(geode_total));
        }
        //Geode fragment info
        if (text.contains("%geode_balance_fragment_")) {
            // Fragment tokens try every fragment type, with the same early stop once the fragment
            // prefix is gone.
            for (GEODE_FRAGMENT_TYPE geode : GEODE_FRAGMENT_TYPE.values()) {
                String placeholder = Placeholders.GEODE_FRAGMENT_BALANCE_.name.replace("$", geode.name().toLowerCase());
                if (text.contains(placeholder)) {
                    text = text.replace(placeholder, String.valueOf(playerData.getGeodeFragments().get(geode)));
                    if (!text.contains("%geode_balance_fragment_"))
                        break;
                }
            }
        }
        //Statistics
        if (text.contains("%stat_")) {
            for (STATISTIC stat : STATISTIC.values()) {
                // Each statistic's token comes from the template with $ replaced by its lowercased
                // name.
                String placeholder = Placeholders.STATISTIC.name.replace("$", stat.name().toLowerCase());
                if (text.contains(placeholder)) {
                    // Statistics missing from the map are shown as 0 via getOrDefault.
                    text = text.replace(placeholder, String.valueOf(playerData.getStatistics().getOrDefault(stat, 0)));
                    if (!text.contains("%stat_"))
                        break;
                }
            }
        }
        return text;
    }

    /*
     * Placeholder for xp boost data
     */
    private static String xpBoost(String text, Boost_XP boost) {
        // The boost end time is formatted with HelperDate.getDate, not the stringFrom used for the
        // time token.
        if (text.contains(Placeholders.BOOST_XP_DATE.name))
            text = text.replace(Placeholders.BOOST_XP_DATE.name, HelperDate.getDate(boost.getEndTime()));
        if (text.contains(Placeholders.BOOST_XP_MULTIPLIER.name))
            text = text.replace(Placeholders.BOOST_XP_MULTIPLIER.name, String.valueOf(boost.getMultiplier()));
        return text;
    }

    /*
     * Placeholder for geode type
     */
    private static String geodes(String text, GEODE_TYPE geode) {
        // Shows the geode type as its lowercased enum name.
        if (text.contains(Placeholders.GEODE_TYPE.name))
            text = text.replace(Placeholders.GEODE_TYPE.name, geode.name().toLowerCase());
        return text;
    }
}
