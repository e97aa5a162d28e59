/*
 * Stores and reads a list of element/level catalyst entries on an item's persistent data, kept as
 * an array of nested tag containers, and builds firework-star items that stand for one catalyst.
 * getCatalysts decodes that array through HelperCatalyst, and addCatalyst reads it, appends to it
 * and rewrites it through setCatalysts. create(CatalystData) goes through create(element) and
 * modify to make a coloured firework star, then sets lore and name, stamps the element, level and
 * type tags through apply, and hands the item to HelperItem.createItem. Meta edits only reach the
 * item on setItemMeta, so each step writes its meta back before the next step reads it again.
 */
package me.telvevex.AmethystGear.resources.helpers.items;

import java.util.ArrayList;
import java.util.List;

import me.telvevex.AmethystGear.resources.helpers.HelperCatalyst;
import me.telvevex.AmethystGear.systems.gear.AMETHYST_TYPE;
import me.telvevex.AmethystGear.systems.gear.ELEMENT_TYPE;
import me.telvevex.AmethystGear.systems.gear.catalysts.Catalyst;
import me.telvevex.AmethystGear.systems.gear.catalysts.CatalystData;
import me.telvevex.AmethystGear.systems.gear.datatypes.CATALYST_DATA_INT;
import me.telvevex.AmethystGear.systems.gear.datatypes.CATALYST_DATA_STRING;
import me.telvevex.AmethystGear.systems.gear.datatypes.GEAR_DATA_CONTAINER;
import me.telvevex.AmethystGear.systems.gear.datatypes.GENERAL_DATA_STRING;

import org.bukkit.FireworkEffect;
import org.bukkit.Material;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.FireworkEffectMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class HelperItem_Catalyst {

    /**
     * Replaces rather than merges: the old array is removed first, so a null or empty list leaves
     * the item with no catalyst key at all.
     */
    static void setCatalysts(PersistentDataContainer data, List<Catalyst> catalyst) {
        if (data.has(GEAR_DATA_CONTAINER.CATALYSTS.getKey(), PersistentDataType.TAG_CONTAINER_ARRAY))
            data.remove(GEAR_DATA_CONTAINER.CATALYSTS.getKey());
        if (catalyst == null || catalyst.isEmpty())
            return;

        PersistentDataContainer catalystData;
        List<PersistentDataContainer> catalysts = new ArrayList<>();
        for (Catalyst info : catalyst) {
            // Each catalyst gets its own child container from the parent's adapter context,
            // holding the element name and the level.
            catalystData = data.getAdapterContext().newPersistentDataContainer();
            catalystData.set(CATALYST_DATA_STRING.ELEMENT.getKey(), PersistentDataType.STRING,
                    info.element.name());
            catalystData.set(CATALYST_DATA_INT.LEVEL.getKey(), PersistentDataType.INTEGER, info.level);
            catalysts.add(catalystData);
        }

        // The whole list is written as one array, in the same order as the input list.
        data.set(GEAR_DATA_CONTAINER.CATALYSTS.getKey(), PersistentDataType.TAG_CONTAINER_ARRAY,
                catalysts.toArray(new PersistentDataContainer[0]));
    }

    /**
     * Returns a new mutable list even when data is null or holds no array, so callers such as
     * addCatalyst can append to it directly.
     */
    public static List<Catalyst> getCatalysts(PersistentDataContainer data) {
        if (data == null || !data.has(GEAR_DATA_CONTAINER.CATALYSTS.getKey(), PersistentDataType.TAG_CONTAINER_ARRAY))
            return new ArrayList<>();
        List<Catalyst> list = new ArrayList<>();

        PersistentDataContainer[] catalysts = data.get(GEAR_DATA_CONTAINER.CATALYSTS.getKey(),
                PersistentDataType.TAG_CONTAINER_ARRAY);
        assert catalysts != null;
        for (PersistentDataContainer catalyst : catalysts) {
            // Any exception while reading one entry drops only that entry, so the returned list
            // can be shorter than the stored array.
            try {
                ELEMENT_TYPE element_type = HelperCatalyst.getElement(catalyst);
                Integer level = HelperCatalyst.getLevel(catalyst);
                list.add(new Catalyst(level, element_type));
            }catch (Exception e2) {}
        }

        return list;
    }

    /**
     * Appends after the existing catalysts without checking for duplicates; adding the same
     * element and level twice stores two entries. The meta is set back on the item at the end so
     * the rewritten array is kept.
     */
    public static void addCatalyst(ItemStack item, Catalyst catalyst) {
        ItemMeta meta = item.getItemMeta();
        assert meta != null;
        PersistentDataContainer data = meta.getPersistentDataContainer();
        List<Catalyst> catalysts = getCatalysts(data);
        catalysts.add(catalyst);
        setCatalysts(data, catalysts);
        item.setItemMeta(meta);
    }

    public static ItemStack create(CatalystData catalyst) {
        // Element and level come from the wrapped Catalyst, and the whole CatalystData is also
        // passed on as the item data.
        return create(catalyst.getCatalyst().element, catalyst.getCatalyst().level,  catalyst);
    }

    private static ItemStack create(@NotNull ELEMENT_TYPE element, int level,
                                    @Nullable CatalystData data) {
        // The base item is already a FIREWORK_STAR, which is why its meta can be cast to
        // FireworkEffectMeta here.
        ItemStack item = HelperItem_Catalyst.create(element);
        FireworkEffectMeta meta = (FireworkEffectMeta) item.getItemMeta();
        assert meta != null;
        meta.setLore(HelperItem.getItems().itemsCatalyst.getFromCatalyst(new Catalyst(level, element)));
        meta.setDisplayName(new Catalyst(level, element).getString());
        item.setItemMeta(meta);
        // apply fetches its own meta, so it runs after the lore and name are written back; meta
        // fetched before apply and set back afterwards would drop the tags apply writes.
        HelperItem_Catalyst.apply(item, element, level);
        return HelperItem.createItem(item, null, data);
    }

    // Create catalysts
    public static ItemStack create(ELEMENT_TYPE element) {
        ItemStack item = new ItemStack(Material.FIREWORK_STAR);
        HelperItem_Catalyst.modify(item, element);
        return item;
    }

    /**
     * The type is forced to FIREWORK_STAR before the meta is read, so the cast to
     * FireworkEffectMeta holds for any starting item. The effect uses the element's single color.
     */
    public static void modify(ItemStack item, ELEMENT_TYPE element) {
        item.setType(Material.FIREWORK_STAR);
        FireworkEffectMeta meta = (FireworkEffectMeta) item.getItemMeta();
        assert meta != null;
        meta.setEffect(FireworkEffect.builder().withColor(element.color).build());
        meta.addItemFlags(ItemFlag.HIDE_POTION_EFFECTS);
        item.setItemMeta(meta);
    }

    /**
     * Writes the element name, or the text "null" when element is null, along with the level and
     * the general TYPE tag set to CATALYST.
     */
    private static void apply(ItemStack item, ELEMENT_TYPE element, int level) {
        ItemMeta meta = item.getItemMeta(); assert meta != null;
        PersistentDataContainer data = meta.getPersistentDataContainer();
        applyData(data, CATALYST_DATA_STRING.ELEMENT, (element != null) ? element.name() : "null");
        applyData(data, CATALYST_DATA_INT.LEVEL, level);
        HelperItem_General.applyData(data, GENERAL_DATA_STRING.TYPE, AMETHYST_TYPE.CATALYST.name());
        item.setItemMeta(meta);
    }

    /**
     * The overload is picked by key enum type: string keys are stored as STRING and int keys as
     * INTEGER.
     */
    private static void applyData(PersistentDataContainer data, CATALYST_DATA_STRING gearData, String id) {
        data.set(gearData.getKey(), PersistentDataType.STRING, id);
    }

    private static void applyData(PersistentDataContainer data, CATALYST_DATA_INT gearData, int id) {
        data.set(gearData.getKey(), PersistentDataType.INTEGER, id);
    }
}
