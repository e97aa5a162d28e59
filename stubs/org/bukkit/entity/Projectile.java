// Stand-in for the Paper/Bukkit API (org.bukkit.entity.Projectile); standin.entity.CraftProjectile
// implements it.
package org.bukkit.entity;

import org.bukkit.projectiles.ProjectileSource;

public interface Projectile extends Entity {
    ProjectileSource getShooter();
    void setShooter(ProjectileSource source);
}
