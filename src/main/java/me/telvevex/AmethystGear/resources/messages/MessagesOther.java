/*
 * Each constant names a language-file path and sends, formats or returns the text at that path
 * through Message_Gear and Message, passing an info object on for placeholder filling. A constant
 * built with a null path sends its built-in fallback text instead.
 */
package me.telvevex.AmethystGear.resources.messages;

import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public enum MessagesOther {

    ACTION_ITEMXP("ActionBar.ItemXPGained"),
    ACTION_HEALTH("ActionBar.Health"),
    TITLE_GEAR_LEVELUP("Titles.GearLevelUp"),
    TITLE_PLAYER_LEVELUP("Titles.PlayerLevelUp"),
    DEATH_GEARREMOVED("Death.GearRemoved"),
    ISSUE_BAD(null, "&cSomething bad happened, please contact QuillMoth about this issue")
    ;

    /**
     * Dotted key into the language file; null only for ISSUE_BAD.
     */
    final String section;
    String msg;

    MessagesOther(String section) {
        this.section = section;
    }

    MessagesOther(String section, String msg) {
        this.section = section;
        this.msg = msg;
    }

    public void send(CommandSender sender) {
        send(sender, null);
    }

    /**
     * Every constant except ISSUE_BAD has a path, so only ISSUE_BAD reaches the fallback branch
     * and sends its stored msg, which the other constants never set.
     */
    public void send(CommandSender sender, Object info) {
        if (validate(sender, section, info)) {
            Message_Gear.sms(sender, Message_Gear.getLang().getString(section), info);
        } else
            Message_Gear.sms(sender, msg, info);
    }

    public String get(@NotNull CommandSender player, Object placeholderInfo) {
        return Message.placeholder(player, Message_Gear.getLang().getString(section), placeholderInfo);
    }

    /**
     * Only the path is checked; sender and info are ignored.
     */
    private boolean validate(CommandSender sender, String section, Object info) {
        if (section == null) {
            return false;
        }
        return true;
    }

    /**
     * Titles are read as a list from the language file rather than as a single string.
     */
    public void sendTitle(Player player, Object info) {
        Message.smsTitle(player, Message.placeholder(player, Message_Gear.getLang().getList(section), info));
    }

    public void sendActionBar(Player player, Object info) {
        Message.smsActionBar(player, Message.placeholder(player, Message_Gear.getLang().getString(section), info));
    }

    public List<String> getList(CommandSender sender, Object info) {
        return Message.placeholder(sender, Message_Gear.getLang().getList(section), info);
    }
}
