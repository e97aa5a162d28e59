// Stand-in for the Paper/Bukkit API (org.bukkit.command.Command).
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public abstract class Command {
    private final String name;

    protected Command(String name) { this.name = name; }

    public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);

    /**
     * Always empty; Bukkit's default suggests matching online player names.
     */
    public List<String> tabComplete(CommandSender sender, String alias, String[] args) throws IllegalArgumentException { return new ArrayList<>(); }

    public String getName() { return name; }

    @Override public String toString() { return getClass().getName() + '(' + name + ')'; }
}
