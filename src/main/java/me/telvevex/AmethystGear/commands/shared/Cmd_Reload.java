/*
 * Reloads the plugin, either fully or, with the single option only_files, just its files. Any
 * other argument shape sends the reload usage message. Tab completion offers that option when its
 * start matches the text typed so far.
 */
package me.telvevex.AmethystGear.commands.shared;

import java.util.ArrayList;
import java.util.List;

import me.telvevex.AmethystGear.AmethystGear;
import me.telvevex.AmethystGear.commands.api.AmethystCommand;
import me.telvevex.AmethystGear.commands.api.AmethystCommandHelpable;
import me.telvevex.AmethystGear.commands.api.AmethystCommandTabComplete;
import me.telvevex.AmethystGear.resources.LOAD_TYPE;
import me.telvevex.AmethystGear.resources.PermissionNodes;
import me.telvevex.AmethystGear.resources.messages.MessagesHelp;
import me.telvevex.AmethystGear.resources.messages.MessagesUsage;

import org.bukkit.command.CommandSender;

public class Cmd_Reload implements AmethystCommand, AmethystCommandHelpable, AmethystCommandTabComplete {

    @Override
    public String getName() {
        return "reload";
    }

    /**
     * The one accepted option, shared by execute and tabComplete so both match the same word.
     */
    private final String[] arguments = {"only_files"};

    @Override
    public void execute(CommandSender sendi, String label, String[] args) {
        // Only the subcommand word was given, which means a full reload.
        if (args.length == 1) {
            AmethystGear.getInstance().reload(sendi, LOAD_TYPE.RELOAD);
        }
        else if (args.length == 2) {
            // Matched case-insensitively, so "ONLY_FILES" also reloads just the files.
            if (args[1].equalsIgnoreCase(arguments[0])) {
                AmethystGear.getInstance().reload(sendi, LOAD_TYPE.RELOAD_FILES);
            }
            else {
                MessagesUsage.RELOAD.send(sendi, null);
            }
        }
        else {
            MessagesUsage.RELOAD.send(sendi, null);
        }
    }

    @Override
    public boolean permission(CommandSender sendi) {
        // Uses its own reload permission node, not the admin node.
        return PermissionNodes.RELOAD.check(sendi);
    }

    @Override
    public String getHelp() {
        return MessagesHelp.RELOAD.get();
    }

    @Override
    public List<String> tabComplete(CommandSender sendi, String[] args) {
        List<String> list = new ArrayList<>();
        if (args.length == 2) {
            for (String arg : arguments) {
                // The option is stored lowercase, so lowercasing the typed text makes the prefix
                // match case-insensitive; e.g. "ONLY" suggests only_files.
                if (arg.startsWith(args[1].toLowerCase()))
                    list.add(arg);
            }
        }
        return list;
    }

    @Override
    public boolean isPlayerOnly() {return false;}
}
