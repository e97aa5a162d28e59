/*
 * Spawns entities, fills supported mobs' armor slots with gear drawn from the loot pools, and
 * seeds the mob loot file with default entries. setupMobLootDropFile writes, for each type in
 * supported_mobs, a drop list plus one spawn list per slot in allowedGear. addRandomArmor later
 * draws from the loot pools for the entity's type, one draw per allowedGear slot. It checks each
 * drawn piece, adds catalysts to it and equips it through the ItemStack overload of setArmor.
 */
package me.telvevex.AmethystGear.resources.helpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.logging.Level;

import me.telvevex.AmethystGear.resources.files.FileData;
import me.telvevex.AmethystGear.resources.files.FileOther;
import me.telvevex.AmethystGear.resources.helpers.items.HelperItem_Catalyst;
import me.telvevex.AmethystGear.resources.helpers.items.HelperItem_Gear;
import me.telvevex.AmethystGear.systems.gear.ELEMENT_TYPE;
import me.telvevex.AmethystGear.systems.gear.GEAR_TYPE;
import me.telvevex.AmethystGear.systems.gear.catalysts.Catalyst;
import me.telvevex.AmethystGear.systems.gear.gear.GearData;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.inventory.ItemStack;

public class HelperMobs {

    public static final String data_from_spawner = "amethyst_from_spawner";
    /**
     * Mob types that setupMobLootDropFile creates default Drops and Spawn sections for.
     */
    public static final List<EntityType> supported_mobs = List.of(
            EntityType.ZOMBIE,
            EntityType.ZOMBIE_VILLAGER,
            EntityType.HUSK,
            EntityType.DROWNED,
            EntityType.SKELETON,
            EntityType.STRAY,
            EntityType.WITHER_SKELETON,
            EntityType.PIGLIN,
            EntityType.PIGLIN_BRUTE,
            EntityType.PILLAGER,
            EntityType.VINDICATOR,
            EntityType.EVOKER);
    /**
     * Armor slots filled by addRandomArmor, in this order; an invalid piece there leaves every
     * later slot in this list empty.
     */
    public static final List<GEAR_TYPE> allowedGear = List.of(
            GEAR_TYPE.CHESTPLATE,
            GEAR_TYPE.HELMET,
            GEAR_TYPE.LEGGINGS,
            GEAR_TYPE.BOOTS
    );

    /**
     * Spawns in the location's own world. disableDespawn only applies to living entities, where
     * setRemoveWhenFarAway(false) keeps the mob when players move away; other entity kinds are
     * returned unchanged.
     */
    public static Entity spawn(EntityType type, Location loc, boolean disableDespawn) {
        Entity entity = loc.getWorld().spawnEntity(loc, type);

        if (disableDespawn) {
            if (entity instanceof LivingEntity) ((LivingEntity) entity).setRemoveWhenFarAway(false);
        }

        return entity;
    }

    /**
     * Fills each slot in allowedGear with a pool draw. A null draw leaves that slot empty; a piece
     * of the wrong type ends the whole method, not just that slot.
     */
    public static void addRandomArmor(LivingEntity entity) {
        for (GEAR_TYPE gearType : allowedGear) {

            // One draw per slot, keyed by both the mob's type and the slot being filled.
            ItemStack gear = HelperSystems.getSystems().getLootPools().getLoot_MobSpawn(entity.getType(), gearType);
            if (gear == null) continue;

            if (HelperItem_Gear.getType(HelperData.getData(gear)) != gearType) {
                HelperLogger.log(Level.WARNING, "Loot table for " + entity.getType() + " is invalid! Cant equip " + gear.getType() + " on mobs " + gearType.name());
                return;
            }

            // The first catalyst always matches the gear's own element; nextInt(2)+1 gives a level
            // of 1 or 2.
            HelperItem_Catalyst.addCatalyst(gear, new Catalyst(new Random().nextInt(2) + 1, HelperItem_Gear.getElement(Objects.requireNonNull(HelperData.getData(gear)), false)));

            // Adds extra catalysts with a random level of 1–2 and a random element. The limit
            // nextInt(max)-1 is drawn again on every check, so with a max of 3 each pass compares
            // i against -1, 0 or 1.
            for (int i = 0; i < new Random().nextInt(HelperCatalyst.getMaxCatalyst(HelperItem_Gear.getTier(Objects.requireNonNull(HelperData.getData(gear))))) - 1; i++) {
                Catalyst cat = new Catalyst(new Random().nextInt(2) + 1, ELEMENT_TYPE.values()[new Random().nextInt(ELEMENT_TYPE.values().length)]);
                HelperItem_Catalyst.addCatalyst(gear, cat);
            }

            // Uses the ItemStack overload, so the decorated stack itself is equipped.
            setArmor(entity, gearType, gear);
        }
    }


    /**
     * Same slot mapping as the ItemStack version, but first builds the stack from GearData with
     * createGear(null, gear). A type outside the four cases leaves equipment untouched.
     */
    private static void setArmor(LivingEntity entity, GEAR_TYPE type, GearData gear) {
        switch (type) {
            case BOOTS -> Objects.requireNonNull(entity.getEquipment()).setBoots(HelperItem_Gear.createGear(null, gear));
            case HELMET -> Objects.requireNonNull(entity.getEquipment()).setHelmet(HelperItem_Gear.createGear(null, gear));
            case LEGGINGS -> Objects.requireNonNull(entity.getEquipment()).setLeggings(HelperItem_Gear.createGear(null, gear));
            case CHESTPLATE -> Objects.requireNonNull(entity.getEquipment()).setChestplate(HelperItem_Gear.createGear(null, gear));
        }
    }

    /**
     * requireNonNull throws if the entity has no equipment holder instead of silently skipping the
     * slot.
     */
    private static void setArmor(LivingEntity entity, GEAR_TYPE type, ItemStack gear) {
        switch (type) {
            case BOOTS -> Objects.requireNonNull(entity.getEquipment()).setBoots(gear);
            case HELMET -> Objects.requireNonNull(entity.getEquipment()).setHelmet(gear);
            case LEGGINGS -> Objects.requireNonNull(entity.getEquipment()).setLeggings(gear);
            case CHESTPLATE -> Objects.requireNonNull(entity.getEquipment()).setChestplate(gear);
        }
    }

    /**
     * Only writes keys that are missing, so entries already in the file survive every call. The
     * leading numbers of each default list sum to 100: 90+7+2+1 for drops and 30+35+20+10+5 for
     * each slot.
     */
    public static void setupMobLootDropFile() {
        FileData file = FileOther.FILETYPE.LOOT_MOBS;
        for (EntityType type : supported_mobs) {
            String pre = type.name() + ".";
            if (!file.exists(pre + "Drops")) {
                List<String> drops = new ArrayList<>();
                drops.add("90:EMPTY");
                drops.add("7:CATALYST:ANY:1");
                drops.add("2:CATALYST:ANY:2");
                drops.add("1:CATALYST:ANY:3");
                file.setValue(pre + "Drops", drops);
            }

            for (GEAR_TYPE gearType : allowedGear) {
                // Key is built from the mob name and the slot's section, so each mob and slot pair
                // gets its own list.
                if (!file.exists(pre + "Spawn." + gearType.section)) {
                    List<String> spawns = new ArrayList<>();
                    spawns.add("30:EMPTY");
                    spawns.add("35:GEAR:TIERANDTYPE:BRONZE:" + gearType.name());
                    spawns.add("20:GEAR:TIERANDTYPE:SILVER:" + gearType.name());
                    spawns.add("10:GEAR:TIERANDTYPE:GOLD:" + gearType.name());
                    spawns.add("5:GEAR:TIERANDTYPE:PLATINUM:" + gearType.name());
                    file.setValue(pre + "Spawn." + gearType.section, spawns);
                }
            }
        }
        // Saves once, after every mob and slot has been checked.
        file.save();
    }

}
