// Stand-in for the Paper/Bukkit API (org.bukkit.block.Block): one block of a stand-in world. A chest
// block keeps its inventory in its state.
package org.bukkit.block;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class Block {
    private final World world;
    private final int x, y, z;
    private Material type = Material.AIR;
    private BlockState state;

    public Block(World world, int x, int y, int z) { this.world = world; this.x = x; this.y = y; this.z = z; }

    public World getWorld() { return world; }
    public int getX() { return x; }
    public int getY() { return y; }
    public int getZ() { return z; }
    public Location getLocation() { return new Location(world, x, y, z); }
    public Chunk getChunk() { return world.getChunkAt(x >> 4, z >> 4); }
    public Material getType() { return type; }
    public boolean isEmpty() { return type.isAir(); }

    public void setType(Material type) {
        this.type = type;
        this.state = null;
    }

    /** The block's state: a Chest (an InventoryHolder) for a chest. */
    public BlockState getState() {
        if (state == null) state = type == Material.CHEST ? new Chest(this) : new BlockState(this);
        return state;
    }

    @Override public String toString() { return "Block{" + type + " at " + x + "," + y + "," + z + "}"; }
}
