/*
 * Pairs a subcommand with its CommandType; CommandHandler.load registers each entry's getCmd().
 */
package me.telvevex.AmethystGear.commands.api;

public interface CommandBase {
    AmethystCommand getCmd();
    CommandType getType();
}
