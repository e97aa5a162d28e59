package me.telvevex.AmethystGear.resources.dependencies;

import me.telvevex.AmethystGear.AmethystGear;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.command.CommandSender;
import org.bukkit.plugin.RegisteredServiceProvider;

public class DepPermissions {
    public Permission permission = null;

    /**
     * Prefers the Vault provider when one was registered, and otherwise falls back to Bukkit's own
     * permission check.
     */
    public boolean checkPerm(String perm, CommandSender sender) {
        if (permission != null)
            return permission.has(sender, perm);
        else
            return sender.hasPermission(perm);
    }

    /**
     * Uses Vault's permission service only when Vault is enabled. If Vault is enabled but no
     * Permission service is registered, the resulting NullPointerException is swallowed and
     * permission keeps its previous value.
     */
    public void register() {
        try {
            if (AmethystGear.getInstance().getServer().getPluginManager().isPluginEnabled("Vault")) {
                RegisteredServiceProvider<Permission> permissionProvider = AmethystGear.getInstance().getServer().getServicesManager().getRegistration(Permission.class);
                permission = permissionProvider.getProvider();
            } else {
                permission = null;
            }
        } catch (NullPointerException ignored) {

        }
    }
}
