/*
 * Synchronous event that lets listeners supply extra lore lines for gear described by a
 * PersistentDataContainer. Unlike the other events here, it has one writable field.
 */
package me.telvevex.AmethystGear.events.custom.gear;

import java.util.List;

import me.telvevex.AmethystGear.events.custom.AmethystEvent;

import org.bukkit.entity.Player;
import org.bukkit.persistence.PersistentDataContainer;

public class AmethystEvent_GearLoreCreate extends AmethystEvent {
    final Player player;
    final PersistentDataContainer data;
    /**
     * Starts null and stays null unless a listener calls setAddedLore; each call replaces the
     * list, so with two listeners only the last one's lines remain.
     */
    List<String> addedLore = null;

    public AmethystEvent_GearLoreCreate(Player player, PersistentDataContainer data) {
        super(false);
        this.player = player;
        this.data = data;

    }

    public Player getPlayer() {
        return player;
    }

    public PersistentDataContainer getData() {
        return data;
    }

    public List<String> getAddedLore() {
        return addedLore;
    }

    public void setAddedLore(List<String> addedLore) {
        this.addedLore = addedLore;
    }
}
