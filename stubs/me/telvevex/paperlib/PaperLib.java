// Stand-in for PaperLib (relocated to me.telvevex.paperlib.PaperLib): chunks are always loaded here.
package me.telvevex.paperlib;

import java.util.concurrent.CompletableFuture;

import org.bukkit.Chunk;
import org.bukkit.World;

public final class PaperLib {
    private PaperLib() {}

    public static CompletableFuture<Chunk> getChunkAtAsync(World world, int x, int z) {
        return CompletableFuture.completedFuture(world.getChunkAt(x, z));
    }
}
