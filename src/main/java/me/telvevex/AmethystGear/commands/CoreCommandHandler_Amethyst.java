/*
 * Builds the "ag" command handler over every Commands_Amethyst constant and registers it with the
 * server.
 */
package me.telvevex.AmethystGear.commands;

import java.util.List;

import me.telvevex.AmethystGear.AmethystGear;
import me.telvevex.AmethystGear.commands.api.CommandBase;
import me.telvevex.AmethystGear.commands.api.CommandHandler;
import me.telvevex.AmethystGear.commands.api.CommandType;

import org.bukkit.Bukkit;

/**
 * The core command "ag", registered on the server's command map rather than in plugin.yml.
 */
public class CoreCommandHandler_Amethyst implements CommandType {

    private final CommandHandler handler = new CommandHandler("ag", List.<CommandBase>of(Commands_Amethyst.values()));

    public void load() {
        handler.setCommand(this);
        handler.load();
        // The plugin's name is the fallback prefix, so the command also answers as that name
        // followed by ":ag".
        Bukkit.getCommandMap().register(AmethystGear.getInstance().getName(), handler);
    }

    @Override
    public CommandHandler getHandler() {
        return handler;
    }
}
