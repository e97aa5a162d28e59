// Stand-in for the Paper/Bukkit API (org.bukkit.event.entity.SpawnerSpawnEvent).
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class SpawnerSpawnEvent extends EntitySpawnEvent {
    public SpawnerSpawnEvent(Entity spawnee) { super(spawnee); }
}
