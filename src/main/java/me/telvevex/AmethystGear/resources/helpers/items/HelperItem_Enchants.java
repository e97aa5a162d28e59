/*
 * Saves enchantments in an item's persistent data as an array of child containers under the
 * ENCHANTS key, each holding an id and a power, plus a display name when written by addEnchant.
 * addEnchants writes a whole list into a container, addEnchant appends one entry to an ItemStack's
 * stored array and writes the meta back, and getEnchants turns the entries back into EnchantInfo
 * objects.
 */
package me.telvevex.AmethystGear.resources.helpers.items;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.telvevex.AmethystGear.systems.gear.datatypes.ENCHANT_DATA;
import me.telvevex.AmethystGear.systems.gear.datatypes.GEAR_DATA_CONTAINER;
import me.telvevex.AmethystGear.systems.gear.enchants.EnchantInfo;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public class HelperItem_Enchants {

    /**
     * A null or empty list returns without touching data, so any stored array stays as it was;
     * otherwise the new array replaces whatever was under ENCHANTS. Entries written here get only
     * a name and a power, with no DISPLAY_NAME.
     */
    static void addEnchants(PersistentDataContainer data, List<EnchantInfo> enchants) {
        List<PersistentDataContainer> enchantments = new ArrayList<>();
        if (enchants == null || enchants.isEmpty()) { return; }

        for (EnchantInfo enchant : enchants) {
            PersistentDataContainer enchant_data = data.getAdapterContext().newPersistentDataContainer();
            enchant_data.set(ENCHANT_DATA.NAME.getKey(), PersistentDataType.STRING, enchant.getId());
            enchant_data.set(ENCHANT_DATA.POWER.getKey(), PersistentDataType.INTEGER, enchant.getPower());
            enchantments.add(enchant_data);
        }
        data.set(GEAR_DATA_CONTAINER.ENCHANTS.getKey(), PersistentDataType.TAG_CONTAINER_ARRAY,
                enchantments.toArray(new PersistentDataContainer[0]));
    }

    static void addEnchant(ItemStack item, EnchantInfo enchant) {
        ItemMeta meta = item.getItemMeta();
        PersistentDataContainer data = meta.getPersistentDataContainer();

        PersistentDataContainer new_enchant = data.getAdapterContext().newPersistentDataContainer();
        new_enchant.set(ENCHANT_DATA.NAME.getKey(), PersistentDataType.STRING, enchant.getId());
        new_enchant.set(ENCHANT_DATA.DISPLAY_NAME.getKey(), PersistentDataType.STRING, enchant.getDisplay_name());
        new_enchant.set(ENCHANT_DATA.POWER.getKey(), PersistentDataType.INTEGER, enchant.getPower());

        // Existing entries are read from a fresh getItemMeta call, which still matches the stored
        // item because the new entry has not been written yet.
        PersistentDataContainer[] enchants = item.getItemMeta().getPersistentDataContainer()
                .get(GEAR_DATA_CONTAINER.ENCHANTS.getKey(), PersistentDataType.TAG_CONTAINER_ARRAY);
        if (enchants != null && enchants.length > 0) {
            // Arrays.asList is fixed-size, so it is copied into an ArrayList before appending; two
            // stored entries become three, with the new one last. Ids are not checked for
            // duplicates.
            List<PersistentDataContainer> enchants_list = new ArrayList<>(Arrays.asList(enchants));
            enchants_list.add(new_enchant);
            data.set(GEAR_DATA_CONTAINER.ENCHANTS.getKey(), PersistentDataType.TAG_CONTAINER_ARRAY,
                    enchants_list.toArray(new PersistentDataContainer[0]));
        } else {
            // With no array, or an empty one, a one-element array holding only the new entry is
            // written.
            data.set(GEAR_DATA_CONTAINER.ENCHANTS.getKey(), PersistentDataType.TAG_CONTAINER_ARRAY,
                    List.of(new_enchant).toArray(new PersistentDataContainer[0]));
        }

        // Without this the meta edits stay on the copy and the item keeps its old enchant array.
        item.setItemMeta(meta);
    }

    public static List<EnchantInfo> getEnchants(PersistentDataContainer data) {
        List<EnchantInfo> enchant_list = new ArrayList<>();
        // An item with no ENCHANTS array yields an empty, mutable list.
        if (!data.has(GEAR_DATA_CONTAINER.ENCHANTS.getKey(), PersistentDataType.TAG_CONTAINER_ARRAY))
            return enchant_list;

        PersistentDataContainer[] enchants =
                data.get(GEAR_DATA_CONTAINER.ENCHANTS.getKey(), PersistentDataType.TAG_CONTAINER_ARRAY);
        assert enchants != null;
        for (PersistentDataContainer enchant : enchants) {
            // An entry that throws an Exception while being read is skipped, so the result may
            // hold fewer entries than are stored.
            try {
                String name = enchant.get(ENCHANT_DATA.NAME.getKey(), PersistentDataType.STRING);
                String display = enchant.get(ENCHANT_DATA.DISPLAY_NAME.getKey(), PersistentDataType.STRING);
                Integer power = enchant.get(ENCHANT_DATA.POWER.getKey(), PersistentDataType.INTEGER);
                assert power != null;
                assert name != null;
                assert display != null;
                enchant_list.add(new EnchantInfo(name, power, display));
            }catch (Exception e2) {}
        }
        return enchant_list;
    }
}
