/*
 * Gives the message enums static entry points. getLang asks the plugin's file loader for the
 * language on every call, so a reloaded language is seen without caching, and sms passes straight
 * through to Message.
 */
package me.telvevex.AmethystGear.resources.messages;

import me.telvevex.AmethystGear.AmethystGear;
import me.telvevex.AmethystGear.resources.files.FileData;

import org.bukkit.command.CommandSender;

/**
 * Sends the plugin's chat lines and gives the selected language file to the message enums.
 */
public class Message_Gear extends MessageHandler {

    /**
     * This single instance exists only so the static getLang can reach the overridden lang.
     */
    private static final Message_Gear handler = new Message_Gear();

    @Override
    protected FileData lang() {
        return AmethystGear.getInstance().getFiles().getLang();
    }

    public static FileData getLang() {
        return handler.lang();
    }

    public static void sms(CommandSender sender, String text) {
        sms(sender, text, null);
    }

    public static void sms(CommandSender sender, String text, Object info) {
        Message.sms(sender, text, info);
    }
}
