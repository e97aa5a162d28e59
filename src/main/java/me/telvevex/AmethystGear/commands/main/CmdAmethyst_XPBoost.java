/*
 * Handles an admin subcommand that grants XP boosts in three modes: to one named online player, to
 * everyone online, or as a server-wide global boost. execute branches on args[1] and parses a
 * multiplier and a duration in minutes. It turns the duration into an absolute end Date and passes
 * it either to the boosts database or to the shared global boost object. Bad or missing numbers
 * send the usage message for that mode, and a missing or unknown mode falls through to the help
 * text. tabComplete follows the same argument positions, offering modes, online names, sample
 * multipliers and sample minute counts.
 */
package me.telvevex.AmethystGear.commands.main;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import me.telvevex.AmethystGear.commands.api.AmethystCommand;
import me.telvevex.AmethystGear.commands.api.AmethystCommandHelpable;
import me.telvevex.AmethystGear.commands.api.AmethystCommandTabComplete;
import me.telvevex.AmethystGear.resources.PermissionNodes;
import me.telvevex.AmethystGear.resources.helpers.HelperDatabase;
import me.telvevex.AmethystGear.resources.helpers.HelperDate;
import me.telvevex.AmethystGear.resources.helpers.HelperSystems;
import me.telvevex.AmethystGear.resources.messages.Message_Gear;
import me.telvevex.AmethystGear.resources.messages.MessagesCore;
import me.telvevex.AmethystGear.resources.messages.MessagesHelp;
import me.telvevex.AmethystGear.resources.messages.MessagesUsage;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CmdAmethyst_XPBoost implements AmethystCommand, AmethystCommandHelpable, AmethystCommandTabComplete {

    @Override
    public String getName() {
        return "xpBoost";
    }

    @Override
    public void execute(CommandSender sendi, String label, String[] args) {
        // args[0] is the subcommand word itself, so args[1] is the mode; with fewer than two args,
        // or a mode that matches none of the three, control reaches the help message at the end.
        if (args.length >= 2) {
            if (args[1].equalsIgnoreCase("player")) {
                // Player mode needs the mode, a name, the multiplier and the minutes, e.g.
                // "xpBoost player Steve 2 30".
                if (args.length >= 5) {
                    // Bukkit.getPlayer only finds online players, so an offline name takes the
                    // PLAYER_DOESNT_EXIST branch.
                    Player player = Bukkit.getPlayer(args[2]);
                    if (player != null) {
                        try {
                            int multi = Integer.parseInt(args[3]);
                            int time = Integer.parseInt(args[4]);
                            // The long literal 60000L makes the product a long, so large minute
                            // counts do not overflow int; e.g. time 30 gives now plus 1,800,000
                            // ms.
                            Date date = new Date(System.currentTimeMillis() + (time * 60000L));
                            HelperDatabase.getDatabaseBoosts().updateXpBoost(List.of(player), multi, date);
                            Message_Gear.sms(sendi, "Added an XP boost of " + multi + " for " + time + " minutes");
                        }
                        catch (NumberFormatException e) {
                            MessagesUsage.XPBOOST_PLAYER.send(sendi, label);
                        }
                    }
                    else {
                        MessagesCore.PLAYER_DOESNT_EXIST.send(sendi, args[2]);
                    }
                    // Returning here keeps a found or missing player from also getting the usage
                    // message below.
                    return;
                }
                MessagesUsage.XPBOOST_PLAYER.send(sendi, label); return;
            }

            if (args[1].equalsIgnoreCase("online")) {
                if (args.length >= 4) {
                    try {
                        // Online and global modes have no name argument, so the multiplier and
                        // minutes sit one slot earlier, at args[2] and args[3].
                        int multi = Integer.parseInt(args[2]);
                        int time = Integer.parseInt(args[3]);
                        Date date = new Date(System.currentTimeMillis() + (time * 60000L));
                        // With nobody online nothing is stored, and the sender is told no one is
                        // online.
                        if (!Bukkit.getOnlinePlayers().isEmpty()) {
                            HelperDatabase.getDatabaseBoosts().updateXpBoost((List<Player>) Bukkit.getOnlinePlayers(), multi, date);

                            Message_Gear.sms(sendi, "Added an XP boost of " + multi + " for " + time + " minutes. " +
                                    "&7Until " + HelperDate.getDate(date));
                        }
                        else {
                            Message_Gear.sms(sendi, "No one is online...");
                        }
                        // Only reached after both numbers parse; a NumberFormatException is
                        // swallowed so control falls through to the usage message.
                        return;
                    }
                    catch (NumberFormatException ignored) {}
                }
                MessagesUsage.XPBOOST_ONLINE.send(sendi, label); return;
            }

            if (args[1].equalsIgnoreCase("global")) {
                if (args.length >= 4) {
                    try {
                        int multi = Integer.parseInt(args[2]);
                        int time = Integer.parseInt(args[3]);
                        Date date = new Date(System.currentTimeMillis() + (time * 60000L));
                        // The global boost is a single shared object: the multiplier and end time
                        // are set first and only persisted by the save() call after them.
                        HelperSystems.getGlobalBoost_xp().setMultiplier(multi);
                        HelperSystems.getGlobalBoost_xp().setEndTime(date);
                        HelperSystems.getGlobalBoost_xp().save();
                        Message_Gear.sms(sendi, "Global xp boost x"+multi+" activate until "+HelperDate.getDate(date));
                        return;
                    }
                    catch (NumberFormatException ignored) {}
                }
                MessagesUsage.XPBOOST_GLOBAL.send(sendi, label); return;
            }
        }

        // The %command% placeholder in the help text becomes the label the sender actually typed.
        Message_Gear.sms(sendi, getHelp().replace("%command%", label));
    }

    @Override
    public List<String> tabComplete(CommandSender sendi, String[] args) {
        List<String> list = new ArrayList<>();
        // args.length counts the word being typed, so length 2 means the mode is being typed; only
        // player names are filtered by the typed prefix.
        if (args.length == 2) {
            list.addAll(Arrays.asList(new String[]{"player", "online", "global"}));
        }
        else if (args.length == 3) {
            if (args[1].equalsIgnoreCase("player")) {
                for (Player player : Bukkit.getOnlinePlayers()) {
                    // Case-insensitive prefix match, e.g. "st" suggests "Steve".
                    if (player.getName().toLowerCase().startsWith(args[2].toLowerCase()))
                        list.add(player.getName());
                }
            }
            else if (args[1].equalsIgnoreCase("online") || args[1].equalsIgnoreCase("global")) {
                list.addAll(Arrays.asList(new String[]{"2", "5", "10", "25"}));
            }
        }
        else if (args.length == 4) {
            // Position four is the multiplier in player mode but the minutes in online and global
            // mode, because player mode carries the extra name argument.
            if (args[1].equalsIgnoreCase("player")) {
                list.addAll(Arrays.asList(new String[]{"2", "5", "10", "25"}));
            }
            else if (args[1].equalsIgnoreCase("online") || args[1].equalsIgnoreCase("global")) {
                list.addAll(Arrays.asList(new String[]{"15", "30", "60", "300"}));
            }
        }
        else if (args.length == 5 && args[1].equalsIgnoreCase("player")) {
            list.addAll(Arrays.asList(new String[]{"15", "30", "60", "300"}));
        }
        return list;
    }

    @Override
    public boolean permission(CommandSender sendi) {
        // All three modes share this single admin permission check.
        return PermissionNodes.ADMIN.check(sendi);
    }

    @Override
    public boolean isPlayerOnly() {return false;}

    @Override
    public String getHelp() {return MessagesHelp.XPBOOST.get();}
}
