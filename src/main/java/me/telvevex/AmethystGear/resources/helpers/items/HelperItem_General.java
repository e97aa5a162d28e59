/*
 * Writes and reads general, non gear-specific string and integer values in an item's persistent
 * data container, keyed by the GENERAL_DATA enums.
 */
package me.telvevex.AmethystGear.resources.helpers.items;

import me.telvevex.AmethystGear.systems.gear.datatypes.GENERAL_DATA_INT;
import me.telvevex.AmethystGear.systems.gear.datatypes.GENERAL_DATA_STRING;

import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public class HelperItem_General {

    public static void applyData(PersistentDataContainer data, GENERAL_DATA_STRING general, String info) {
        // Unlike the gear version, a null value is passed straight to the container.
        data.set(general.getKey(), PersistentDataType.STRING, info);
    }

    public static void applyData(PersistentDataContainer data, GENERAL_DATA_INT general, int info) {
        data.set(general.getKey(), PersistentDataType.INTEGER, info);
    }

    public static Integer getData(PersistentDataContainer data, GENERAL_DATA_INT general) {
        // A missing key reads as -1.
        return data.getOrDefault(general.getKey(), PersistentDataType.INTEGER, -1);
    }
}
