// Stand-in for the Paper/Bukkit API (org.bukkit.entity.Player), with Paper's Component action bar;
// standin.entity.CraftPlayer implements it.
package org.bukkit.entity;

import java.util.Set;

import net.kyori.adventure.text.Component;
import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.scoreboard.Scoreboard;

public interface Player extends HumanEntity, OfflinePlayer {
    @Override String getName();
    String getDisplayName();
    void setDisplayName(String name);
    void sendTitle(String title, String subtitle);
    void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut);
    void sendActionBar(String message);
    void sendActionBar(Component message);
    void playSound(Location location, Sound sound, float volume, float pitch);
    void playSound(Entity entity, Sound sound, float volume, float pitch);
    boolean isSneaking();
    void setSneaking(boolean sneak);
    void setScoreboard(Scoreboard scoreboard);
    Block getTargetBlock(Set<Material> transparent, int maxDistance);
    @Override Spigot spigot();

    /** BungeeCord components, also on the action bar. */
    class Spigot extends CommandSender.Spigot {
        private final Player player;

        public Spigot(Player player) { super(player); this.player = player; }

        public void sendMessage(ChatMessageType position, BaseComponent... components) {
            // Action-bar components are flattened to legacy text in this stub, which drops click
            // and hover events; any other position falls back to a plain chat message.
            if (position == ChatMessageType.ACTION_BAR) player.sendActionBar(BaseComponent.toLegacyText(components));
            else sendMessage(components);
        }
    }
}
