// Stand-in for the Paper/Bukkit API (org.bukkit.event.entity.EntityShootBowEvent): the bow is the
// shooter's own held stack, not a copy.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

public class EntityShootBowEvent extends EntityEvent implements Cancellable {
    private final ItemStack bow;
    private final Entity projectile;
    private boolean cancelled;

    public EntityShootBowEvent(LivingEntity shooter, ItemStack bow, ItemStack consumable, Entity projectile, EquipmentSlot hand,
                               float force, boolean consumeItem) {
        // Consumable, hand, force and consumeItem are dropped in this stub, while Bukkit keeps
        // each of them behind a getter.
        super(shooter);
        this.bow = bow;
        this.projectile = projectile;
    }

    @Override public LivingEntity getEntity() { return (LivingEntity) entity; }
    public ItemStack getBow() { return bow; }
    public Entity getProjectile() { return projectile; }
    @Override public boolean isCancelled() { return cancelled; }
    @Override public void setCancelled(boolean cancel) { cancelled = cancel; }
}
