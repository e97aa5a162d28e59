package me.telvevex.AmethystGear.resources.messages;

import java.util.ArrayList;
import java.util.List;

import me.telvevex.AmethystGear.resources.messages.placeholderdata.PlaceholderAnalyzer;

import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Colors, fills placeholders and sends texts. A null text is a line that a placeholder step
 * dropped, so it is never sent.
 */
public class Message {

    public static String color(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }

    public static String placeholder(CommandSender sender, String text) {
        return placeholder(sender, text, null);
    }

    /**
     * A List as info applies each element in turn, in list order.
     */
    public static String placeholder(CommandSender sender, String text, Object info) {
        if (info instanceof List<?> infos) {
            for (Object i : infos) {
                text = PlaceholderAnalyzer.applyPlaceholders(sender, text, i);
            }
        } else {
            text = PlaceholderAnalyzer.applyPlaceholders(sender, text, info);
        }
        return text == null ? null : color(text);
    }

    /**
     * Returns a new list without the dropped lines.
     */
    public static List<String> placeholder(CommandSender sender, List<String> text, Object info) {
        List<String> list = new ArrayList<>();
        for (String line : text) {
            String str = placeholder(sender, line, info);
            if (str != null) {
                list.add(str);
            }
        }
        return list;
    }

    public static void sms(CommandSender sender, String text, Object info) {
        String str = placeholder(sender, text, info);
        if (str != null) {
            sender.sendMessage(str);
        }
    }

    public static void sms(CommandSender sender, List<String> text, Object info) {
        placeholder(sender, text, info).forEach(sender::sendMessage);
    }

    /**
     * The first line is the title and the second, when there is one, the subtitle.
     */
    public static void smsTitle(Player player, List<String> text) {
        if (text.isEmpty()) {
            return;
        }
        player.sendTitle(text.get(0), text.size() > 1 ? text.get(1) : "", 10, 70, 20);
    }

    public static void smsActionBar(Player player, String text) {
        if (text != null) {
            player.sendActionBar(LegacyComponentSerializer.legacySection().deserialize(text));
        }
    }
}
