/*
 * Implements the admin give subcommand, which hands an online player gear, catalysts, trackers,
 * coins, amethysts, geodes or geode fragments. execute finds the player at position 1 and the kind
 * at position 2 among the AMETHYST_TYPE constants. It then passes the whole argument array to one
 * private handler per kind. Each handler reads its own later positions and either calls the
 * matching HelperPlayer give method with REASON_GIVE.COMMAND and reports back to the sender, or
 * sends that kind's usage message. tabComplete reads the same positions, so its suggestions line
 * up with what the handlers parse.
 */
package me.telvevex.AmethystGear.commands.main;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.telvevex.AmethystGear.commands.api.AmethystCommand;
import me.telvevex.AmethystGear.commands.api.AmethystCommandHelpable;
import me.telvevex.AmethystGear.commands.api.AmethystCommandTabComplete;
import me.telvevex.AmethystGear.events.custom.REASON_GIVE;
import me.telvevex.AmethystGear.resources.PermissionNodes;
import me.telvevex.AmethystGear.resources.helpers.HelperPlayer;
import me.telvevex.AmethystGear.resources.helpers.HelperSystems;
import me.telvevex.AmethystGear.resources.messages.Message_Gear;
import me.telvevex.AmethystGear.resources.messages.MessagesCore;
import me.telvevex.AmethystGear.resources.messages.MessagesHelp;
import me.telvevex.AmethystGear.resources.messages.MessagesUsage;
import me.telvevex.AmethystGear.systems.gear.AMETHYST_TYPE;
import me.telvevex.AmethystGear.systems.gear.ELEMENT_TYPE;
import me.telvevex.AmethystGear.systems.gear.catalog.CatalogInfo;
import me.telvevex.AmethystGear.systems.gear.catalysts.Catalyst;
import me.telvevex.AmethystGear.systems.gear.catalysts.CatalystData;
import me.telvevex.AmethystGear.systems.gear.tracker.TRACKER_TYPE;
import me.telvevex.AmethystGear.systems.gear.tracker.TrackerInfo;
import me.telvevex.AmethystGear.systems.geodes.GEODE_FRAGMENT_TYPE;
import me.telvevex.AmethystGear.systems.geodes.GEODE_TYPE;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CmdAmethyst_Give implements AmethystCommand, AmethystCommandHelpable, AmethystCommandTabComplete {
    @Override
    public String getName() {
        return "give";
    }

    @Override
    public void execute(CommandSender sendi, String label, String[] args) {
        // With fewer than three arguments nothing is looked up, and the sender gets the help text
        // at the end of the method.
        if (args.length >= 3) {
            // Bukkit.getPlayer resolves an online player, so an offline or unknown name yields
            // null and the does-not-exist message, and no kind is checked.
            Player player_giving = Bukkit.getPlayer(args[1]);
            if (player_giving == null) {
                MessagesCore.PLAYER_DOESNT_EXIST.send(sendi, args[1]);
                return;
            }

            // Scans every constant and compares case-insensitively, so "coins" and "COINS" both
            // select COINS. Every branch returns, so only a kind that matches no constant reaches
            // the help line below.
            for (AMETHYST_TYPE type : AMETHYST_TYPE.values()) {
                if (type.name().equalsIgnoreCase(args[2])) {
                    switch (type) {
                        case GEAR:
                            gear(player_giving, sendi, args, label);
                            return;
                        case CATALYST:
                            catalyst(player_giving, sendi, args, label);
                            return;
                        case TRACKER:
                            tracker(player_giving, sendi, args, label);
                            return;
                        case COINS:
                            coins(player_giving, sendi, args, label);
                            return;
                        case AMETHYSTS:
                            amethysts(player_giving, sendi, args, label);
                            return;
                        case GEODE:
                            geodes(player_giving, sendi, args, label);
                            return;
                        case GEODE_FRAGMENTS:
                            geodeFragments(player_giving, sendi, args, label);
                            return;
                    }
                }
            }
        }
        // The help text is sent with %command% replaced by the label the sender actually typed,
        // which may be an alias.
        Message_Gear.sms(sendi, this.getHelp().replace("%command%", label));
    }

    /**
     * Needs a catalog identifier at position 3. A missing position and an identifier the catalog
     * loader resolves to null both end in the GIVE_GEAR usage.
     */
    private void gear(Player player_giving, CommandSender sendi, String[] args, String label) {
        if (args.length >= 4) {
            CatalogInfo catalogInfo = HelperSystems.getCatalogLoader().getCatalogInfo(args[3]);
            if (catalogInfo != null) {
                // give the gear

                HelperPlayer.giveGear(player_giving, catalogInfo.getGearBaseInfo(), REASON_GIVE.COMMAND, true);
                Message_Gear.sms(sendi, "&bGiven Gear item to " + player_giving.getName() + ". &cSuper cheaty...");
                return;
            }
        }
        MessagesUsage.GIVE_GEAR.send(sendi, label);
    }

    /**
     * Expects the element at 3, the level at 4 and an optional amount at 5. An unknown element
     * name from valueOf and a non-number from parseInt (NumberFormatException is an
     * IllegalArgumentException) both land in the catch and show the usage.
     */
    private void catalyst(Player player_giving, CommandSender sendi, String[] args, String label) {
        if (args.length >= 5) {
            try {
                ELEMENT_TYPE element = ELEMENT_TYPE.valueOf(args[3].toUpperCase());
                // Clamps the level into 0..3: "7" becomes 3 and "-2" becomes 0, while a non-number
                // throws before the clamp is applied.
                int level = Math.max(0, Math.min(Integer.parseInt(args[4]), 3));
                // Defaults to one gift. The amount has no range check, so zero or a negative value
                // skips the giving loop entirely.
                int amt = 1;
                if (args.length >= 6) {
                    amt = Integer.parseInt(args[5]);
                }

                Catalyst catalyst = new Catalyst(level, element);

                // Each gift wraps its own copy of the Catalyst in its own CatalystData.
                for (int i = 0; i < amt; i++) {
                    HelperPlayer.giveCatalyst(player_giving, new CatalystData(catalyst.clone()), REASON_GIVE.COMMAND);
                }
                Message_Gear.sms(sendi, "&bGiven " + amt + " catalyst(s) to player " + player_giving.getName());
                return;

            } catch (IllegalArgumentException ignored) {}
        }
        MessagesUsage.GIVE_CATALYST.send(sendi, label);
    }

    /**
     * Expects the tracker type at 3 and an optional amount at 4; an unknown type or a non-numeric
     * amount is caught and shows the GIVE_TRACKER usage.
     */
    private void tracker(Player player_giving, CommandSender sendi, String[] args, String label) {
        if (args.length >= 4) {
            try {
                TRACKER_TYPE tracker_type = TRACKER_TYPE.valueOf(args[3].toUpperCase());
                // One TrackerInfo is built with 0 as its second argument, and that same object is
                // passed on every iteration, whereas catalyst() clones a fresh Catalyst for each
                // gift.
                TrackerInfo tracker = new TrackerInfo(tracker_type, 0);
                int amt = 1;
                if (args.length >= 5) {
                    amt = Integer.parseInt(args[4]);
                }

                for (int i = 0; i < amt; i++) {
                    HelperPlayer.giveTracker(player_giving, tracker, REASON_GIVE.COMMAND);
                }
                Message_Gear.sms(sendi, "&bGiven " + amt + " tracker(s) to player " + player_giving.getName());
                return;

            } catch (IllegalArgumentException ignored) {}
        }
        MessagesUsage.GIVE_TRACKER.send(sendi, label);
    }

    /**
     * The amount at position 3 goes to giveCoins unchanged in a single call, with no range check.
     * A non-number is caught as NumberFormatException and shows the GIVE_COINS usage.
     */
    private void coins(Player player_giving, CommandSender sendi, String[] args, String label) {
        if (args.length >= 4) {
            try {
                int amt = Integer.parseInt(args[3]);

                HelperPlayer.giveCoins(player_giving, amt, REASON_GIVE.COMMAND);
                Message_Gear.sms(sendi, "&bGiven " + amt + " coins to player " + player_giving.getName());
                return;

            } catch (IllegalArgumentException ignored) {}
        }
        MessagesUsage.GIVE_COINS.send(sendi, label);
    }

    /**
     * Same shape as coins(): one giveAmethysts call with the parsed amount as typed, and usage on
     * a missing or non-numeric value.
     */
    private void amethysts(Player player_giving, CommandSender sendi, String[] args, String label) {
        if (args.length >= 4) {
            try {
                int amt = Integer.parseInt(args[3]);

                HelperPlayer.giveAmethysts(player_giving, amt, REASON_GIVE.COMMAND);
                Message_Gear.sms(sendi, "&bGiven " + amt + " amethysts to player " + player_giving.getName());
                return;

            } catch (IllegalArgumentException ignored) {}
        }
        MessagesUsage.GIVE_AMETHYSTS.send(sendi, label);
    }

    /**
     * Unlike catalysts and trackers, the whole amount goes to giveGeodes in one call rather than a
     * loop. The type at 3 may be any GEODE_TYPE constant name, and the message echoes it in lower
     * case.
     */
    private void geodes(Player player_giving, CommandSender sendi, String[] args, String label) {
        if (args.length >= 4) {
            try {
                GEODE_TYPE type = GEODE_TYPE.valueOf(args[3].toUpperCase());
                int amt = 1;
                if (args.length >= 5) {
                    amt = Integer.parseInt(args[4]);
                }

                HelperPlayer.giveGeodes(player_giving, type, amt, REASON_GIVE.COMMAND);
                Message_Gear.sms(sendi, "&bGiven " + amt + " " + type.name().toLowerCase() + " geodes to player " + player_giving.getName());
                return;

            } catch (IllegalArgumentException ignored) {}
        }
        MessagesUsage.GIVE_GEODES.send(sendi, label);
    }

    /**
     * Mirrors geodes() with GEODE_FRAGMENT_TYPE: the type is at 3, the optional amount is at 4
     * with a default of 1, and a single giveGeodeFragments call is made.
     */
    private void geodeFragments(Player player_giving, CommandSender sendi, String[] args, String label) {
        if (args.length >= 4) {
            try {
                GEODE_FRAGMENT_TYPE type = GEODE_FRAGMENT_TYPE.valueOf(args[3].toUpperCase());
                int amt = 1;
                if (args.length >= 5) {
                    amt = Integer.parseInt(args[4]);
                }

                HelperPlayer.giveGeodeFragments(player_giving, type, amt, REASON_GIVE.COMMAND);
                Message_Gear.sms(sendi, "&bGiven " + amt + " " + type.name().toLowerCase() + " geode fragments to player " + player_giving.getName());
                return;

            } catch (IllegalArgumentException ignored) {}
        }
        MessagesUsage.GIVE_GEODE_FRAGMENTS.send(sendi, label);
    }

    /**
     * args.length tells which position is being typed: 2 suggests online player names, 3 suggests
     * kinds, 4 suggests the kind's identifier or an amount, and 5 suggests a small count. Prefix
     * matching ignores case throughout.
     */
    @Override
    public List<String> tabComplete(CommandSender sendi, String[] args) {
        List<String> list = new ArrayList<>();

        if (args.length == 2) {
            for (Player p : Bukkit.getOnlinePlayers()) {
                // Compares lower-cased forms but adds the real name, so typing "ste" can suggest
                // "Steve".
                if (p.getName().toLowerCase().startsWith(args[1].toLowerCase())) {
                    list.add(p.getName());
                }
            }

        } else if (args.length == 3) {
            for (AMETHYST_TYPE type : AMETHYST_TYPE.values()) {
                if (type.name().toLowerCase().startsWith(args[2].toLowerCase())) {
                    list.add(type.name().toLowerCase());
                }
            }

        } else if (args.length == 4) {
            for (AMETHYST_TYPE type : AMETHYST_TYPE.values()) {
                if (type.name().equalsIgnoreCase(args[2])) {
                    switch (type) {
                        case GEAR:
                            for (CatalogInfo catalogInfo : HelperSystems.getCatalogLoader().getGearCatalog().values()) {
                                // Filters by a case-insensitive prefix but adds the identifier in
                                // its stored case.
                                if (catalogInfo.getGearBaseInfo().getIdentifier().toLowerCase().startsWith(args[3].toLowerCase())) {
                                    list.add(catalogInfo.getGearBaseInfo().getIdentifier());
                                }
                            }
                            return list;

                        case CATALYST:
                            for (ELEMENT_TYPE element : ELEMENT_TYPE.values()) {
                                if (element.name().toLowerCase().startsWith(args[3].toLowerCase())) {
                                    list.add(element.name().toLowerCase());
                                }
                            }
                            return list;

                        case TRACKER:
                            for (TRACKER_TYPE tracker : TRACKER_TYPE.values()) {
                                if (tracker.name().toLowerCase().startsWith(args[3].toLowerCase())) {
                                    list.add(tracker.name().toLowerCase());
                                }
                            }
                            return list;

                        case COINS:
                        case AMETHYSTS:
                            // Fixed amounts for coins and amethysts, offered whatever the sender
                            // has already typed.
                            list.addAll(Arrays.asList("10", "20", "50", "100", "1000"));
                            return list;

                        case GEODE:
                            // Offers only the getSaveable() geode types, although geodes() accepts
                            // any GEODE_TYPE constant name typed by hand.
                            for (GEODE_TYPE geode : GEODE_TYPE.getSaveable()) {
                                if (geode.name().toLowerCase().startsWith(args[3].toLowerCase())) {
                                    list.add(geode.name().toLowerCase());
                                }
                            }
                            return list;

                        case GEODE_FRAGMENTS:
                            for (GEODE_FRAGMENT_TYPE geode : GEODE_FRAGMENT_TYPE.values()) {
                                if (geode.name().toLowerCase().startsWith(args[3].toLowerCase())) {
                                    list.add(geode.name().toLowerCase());
                                }
                            }
                            return list;
                    }
                }
            }

        } else if (args.length == 5) {
            for (AMETHYST_TYPE type : AMETHYST_TYPE.values()) {
                if (type.name().equalsIgnoreCase(args[2])) {
                    switch (type) {
                        case CATALYST:
                        case GEODE:
                        case GEODE_FRAGMENTS:
                            // For a catalyst this position is the level, so "4" and "5" are
                            // clamped to 3 by catalyst(). For geodes and fragments it is the
                            // amount. Gear, tracker, coins and amethysts get no suggestion here
                            // and fall through to the empty list.
                            list.addAll(Arrays.asList("1", "2", "3", "4", "5"));
                            return list;
                    }
                }
            }
        }
        return list;
    }

    @Override
    public boolean permission(CommandSender sendi) {
        // Every kind of give, coins and amethysts included, requires the ADMIN node.
        return PermissionNodes.ADMIN.check(sendi);
    }

    @Override
    public String getHelp() {
        // execute replaces any %command% in this text with the label before sending it.
        return MessagesHelp.GIVE.get();
    }
}
