/*
 * Defender-side counterpart to AmethystEvent_Attacking: the same Bukkit damage event and
 * DamageData, plus the equipment as an ItemStack array.
 */
package me.telvevex.AmethystGear.events.custom.damage;

import me.telvevex.AmethystGear.events.custom.AmethystEvent;
import me.telvevex.AmethystGear.events.data.DamageData;

import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;

public class AmethystEvent_Defending extends AmethystEvent {

    final EntityDamageByEntityEvent event;
    final ItemStack[] equipment;
    final DamageData damageData;

    public AmethystEvent_Defending(EntityDamageByEntityEvent event, ItemStack[] equipment, DamageData damageData) {
        super(false);

        this.event = event;
        // The array is kept as passed, so a listener that writes into a slot changes what the
        // firing code sees.
        this.equipment = equipment;
        this.damageData = damageData;
    }

    public EntityDamageByEntityEvent getEvent() {
        return event;
    }

    public ItemStack[] getEquipment() {
        return equipment;
    }

    public DamageData getDamageData() {
        return damageData;
    }

}
