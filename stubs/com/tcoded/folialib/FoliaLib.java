// Stand-in for FoliaLib 0.2.x (com.tcoded.folialib.FoliaLib): always the Paper/Spigot implementation,
// handing on to the stand-in Bukkit scheduler.
package com.tcoded.folialib;

import com.tcoded.folialib.impl.ServerImplementation;
import org.bukkit.plugin.java.JavaPlugin;

public class FoliaLib {
    private final JavaPlugin plugin;
    private final ServerImplementation impl;

    public FoliaLib(JavaPlugin plugin) {
        this.plugin = plugin;
        this.impl = new ServerImplementation(plugin);
    }

    public ServerImplementation getImpl() { return impl; }
}
