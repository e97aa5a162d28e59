/*
 * Builds the help listing: a prefix line followed by the help text of each registered command the
 * sender is allowed to use, with %command% filled in with the label used. The handler must be
 * injected through setHandler before execute runs, because execute reads the handler's command
 * list.
 */
package me.telvevex.AmethystGear.commands.shared;

import java.util.ArrayList;
import java.util.List;

import me.telvevex.AmethystGear.commands.api.AmethystCommand;
import me.telvevex.AmethystGear.commands.api.AmethystCommandHelpable;
import me.telvevex.AmethystGear.commands.api.AmethystCommandTypeDependent;
import me.telvevex.AmethystGear.commands.api.CommandHandler;
import me.telvevex.AmethystGear.resources.messages.Message;
import me.telvevex.AmethystGear.resources.messages.MessagesHelp;

import org.bukkit.command.CommandSender;

public class Cmd_Help implements AmethystCommand, AmethystCommandHelpable, AmethystCommandTypeDependent {

    private CommandHandler handler;

    @Override
    public String getName() {
        return "help";
    }

    @Override
    public void execute(CommandSender sendi, String label, String[] args) {

        List<String> list = new ArrayList<>();
        List<AmethystCommand> commands = handler.commands;

        list.add(getPrefix());
        for (AmethystCommand cmd : commands) {
            // Commands the sender lacks permission for, or that do not implement
            // AmethystCommandHelpable, are left out of the listing.
            if (cmd.permission(sendi) && cmd instanceof AmethystCommandHelpable) {
                String help = ((AmethystCommandHelpable) cmd).getHelp();
                // A command may return null help, and it is then skipped rather than added as a
                // line.
                if (help != null) {
                    list.add(help);
                }
            }
        }
        // Runs after the prefix is added, so the prefix line's placeholder is replaced too.
        list.replaceAll(s -> s.replace("%command%", label));

        Message.sms(sendi, list, label);
    }

    @Override
    public boolean permission(CommandSender sendi) {
        // Anyone may run help; filtering happens per listed command instead.
        return true;
    }

    @Override
    public boolean isPlayerOnly() {return false;}

    @Override
    public String getHelp() {
        return MessagesHelp.HELP.get();
    }

    public String getPrefix() {
        return MessagesHelp.PREFIX.get();
    }

    @Override
    public void setHandler(CommandHandler handler) {
        this.handler = handler;
    }
}
