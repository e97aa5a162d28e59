/*
 * Shows a 54-slot "Mob Debugger" menu holding the armor of the entity stored as the player's debug
 * mob. Each armor piece goes into the next free slot, but none is recorded in the per-player slot
 * map, so clicks on them stop at the slot lookup. The click handler resolves slot data but takes
 * no action for it, and getType reports the GEAR menu type.
 */
package me.telvevex.AmethystGear.inventory.types.gear;

import java.util.HashMap;

import me.telvevex.AmethystGear.inventory.AmethystInv_Basic;
import me.telvevex.AmethystGear.inventory.AmethystInventory;
import me.telvevex.AmethystGear.inventory.AmethystInventory_Core;
import me.telvevex.AmethystGear.inventory.ItemInfo;
import me.telvevex.AmethystGear.resources.helpers.HelperPlayer;
import me.telvevex.AmethystGear.systems.gear.gear.GearData;

import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryGear_Mob implements AmethystInv_Basic {

    private final HashMap<Player, HashMap<Integer, ItemInfo>> itemInfo = new HashMap<>();

    @Override
    public Inventory open(Player p) {
        Inventory inv = Bukkit.createInventory(null, 54, Component.text("Mob Debugger"));
        HashMap<Integer, ItemInfo> itemInfo = new HashMap<>();
        addHUD(inv, p, itemInfo);
        LivingEntity entity = HelperPlayer.getData(p).getCache().getDebugMob();
        // The assert is checked only when the JVM runs with assertions enabled.
        assert entity.getEquipment() != null;
        for (ItemStack gear : entity.getEquipment().getArmorContents()) {
            inv.setItem(inv.firstEmpty(), gear);
        }
        this.itemInfo.put(p, itemInfo);
        p.openInventory(inv);
        return inv;
    }

    @Override
    public void clickEvent(InventoryClickEvent e) {
        Player p = (Player) e.getWhoClicked();
        if (!itemInfo.containsKey(p) || checkItems(e, itemInfo.get(p))) { return; }
        // Since open records no armor slots, clicks on armor return here.
        if (!itemInfo.get(p).containsKey(e.getSlot())) { return; }
        Object info = itemInfo.get(p).get(e.getSlot()).info;
        if (info instanceof GearData) {

        }
    }

    @Override
    public void clear(Player p) {
        itemInfo.remove(p);
    }

    @Override
    public AmethystInventory getType() { return AmethystInventory_Core.GEAR; }
}
