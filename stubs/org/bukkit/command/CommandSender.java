// Stand-in for the Paper/Bukkit API (org.bukkit.command.CommandSender), with Paper's Component messages.
package org.bukkit.command;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;
import java.util.LinkedHashSet;
import java.util.Set;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ClickEvent;
import org.bukkit.Server;

public interface CommandSender {
    void sendMessage(String message);
    default void sendMessage(String... messages) { for (String m : messages) sendMessage(m); }
    /**
     * Flattens the component to section-sign legacy text before sending, so its hover and click
     * data are lost, unlike Paper.
     */
    default void sendMessage(Component message) { sendMessage(LegacyComponentSerializer.legacySection().serialize(message)); }
    String getName();
    Server getServer();
    boolean hasPermission(String name);
    Spigot spigot();

    /** BungeeCord chat components, sent as legacy text; each click action is shown after it as {click ACTION: value}. */
    class Spigot {
        private final CommandSender sender;

        public Spigot(CommandSender sender) { this.sender = sender; }

        public void sendMessage(BaseComponent component) { sendMessage(new BaseComponent[] {component}); }

        public void sendMessage(BaseComponent... components) {
            StringBuilder text = new StringBuilder(BaseComponent.toLegacyText(components));
            Set<String> shown = new LinkedHashSet<>();
            for (BaseComponent c : components) clicks(c, shown);
            for (String click : shown) text.append(" {click ").append(click).append('}');
            sender.sendMessage(text.toString());
        }

        private static void clicks(BaseComponent c, Set<String> shown) {
            ClickEvent click = c.getClickEvent();
            if (click != null) shown.add(click.getAction() + ": " + click.getValue());
            if (c.getExtra() != null) for (BaseComponent extra : c.getExtra()) clicks(extra, shown);
        }
    }
}
