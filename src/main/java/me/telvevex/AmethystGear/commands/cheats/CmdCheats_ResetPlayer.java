/*
 * Admin subcommand that wipes an online player's stored data in two steps. Naming the player in
 * args[2] only prints a confirmation hint. Repeating the command with CONFIRM in args[3], in any
 * case, calls clearAllPlayersData.
 */
package me.telvevex.AmethystGear.commands.cheats;

import java.util.ArrayList;
import java.util.List;

import me.telvevex.AmethystGear.commands.api.AmethystCommand;
import me.telvevex.AmethystGear.commands.api.AmethystCommandHelpable;
import me.telvevex.AmethystGear.commands.api.AmethystCommandTabComplete;
import me.telvevex.AmethystGear.resources.PermissionNodes;
import me.telvevex.AmethystGear.resources.helpers.HelperPlayer;
import me.telvevex.AmethystGear.resources.messages.Message_Gear;
import me.telvevex.AmethystGear.resources.messages.MessagesCore;
import me.telvevex.AmethystGear.resources.playerdata.PlayerData;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CmdCheats_ResetPlayer implements AmethystCommand, AmethystCommandTabComplete, AmethystCommandHelpable {
    @Override
    public String getName() {
        return "resetPlayer";
    }

    /**
     * isPlayerOnly is not overridden, so the default true still keeps console from reaching this
     * method. Fewer than three arguments prints usage.
     */
    @Override
    public void execute(CommandSender sendi, String label, String[] args) {
        if (args.length >= 3) {
            // Only online players resolve; an unknown or offline name gets PLAYER_DOESNT_EXIST.
            Player deleting = Bukkit.getPlayer(args[2]);
            if (deleting != null) {
                if (args.length >= 4 && args[3].equalsIgnoreCase("CONFIRM")) {
                    PlayerData data = HelperPlayer.getData(deleting);
                    // While the player's data is still loading, the command returns without wiping
                    // or replying.
                    if (data.isLoading()) {
                        return;
                    }
                    data.clearAllPlayersData();
                    Message_Gear.sms(sendi, deleting.getName() + "'s data has been wiped and reloaded!");
                } else {
                    Message_Gear.sms(sendi, "To confirm, type /" + label + " " + getName() + " " + deleting.getName() + " CONFIRM");
                }
            } else {
                MessagesCore.PLAYER_DOESNT_EXIST.send(sendi, args[2]);
            }
        } else {
            Message_Gear.sms(sendi, "Command usage: /" + label + " " + getName() + " <player_name>");
        }
    }

    @Override
    public List<String> tabComplete(CommandSender sendi, String[] args) {
        List<String> list = new ArrayList<>();
        // Completes only the player-name position from online players whose names start with the
        // typed text. Matching ignores case, and the suggestion keeps the name's original case.
        if (args.length == 3) {
            for (Player p : Bukkit.getOnlinePlayers()) {
                if (p.getName().toLowerCase().startsWith(args[2].toLowerCase())) {
                    list.add(p.getName());
                }
            }
        }
        return list;
    }

    @Override
    public boolean permission(CommandSender sendi) {
        return PermissionNodes.ADMIN.check(sendi);
    }

    @Override
    public String getHelp() {
        return null;
    }
}
