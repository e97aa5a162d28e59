/*
 * Builds Bukkit gear items and reads or writes the gear state kept in each item's persistent data
 * container. createGear picks the material from gear type and tier, adds enchantments, writes the
 * gear's fields into the container, and then builds the display name and lore from the catalog
 * entry. The lore is built last because its dynamic lines are read back from the data written just
 * before. addXP and increaseTier change the stored level, XP or tier on an existing item and write
 * the meta back, and addXP also rebuilds the lore. The readers fall back to "null" for missing
 * strings and -1 for missing integers.
 */
package me.telvevex.AmethystGear.resources.helpers.items;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

import me.telvevex.AmethystGear.events.custom.gear.AmethystEvent_GearApplyInfo;
import me.telvevex.AmethystGear.events.custom.gear.AmethystEvent_GearLeveledUp;
import me.telvevex.AmethystGear.events.custom.gear.AmethystEvent_GearLoreCreate;
import me.telvevex.AmethystGear.inventory.items.ItemsGear;
import me.telvevex.AmethystGear.resources.helpers.HelperData;
import me.telvevex.AmethystGear.resources.helpers.HelperEvent;
import me.telvevex.AmethystGear.resources.helpers.HelperLogger;
import me.telvevex.AmethystGear.resources.helpers.HelperPlayer;
import me.telvevex.AmethystGear.resources.helpers.HelperStatistics;
import me.telvevex.AmethystGear.resources.helpers.HelperSystems;
import me.telvevex.AmethystGear.resources.messages.Message;
import me.telvevex.AmethystGear.resources.messages.placeholderdata.Placeholders;
import me.telvevex.AmethystGear.systems.boosts.Boost_XP;
import me.telvevex.AmethystGear.systems.gear.AMETHYST_TYPE;
import me.telvevex.AmethystGear.systems.gear.ELEMENT_TYPE;
import me.telvevex.AmethystGear.systems.gear.GEAR_TIER;
import me.telvevex.AmethystGear.systems.gear.GEAR_TYPE;
import me.telvevex.AmethystGear.systems.gear.catalog.CatalogInfo;
import me.telvevex.AmethystGear.systems.gear.catalysts.Catalyst;
import me.telvevex.AmethystGear.systems.gear.datatypes.GEAR_DATA_CONTAINER;
import me.telvevex.AmethystGear.systems.gear.datatypes.GEAR_DATA_INT;
import me.telvevex.AmethystGear.systems.gear.datatypes.GEAR_DATA_STRING;
import me.telvevex.AmethystGear.systems.gear.datatypes.GENERAL_DATA_STRING;
import me.telvevex.AmethystGear.systems.gear.enchants.EnchantInfo;
import me.telvevex.AmethystGear.systems.gear.gear.GearData;
import me.telvevex.AmethystGear.systems.gear.tracker.TRACKER_TYPE;
import me.telvevex.AmethystGear.systems.gear.tracker.TrackerInfo;

import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;
import net.splodgebox.eliteenchantments.EliteEnchantmentsAPI;
import net.splodgebox.eliteenchantments.enchants.data.CustomEnchant;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;
import org.jetbrains.annotations.Nullable;

public class HelperItem_Gear {

    /**
     * The material lookup is wrapped in requireNonNull, so a type and tier pair with no material
     * throws here. applyEnchants may hand back a different ItemStack, so its result replaces item.
     * With a null player no owner UUID is stored.
     */
    public static ItemStack createGear(@Nullable Player p, GearData gear) {
        ItemStack item = new ItemStack(Objects.requireNonNull(HelperItem.getGearMat(gear.getGear().getType(), gear.getTier())));
        item = applyEnchants(p, item, gear);
        applyAmethystInfo(p, item, gear);
        applyLore(p, item, gear.getGear().getIdentifier());
        return item;
    }

    /**
     * A null value is skipped rather than written, so any existing entry under that key stays as
     * it was.
     */
    public static void applyData(PersistentDataContainer data, GEAR_DATA_STRING gearData, String info) {
        if (info != null)
            data.set(gearData.getKey(), PersistentDataType.STRING, info);
    }

    public static void applyData(PersistentDataContainer data, GEAR_DATA_INT gearData, int info) {
        data.set(gearData.getKey(), PersistentDataType.INTEGER, info);
    }

    /**
     * With nulled true a missing key gives null. With nulled false it gives the literal string
     * "null".
     */
    public static String getData(GEAR_DATA_STRING id, PersistentDataContainer data, boolean nulled) {
        return nulled ? data.get(id.getKey(), PersistentDataType.STRING) : data.getOrDefault(id.getKey(),
                PersistentDataType.STRING, "null");
    }

    /**
     * A missing key reads as -1.
     */
    private static Integer getData(GEAR_DATA_INT id, PersistentDataContainer data) {
        return data.getOrDefault(id.getKey(), PersistentDataType.INTEGER, -1);
    }

    /**
     * Returns null when the key holds no container array.
     */
    public static PersistentDataContainer[] getData(GEAR_DATA_CONTAINER id, PersistentDataContainer data) {
        return data.get(id.getKey(), PersistentDataType.TAG_CONTAINER_ARRAY);
    }

    @Nullable
    private static CatalogInfo getCatalog(PersistentDataContainer data) {
        return HelperSystems.getCatalogLoader().getCatalogInfo(getData(GEAR_DATA_STRING.IDENTIFIER, data, false));
    }

    /**
     * HelperData.getData supplies the item's container, which is only used to find the stored
     * identifier.
     */
    public static void updateLore(ItemStack item, Player p) {
        PersistentDataContainer data = HelperData.getData(item);
        updateLore(data, p, item);
    }

    /**
     * Only the stored identifier is taken from data. createLore later reads catalysts, enchants
     * and trackers again from the item itself.
     */
    public static void updateLore(PersistentDataContainer data, @Nullable Player p, ItemStack item) {
        applyLore(p, item, getData(GEAR_DATA_STRING.IDENTIFIER, data, false));
    }

    /**
     * Sections are added in a fixed order: base, admin, catalysts, enchants, trackers, XP boost,
     * then any lines from event listeners. Each line is then run through Message.placeholder
     * against data and item.
     */
    private static List<String> createLore(PersistentDataContainer data, @Nullable Player p, GEAR_TYPE gear_type, ItemStack item) {
        ItemsGear itemsGear = HelperItem.getItems().itemsGear;
        List<String> lore_add = new ArrayList<>();
        lore_add.addAll(itemsGear.getLoreBase());
        lore_add.addAll(itemsGear.getLoreAdmin());

        List<Catalyst> catalysts = HelperItem_Catalyst.getCatalysts(data);
        if (!catalysts.isEmpty()) {
            lore_add.addAll(itemsGear.getLoreCatalyst_title());
            // Each catalyst gets one line whose placeholder name has "$" replaced by its index.
            // For example, two catalysts give indices 0 and 1, which the placeholder pass later
            // resolves per catalyst.
            for (int i = 0; i < catalysts.size(); i++) {
                lore_add.add(itemsGear.getGearItemInfoCatalyst_suffix() + Placeholders.GEAR_CATALYST.name.replace("$", String.valueOf(i)));
            }
        }

        List<EnchantInfo> enchants = HelperItem_Enchants.getEnchants(data);
        if (!enchants.isEmpty()) {
            lore_add.addAll(itemsGear.getLoreEnchants_title());
            for (int i = 0; i < enchants.size(); i++) {
                lore_add.add(itemsGear.getGearItemInfoEnchants_suffix() + Placeholders.GEAR_ENCHANTMENT.name.replace("$", String.valueOf(i)));
            }
        }

        List<TrackerInfo> trackers = HelperItem_Tracker.getTrackers(data);
        if (!trackers.isEmpty()) {
            lore_add.addAll(itemsGear.getLoreTrackersPrefix());
            // Looping over the enum rather than the stored trackers keeps the lines in enum order.
            // It also adds each tracker type at most once, and only for types that list this gear
            // type.
            for (TRACKER_TYPE tracker : TRACKER_TYPE.values()) {
                if (Arrays.asList(tracker.getGear_types()).contains(gear_type)) {
                    boolean add = false;
                    for (TrackerInfo gear_tracker : trackers) {
                        if (gear_tracker.getType() == tracker) {
                            add = true;
                            break;
                        }
                    }
                    if (add) {
                        lore_add.addAll(itemsGear.getGearItemInfoTracker(tracker));
                    }
                }
            }
        }

        // The player may be null here, and the boost section is added only when a boost exists and
        // reports itself enabled.
        Boost_XP xpBoost = HelperPlayer.getXpBoost(p);
        if (xpBoost != null) {
            if (xpBoost.xpBoostEnabled()) {
                lore_add.addAll(itemsGear.getLoreXPBoost());
            }
        }

        // The event is fired synchronously, so listener lore is available before the placeholder
        // pass below.
        AmethystEvent_GearLoreCreate loreCreateEvent = new AmethystEvent_GearLoreCreate(p, data);
        HelperEvent.callEventSync(loreCreateEvent);

        if (loreCreateEvent.getAddedLore() != null) {
            lore_add.addAll(loreCreateEvent.getAddedLore());
        }

        List<String> lore = new ArrayList<>();
        for (String s : lore_add) {
            // Lines whose placeholder result is null are dropped.
            String str = Message.placeholder(p, s, List.of(data, item));
            if (str != null) {
                lore.add(str);
            }
        }
        return lore;
    }

    /**
     * Returns false when no tier is stored, the tier is already the last one or the next tier has
     * no material for this type. The meta is a copy, so it must be set back onto the item.
     */
    public static boolean increaseTier(ItemStack item) {
        ItemMeta meta = item.getItemMeta();
        assert meta != null;
        PersistentDataContainer data = meta.getPersistentDataContainer();
        if (!data.has(GEAR_DATA_STRING.TIER.getKey(), PersistentDataType.STRING)) return false;
        try {
            GEAR_TIER tier = getTier(data);
            // The next tier is the constant after the current one. On the last constant the index
            // equals the array length, and the catch below returns false.
            GEAR_TIER upgrade = GEAR_TIER.values()[Arrays.asList(GEAR_TIER.values()).indexOf(tier) + 1];
            GEAR_TYPE type = getType(data);
            Material newMat = HelperItem.getGearMat(type, upgrade);
            if (newMat != null) {
                // The tier is written only when a material exists, so the stored tier and the
                // item's material change together.
                applyData(data, GEAR_DATA_STRING.TIER, upgrade.name());
                item.setType(newMat);
                item.setItemMeta(meta);
            } else return false;
        } catch (ArrayIndexOutOfBoundsException e) {
            return false;
        }
        return true;
    }

    /**
     * Returns false for a non-positive amount, a non-Amethyst item, or a level already at the
     * tier's max. On an item with no XP or level yet, the amount is stored truncated as XP at
     * level 1, with no boost and no level-up check.
     */
    public static boolean addXP(Player p, ItemStack item, double amt) {
        if (amt <= 0) return false;
        if (HelperItem.getAmethystType(item) == null) return false;
        ItemMeta meta = item.getItemMeta();
        assert meta != null;
        boolean leveled_up = false;
        PersistentDataContainer data = meta.getPersistentDataContainer();
        if (!data.has(GEAR_DATA_INT.XP.getKey(), PersistentDataType.INTEGER) || !data.has(GEAR_DATA_INT.LEVEL.getKey(),
                PersistentDataType.INTEGER)) {
            // The cast truncates, so 12.7 becomes 12.
            applyData(data, GEAR_DATA_INT.XP, (int) amt);
            applyData(data, GEAR_DATA_INT.LEVEL, 1);
        } else {
            Integer level = data.get(GEAR_DATA_INT.LEVEL.getKey(), PersistentDataType.INTEGER);
            assert level != null;
            // At the max level nothing is added and no statistics are recorded.
            if (level >= HelperItem_Gear.getTier(data).getMax())
                return false;
            double xp = Objects.requireNonNull(data.get(GEAR_DATA_INT.XP.getKey(),
                    PersistentDataType.INTEGER)).doubleValue();
            Boost_XP xpBoost = HelperPlayer.getXpBoost(p);
            // The multiplier is applied only when positive. For example, 10 XP with a multiplier
            // of 1.5 becomes 15.
            if (xpBoost != null && xpBoost.getMultiplier() > 0) {
                amt = amt * xpBoost.getMultiplier();
            }
            xp += amt;
            // Each level gained subtracts the goal of the level it leaves, up to the tier's max.
            // For example, goals 100 then 150 and xp 250 give two levels with 0 left.
            double goal = HelperData.getXpNeeded(level, getTier(data));
            // The loop stops at the tier's max, and any leftover XP is kept even if it exceeds the
            // next goal.
            while (xp >= goal && level < getTier(data).getMax()) {
                level++;
                // The floor drops fractions. For example, xp 120.6 against a goal of 100 leaves
                // 20.
                xp = Math.floor(Math.max((xp - goal), 0));
                leveled_up = true;
                goal = HelperData.getXpNeeded(level, getTier(data));
            }
            applyData(data, GEAR_DATA_INT.XP, (int) xp);
            applyData(data, GEAR_DATA_INT.LEVEL, level);
        }
        // Statistics get amt after any boost in the levelling branch, and the raw amount in the
        // first-XP branch.
        HelperStatistics.addExperience(p, getType(data), (int) amt);
        // The meta must be set back before updateLore. applyLore fetches a fresh meta from the
        // item, so without this the new XP and level would be missing from the lore and then lost
        // when that meta is set.
        item.setItemMeta(meta);
        updateLore(data, p, item);
        if (leveled_up) {
            // The level-up event fires after the lore update, so listeners see the item's new
            // state.
            HelperEvent.callEventSync(new AmethystEvent_GearLeveledUp(p, item));
        }
        return true;
    }

    /**
     * A missing tier reads as BRONZE. A stored name that matches no constant makes valueOf throw
     * IllegalArgumentException.
     */
    public static GEAR_TIER getTier(PersistentDataContainer data) {
        if (data.has(GEAR_DATA_STRING.TIER.getKey(), PersistentDataType.STRING))
            return GEAR_TIER.valueOf(data.get(GEAR_DATA_STRING.TIER.getKey(), PersistentDataType.STRING));
        return GEAR_TIER.BRONZE;
    }

    public static ELEMENT_TYPE getElement(PersistentDataContainer data, boolean bonus) {
        // bonus selects the element-bonus key instead of the main element key. A missing entry
        // gives null.
        NamespacedKey key = bonus ? GEAR_DATA_STRING.ELEMENT_BONUS.getKey() : GEAR_DATA_STRING.ELEMENT.getKey();
        if (data.has(key, PersistentDataType.STRING))
            return ELEMENT_TYPE.valueOf(data.get(key, PersistentDataType.STRING));
        return null;
    }

    @Nullable
    public static GEAR_TYPE getType(@Nullable PersistentDataContainer data) {
        // Gives null for a null container, a missing key, or a stored name that is not a GEAR_TYPE
        // constant, because valueOf's IllegalArgumentException is caught.
        try {
            if (data == null) return null;
            if (!data.has(GEAR_DATA_STRING.TYPE.getKey(), PersistentDataType.STRING)) return null;
            return GEAR_TYPE.valueOf(getData(GEAR_DATA_STRING.TYPE, data, false));
        }catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static Integer getLevel(PersistentDataContainer data) {
        // -1 when no level is stored.
        return getData(GEAR_DATA_INT.LEVEL, data);
    }

    public static Integer getXP(PersistentDataContainer data) {
        return getData(GEAR_DATA_INT.XP, data);
    }

    public static String getIdentifier(PersistentDataContainer data) {
        // Gives the string "null" when no identifier is stored.
        return getData(GEAR_DATA_STRING.IDENTIFIER, data, false);
    }

    public static String getUUID(PersistentDataContainer data) {
        return getData(GEAR_DATA_STRING.UUID, data, false);
    }

    public static String getDate(PersistentDataContainer data) {
        return getData(GEAR_DATA_STRING.DATE, data, false);
    }

    public static String getName(ItemStack item) {
        // Throws if the item has no meta.
        return Objects.requireNonNull(item.getItemMeta()).getDisplayName();
    }

    public static int getDatabaseID(PersistentDataContainer data) {
        // Unboxes the stored value, so a missing ID reads as -1.
        return getData(GEAR_DATA_INT.DATABASE_ID, data);
    }

    public static ItemStack createGearFromCatalog(@Nullable Player p, CatalogInfo catalogInfo) {
        // Builds gear data from the catalog's base info with a single catalyst made from 1 and the
        // gear's element. It then goes through the normal createGear path.
        GearData tempData = new GearData(catalogInfo.getGearBaseInfo(), null);
        tempData.setCatalysts(new ArrayList<>(List.of(new Catalyst(1, tempData.getGear().getElement()))));
        return createGear(p, tempData);
    }

    /**
     * If the identifier is not in the catalog, the error is logged and the item is left unchanged.
     * Otherwise the name and static lore are filled from the base info, and the dynamic lore from
     * createLore is appended.
     */
    private static void applyLore(@Nullable Player p, ItemStack item, @Nullable String identifier) {
        ItemMeta meta = item.getItemMeta();
        if (meta == null) return;
        CatalogInfo catalogInfo = HelperSystems.getCatalogLoader().getCatalogInfo(identifier);
        if (catalogInfo == null) {
            HelperLogger.log(Level.SEVERE, "[GearLore] This item " + identifier + " doesnt exist in the Catalog!");
            return;
        }
        meta.setDisplayName(Message.placeholder(p, catalogInfo.getName(), catalogInfo.getGearBaseInfo()));
        List<String> lore = Message.placeholder(p, new ArrayList<>(catalogInfo.getLore()), catalogInfo.getGearBaseInfo());
        // createLore reads the item's container, not this meta, so the gear data must already be
        // set on the item.
        lore.addAll(createLore(HelperData.getData(item), p, catalogInfo.getGearBaseInfo().getType(), item));
        meta.setLore(lore);
        item.setItemMeta(meta);
    }

    private static void applyAmethystInfo(@Nullable Player p, ItemStack item, GearData gearData) {
        ItemMeta meta = item.getItemMeta();
        if (meta == null) return;
        // Every created gear item is made unbreakable.
        meta.setUnbreakable(true);
        PersistentDataContainer data = meta.getPersistentDataContainer();
        applyData(data, GEAR_DATA_STRING.TYPE, gearData.getGear().getType().name());
        applyData(data, GEAR_DATA_STRING.IDENTIFIER, gearData.getGear().getIdentifier());
        applyData(data, GEAR_DATA_STRING.TIER, gearData.getTier().name());
        applyData(data, GEAR_DATA_STRING.UUID, p != null ? p.getUniqueId().toString() : null);
        applyData(data, GEAR_DATA_STRING.DATE, gearData.getDate());
        applyData(data, GEAR_DATA_INT.XP, gearData.getXp());
        applyData(data, GEAR_DATA_INT.LEVEL, gearData.getLevel());
        applyData(data, GEAR_DATA_INT.DATABASE_ID, gearData.getDatabase_id());
        // Element keys are written only when the gear defines them. This lets getElement return
        // null for gear without them.
        if (gearData.getGear().getElement() != null)
            applyData(data, GEAR_DATA_STRING.ELEMENT, gearData.getGear().getElement().name());
        if (gearData.getGear().getElement_bonus() != null)
            applyData(data, GEAR_DATA_STRING.ELEMENT_BONUS, gearData.getGear().getElement_bonus().name());
        HelperItem_Tracker.addTrackers(data, gearData);
        HelperItem_Catalyst.setCatalysts(data, gearData.getCatalysts());
        // This marks the container with the GEAR general type, which getPower compares against
        // through HelperItem.getAmethystType.
        HelperItem_General.applyData(data, GENERAL_DATA_STRING.TYPE, AMETHYST_TYPE.GEAR.name());
        // Listeners get the container before the meta is set back, so anything they write into it
        // is saved with the item.
        HelperEvent.callEventSync(new AmethystEvent_GearApplyInfo(data, gearData));
        item.setItemMeta(meta);
        // These run on the item after its meta has been stored, so the data written above is
        // already on it.
        HelperItem.hideAttributes(item);
        HelperItem.setModelData(item, gearData.getGear().getModelData());
    }

    private static ItemStack applyEnchants(@Nullable Player p, ItemStack item, GearData gearData) {
        // A null enchantment list leaves the item untouched.
        if (gearData.getGear().getEnchantments() == null) {
            return item;
        }
        for (EnchantInfo enchant : gearData.getGear().getEnchantments()) {
            try {
                // Without EliteEnchantments, fall through to the vanilla enchantment lookup
                if (!Bukkit.getPluginManager().isPluginEnabled("EliteEnchantments")) throw new NullPointerException();

                CustomEnchant customEnchant = EliteEnchantmentsAPI.getAPI().getEnchant(enchant.getId());
                // addEnchant returns the item to use from here on, so it replaces item.
                item = customEnchant.addEnchant(item, enchant.getPower(), true);

                // Recording the enchant in the item's data is what later gives it a lore line.
                HelperItem_Enchants.addEnchant(item, enchant);
            } catch (NullPointerException e) {
                Enchantment enchantment;
                try {
                     // The upper-cased name lookup comes first. The lower-cased minecraft key is
                     // tried if that lookup finds nothing or throws.
                     enchantment = Enchantment.getByName(enchant.getId().toUpperCase());
                     if (enchantment == null) enchantment = Enchantment.getByKey(NamespacedKey.fromString(enchant.getId().toLowerCase()));
                } catch (Exception e2) {
                    // If the lookups above throw, the id is tried once more as a key in the
                    // minecraft namespace.
                    enchantment = Enchantment.getByKey(NamespacedKey.minecraft(enchant.getId().toLowerCase()));
                }
                if (enchantment != null) {
                    item.addUnsafeEnchantment(enchantment, enchant.getPower());
                    // The stored display name is the enchantment's level-1 name serialized with
                    // legacy section codes.
                    enchant.updateDisplayName(LegacyComponentSerializer.legacySection().serialize(enchantment.displayName(1)));
                    HelperItem_Enchants.addEnchant(item, enchant);
                }
                else {
                    // An unknown id is logged and skipped, and the loop moves on to the next
                    // enchant.
                    HelperLogger.info("Attempting to add an enchantment `" + enchant.getId() + "` to the item `" +
                            gearData.getGear().getIdentifier() + "', but enchantment does not exist!");
                }
            }
        }
        return item;
    }

    public static int getPower(ItemStack item)   {
        // Non-gear items have power 0.
        if (HelperItem.getAmethystType(item) != AMETHYST_TYPE.GEAR) return 0;
        PersistentDataContainer data = HelperData.getData(item);
        assert data != null;
        // The max with 0 turns the -1 default for a missing level into 0.
        int level = Math.max(getData(GEAR_DATA_INT.LEVEL, data), 0);
        GEAR_TIER tier = GEAR_TIER.valueOf(getData(GEAR_DATA_STRING.TIER, data, false));
        // Power is (tier ordinal + 1) × level. For example, the second tier constant at level 5
        // gives 2 × 5 = 10.
        return (1 + tier.ordinal()) * level;
    }
}
