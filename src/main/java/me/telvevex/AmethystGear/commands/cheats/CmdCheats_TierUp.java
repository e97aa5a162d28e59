/*
 * Admin subcommand that raises the tier of the held Amethyst gear item through
 * HelperItem_Gear.increaseTier. Non-gear items get an error message, and success sends no chat
 * reply.
 */
package me.telvevex.AmethystGear.commands.cheats;

import me.telvevex.AmethystGear.commands.api.AmethystCommand;
import me.telvevex.AmethystGear.commands.api.AmethystCommandHelpable;
import me.telvevex.AmethystGear.resources.PermissionNodes;
import me.telvevex.AmethystGear.resources.helpers.items.HelperItem;
import me.telvevex.AmethystGear.resources.helpers.items.HelperItem_Gear;
import me.telvevex.AmethystGear.resources.messages.Message_Gear;
import me.telvevex.AmethystGear.systems.gear.AMETHYST_TYPE;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class CmdCheats_TierUp implements AmethystCommand, AmethystCommandHelpable {

    @Override
    public String getName() {
        return "tierUp";
    }

    @Override
    public void execute(CommandSender sendi, String label, String[] args) {
        // The cast relies on isPlayerOnly returning true, so the handler turns console senders
        // away first.
        Player p = (Player) sendi;
        ItemStack item = p.getInventory().getItemInMainHand();
        ItemMeta meta = item.getItemMeta();
        // Items without meta end the command silently; the meta is not used beyond this check.
        if (meta == null) {
            return;
        }
        if (HelperItem.getAmethystType(item) == AMETHYST_TYPE.GEAR) {
            // Any limit on the tier is left to increaseTier.
            HelperItem_Gear.increaseTier(item);
        } else {
            Message_Gear.sms(p, "This is not a Amethyst Gear!");
        }
    }

    @Override
    public boolean permission(CommandSender sendi) {
        return PermissionNodes.ADMIN.check(sendi);
    }

    @Override
    public String getHelp() {
        return null;
    }

    @Override
    public boolean isPlayerOnly() {
        return true;
    }
}
