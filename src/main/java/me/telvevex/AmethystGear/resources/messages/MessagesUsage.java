/*
 * Command usage lines. Each constant names a path in the language file, and the text is looked up
 * again at every send.
 */
package me.telvevex.AmethystGear.resources.messages;

import org.bukkit.command.CommandSender;

/**
 * Usage texts. The label given to send fills %command%.
 */
public enum MessagesUsage {

    GIVE_GEAR("Usage.Give.Gear"),
    GIVE_CATALYST("Usage.Give.Catalyst"),
    GIVE_TRACKER("Usage.Give.Tracker"),
    GIVE_COINS("Usage.Give.Coins"),
    GIVE_AMETHYSTS("Usage.Give.Amethysts"),
    GIVE_GEODES("Usage.Give.Geodes"),
    GIVE_GEODE_FRAGMENTS("Usage.Give.GeodeFragments"),
    RELOAD("Usage.Reload"),
    SPAWN_MOB("Usage.MobSpawn"),
    XPBOOST_PLAYER("Usage.XPBoost.Player"),
    XPBOOST_ONLINE("Usage.XPBoost.Online"),
    XPBOOST_GLOBAL("Usage.XPBoost.Global")
    ;

    final String section;

    MessagesUsage(String section) {
        this.section = section;
    }

    /**
     * The label goes in as the single placeholder info, not a list, so it is applied in one
     * placeholder step before coloring.
     */
    public void send(CommandSender sender, String label) {
        Message_Gear.sms(sender, Message_Gear.getLang().getString(section), label);
    }
}
