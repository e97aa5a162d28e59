/*
 * Maps each permission level to a node prefixed with "amethyst.", so ADMIN becomes amethyst.admin,
 * and checks a sender through the plugin's permission handler.
 */
package me.telvevex.AmethystGear.resources;

import me.telvevex.AmethystGear.AmethystGear;

import org.bukkit.command.CommandSender;

public enum PermissionNodes {
    USE("use"),
    RELOAD("reload"),
    ADMIN("admin");

    public final String node;

    PermissionNodes(String node) {
        this.node = "amethyst." + node;
    }

    public boolean check(CommandSender sendi) {
        return AmethystGear.getInstance().getPermissions().checkPerm(node, sendi);
    }
}
