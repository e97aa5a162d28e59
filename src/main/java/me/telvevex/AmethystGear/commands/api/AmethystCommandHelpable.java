/*
 * Marks a subcommand that can supply help text through getHelp.
 */
package me.telvevex.AmethystGear.commands.api;

public interface AmethystCommandHelpable {

    String getHelp();

}
