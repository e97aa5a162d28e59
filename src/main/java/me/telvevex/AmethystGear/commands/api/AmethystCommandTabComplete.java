/*
 * CommandHandler calls this for later arguments once args[0] names the subcommand.
 */
package me.telvevex.AmethystGear.commands.api;

import java.util.List;

import org.bukkit.command.CommandSender;

public interface AmethystCommandTabComplete {

    List<String> tabComplete(CommandSender sendi, String[] args);

}
