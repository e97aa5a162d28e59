/*
 * Carries the sender and the AmethystCommand that ran to listeners. Passing false to super makes
 * it synchronous, so Bukkit expects it to be called from the main server thread; it implements no
 * cancellation.
 */
package me.telvevex.AmethystGear.events.custom;

import me.telvevex.AmethystGear.commands.api.AmethystCommand;

import org.bukkit.command.CommandSender;

public class AmethystEvent_CommandExecuted extends AmethystEvent {

    final AmethystCommand command;
    final CommandSender sender;

    public AmethystEvent_CommandExecuted(CommandSender sender, AmethystCommand command) {
        super(false);
        this.command = command;
        this.sender = sender;
    }

    public AmethystCommand getCommand() {
        return command;
    }

    public CommandSender getSender() {
        return sender;
    }
}
