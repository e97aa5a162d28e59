/*
 * Lets an admin copy the item types of the chest they are looking at as a comma-separated list.
 * The result is sent as a clickable chat message that puts the list on the clipboard, and any
 * other block gets a plain reply.
 */
package me.telvevex.AmethystGear.commands.main;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.telvevex.AmethystGear.commands.api.AmethystCommand;
import me.telvevex.AmethystGear.resources.PermissionNodes;
import me.telvevex.AmethystGear.resources.messages.Message;
import me.telvevex.AmethystGear.resources.messages.Message_Gear;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.chat.hover.content.Content;
import net.md_5.bungee.api.chat.hover.content.Text;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

public class CmdAmethyst_CreateBackground implements AmethystCommand {

    @Override
    public String getName() {
        return "createBackground";
    }

    @Override
    @SuppressWarnings("deprecation")
    public void execute(CommandSender sendi, String label, String[] args) {
        // The sender is cast without a check, so it must be a player.
        Player p = (Player) sendi;
        // With a null transparency set, Bukkit treats only air as see-through, so this is the
        // first solid block within 10 blocks of the player's line of sight.
        Block block = p.getTargetBlock(null, 10).getLocation().add(0, 0, 0).getBlock();
        // The check uses exact material equality, so only a plain chest passes.
        if (block.getType().equals(Material.CHEST)) {  //make sure it's a chest
            Inventory inv = ((InventoryHolder) block.getState()).getInventory();
            List<String> list = new ArrayList<>();
            // getContents includes empty slots as null. These are skipped, so the list keeps item
            // order but not slot positions, and stack amounts are dropped.
            for (ItemStack item : inv.getContents()) {
                if (item == null) continue;
                list.add(item.getType().name());
            }
            // Strips the brackets from the array text; for example, items STONE and DIRT become
            // "STONE, DIRT".
            String str = Arrays.toString(list.toArray()).replace("[", "").replace("]", "");

            // Only the coloured "here" word carries the hover hint and the copy-to-clipboard
            // action holding the item list.
            TextComponent msg = new TextComponent(Message.color("&a&ohere"));
            msg.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new Content[]{new Text("Click to copy")}));
            msg.setClickEvent(new ClickEvent(ClickEvent.Action.COPY_TO_CLIPBOARD, str));

            BaseComponent[] component = new ComponentBuilder("Chest copied!").
                    append(Message.color("&eClick ")).append(msg).append(Message.color("&e to copy items to clipboard")).create();

            // The component form goes through the spigot API so that the click and hover events
            // reach the client.
            p.spigot().sendMessage(component);
        } else Message_Gear.sms(sendi, "&fThis ain't a chest chief...");
    }

    @Override
    public boolean permission(CommandSender sendi) {
        return PermissionNodes.ADMIN.check(sendi);
    }
}
