/*
 * Registers every menu as an enum constant, each built once with its own handler instance when the
 * enum class initializes. Through the AmethystInventory contract each constant exposes that
 * handler, a permission node and its constant name, so menus can be referred to by constant or by
 * name instead of by handler class. Every constant gets the same permission node, so all menus
 * listed here share one access check.
 */
package me.telvevex.AmethystGear.inventory;

import me.telvevex.AmethystGear.inventory.types.InventoryFilter;
import me.telvevex.AmethystGear.inventory.types.gear.InventoryGear;
import me.telvevex.AmethystGear.inventory.types.gear.InventoryGear_Catalog;
import me.telvevex.AmethystGear.inventory.types.gear.InventoryGear_Catalog_Edit;
import me.telvevex.AmethystGear.inventory.types.gear.InventoryGear_Info;
import me.telvevex.AmethystGear.inventory.types.gear.InventoryGear_Info_CatalystEdit;
import me.telvevex.AmethystGear.inventory.types.gear.InventoryGear_Info_CatalystSelect;
import me.telvevex.AmethystGear.inventory.types.gear.InventoryGear_Info_CatalystUpgrade;
import me.telvevex.AmethystGear.inventory.types.gear.InventoryGear_Info_TrackerSelect;
import me.telvevex.AmethystGear.inventory.types.gear.InventoryGear_Mob;
import me.telvevex.AmethystGear.inventory.types.gear.InventoryGear_Unequip;
import me.telvevex.AmethystGear.inventory.types.gear.InventoryGear_Upgrade;
import me.telvevex.AmethystGear.inventory.types.gear.InventoryGear_Upgrade_Select;
import me.telvevex.AmethystGear.inventory.types.gear.catalyst.InventoryCatalyst;
import me.telvevex.AmethystGear.inventory.types.gear.catalyst.InventoryCatalyst_Info;
import me.telvevex.AmethystGear.inventory.types.gear.catalyst.InventoryCatalyst_Info_ApplyToGear;
import me.telvevex.AmethystGear.inventory.types.gear.catalyst.InventoryCatalyst_Info_Upgrade;
import me.telvevex.AmethystGear.inventory.types.gear.trackers.InventoryTrackers;
import me.telvevex.AmethystGear.inventory.types.gear.trackers.InventoryTrackers_ApplyToGear;
import me.telvevex.AmethystGear.inventory.types.geodes.InventoryGeodes;
import me.telvevex.AmethystGear.inventory.types.geodes.InventoryGeodes_Redeem;
import me.telvevex.AmethystGear.inventory.types.profile.InventoryProfile;
import me.telvevex.AmethystGear.inventory.types.profile.InventoryProfile_Settings;
import me.telvevex.AmethystGear.inventory.types.profile.InventoryProfile_SettingsBackground;
import me.telvevex.AmethystGear.inventory.types.profile.InventoryProfile_SettingsGlassColor;
import me.telvevex.AmethystGear.inventory.types.shop.InventoryShop;
import me.telvevex.AmethystGear.resources.PermissionNodes;

public enum AmethystInventory_Core implements AmethystInventory {
    CATALYSTS(new InventoryCatalyst()),
    CATALYSTS_INFO(new InventoryCatalyst_Info()),
    CATALYSTS_INFO_UPGRADE(new InventoryCatalyst_Info_Upgrade()),
    CATALYSTS_INFO_APPLYTOGEAR(new InventoryCatalyst_Info_ApplyToGear()),

    GEAR(new InventoryGear()),
    GEAR_CATALOG(new InventoryGear_Catalog()),
    GEAR_CATALOG_EDIT(new InventoryGear_Catalog_Edit()),
    GEAR_INFO(new InventoryGear_Info()),
    GEAR_INFO_CATALYST_EDIT(new InventoryGear_Info_CatalystEdit()),
    GEAR_INFO_CATALYST_SELECT(new InventoryGear_Info_CatalystSelect()),
    GEAR_INFO_CATALYST_UPGRADE(new InventoryGear_Info_CatalystUpgrade()),
    GEAR_INFO_TRACKER_SELECT(new InventoryGear_Info_TrackerSelect()),
    GEAR_UNEQUIP(new InventoryGear_Unequip()),
    GEAR_UPGRADE(new InventoryGear_Upgrade()),
    GEAR_UPGRADE_SELECT(new InventoryGear_Upgrade_Select()),

    GEODES(new InventoryGeodes()),
    GEODES_REDEEM(new InventoryGeodes_Redeem()),


    PROFILE(new InventoryProfile()),
    PROFILE_SETTINGS(new InventoryProfile_Settings()),
    PROFILE_SETTINGS_BACKGROUND(new InventoryProfile_SettingsBackground()),
    PROFILE_SETTINGS_GLASSCOLOR(new InventoryProfile_SettingsGlassColor()),

    SHOP(new InventoryShop()),

    TRACKER(new InventoryTrackers()),
    TRACKER_APPLYTOGEAR(new InventoryTrackers_ApplyToGear()),
    FILTER(new InventoryFilter()),
    DEBUG_MOB(new InventoryGear_Mob())
    ;

    /**
     * The handler object created at enum initialization; inv() returns this same instance on every
     * call, so anything it stores is shared by every caller of that constant.
     */
    private final AmethystInv Inv;
    private final PermissionNodes PermNode;

    /**
     * Takes only the handler; the permission node is not a parameter, so each constant ends up
     * with PermissionNodes.USE.
     */
    AmethystInventory_Core(AmethystInv inv) {
        Inv = inv;
        PermNode = PermissionNodes.USE;
    }

    @Override
    public AmethystInv inv() {
        return Inv;
    }

    @Override
    public PermissionNodes permNode() {
        return PermNode;
    }

    @Override
    public String getName() {
        // Returns the declared constant name, e.g. "GEAR_CATALOG" for GEAR_CATALOG, so renaming a
        // constant changes the name that other code sees and matches against.
        return name();
    }
}
