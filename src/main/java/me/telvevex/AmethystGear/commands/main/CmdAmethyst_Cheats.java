/*
 * Groups the admin-only cheat subcommands under one "cheats" command and routes to them by the
 * second argument. load must run before execute or tabComplete finds anything, because it fills
 * the shared commands list from the ADMIN_COMMANDS enum. Both execute and tabComplete walk that
 * list, and they skip any subcommand whose own permission check fails for the sender.
 */
package me.telvevex.AmethystGear.commands.main;

import java.util.ArrayList;
import java.util.List;

import me.telvevex.AmethystGear.commands.api.AmethystCommand;
import me.telvevex.AmethystGear.commands.api.AmethystCommandHelpable;
import me.telvevex.AmethystGear.commands.api.AmethystCommandLoadable;
import me.telvevex.AmethystGear.commands.api.AmethystCommandTabComplete;
import me.telvevex.AmethystGear.commands.cheats.CmdCheats_CreateCatalyst;
import me.telvevex.AmethystGear.commands.cheats.CmdCheats_LevelMax;
import me.telvevex.AmethystGear.commands.cheats.CmdCheats_LevelUp;
import me.telvevex.AmethystGear.commands.cheats.CmdCheats_ResetPlayer;
import me.telvevex.AmethystGear.commands.cheats.CmdCheats_TierUp;
import me.telvevex.AmethystGear.commands.cheats.CmdCheats_Upgrade;
import me.telvevex.AmethystGear.resources.PermissionNodes;
import me.telvevex.AmethystGear.resources.messages.Message_Gear;
import me.telvevex.AmethystGear.resources.messages.MessagesHelp;

import org.bukkit.command.CommandSender;

public class CmdAmethyst_Cheats implements AmethystCommand, AmethystCommandHelpable, AmethystCommandTabComplete, AmethystCommandLoadable {

    /**
     * Stays empty until load runs. It then holds the single command instances owned by the enum
     * constants, so the same objects are reused across reloads.
     */
    public List<AmethystCommand> commands = new ArrayList<>();

    @Override
    public void load() {
        // The list is cleared first so that calling load again does not register each subcommand
        // twice.
        commands.clear();
        for (ADMIN_COMMANDS cmd : ADMIN_COMMANDS.values()) {
            registerCommand(cmd.getCmd());
        }
    }

    private void registerCommand(AmethystCommand cmd) {
        commands.add(cmd);
    }

    @Override
    public String getName() {
        return "cheats";
    }

    @Override
    public void execute(CommandSender sendi, String label, String[] args) {
        // args[1] is the subcommand token. The full args array is passed on unchanged, so each
        // subcommand reads its own arguments from index 2 onward.
        if (args.length >= 2) {
            for (AmethystCommand cmd : commands) {
                // This is a case-insensitive prefix match, and the loop does not stop at the first
                // hit. For example, if "level" is a prefix of two subcommand names, both run, in
                // enum order.
                if (cmd.getName().toLowerCase().startsWith(args[1].toLowerCase()) && cmd.permission(sendi))
                    cmd.execute(sendi, label, args);
            }
        } else {
            // With no subcommand token, the help text is sent with %command% replaced by the label
            // the sender typed.
            Message_Gear.sms(sendi, getHelp().replace("%command%", label));
        }
    }

    @Override
    public boolean permission(CommandSender sendi) {
        return PermissionNodes.ADMIN.check(sendi);
    }

    @Override
    public String getHelp() {
        return MessagesHelp.CHEATS.get();
    }

    @Override
    public List<String> tabComplete(CommandSender sendi, String[] args) {
        List<String> list = new ArrayList<>();
        // While the second word is being typed, the completions are the lowercase names of
        // permitted subcommands that start with it.
        if (args.length == 2) {
            for (AmethystCommand cmd : commands) {
                if (cmd.getName().toLowerCase().startsWith(args[1].toLowerCase()) && cmd.permission(sendi))
                    list.add(cmd.getName().toLowerCase());
            }
        } else if (args.length > 2) {
            // For later words, completion is delegated to the subcommand whose name equals
            // args[1], ignoring case, if it supports tab completion. A null result from it adds
            // nothing.
            for (AmethystCommand cmd : commands) {
                if (cmd.getName().equalsIgnoreCase(args[1])) {
                    if (cmd instanceof AmethystCommandTabComplete && cmd.permission(sendi)) {
                        List<String> _cmdlist = ((AmethystCommandTabComplete) cmd).tabComplete(sendi, args);
                        if (_cmdlist != null) list.addAll(_cmdlist);
                    }
                }
            }
        }
        return list;
    }

    /**
     * Fixes the set and order of cheat subcommands. Each constant builds its command once, when
     * the enum class is initialised.
     */
    enum ADMIN_COMMANDS {
        CREATE_CATALYSTS (new CmdCheats_CreateCatalyst()),
        LEVEL_UP (new CmdCheats_LevelUp()),
        LEVEL_MAX (new CmdCheats_LevelMax()),
        RESET (new CmdCheats_ResetPlayer()),
        TIER_UP (new CmdCheats_TierUp()),
        UPGRADE (new CmdCheats_Upgrade());

        private final AmethystCommand cmd;

        ADMIN_COMMANDS(AmethystCommand cmd) {
            this.cmd = cmd;
        }
        public AmethystCommand getCmd() {
            return this.cmd;
        }
    }
}
