/*
 * Opens the PROFILE inventory screen for the sender through HelperInventory. Unlike the admin
 * subcommands, it requires only the USE permission node.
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

public class CmdAmethyst_Profile implements AmethystCommand, AmethystCommandHelpable {
    @Override
    public String getName() {
        return "profile";
    }

    @Override
    public void execute(CommandSender sendi, String label, String[] args) {
        // The cast requires a Player sender; any other sender would throw ClassCastException here.
        Player p = (Player) sendi;
        HelperInventory.open(AmethystInventory_Core.PROFILE, p, true);
    }

    @Override
    public boolean permission(CommandSender sendi) {
        return PermissionNodes.USE.check(sendi);
    }

    @Override
    public String getHelp() {
        return MessagesHelp.PROFILE.get();
    }
}
