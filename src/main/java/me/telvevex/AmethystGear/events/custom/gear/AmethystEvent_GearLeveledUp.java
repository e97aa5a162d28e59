package me.telvevex.AmethystGear.events.custom.gear;

import me.telvevex.AmethystGear.events.custom.AmethystEvent;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Fired when a gear item gains a level. Carries the item itself, which holds the new level.
 */
public class AmethystEvent_GearLeveledUp extends AmethystEvent {
    final Player player;
    final ItemStack item;

    public AmethystEvent_GearLeveledUp(Player player, ItemStack item) {
        super(false);
        this.player = player;
        this.item = item;
    }

    public Player getPlayer() {
        return player;
    }

    public ItemStack getItem() {
        return item;
    }
}
