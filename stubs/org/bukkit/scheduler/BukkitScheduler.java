// Stand-in for the Paper/Bukkit API (org.bukkit.scheduler.BukkitScheduler): tasks keyed to a tick count.
// Sync tasks run on the main thread when it calls tick(); async tasks run on a thread pool, at once or
// when their tick comes. Stand-in only: tick(), settle() and awaitAsync() drive it.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.PriorityQueue;
import java.util.concurrent.CopyOnWriteArrayList;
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
    private final List<Runnable> tickHooks = new CopyOnWriteArrayList<>();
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

    public synchronized void cancelTasks(Plugin plugin) { for (Task t : queue) if (t.owner == plugin) t.cancelled = true; }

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

    /** Stand-in only: work of the server itself, run at the end of every tick. */
    public void addTickHook(Runnable hook) { tickHooks.add(hook); }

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
        for (Runnable hook : tickHooks) hook.run();
    }

    /** Stand-in only: waits (up to 30 s) until no async task is running. */
    public void awaitAsync() { awaitAsync(false); }

    /**
     * As a real main thread goes on ticking while async work runs, an async task that has run for a
     * second while a one-off sync task is due stops the wait (unlessDue), so that task can run.
     */
    private void awaitAsync(boolean unlessDue) {
        long start = System.currentTimeMillis(), end = start + 30_000;
        synchronized (idle) {
            while (asyncRunning > 0) {
                long now = System.currentTimeMillis();
                if (now >= end) { Bukkit.getLogger().warning("Async tasks still running after 30 s"); return; }
                if (unlessDue && now - start >= 1000 && oneOffDue()) return;
                try { idle.wait(Math.min(end - now, 250)); } catch (InterruptedException e) { Thread.currentThread().interrupt(); return; }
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
            awaitAsync(true);
            if (!oneOffDue()) return;
            tick();
        }
        awaitAsync(true);
    }

    private synchronized boolean oneOffDue() {
        for (Task t : queue) if (!t.cancelled && t.period < 0 && t.nextRun <= currentTick + 1) return true;
        return false;
    }

    /** Stand-in only: runs this many ticks, letting async work finish before each one. */
    public void runTicks(long ticks) {
        for (long i = 0; i < ticks; i++) {
            awaitAsync(true);
            tick();
        }
        awaitAsync(true);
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
        @Override public boolean isCancelled() { return cancelled; }
        @Override public void cancel() { cancelled = true; }
    }
}
