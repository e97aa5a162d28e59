/*
 * Lets implementing classes schedule work and reach the plugin without naming AsyncHandler or
 * AmethystGear directly, since every default method forwards to one of them.
 */
package me.telvevex.AmethystGear.resources.helpers;

import com.tcoded.folialib.wrapper.WrappedTask;

import me.telvevex.AmethystGear.AmethystGear;
import me.telvevex.AmethystGear.systems.versions.AsyncHandler;

import org.bukkit.scheduler.BukkitRunnable;

public interface EZRunnable {

    default WrappedTask runTaskLater(Runnable runnable, long delay) {
        return AsyncHandler.syncLater(runnable, delay);
    }

    default void runTask(Runnable runnable) {
       AsyncHandler.sync(runnable);
    }

    default void runTaskAsync(Runnable runnable) {
        AsyncHandler.async(runnable);
    }

    /**
     * Repeats through AsyncHandler.asyncRepeating, passing delay and period through unchanged.
     */
    default WrappedTask runTaskTimer(Runnable runnable, long delay, long timer) {
        return AsyncHandler.asyncRepeating(runnable, delay, timer);
    }

    /**
     * Takes a BukkitRunnable, not the WrappedTask returned by runTaskLater or runTaskTimer.
     */
    default void cancelTask(BukkitRunnable task) {
        task.cancel();
    }

    default AmethystGear getPlugin() {
        return AmethystGear.getInstance();
    }


}
