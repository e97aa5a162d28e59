// Stand-in for the Paper/Bukkit API (org.bukkit.scheduler.BukkitScheduler): tasks keyed to a tick count.
// Sync tasks run on the main thread when it calls tick(); async tasks run on a thread pool, at once or
// when their tick comes. Stand-in only: tick(), settle() and awaitAsync() drive it.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.PriorityQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.plugin.IllegalPluginAccessException;
import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private final PriorityQueue<Task> queue = new PriorityQueue<>(Comparator.comparingLong((Task t) -> t.nextRun).thenComparingInt(t -> t.id));
    private final AtomicInteger ids = new AtomicInteger(1);
    private final AtomicInteger threads = new AtomicInteger(1);
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "Stand-in async #" + threads.getAndIncrement());
        t.setDaemon(true);
        return t;
    });
    private final Object idle = new Object();
    private int asyncRunning;
    private volatile long currentTick;

    public BukkitTask runTask(Plugin plugin, Runnable task) { return schedule(plugin, task, false, 0, -1); }
    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) { return schedule(plugin, task, false, delay, -1); }
    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) { return schedule(plugin, task, false, delay, Math.max(1, period)); }
    public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) { return schedule(plugin, task, true, 0, -1); }
    public BukkitTask runTaskLaterAsynchronously(Plugin plugin, Runnable task, long delay) { return schedule(plugin, task, true, delay, -1); }
    public BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period) {
        return schedule(plugin, task, true, delay, Math.max(1, period));
    }
    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) { return runTaskLater(plugin, task, delay).getTaskId(); }
    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task) { return runTask(plugin, task).getTaskId(); }
    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) { return runTaskTimer(plugin, task, delay, period).getTaskId(); }

    public synchronized void cancelTask(int taskId) { for (Task t : queue) if (t.id == taskId) t.cancelled = true; }
    public synchronized void cancelTasks(Plugin plugin) { for (Task t : queue) if (t.owner == plugin) t.cancelled = true; }
    public synchronized boolean isQueued(int taskId) {
        for (Task t : queue) if (t.id == taskId && !t.cancelled) return true;
        return false;
    }

    private Task schedule(Plugin plugin, Runnable r, boolean async, long delay, long period) {
        if (plugin == null) throw new IllegalArgumentException("Plugin cannot be null");
        if (r == null) throw new IllegalArgumentException("Task cannot be null");
        if (!plugin.isEnabled()) throw new IllegalPluginAccessException("Plugin attempted to register task while disabled");
        Task t = new Task(ids.getAndIncrement(), plugin, r, async, period);
        if (async && delay <= 0 && period < 0) {
            runAsync(t);
            return t;
        }
        synchronized (this) {
            t.nextRun = currentTick + Math.max(1, delay);
            queue.add(t);
        }
        return t;
    }

    private void runAsync(Task t) {
        synchronized (idle) { asyncRunning++; }
        pool.execute(() -> {
            try {
                if (!t.cancelled) t.run();
            } catch (Throwable e) {
                Bukkit.getLogger().log(Level.WARNING, "Plugin " + t.owner.getName() + " generated an exception while executing task " + t.id, e);
            } finally {
                synchronized (idle) { asyncRunning--; idle.notifyAll(); }
            }
        });
    }

    /** Stand-in only: the number of ticks run so far. */
    public long getCurrentTick() { return currentTick; }

    /** Stand-in only: runs one tick on the calling (main) thread: every task whose tick has come. */
    public void tick() {
        List<Task> due = new ArrayList<>();
        synchronized (this) {
            currentTick++;
            while (!queue.isEmpty() && queue.peek().nextRun <= currentTick) due.add(queue.poll());
        }
        for (Task t : due) {
            if (t.cancelled) continue;
            if (t.async) runAsync(t);
            else try {
                t.run();
            } catch (Throwable e) {
                Bukkit.getLogger().log(Level.WARNING, "Task #" + t.id + " for " + t.owner.getName() + " generated an exception", e);
            }
            if (t.period > 0 && !t.cancelled) synchronized (this) {
                t.nextRun = currentTick + t.period;
                queue.add(t);
            }
        }
    }

    /** Stand-in only: waits (up to 30 s) until no async task is running. */
    public void awaitAsync() {
        long end = System.currentTimeMillis() + 30_000;
        synchronized (idle) {
            while (asyncRunning > 0) {
                long left = end - System.currentTimeMillis();
                if (left <= 0) { Bukkit.getLogger().warning("Async tasks still running after 30 s"); return; }
                try { idle.wait(left); } catch (InterruptedException e) { Thread.currentThread().interrupt(); return; }
            }
        }
    }

    /**
     * Stand-in only: lets what was just started finish. Waits for async tasks, then runs ticks while a
     * one-off task is due at the next tick (at most maxTicks), so chains of async work and next-tick
     * callbacks run to their end. Repeating tasks do not keep it going.
     */
    public void settle(int maxTicks) {
        for (int i = 0; i < maxTicks; i++) {
            awaitAsync();
            if (!oneOffDue()) return;
            tick();
        }
        awaitAsync();
    }

    private synchronized boolean oneOffDue() {
        for (Task t : queue) if (!t.cancelled && t.period < 0 && t.nextRun <= currentTick + 1) return true;
        return false;
    }

    /** Stand-in only: runs this many ticks, letting async work finish before each one. */
    public void runTicks(long ticks) {
        for (long i = 0; i < ticks; i++) {
            awaitAsync();
            tick();
        }
        awaitAsync();
    }

    /** Stand-in only: stops the async pool once running tasks are done (up to 10 s). */
    public void shutdown() {
        pool.shutdown();
        try { pool.awaitTermination(10, TimeUnit.SECONDS); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
    }

    private static final class Task implements BukkitTask, Runnable {
        final int id;
        final Plugin owner;
        final Runnable runnable;
        final boolean async;
        final long period;
        long nextRun;
        volatile boolean cancelled;

        Task(int id, Plugin owner, Runnable runnable, boolean async, long period) {
            this.id = id; this.owner = owner; this.runnable = runnable; this.async = async; this.period = period;
        }

        @Override public void run() { runnable.run(); }
        @Override public int getTaskId() { return id; }
        @Override public Plugin getOwner() { return owner; }
        @Override public boolean isSync() { return !async; }
        @Override public boolean isCancelled() { return cancelled; }
        @Override public void cancel() { cancelled = true; }
    }
}
