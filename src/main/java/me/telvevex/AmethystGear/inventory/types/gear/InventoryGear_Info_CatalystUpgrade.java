/*
 * Reuses the catalyst upgrade menu unchanged except for its own menu type and its back target,
 * which here is the gear catalyst edit menu.
 */
package me.telvevex.AmethystGear.inventory.types.gear;

import me.telvevex.AmethystGear.inventory.AmethystInventory;
import me.telvevex.AmethystGear.inventory.AmethystInventory_Core;
import me.telvevex.AmethystGear.inventory.types.gear.catalyst.InventoryCatalyst_Info_Upgrade;

public class InventoryGear_Info_CatalystUpgrade extends InventoryCatalyst_Info_Upgrade {

    @Override
    public AmethystInventory getType() { return AmethystInventory_Core.GEAR_INFO_CATALYST_UPGRADE; }

    @Override
    public AmethystInventory_Core getMenuBack() { return AmethystInventory_Core.GEAR_INFO_CATALYST_EDIT; }
}
