// Stand-in for FoliaLib 0.2.x (com.tcoded.folialib.impl.ServerImplementation): Runnable tasks with delays
// in a TimeUnit, turned into ticks of 50 ms (rounded down, as FoliaLib does) on the Bukkit scheduler.
package com.tcoded.folialib.impl;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import com.tcoded.folialib.enums.EntityTaskResult;
import com.tcoded.folialib.wrapper.WrappedTask;
import org.bukkit.Bukkit;
import org.bukkit.entity.Entity;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Hands every task to the Bukkit scheduler, turning delays and periods into ticks by dividing
 * milliseconds by 50, so 120 ms gives 2 ticks. Next-tick and async runs return futures that
 * complete after the task, or complete exceptionally if it throws.
 */
public class ServerImplementation {
    private final JavaPlugin plugin;

    public ServerImplementation(JavaPlugin plugin) { this.plugin = plugin; }

    private static BukkitScheduler scheduler() { return Bukkit.getScheduler(); }
    private static long ticks(long delay, TimeUnit unit) { return unit.toMillis(delay) / 50; }

    private static Runnable completing(Runnable r, CompletableFuture<Void> future) {
        return () -> {
            try {
                r.run();
                future.complete(null);
            } catch (Throwable e) {
                future.completeExceptionally(e);
                throw e;
            }
        };
    }

    public CompletableFuture<Void> runNextTick(Runnable runnable) {
        CompletableFuture<Void> future = new CompletableFuture<>();
        scheduler().runTask(plugin, completing(runnable, future));
        return future;
    }

    public CompletableFuture<Void> runAsync(Runnable runnable) {
        CompletableFuture<Void> future = new CompletableFuture<>();
        scheduler().runTaskAsynchronously(plugin, completing(runnable, future));
        return future;
    }

    public WrappedTask runLater(Runnable runnable, long delay, TimeUnit unit) {
        return new WrappedTask(scheduler().runTaskLater(plugin, runnable, ticks(delay, unit)));
    }

    public WrappedTask runLaterAsync(Runnable runnable, long delay, TimeUnit unit) {
        return new WrappedTask(scheduler().runTaskLaterAsynchronously(plugin, runnable, ticks(delay, unit)));
    }

    public WrappedTask runTimer(Runnable runnable, long delay, long period, TimeUnit unit) {
        return new WrappedTask(scheduler().runTaskTimer(plugin, runnable, ticks(delay, unit), ticks(period, unit)));
    }

    public WrappedTask runTimerAsync(Runnable runnable, long delay, long period, TimeUnit unit) {
        return new WrappedTask(scheduler().runTaskTimerAsynchronously(plugin, runnable, ticks(delay, unit), ticks(period, unit)));
    }

    /** Runs next tick; yields ENTITY_RETIRED instead when the entity is gone by then. */
    public CompletableFuture<EntityTaskResult> runAtEntity(Entity entity, Runnable runnable) {
        CompletableFuture<EntityTaskResult> future = new CompletableFuture<>();
        scheduler().runTask(plugin, () -> {
            if (!entity.isValid()) {
                future.complete(EntityTaskResult.ENTITY_RETIRED);
                return;
            }
            runnable.run();
            future.complete(EntityTaskResult.SUCCESS);
        });
        return future;
    }

    public WrappedTask runAtEntityLater(Entity entity, Runnable runnable, long delay, TimeUnit unit) {
        return runLater(runnable, delay, unit);
    }
}
