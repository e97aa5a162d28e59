/*
 * Sets a list of block locations to one material once each chunk they touch has been loaded
 * asynchronously through PaperLib.
 */
package me.telvevex.AmethystGear.resources.blocks;

import java.util.ArrayList;
import java.util.List;

import me.telvevex.paperlib.PaperLib;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;

public class BlockManipulator {

    public static void setBlock(List<Location> blocks, Material mat) {
        List<Chunk> chunks = new ArrayList<>();
        blocks.forEach(b -> {
            // Each distinct chunk is kept once, checked with List.contains.
            if(!chunks.contains(b.getChunk())) chunks.add(b.getChunk());
        });

        // When a chunk's future completes, every location in the list is set, not only those in
        // that chunk.
        chunks.forEach(chunk -> PaperLib.getChunkAtAsync(chunk.getWorld(), chunk.getX(), chunk.getZ()).thenRun(() -> blocks.forEach(b -> b.getBlock().setType(mat))));
    }
}
