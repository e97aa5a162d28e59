/*
 * Admin subcommand that sets the held Amethyst gear item's stored level to its tier's maximum,
 * rewrites the lore and confirms in chat. Other items get an error message.
 */
package me.telvevex.AmethystGear.commands.cheats;

import me.telvevex.AmethystGear.commands.api.AmethystCommand;
import me.telvevex.AmethystGear.commands.api.AmethystCommandHelpable;
import me.telvevex.AmethystGear.resources.PermissionNodes;
import me.telvevex.AmethystGear.resources.helpers.items.HelperItem;
import me.telvevex.AmethystGear.resources.helpers.items.HelperItem_Gear;
import me.telvevex.AmethystGear.resources.messages.Message_Gear;
import me.telvevex.AmethystGear.systems.gear.AMETHYST_TYPE;
import me.telvevex.AmethystGear.systems.gear.datatypes.GEAR_DATA_INT;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public class CmdCheats_LevelMax implements AmethystCommand, AmethystCommandHelpable {

    @Override
    public String getName() {
        return "levelMax";
    }

    @Override
    public void execute(CommandSender sendi, String label, String[] args) {
        // The cast holds because isPlayerOnly is true, so the handler rejects console first.
        Player p = (Player) sendi;
        ItemStack item = p.getInventory().getItemInMainHand();
        ItemMeta meta = item.getItemMeta();
        // An item without meta ends the command with no message.
        if (meta == null) {
            return;
        }
        if (HelperItem.getAmethystType(item) == AMETHYST_TYPE.GEAR) {
            PersistentDataContainer data = meta.getPersistentDataContainer();
            // Writes into the meta's persistent data container; the tier is read from that same
            // container before the level changes.
            data.set(GEAR_DATA_INT.LEVEL.getKey(), PersistentDataType.INTEGER, HelperItem_Gear.getTier(data).getMax());
            // getItemMeta hands back a copy, so it must be written back before updateLore works on
            // the item.
            item.setItemMeta(meta);
            HelperItem_Gear.updateLore(item, p);
            Message_Gear.sms(p, "Set to max level");
            return;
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
