/*
 * Contract for one subcommand. A handler matches it by name or alias, checks isPlayerOnly and
 * permission, then calls execute with the full argument array.
 */
package me.telvevex.AmethystGear.commands.api;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.telvevex.AmethystGear.AmethystGear;

import org.bukkit.command.CommandSender;

public interface AmethystCommand {

    void execute(CommandSender sendi, String label, String[] args);

    boolean permission(CommandSender sendi);

    String getName();

    default String[] getAlias() {
        return null;
    }

    /**
     * Holds the primary name first, then any aliases. With the default null alias array, the list
     * holds only the name.
     */
    default List<String> getNames() {
        List<String> strs = new ArrayList<>();
        strs.add(getName());
        if (getAlias() != null) {
            strs.addAll(Arrays.asList(getAlias()));
        }
        return strs;
    }

    /**
     * Defaults to true, so console senders are refused unless a subcommand overrides this.
     */
    default boolean isPlayerOnly() {
        return true;
    }

    default AmethystGear getPl() {
        return AmethystGear.getInstance();
    }
}
