// Stand-in for the Paper/Bukkit API (org.bukkit.World): a flat, empty world that keeps the blocks and
// entities put into it. Particles are accepted and dropped.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.entity.EntitySpawnEvent;
import org.bukkit.event.entity.SpawnerSpawnEvent;
import org.bukkit.inventory.ItemStack;
import standin.entity.CraftEntity;
import standin.entity.CraftItem;
import standin.entity.CraftLivingEntity;
import standin.entity.CraftProjectile;

public class World {
    private final String name;
    private final Map<String, Block> blocks = new ConcurrentHashMap<>();
    private final List<Entity> entities = new CopyOnWriteArrayList<>();

    public World(String name) {
        this.name = name;
    }

    public String getName() { return name; }
    /**
     * Always the same fixed point, where Bukkit returns the world's set spawn.
     */
    public Location getSpawnLocation() { return new Location(this, 0.5, 64, 0.5); }

    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(x + "," + y + "," + z, k -> new Block(this, x, y, z));
    }
    public Block getBlockAt(Location l) { return getBlockAt(l.getBlockX(), l.getBlockY(), l.getBlockZ()); }
    public Chunk getChunkAt(int x, int z) { return new Chunk(this, x, z); }
    public Chunk getChunkAt(Location l) { return getChunkAt(l.getBlockX() >> 4, l.getBlockZ() >> 4); }

    public List<Entity> getEntities() { return new ArrayList<>(entities); }
    public List<LivingEntity> getLivingEntities() {
        List<LivingEntity> list = new ArrayList<>();
        for (Entity e : entities) if (e instanceof LivingEntity l) list.add(l);
        return list;
    }
    /** Stand-in only: puts an entity into the world without any event. */
    public void addEntity(Entity e) { if (!entities.contains(e)) entities.add(e); }
    /** Stand-in only: takes an entity out of the world. */
    public void removeEntity(Entity e) { entities.remove(e); }

    public Entity spawnEntity(Location loc, EntityType type) { return spawn(loc, type, false); }

    /**
     * Stand-in only: spawns an entity and fires EntitySpawnEvent, or SpawnerSpawnEvent when it comes
     * from a spawner. A cancelled spawn leaves the entity out of the world, and not valid.
     */
    public Entity spawn(Location loc, EntityType type, boolean fromSpawner) {
        if (type == EntityType.PLAYER || type == EntityType.UNKNOWN) throw new IllegalArgumentException("Cannot spawn an entity of type " + type);
        Location at = loc.clone();
        at.setWorld(this);
        Entity e = type.isAlive() ? new CraftLivingEntity(type, at)
                : type == EntityType.DROPPED_ITEM ? new CraftItem(at, new ItemStack(Material.STONE))
                : type == EntityType.ARROW ? new CraftProjectile(type, at) : new CraftEntity(type, at);
        return addWithEvent(e, fromSpawner);
    }

    private <T extends Entity> T addWithEvent(T e, boolean fromSpawner) {
        entities.add(e);
        EntitySpawnEvent event = fromSpawner ? new SpawnerSpawnEvent(e) : new EntitySpawnEvent(e);
        Bukkit.getPluginManager().callEvent(event);
        if (event.isCancelled()) e.remove();
        return e;
    }

    public Item dropItem(Location loc, ItemStack item) {
        Location at = loc.clone();
        at.setWorld(this);
        // Fires a plain EntitySpawnEvent, where Bukkit fires ItemSpawnEvent for a dropped item.
        return addWithEvent(new CraftItem(at, item.clone()), false);
    }
    /**
     * Drops exactly at the location, unlike Bukkit, which nudges it to a random nearby point.
     */
    public Item dropItemNaturally(Location loc, ItemStack item) { return dropItem(loc, item); }

    /**
     * Ignores every argument; Bukkit sends the particles to nearby players.
     */
    public void spawnParticle(Particle p, double x, double y, double z, int count, double dx, double dy, double dz, double extra) {}
    public <T> void spawnParticle(Particle p, Location loc, int count, double dx, double dy, double dz, T data) {}

    @Override public String toString() { return "CraftWorld{name=" + name + "}"; }
}
