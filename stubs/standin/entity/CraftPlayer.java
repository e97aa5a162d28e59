// Stand-in implementation of org.bukkit.entity.Player: an online player of the stand-in server.
// What it is sent (chat, titles, action bars) is printed by the server as "[Name] text".
package standin.entity;

import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.UUID;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.util.Vector;

public class CraftPlayer extends CraftHumanEntity implements Player {
    private final String name;
    private String displayName;
    private boolean op, sneaking, online = true;

    public CraftPlayer(String name, Location location) {
        super(EntityType.PLAYER, location, offlineUUID(name));
        this.name = name;
        this.displayName = name;
    }

    /** The UUID an offline-mode server gives this name, the same on every run. */
    public static UUID offlineUUID(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override public String getName() { return name; }
    public String getDisplayName() { return displayName; }
    public void setDisplayName(String name) { displayName = name == null ? this.name : name; }
    /** Stand-in only: marks the player as gone once it has quit. */
    public void setOnline(boolean online) { this.online = online; }
    @Override public Player getPlayer() { return online ? this : null; }

    /** Stand-in only: makes the player an operator or not. */
    public void setOp(boolean value) { op = value; }

    /** The default its plug-in declared for the permission; op only for any other. */
    @Override public boolean hasPermission(String perm) { return Bukkit.getPluginManager().getPermissionDefault(perm, op); }

    @Override public void sendMessage(String message) { if (message != null) Bukkit.getServer().show(name, message); }
    public void sendTitle(String title, String subtitle) { sendTitle(title, subtitle, 10, 70, 20); }
    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        Bukkit.getServer().show(name + " title", (title == null ? "" : title) + " | " + (subtitle == null ? "" : subtitle));
    }
    public void sendActionBar(String message) { Bukkit.getServer().show(name + " actionbar", message); }
    public void sendActionBar(Component message) { sendActionBar(LegacyComponentSerializer.legacySection().serialize(message)); }
    public void playSound(Location loc, Sound sound, float volume, float pitch) { Bukkit.getServer().show(name + " sound", sound.name()); }
    public void playSound(Entity entity, Sound sound, float volume, float pitch) { Bukkit.getServer().show(name + " sound", sound.name()); }

    @Override public Player.Spigot spigot() { return new Player.Spigot(this); }

    public boolean isSneaking() { return sneaking; }
    public void setSneaking(boolean sneak) { sneaking = sneak; }
    public void setScoreboard(Scoreboard scoreboard) {}

    /** The first block along the line of sight that is not transparent (air when the set is null). */
    public Block getTargetBlock(Set<Material> transparent, int maxDistance) {
        Location eye = getEyeLocation();
        Vector dir = eye.getDirection().multiply(0.1);
        Block last = eye.getBlock();
        for (int i = 0; i <= maxDistance * 10; i++, eye.add(dir)) {
            last = eye.getBlock();
            if (transparent == null ? !last.getType().isAir() : !transparent.contains(last.getType())) return last;
        }
        return last;
    }
}
