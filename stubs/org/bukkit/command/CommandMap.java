// Stand-in for the Paper/Bukkit API (org.bukkit.command.CommandMap): registers commands under their name
// and "prefix:name", dispatches a typed line and completes one.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CommandMap {
    private final Map<String, Command> knownCommands = new LinkedHashMap<>();

    /** False when another command already has the name (it then answers only to prefix:name). */
    public synchronized boolean register(String fallbackPrefix, Command command) {
        String label = command.getName().toLowerCase(Locale.ROOT);
        knownCommands.put(fallbackPrefix.toLowerCase(Locale.ROOT) + ":" + label, command);
        return knownCommands.putIfAbsent(label, command) == null;
    }

    public synchronized Command getCommand(String name) { return knownCommands.get(name.toLowerCase(Locale.ROOT)); }

    /** Runs a typed line (without the slash); false when no command has its label. */
    public boolean dispatch(CommandSender sender, String commandLine) throws CommandException {
        String[] parts = commandLine.split(" ", -1);
        Command target = getCommand(parts[0]);
        if (target == null) return false;
        try {
            target.execute(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
        } catch (Throwable e) {
            throw new CommandException("Unhandled exception executing '" + commandLine + "' in " + target, e);
        }
        return true;
    }

    /** Completes a typed line: command labels when there is no space yet, else the command's own. */
    public List<String> tabComplete(CommandSender sender, String cmdLine) {
        int space = cmdLine.indexOf(' ');
        if (space < 0) {
            List<String> out = new ArrayList<>();
            synchronized (this) {
                for (String label : knownCommands.keySet()) if (label.startsWith(cmdLine.toLowerCase(Locale.ROOT))) out.add("/" + label);
            }
            return out;
        }
        Command target = getCommand(cmdLine.substring(0, space));
        if (target == null) return null;
        try {
            return target.tabComplete(sender, cmdLine.substring(0, space), cmdLine.substring(space + 1).split(" ", -1));
        } catch (Throwable e) {
            throw new CommandException("Unhandled exception executing tab-completer for '" + cmdLine + "' in " + target, e);
        }
    }
}
