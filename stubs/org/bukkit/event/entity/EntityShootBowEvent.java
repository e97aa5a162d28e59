// Stand-in for the Paper/Bukkit API (org.bukkit.event.entity.EntityShootBowEvent): the bow is the
// shooter's own held stack, not a copy.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

public class EntityShootBowEvent extends EntityEvent implements Cancellable {
    private final ItemStack bow, consumable;
    private final EquipmentSlot hand;
    private final float force;
    private Entity projectile;
    private boolean consumeItem, cancelled;

    public EntityShootBowEvent(LivingEntity shooter, ItemStack bow, ItemStack consumable, Entity projectile, EquipmentSlot hand,
                               float force, boolean consumeItem) {
        super(shooter);
        this.bow = bow; this.consumable = consumable; this.projectile = projectile; this.hand = hand; this.force = force;
        this.consumeItem = consumeItem;
    }

    @Override public LivingEntity getEntity() { return (LivingEntity) entity; }
    public ItemStack getBow() { return bow; }
    public ItemStack getConsumable() { return consumable; }
    public Entity getProjectile() { return projectile; }
    public void setProjectile(Entity projectile) { this.projectile = projectile; }
    public EquipmentSlot getHand() { return hand; }
    public float getForce() { return force; }
    public boolean shouldConsumeItem() { return consumeItem; }
    public void setConsumeItem(boolean consume) { consumeItem = consume; }
    @Override public boolean isCancelled() { return cancelled; }
    @Override public void setCancelled(boolean cancel) { cancelled = cancel; }
}
