/*
 * Admin subcommand that gives the held Amethyst gear item the XP amount HelperData.getXpNeeded
 * reports for its current level and tier. Other items get an error message.
 */
package me.telvevex.AmethystGear.commands.cheats;

import me.telvevex.AmethystGear.commands.api.AmethystCommand;
import me.telvevex.AmethystGear.commands.api.AmethystCommandHelpable;
import me.telvevex.AmethystGear.resources.PermissionNodes;
import me.telvevex.AmethystGear.resources.helpers.HelperData;
import me.telvevex.AmethystGear.resources.helpers.items.HelperItem;
import me.telvevex.AmethystGear.resources.helpers.items.HelperItem_Gear;
import me.telvevex.AmethystGear.resources.messages.Message_Gear;
import me.telvevex.AmethystGear.systems.gear.AMETHYST_TYPE;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class CmdCheats_LevelUp implements AmethystCommand, AmethystCommandHelpable {

    @Override
    public String getName() {
        return "levelUp";
    }

    @Override
    public void execute(CommandSender sendi, String label, String[] args) {
        // The cast relies on isPlayerOnly being true.
        Player p = (Player) sendi;
        ItemStack item = p.getInventory().getItemInMainHand();
        // The meta is only checked for null; an item without it ends the command silently.
        ItemMeta meta = item.getItemMeta();
        if (meta == null) {
            return;
        }
        if (HelperItem.getAmethystType(item) == AMETHYST_TYPE.GEAR) {
            // Level and tier are both read from HelperData.getData(item) before addXP runs, so the
            // amount reflects the item's state at the start of the command.
            HelperItem_Gear.addXP(p, item, HelperData.getXpNeeded(HelperItem_Gear.getLevel(HelperData.getData(item)), HelperItem_Gear.getTier(HelperData.getData(item))));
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
