// Stand-in for the Paper/Bukkit API (org.bukkit.command.ConsoleCommandSender): the server console, which
// holds every permission; what it is sent is printed as "[console] text".
package org.bukkit.command;

import org.bukkit.Server;

public class ConsoleCommandSender implements CommandSender {
    private final Server server;

    public ConsoleCommandSender(Server server) { this.server = server; }

    @Override public void sendMessage(String message) { if (message != null) server.show("console", message); }
    @Override public String getName() { return "CONSOLE"; }
    @Override public Server getServer() { return server; }
    @Override public boolean hasPermission(String name) { return true; }
    @Override public Spigot spigot() { return new Spigot(this); }
}
