/*
 * Handles the "catalog" subcommand by opening the gear catalog inventory for the sender, gated on
 * the basic use permission. getHelp supplies the help text for the catalog command.
 */
package me.telvevex.AmethystGear.commands.main;

import me.telvevex.AmethystGear.commands.api.AmethystCommand;
import me.telvevex.AmethystGear.commands.api.AmethystCommandHelpable;
import me.telvevex.AmethystGear.inventory.AmethystInventory_Core;
import me.telvevex.AmethystGear.resources.PermissionNodes;
import me.telvevex.AmethystGear.resources.helpers.HelperInventory;
import me.telvevex.AmethystGear.resources.messages.MessagesHelp;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CmdAmethyst_Catalog implements AmethystCommand, AmethystCommandHelpable {

    @Override
    public String getName() {
        return "catalog";
    }

    @Override
    public void execute(CommandSender sendi, String label, String[] args) {
        // The sender is cast without a check, so it must be a player; a console sender would throw
        // ClassCastException here.
        Player p = (Player) sendi;
        HelperInventory.open(AmethystInventory_Core.GEAR_CATALOG, p, true);
    }

    @Override
    public boolean permission(CommandSender sendi) {
        return PermissionNodes.USE.check(sendi);
    }

    @Override
    public String getHelp() {
        return MessagesHelp.CATALOG.get();
    }
}
