/*
 * Sorts catalysts for display: highest level first and, within a level, in the declared order of
 * ELEMENT_TYPE, with ties kept in input order. The input list is only read, and the result is a
 * new list.
 */
package me.telvevex.AmethystGear.inventory.types.gear.catalyst;

import java.util.ArrayList;
import java.util.List;

import me.telvevex.AmethystGear.systems.gear.ELEMENT_TYPE;
import me.telvevex.AmethystGear.systems.gear.catalysts.Catalyst;
import me.telvevex.AmethystGear.systems.gear.catalysts.CatalystData;

public interface CatalystInv {
    default List<CatalystData> organizeCatalysts(final List<CatalystData> catalystList) {
        final List<CatalystData> sorted = new ArrayList<>();
        // Levels run from Catalyst.getMax() down to 1, so a catalyst whose level is outside that
        // range, or whose element matches no constant, is left out of the result.
        for (int i = Catalyst.getMax(); i > 0; i--) {
            for (final ELEMENT_TYPE element : ELEMENT_TYPE.values()) {
                for (final CatalystData _catalyst : catalystList) {
                    if (_catalyst.getCatalyst().element == element && _catalyst.getCatalyst().level == i) {
                        sorted.add(_catalyst);
                    }
                }
            }
        }
        return sorted;
    }
}
