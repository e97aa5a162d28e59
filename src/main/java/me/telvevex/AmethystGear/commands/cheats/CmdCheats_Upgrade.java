/*
 * Admin, player-only subcommand named upgrade. execute reads the held item's meta and returns,
 * changing nothing and sending no message.
 */
package me.telvevex.AmethystGear.commands.cheats;

import me.telvevex.AmethystGear.commands.api.AmethystCommand;
import me.telvevex.AmethystGear.commands.api.AmethystCommandHelpable;
import me.telvevex.AmethystGear.resources.PermissionNodes;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class CmdCheats_Upgrade implements AmethystCommand, AmethystCommandHelpable {

    @Override
    public String getName() {
        return "upgrade";
    }

    @Override
    public void execute(CommandSender sendi, String label, String[] args) {
        // The cast relies on isPlayerOnly being true, so console never gets here.
        Player p = (Player) sendi;
        ItemStack item = p.getInventory().getItemInMainHand();
        ItemMeta meta = item.getItemMeta();
        if (meta == null) {
            return;
        }
    }

    @Override
    public boolean permission(CommandSender sendi) {
        // Requires the ADMIN node in addition to the handler's USE check.
        return PermissionNodes.ADMIN.check(sendi);
    }

    @Override
    public String getHelp() {
        // Null help text, as in the other cheat subcommands.
        return null;
    }

    @Override
    public boolean isPlayerOnly() {
        return true;
    }
}
