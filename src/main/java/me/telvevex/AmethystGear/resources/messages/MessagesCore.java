/*
 * Core chat messages, each constant holding a dotted path into the selected language file. Every
 * send or get looks the text up again when called, so it follows whichever language is loaded at
 * that moment. info goes on to Message's placeholder step, where a List applies each element in
 * turn.
 */
package me.telvevex.AmethystGear.resources.messages;

import org.bukkit.command.CommandSender;
import org.jetbrains.annotations.NotNull;

public enum MessagesCore {

    INVALID("Messages.Invalid"),
    NOPERMISSION("Messages.NoPermission"),
    PLAYER_DOESNT_EXIST("Messages.PlayerDoesntExist"),
    UNSUPPORTED_MOB("Messages.UnsupportedMob"),
    RELOADED("Messages.Reloaded"),
    AMETHSYT_GIVEN("Messages.Given.Amethysts"),
    COINS_GIVEN("Messages.Given.Coins"),
    GEODE_GIVEN("Messages.Given.Geodes"),
    GEODE_FRAGMENT_GIVEN("Messages.Given.GeodeFragments"),
    TRACKER_GIVEN("Messages.Given.Tracker"),
    CATALYST_GIVEN("Messages.Catalyst.Given"),
    CATALYST_UPGRADED("Messages.Catalyst.Upgraded"),
    CATALYST_ADDED("Messages.Catalyst.Added"),
    CATALYST_REMOVED("Messages.Catalyst.Removed"),
    CATALYST_REMOVED_SHATTERED("Messages.Catalyst.RemovedShattered"),
    TRACKER_ADDED("Messages.Tracker.Added"),
    GEAR_CATALYST_UPGRADED("Messages.Gear.CatalystUpgraded"),
    GEAR_EQUIPPED("Messages.Gear.Equipped"),
    GEAR_EQUIPPED_FULL("Messages.Gear.EquippedFull"),
    GEAR_GIVEN("Messages.Gear.Given"),
    GEAR_UNEQUIPPED("Messages.Gear.Unequipped"),
    GEAR_UPGRADED("Messages.Gear.Upgraded"),
    COINS_NOTENOUGH("Messages.Shop.CoinsNotEnough"),
    AMETHSYT_NOTENOUGH("Messages.Shop.AmethystsNotEnough"),
    SHOP_LINK("Messages.Shop.Link")
    ;

    /**
     * Dotted YAML path of this message in the language file.
     */
    final String section;

    MessagesCore(String section) {
        this.section = section;
    }

    public void send(CommandSender sender) {
        send(sender, null);
    }

    public void send(CommandSender sender, Object info) {
        Message_Gear.sms(sender, Message_Gear.getLang().getString(section), info);
    }

    /**
     * Unlike send, returns the colored, placeholder-filled text for the caller to use. It is null
     * when a placeholder step dropped the line.
     */
    public String get(@NotNull CommandSender player, Object placeholderInfo) {
        return Message.placeholder(player, Message_Gear.getLang().getString(section), placeholderInfo);
    }
}
