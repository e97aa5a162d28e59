// Stand-in for the Paper/Bukkit API (org.bukkit.entity.Entity); standin.entity.CraftEntity implements it.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.metadata.Metadatable;
import org.bukkit.persistence.PersistentDataHolder;

/**
 * Declares only part of the real interface; getNearbyEntities and setVelocity, for example, are
 * absent.
 */
public interface Entity extends CommandSender, Metadatable, PersistentDataHolder {
    int getEntityId();
    UUID getUniqueId();
    EntityType getType();
    Location getLocation();
    World getWorld();
    boolean teleport(Location location);
    String getCustomName();
    void setCustomName(String name);
    void setCustomNameVisible(boolean flag);
    boolean isValid();
    boolean isDead();
    void remove();
    EntityDamageEvent getLastDamageCause();
    void setLastDamageCause(EntityDamageEvent event);
}
