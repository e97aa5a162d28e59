/*
 * Synchronous event that wraps a Bukkit EntityDamageByEntityEvent together with the attacking item
 * and the plugin's DamageData. Listeners get the original Bukkit event itself, so through it they
 * act on the real damage event rather than a snapshot.
 */
package me.telvevex.AmethystGear.events.custom.damage;

import me.telvevex.AmethystGear.events.custom.AmethystEvent;
import me.telvevex.AmethystGear.events.data.DamageData;

import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;

public class AmethystEvent_Attacking extends AmethystEvent {

    final EntityDamageByEntityEvent event;
    final ItemStack attack_item;
    final DamageData damageData;

    public AmethystEvent_Attacking(EntityDamageByEntityEvent event, ItemStack attack_item, DamageData damageData) {
        super(false);

        this.event = event;
        this.attack_item = attack_item;
        this.damageData = damageData;
    }

    public EntityDamageByEntityEvent getEvent() {
        return event;
    }

    public ItemStack getAttack_item() {
        return attack_item;
    }

    public DamageData getDamageData() {
        return damageData;
    }

}
