/*
 * Answers catalyst questions by reading the owning player's PlayerData and the item's persistent
 * data container. Upgrading merges catalysts that share an element and level: canUpgrade checks
 * that enough exist, and getToUpgrade picks the ones to sacrifice.
 */
package me.telvevex.AmethystGear.resources.helpers;

import java.util.ArrayList;
import java.util.List;

import me.telvevex.AmethystGear.resources.playerdata.PlayerData;
import me.telvevex.AmethystGear.systems.gear.ELEMENT_TYPE;
import me.telvevex.AmethystGear.systems.gear.GEAR_TIER;
import me.telvevex.AmethystGear.systems.gear.catalysts.Catalyst;
import me.telvevex.AmethystGear.systems.gear.catalysts.CatalystData;
import me.telvevex.AmethystGear.systems.gear.datatypes.CATALYST_DATA_INT;
import me.telvevex.AmethystGear.systems.gear.datatypes.CATALYST_DATA_STRING;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public class HelperCatalyst {

    /**
     * Counts the owned catalysts with the same element and level. When the catalyst itself comes
     * from owned data, it is in that count, so four are needed instead of three. Example: with
     * three matching catalysts owned, a CatalystData caller gets false and a plain Catalyst caller
     * gets true. A catalyst at max level always returns false.
     */
    public static boolean canUpgrade(Player p, Catalyst catalyst, boolean isFromCatalystData) {
        if (catalyst.isMax()) {
            return false;
        }
        PlayerData data = HelperPlayer.getData(p);
        List<Catalyst> catalyst_similar = new ArrayList<>();
        for (CatalystData catalystData : data.getCatalysts()) {
            if (catalystData.getCatalyst().element == catalyst.element &&
                    catalystData.getCatalyst().level == catalyst.level) {
                catalyst_similar.add(catalystData.getCatalyst());
            }
        }
        return catalyst_similar.size() >= 3 + ((isFromCatalystData) ? 1 : 0);
    }

    /**
     * Accepts either a Catalyst or a CatalystData; any other type makes the cast throw
     * ClassCastException. For a Catalyst, database_id stays -1 and no owned entry is skipped by
     * id. For a CatalystData, that entry itself is excluded, so it is not sacrificed to upgrade
     * itself.
     */
    public static List<CatalystData> getToUpgrade(Player p, Object catalystInfo) {
        PlayerData data = HelperPlayer.getData(p);
        List<CatalystData> catalyst_sacrificing = new ArrayList<>();
        int database_id = -1;
        Catalyst catalyst;
        if (catalystInfo instanceof Catalyst) {
            catalyst = (Catalyst) catalystInfo;
        } else {
            CatalystData catalystData = (CatalystData) catalystInfo;
            catalyst = catalystData.getCatalyst();
            database_id = catalystData.getDatabase_id();
        }

        for (CatalystData catalystData : data.getCatalysts()) {
            // Stops at three matches, in the order PlayerData lists them. Fewer than three are
            // returned when fewer exist.
            if (catalyst_sacrificing.size() >= 3) {
                break;
            }
            if (catalystData.getCatalyst().element == catalyst.element &&
                    catalystData.getCatalyst().level == catalyst.level &&
                    catalystData.getDatabase_id() != database_id) {
                catalyst_sacrificing.add(catalystData);
            }
        }

        return catalyst_sacrificing;
    }

    public static Catalyst getCatalyst(ItemStack item) {
        PersistentDataContainer data = HelperData.getData(item);
        // The assert only runs with -ea. Otherwise an item with no meta fails on the next call
        // with a NullPointerException.
        assert data != null;
        return new Catalyst(getLevel(data), getElement(data));
    }

    public static ELEMENT_TYPE getElement(PersistentDataContainer data) {
        // ELEMENT_TYPE.valueOf throws if the stored string is absent or names no constant.
        return ELEMENT_TYPE.valueOf(data.get(CATALYST_DATA_STRING.ELEMENT.getKey(), PersistentDataType.STRING));
    }

    public static Integer getLevel(PersistentDataContainer data) {
        return data.get(CATALYST_DATA_INT.LEVEL.getKey(), PersistentDataType.INTEGER);
    }

    /**
     * Example: the first tier (ordinal 0) allows 2 catalysts, and each later tier allows one more.
     */
    public static int getMaxCatalyst(GEAR_TIER tier) {
        return tier.ordinal() + 2;
    }

}
