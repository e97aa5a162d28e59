/*
 * CommandHandler.registerCommand calls load() on implementing subcommands when it registers them.
 */
package me.telvevex.AmethystGear.commands.api;

public interface AmethystCommandLoadable {
    void load();
}
