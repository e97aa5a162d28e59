// Stand-in for the Paper/Bukkit API (org.bukkit.projectiles.ProjectileSource).
package org.bukkit.projectiles;

public interface ProjectileSource {}
