/*
 * CommandHandler.registerCommand passes the owning handler in when it registers the subcommand.
 */
package me.telvevex.AmethystGear.commands.api;

public interface AmethystCommandTypeDependent {
    void setHandler(CommandHandler handler);
}
