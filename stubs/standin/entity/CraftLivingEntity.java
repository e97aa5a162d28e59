// Stand-in implementation of org.bukkit.entity.LivingEntity: health bounded by the max-health
// attribute, equipment, a killer. damage() fires no event; the console's attack does (see standin).
package standin.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.ItemStack;

public class CraftLivingEntity extends CraftEntity implements LivingEntity {
    private final AttributeInstance maxHealth;
    private final EntityEquipment equipment = new EntityEquipment(this);
    private double health;
    private Player killer;

    public CraftLivingEntity(EntityType type, Location location) { this(type, location, UUID.randomUUID()); }

    protected CraftLivingEntity(EntityType type, Location location, UUID uuid) {
        super(type, location, uuid);
        maxHealth = new AttributeInstance(type.getDefaultMaxHealth());
        health = type.getDefaultMaxHealth();
    }

    /**
     * Any attribute other than max health gives null in this stub, unlike Bukkit, where living
     * entities also carry attributes such as movement speed.
     */
    public AttributeInstance getAttribute(Attribute attribute) { return attribute == Attribute.GENERIC_MAX_HEALTH ? maxHealth : null; }

    public double getHealth() { return health; }

    public void setHealth(double health) {
        if (health < 0 || health > maxHealth.getValue())
            throw new IllegalArgumentException("Health must be between 0 and " + maxHealth.getValue() + "(" + health + ")");
        this.health = health;
    }

    /** Lowers health, never below 0. Fires no event and does not kill. */
    public void damage(double amount) { health = Math.max(0, getHealth() - amount); }
    public void damage(double amount, Entity source) { damage(amount); }

    @Override public boolean isDead() { return super.isDead() || health <= 0; }
    public EntityEquipment getEquipment() { return equipment; }
    public Player getKiller() { return killer; }
    public void setKiller(Player killer) { this.killer = killer; }
    /**
     * Empty in this stub, so the despawn setting that Bukkit keeps is not stored.
     */
    public void setRemoveWhenFarAway(boolean remove) {}
    public Location getEyeLocation() { return getLocation().add(0, 1.62, 0); }
    public void clearActiveItem() {}
    public ItemStack getItemInUse() { return null; }
}
