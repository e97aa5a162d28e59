// Stand-in for the Paper/Bukkit API (org.bukkit.command.CommandMap): registers commands under their
// names, aliases and "prefix:name", dispatches a typed line and completes one.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CommandMap {
    private final Map<String, Command> knownCommands = new LinkedHashMap<>();

    public synchronized boolean register(String fallbackPrefix, Command command) {
        return register(command.getName(), fallbackPrefix, command);
    }

    public synchronized boolean register(String label, String fallbackPrefix, Command command) {
        String prefix = fallbackPrefix.toLowerCase(Locale.ROOT).trim();
        label = label.toLowerCase(Locale.ROOT).trim();
        boolean registered = !knownCommands.containsKey(label);
        if (registered) {
            knownCommands.put(label, command);
            command.setLabel(label);
        }
        for (String alias : command.getAliases()) knownCommands.putIfAbsent(alias.toLowerCase(Locale.ROOT), command);
        knownCommands.put(prefix + ":" + label, command);
        command.register(this);
        return registered;
    }

    public void registerAll(String fallbackPrefix, List<Command> commands) {
        for (Command c : commands) register(fallbackPrefix, c);
    }

    public synchronized Command getCommand(String name) { return knownCommands.get(name.toLowerCase(Locale.ROOT)); }
    public synchronized Map<String, Command> getKnownCommands() { return knownCommands; }
    public synchronized void clearCommands() {
        for (Command c : knownCommands.values()) c.unregister(this);
        knownCommands.clear();
    }

    /** Runs a typed line (without the slash); false when no command has its label. */
    public boolean dispatch(CommandSender sender, String commandLine) throws CommandException {
        String[] parts = commandLine.split(" ", -1);
        Command target = parts[0].isEmpty() ? null : getCommand(parts[0]);
        if (target == null) return false;
        try {
            target.execute(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
        } catch (CommandException e) {
            throw e;
        } catch (Throwable e) {
            throw new CommandException("Unhandled exception executing '" + commandLine + "' in " + target, e);
        }
        return true;
    }

    /** Completes a typed line: command labels when there is no space yet, else the command's own. */
    public List<String> tabComplete(CommandSender sender, String cmdLine) {
        int space = cmdLine.indexOf(' ');
        List<String> out = new ArrayList<>();
        if (space < 0) {
            String typed = cmdLine.toLowerCase(Locale.ROOT);
            synchronized (this) {
                for (Map.Entry<String, Command> e : knownCommands.entrySet())
                    if (e.getKey().startsWith(typed) && e.getValue().testPermissionSilent(sender)) out.add("/" + e.getKey());
            }
            return out;
        }
        Command target = getCommand(cmdLine.substring(0, space));
        if (target == null || !target.testPermissionSilent(sender)) return null;
        String[] args = cmdLine.substring(space + 1).split(" ", -1);
        try {
            return target.tabComplete(sender, cmdLine.substring(0, space), args);
        } catch (Throwable e) {
            throw new CommandException("Unhandled exception executing tab-completer for '" + cmdLine + "' in " + target, e);
        }
    }
}
