// Stand-in for FoliaLib 0.2.x (com.tcoded.folialib.wrapper.WrappedTask): wraps a Bukkit task.
package com.tcoded.folialib.wrapper;

import org.bukkit.scheduler.BukkitTask;

public class WrappedTask {
    private final BukkitTask task;

    public WrappedTask(BukkitTask task) { this.task = task; }

    public void cancel() { task.cancel(); }
    public boolean isCancelled() { return task.isCancelled(); }
}
