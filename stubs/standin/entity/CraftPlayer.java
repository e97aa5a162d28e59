// Stand-in implementation of org.bukkit.entity.Player: an online player of the stand-in server.
// What it is sent (chat, titles, action bars) is printed by the server as "[Name] text".
package standin.entity;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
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
    private final Map<String, Boolean> permissions = new HashMap<>();
    private String displayName;
    private boolean op, sneaking, online = true;
    private Scoreboard scoreboard;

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
    @Override public boolean isOnline() { return online; }
    /** Stand-in only: marks the player as gone once it has quit. */
    public void setOnline(boolean online) { this.online = online; }
    @Override public Player getPlayer() { return online ? this : null; }

    @Override public boolean isOp() { return op; }
    @Override public void setOp(boolean value) { op = value; }

    /** A permission set on the player wins; else the default its plug-in declared; else op only. */
    @Override public boolean hasPermission(String perm) {
        String p = perm.toLowerCase(Locale.ROOT);
        Boolean set = permissions.get(p);
        return set != null ? set : Bukkit.getPluginManager().getPermissionDefault(p, op);
    }
    @Override public boolean isPermissionSet(String perm) { return permissions.containsKey(perm.toLowerCase(Locale.ROOT)); }
    /** Stand-in only: grants (true) or denies (false) a permission, or drops it (null). */
    public void setPermission(String perm, Boolean value) {
        if (value == null) permissions.remove(perm.toLowerCase(Locale.ROOT));
        else permissions.put(perm.toLowerCase(Locale.ROOT), value);
    }

    @Override public void sendMessage(String message) { if (message != null) Bukkit.getServer().show(name, message); }
    public void sendTitle(String title, String subtitle) { sendTitle(title, subtitle, 10, 70, 20); }
    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        Bukkit.getServer().show(name + " title", (title == null ? "" : title) + (subtitle == null || subtitle.isEmpty() ? "" : " / " + subtitle));
    }
    public void sendActionBar(String message) { Bukkit.getServer().show(name + " action bar", message); }
    public void sendActionBar(Component message) { sendActionBar(LegacyComponentSerializer.legacySection().serialize(message)); }
    public void playSound(Location loc, Sound sound, float volume, float pitch) {}
    public void playSound(Entity entity, Sound sound, float volume, float pitch) {}
    public void kickPlayer(String message) { Bukkit.getServer().quit(this, message); }

    @Override public Player.Spigot spigot() { return new Player.Spigot(this); }

    public boolean isSneaking() { return sneaking; }
    public void setSneaking(boolean sneak) { sneaking = sneak; }
    public Scoreboard getScoreboard() { return scoreboard == null ? Bukkit.getScoreboardManager().getMainScoreboard() : scoreboard; }
    public void setScoreboard(Scoreboard scoreboard) { this.scoreboard = scoreboard; }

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
