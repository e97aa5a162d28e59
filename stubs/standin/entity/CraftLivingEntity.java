// Stand-in implementation of org.bukkit.entity.LivingEntity: health bounded by the max-health
// attribute, equipment, a killer. damage() fires no event; the console's attack does (see standin).
package standin.entity;

import java.util.EnumMap;
import java.util.Map;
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
    private final Map<Attribute, AttributeInstance> attributes = new EnumMap<>(Attribute.class);
    private final EntityEquipment equipment = new EntityEquipment(this);
    private double health;
    private Player killer;
    private boolean removeWhenFarAway = true;

    public CraftLivingEntity(EntityType type, Location location) { this(type, location, UUID.randomUUID()); }

    protected CraftLivingEntity(EntityType type, Location location, UUID uuid) {
        super(type, location, uuid);
        attributes.put(Attribute.GENERIC_MAX_HEALTH, new AttributeInstance(Attribute.GENERIC_MAX_HEALTH, type.getDefaultMaxHealth()));
        attributes.put(Attribute.GENERIC_ARMOR, new AttributeInstance(Attribute.GENERIC_ARMOR, 0));
        attributes.put(Attribute.GENERIC_ATTACK_DAMAGE, new AttributeInstance(Attribute.GENERIC_ATTACK_DAMAGE, 2));
        attributes.put(Attribute.GENERIC_MOVEMENT_SPEED, new AttributeInstance(Attribute.GENERIC_MOVEMENT_SPEED, 0.25));
        health = type.getDefaultMaxHealth();
    }

    public AttributeInstance getAttribute(Attribute attribute) { return attributes.get(attribute); }

    public double getHealth() { return Math.min(health, getMaxHealth()); }

    public void setHealth(double health) {
        if (health < 0 || health > getMaxHealth())
            throw new IllegalArgumentException("Health must be between 0 and " + getMaxHealth() + "(" + health + ")");
        this.health = health;
    }

    @Deprecated public double getMaxHealth() { return attributes.get(Attribute.GENERIC_MAX_HEALTH).getValue(); }
    @Deprecated public void setMaxHealth(double max) { attributes.get(Attribute.GENERIC_MAX_HEALTH).setBaseValue(max); }

    /** Lowers health, never below 0. Fires no event and does not kill. */
    public void damage(double amount) { health = Math.max(0, getHealth() - amount); }
    public void damage(double amount, Entity source) { damage(amount); }

    @Override public boolean isDead() { return super.isDead() || health <= 0; }
    public EntityEquipment getEquipment() { return equipment; }
    public Player getKiller() { return killer; }
    public void setKiller(Player killer) { this.killer = killer; }
    public boolean getRemoveWhenFarAway() { return removeWhenFarAway; }
    public void setRemoveWhenFarAway(boolean remove) { removeWhenFarAway = remove; }
    public Location getEyeLocation() { return getLocation().add(0, 1.62, 0); }
    public void clearActiveItem() {}
    public ItemStack getItemInUse() { return null; }
}
