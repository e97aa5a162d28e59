/*
 * Admin subcommand that drops catalyst items at the player's location. With four or more
 * arguments, args[2] names the element, args[3] the level and the optional args[4] the count. With
 * exactly two arguments it drops one random catalyst, and any other count prints usage.
 */
package me.telvevex.AmethystGear.commands.cheats;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import me.telvevex.AmethystGear.commands.api.AmethystCommand;
import me.telvevex.AmethystGear.commands.api.AmethystCommandHelpable;
import me.telvevex.AmethystGear.commands.api.AmethystCommandTabComplete;
import me.telvevex.AmethystGear.resources.PermissionNodes;
import me.telvevex.AmethystGear.resources.helpers.items.HelperItem_Catalyst;
import me.telvevex.AmethystGear.resources.messages.Message_Gear;
import me.telvevex.AmethystGear.systems.gear.ELEMENT_TYPE;
import me.telvevex.AmethystGear.systems.gear.catalysts.Catalyst;
import me.telvevex.AmethystGear.systems.gear.catalysts.CatalystData;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class CmdCheats_CreateCatalyst implements AmethystCommand, AmethystCommandHelpable, AmethystCommandTabComplete {

    @Override
    public String getName() {
        return "createCatalyst";
    }

    @Override
    public void execute(CommandSender sendi, String label, String[] args) {
        // The cast relies on isPlayerOnly returning true, which makes CommandHandler refuse
        // console senders first.
        Player p = (Player) sendi;
        if (args.length >= 4) {
            // An unknown element name or a non-numeric level or amount throws before any item
            // drops, and the catch shows usage instead.
            try {
                ELEMENT_TYPE element = ELEMENT_TYPE.valueOf(args[2].toUpperCase());
                int level = Integer.parseInt(args[3]);
                int amt = 1;
                if (args.length >= 5) {
                    amt = Integer.parseInt(args[4]);
                }
                // Drops amt separate items; an amt of zero or less drops nothing.
                for (int i = amt; i > 0; i--) {
                    p.getWorld().dropItem(p.getLocation(), HelperItem_Catalyst.create(new CatalystData(new Catalyst(level, element))));
                }
            } catch (Exception e) {
                Message_Gear.sms(sendi, "Please use the arguments correctly &7/ag admin " + getName() + " [<element> <level> [amount]]");
            }
        } else
        if (args.length == 2) {
            // The level is random from 1 to 3 (nextInt(3) gives 0..2, plus one), and the element
            // is chosen uniformly.
            Catalyst catalyst = new Catalyst(new Random().nextInt(3) + 1, ELEMENT_TYPE.values()[new Random().nextInt(ELEMENT_TYPE.values().length)]);
            ItemStack item = HelperItem_Catalyst.create(new CatalystData(catalyst));
            p.getWorld().dropItem(p.getLocation(), item);
        } else {
            Message_Gear.sms(sendi, "Please use the arguments correctly &7/ag admin " + getName() + " [<element> <level> [amount]]");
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

    @Override
    public List<String> tabComplete(CommandSender sendi, String[] args) {
        List<String> list = new ArrayList<>();
        // args[2] completes to lowercase element names matching the prefix, which valueOf accepts
        // after toUpperCase.
        if (args.length == 3) {
            for (ELEMENT_TYPE element : ELEMENT_TYPE.values()) {
                if (element.name().toLowerCase().startsWith(args[2].toLowerCase())) {
                    list.add(element.name().toLowerCase());
                }
            }
        } else
        if (args.length == 4) {
            // Suggests levels 3, 2, 1.
            for (int i = 3; i >= 1; i--) {
                list.add(String.valueOf(i));
            }
        } else
        if (args.length == 5) {
            // Suggests amounts 25, 20, 15, 10, 5 (i times 5 as i counts down from 5).
            for (int i = 5; i >= 1; i--) {
                list.add(String.valueOf(i * 5));
            }
        }
        return list;
    }
}
