// Stand-in implementation of org.bukkit.entity.Entity: an entity of the stand-in world, with
// custom name, metadata and persistent data stored for real. Messages sent to it go nowhere.
package standin.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.persistence.PersistentDataContainer;

/**
 * Each entity takes its id from a counter shared by all entities and keeps its own copy of its
 * location. Metadata is a list per key in which a new value replaces the same plug-in's old one.
 * Teleporting to another world moves a live entity between the two worlds' entity lists.
 */
public class CraftEntity implements Entity {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    private final int id = NEXT_ID.getAndIncrement();
    private final EntityType type;
    private final UUID uuid;
    private Location location;
    private String customName;
    private boolean removed;
    private EntityDamageEvent lastDamageCause;
    private final Map<String, List<MetadataValue>> metadata = new ConcurrentHashMap<>();
    private final PersistentDataContainer data = new PersistentDataContainer();

    /** Ids start again from 1 on each new server. */
    public static void resetIds() { NEXT_ID.set(1); }

    public CraftEntity(EntityType type, Location location) { this(type, location, UUID.randomUUID()); }

    protected CraftEntity(EntityType type, Location location, UUID uuid) {
        this.type = type;
        this.location = location.clone();
        this.uuid = uuid;
    }

    public int getEntityId() { return id; }
    public UUID getUniqueId() { return uuid; }
    public EntityType getType() { return type; }
    public Location getLocation() { return location.clone(); }
    public World getWorld() { return location.getWorld(); }
    public Server getServer() { return Bukkit.getServer(); }

    public boolean teleport(Location to) {
        World from = getWorld();
        location = to.clone();
        if (from != to.getWorld() && !removed) {
            if (from != null) from.removeEntity(this);
            to.getWorld().addEntity(this);
        }
        return true;
    }

    public String getCustomName() { return customName; }
    public void setCustomName(String name) { customName = name; }
    /**
     * The flag is ignored here, so unlike Bukkit nothing records whether the name is shown.
     */
    public void setCustomNameVisible(boolean flag) {}

    /** The custom name, or else the type's name (Zombie, Wither Skeleton). */
    public String getName() {
        if (customName != null) return customName;
        StringBuilder b = new StringBuilder();
        for (String w : type.name().toLowerCase(Locale.ROOT).split("_"))
            b.append(b.length() > 0 ? " " : "").append(Character.toUpperCase(w.charAt(0))).append(w.substring(1));
        return b.toString();
    }

    public boolean isValid() { return !removed; }
    public boolean isDead() { return removed; }
    public void remove() {
        removed = true;
        if (getWorld() != null) getWorld().removeEntity(this);
    }

    public EntityDamageEvent getLastDamageCause() { return lastDamageCause; }
    public void setLastDamageCause(EntityDamageEvent event) { lastDamageCause = event; }

    @Override public PersistentDataContainer getPersistentDataContainer() { return data; }

    @Override public void setMetadata(String key, MetadataValue value) {
        List<MetadataValue> list = metadata.computeIfAbsent(key, k -> new ArrayList<>());
        synchronized (list) {
            list.removeIf(v -> v.getOwningPlugin() == value.getOwningPlugin());
            list.add(value);
        }
    }
    @Override public List<MetadataValue> getMetadata(String key) {
        List<MetadataValue> list = metadata.get(key);
        if (list == null) return new ArrayList<>();
        synchronized (list) { return new ArrayList<>(list); }
    }
    @Override public boolean hasMetadata(String key) {
        List<MetadataValue> list = metadata.get(key);
        if (list == null) return false;
        synchronized (list) { return !list.isEmpty(); }
    }
    // CommandSender: an entity that is not a player takes no messages and has no permissions.
    @Override public void sendMessage(String message) {}
    @Override public boolean hasPermission(String name) { return false; }
    @Override public CommandSender.Spigot spigot() { return new CommandSender.Spigot(this); }

    @Override public String toString() { return type + "#" + id; }
}
