// Stand-in for Vault (net.milkbowl.vault.permission.Permission): a permission service that, like Vault's
// own base class, answers from the sender's permissions.
package net.milkbowl.vault.permission;

import org.bukkit.command.CommandSender;

public abstract class Permission {
    public abstract String getName();
    public abstract boolean isEnabled();

    public boolean has(CommandSender sender, String permission) { return sender.hasPermission(permission); }
}
