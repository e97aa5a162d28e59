/*
 * Schedules work through FoliaLib's server implementation, taking delays and periods in game ticks
 * and converting them to milliseconds at 50 ms per tick. Every method fetches the implementation
 * from FoliaHandler.get() on each call, so no scheduler state is kept here.
 */
package me.telvevex.AmethystGear.systems.versions;

import com.tcoded.folialib.enums.EntityTaskResult;
import com.tcoded.folialib.wrapper.WrappedTask;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.bukkit.entity.Entity;

public class AsyncHandler {
    // --- Sync / Async Runners ---
    public static CompletableFuture<Void> async(Runnable runnable) {
        return FoliaHandler.get().runAsync(runnable);
    }

    public static CompletableFuture<Void> sync(Runnable runnable) {
        return FoliaHandler.get().runNextTick(runnable);
    }

    public static WrappedTask asyncLater(Runnable runnable, long delay) {
        // Delay is given in ticks, so 20 ticks becomes 20 * 50 = 1000 ms.
        return FoliaHandler.get().runLaterAsync(runnable, delay * 50, TimeUnit.MILLISECONDS);
    }

    public static WrappedTask syncLater(Runnable runnable, long delay) {
        return FoliaHandler.get().runLater(runnable, delay * 50, TimeUnit.MILLISECONDS);
    }

    public static WrappedTask asyncRepeating(Runnable runnable, long delay, long period) {
        // Both values are scaled, so delay 0 and period 40 give a first run after 0 ms and repeats
        // every 2000 ms.
        return FoliaHandler.get().runTimerAsync(runnable, delay * 50, period * 50, TimeUnit.MILLISECONDS);
    }

    public static WrappedTask syncRepeating(Runnable runnable, long delay, long period) {
        return FoliaHandler.get().runTimer(runnable, delay * 50, period * 50, TimeUnit.MILLISECONDS);
    }

    public static CompletableFuture<EntityTaskResult> syncAtEntity(Entity entity, Runnable runnable) {
        // Returns a future of the entity task result rather than a WrappedTask.
        return FoliaHandler.get().runAtEntity(entity, runnable);
    }

    public static WrappedTask syncAtEntityLater(Entity entity, Runnable runnable, long delay) {
        return FoliaHandler.get().runAtEntityLater(entity, runnable, delay * 50, TimeUnit.MILLISECONDS);
    }
}
