// Stand-in for the Paper/Bukkit API (org.bukkit.command.CommandException).
package org.bukkit.command;

public class CommandException extends RuntimeException {
    public CommandException(String message, Throwable cause) { super(message, cause); }
}
