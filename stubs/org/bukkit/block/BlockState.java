// Stand-in for the Paper/Bukkit API (org.bukkit.block.BlockState).
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class BlockState {
    private final Block block;

    public BlockState(Block block) { this.block = block; }

    public Block getBlock() { return block; }
    /**
     * Live block type, unlike Bukkit's snapshot state.
     */
    public Material getType() { return block.getType(); }
    public Location getLocation() { return block.getLocation(); }
    public World getWorld() { return block.getWorld(); }
}
