// Stand-in for the Paper/Bukkit API (org.bukkit.command.CommandSender), with Paper's Component messages.
package org.bukkit.command;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ClickEvent;
import org.bukkit.Server;

public interface CommandSender {
    void sendMessage(String message);
    default void sendMessage(String... messages) { for (String m : messages) sendMessage(m); }
    default void sendMessage(Component message) { sendMessage(LegacyComponentSerializer.legacySection().serialize(message)); }
    String getName();
    Server getServer();
    boolean hasPermission(String name);
    boolean isPermissionSet(String name);
    boolean isOp();
    void setOp(boolean value);
    Spigot spigot();

    /** BungeeCord chat components, sent as legacy text; a click action is shown after the text. */
    class Spigot {
        private final CommandSender sender;

        public Spigot(CommandSender sender) { this.sender = sender; }

        public void sendMessage(BaseComponent component) { sendMessage(new BaseComponent[] {component}); }

        public void sendMessage(BaseComponent... components) {
            StringBuilder text = new StringBuilder(BaseComponent.toLegacyText(components));
            for (BaseComponent c : components) appendClicks(c, text);
            sender.sendMessage(text.toString());
        }

        private static void appendClicks(BaseComponent c, StringBuilder text) {
            ClickEvent click = c.getClickEvent();
            if (click != null) text.append(" {").append(click.getAction()).append(": ").append(click.getValue()).append('}');
            if (c.getExtra() != null) for (BaseComponent extra : c.getExtra()) appendClicks(extra, text);
        }
    }
}
