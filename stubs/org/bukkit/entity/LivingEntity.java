// Stand-in for the Paper/Bukkit API (org.bukkit.entity.LivingEntity); standin.entity.CraftLivingEntity
// implements it.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.projectiles.ProjectileSource;

/**
 * Health and damage methods are declared here directly, while the real interface gets them from
 * Damageable.
 */
public interface LivingEntity extends Entity, ProjectileSource {
    AttributeInstance getAttribute(Attribute attribute);
    double getHealth();
    void setHealth(double health);
    void damage(double amount);
    void damage(double amount, Entity source);
    EntityEquipment getEquipment();
    Player getKiller();
    void setKiller(Player killer);
    void setRemoveWhenFarAway(boolean remove);
    Location getEyeLocation();
    void clearActiveItem();
    ItemStack getItemInUse();
}
