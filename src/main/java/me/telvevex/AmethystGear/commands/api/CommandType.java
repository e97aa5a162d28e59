package me.telvevex.AmethystGear.commands.api;

/**
 * Identifies a top-level command; CommandHandler checks its concrete class to choose the
 * no-argument behaviour.
 */
public interface CommandType {

    CommandHandler getHandler();

}
