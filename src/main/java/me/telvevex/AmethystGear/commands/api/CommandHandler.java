/*
 * Root Bukkit command that dispatches its first argument to registered subcommands. load() turns
 * the CommandBase list given at construction into the live commands list, and it must run before
 * execute or tabComplete can match anything. Dispatch first checks the USE permission. It then
 * takes the first subcommand whose name or alias equals args[0], ignoring case, and applies the
 * player-only and per-subcommand permission checks before running it.
 */
package me.telvevex.AmethystGear.commands.api;

import java.util.ArrayList;
import java.util.List;

import me.telvevex.AmethystGear.commands.Commands_Amethyst;
import me.telvevex.AmethystGear.commands.CoreCommandHandler_Amethyst;
import me.telvevex.AmethystGear.commands.shared.Cmd_Help;
import me.telvevex.AmethystGear.events.custom.AmethystEvent_CommandExecuted;
import me.telvevex.AmethystGear.resources.PermissionNodes;
import me.telvevex.AmethystGear.resources.helpers.HelperEvent;
import me.telvevex.AmethystGear.resources.messages.Message_Gear;
import me.telvevex.AmethystGear.resources.messages.MessagesCore;

import net.kyori.adventure.text.Component;

import org.bukkit.command.CommandSender;
import org.bukkit.command.defaults.BukkitCommand;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class CommandHandler extends BukkitCommand {

    /**
     * Live subcommands in registration order; execute runs the first one whose name matches.
     */
    public List<AmethystCommand> commands = new ArrayList<>();

    private final List<CommandBase> cmds;

    private final String name;

    /**
     * Set through setCommand. While it is null, the instanceof test fails, so a bare command falls
     * through to help.
     */
    private CommandType command;

    public CommandHandler(String name, List<CommandBase> cmds) {
        super(name);
        this.cmds = cmds;
        this.name = name;
    }

    /**
     * Clearing first keeps a second load() from registering every subcommand twice.
     */
    public void load() {
        commands.clear();
        cmds.forEach(cmd -> registerCommand(cmd.getCmd()));
    }

    /**
     * The subcommand is added and its load() runs before setHandler, so the handler is not yet
     * injected while load() runs.
     */
    public void registerCommand(AmethystCommand cmd) {
        commands.add(cmd);
        if (cmd instanceof AmethystCommandLoadable cmodule) {
            cmodule.load();
        }
        if (cmd instanceof AmethystCommandTypeDependent typeDependent) {
            typeDependent.setHandler(this);
        }
    }

    private void invalid(CommandSender sendi, String cmd) {
        MessagesCore.INVALID.send(sendi, cmd);
    }

    private void noPerm(CommandSender sendi) {
        MessagesCore.NOPERMISSION.send(sendi);
    }

    @Override
    public @NotNull List<String> tabComplete(@NotNull CommandSender sendi, @NotNull String alias, @NotNull String[] args) {
        List<String> list = new ArrayList<>();
        if (args.length == 1) {
            for (AmethystCommand cmd : commands) {
                // With one argument, this offers each permitted subcommand whose name or any alias
                // starts with the typed text, but it adds only the lowercased primary name. Typing
                // "cre" for an alias-less "createCatalyst" yields "createcatalyst".
                if (cmd.getNames().stream().anyMatch(name -> name.toLowerCase().startsWith(args[0].toLowerCase())) && cmd.permission(sendi)) {
                    list.add(cmd.getName().toLowerCase());
                }
            }
        } else if (args.length > 1) {
            for (AmethystCommand cmd : commands) {
                // Later arguments go to every permitted, name-matching subcommand that implements
                // AmethystCommandTabComplete, and their lists are merged. With zero arguments the
                // result is empty.
                if (cmd.getNames().stream().anyMatch(args[0]::equalsIgnoreCase) && cmd instanceof AmethystCommandTabComplete cmdTab && cmd.permission(sendi)) {
                    List<String> _cmdlist = cmdTab.tabComplete(sendi, args);
                    if (_cmdlist != null) {
                        list.addAll(_cmdlist);
                    }
                }
            }
        }
        return list;
    }

    @Override
    public boolean execute(@NotNull CommandSender sendi, @NotNull String label, @NotNull String[] args) {
        if (PermissionNodes.USE.check(sendi)) {
            if (args != null && args.length > 0) {
                for (AmethystCommand cmd : commands) {
                    if (cmd.getNames().stream().anyMatch(args[0]::equalsIgnoreCase)) {
                        // Player-only is checked before permission, so console gets the console
                        // message even without permission.
                        if (cmd.isPlayerOnly() && !(sendi instanceof Player)) {
                            Message_Gear.sms(sendi, "Console is not allowed to run this command!");
                        } else
                        if (cmd.permission(sendi)) {
                            cmd.execute(sendi, label, args);
                            // The executed event fires only after a run, never when the sender is
                            // refused.
                            HelperEvent.callEventSync(new AmethystEvent_CommandExecuted(sendi, cmd));
                            return true;
                        } else
                            noPerm(sendi);
                        return true;
                    }
                }
                // Reached only when no subcommand matched args[0].
                invalid(sendi, label);
            } else {
                // With no arguments, a player on a core handler gets the PROFILE subcommand.
                // Everyone else gets the first registered Cmd_Help, or a fixed message if there is
                // none.
                if (sendi instanceof Player && command instanceof CoreCommandHandler_Amethyst) {
                    Commands_Amethyst.PROFILE.getCmd().execute(sendi, label, args);
                } else {
                    commands.stream().filter(cmd -> cmd instanceof Cmd_Help).findFirst().ifPresentOrElse(
                            cmd -> cmd.execute(sendi, label, args),
                            () -> {
                                sendi.sendMessage(Component.text("No help for this command!"));
                            });
                }
            }
        } else
        {
            noPerm(sendi);
        }
        // Always true, so Bukkit never prints the command's usage text.
        return true;
    }

    public List<CommandBase> getCmds() {
        return cmds;
    }

    public String getName() {
        return name;
    }

    public CommandType getCommand() {
        return command;
    }

    public void setCommand(CommandType command) {
        this.command = command;
    }
}
