/*
 * Handles the "catalysts" subcommand by opening the catalysts inventory for the sender, gated on
 * the basic use permission. getHelp supplies the help text for the catalysts command.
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

public class CmdAmethyst_Catalysts implements AmethystCommand, AmethystCommandHelpable {

    @Override
    public String getName() {
        return "catalysts";
    }

    @Override
    public void execute(CommandSender sendi, String label, String[] args) {
        // The sender is cast without a check, so it must be a player; a console sender would throw
        // ClassCastException here.
        Player p = (Player) sendi;
        HelperInventory.open(AmethystInventory_Core.CATALYSTS, p, true);
    }

    @Override
    public boolean permission(CommandSender sendi) {
        return PermissionNodes.USE.check(sendi);
    }

    @Override
    public String getHelp() {
        return MessagesHelp.CATALYSTS.get();
    }
}
