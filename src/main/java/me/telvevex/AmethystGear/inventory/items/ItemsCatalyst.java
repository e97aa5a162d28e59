/*
 * Loads lore lists for catalyst levels 1 to 3 of every element, plus a shared ItemInfo block, and
 * joins them into the lore for one catalyst.
 */
package me.telvevex.AmethystGear.inventory.items;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.telvevex.AmethystGear.resources.files.FileOther;
import me.telvevex.AmethystGear.systems.gear.ELEMENT_TYPE;
import me.telvevex.AmethystGear.systems.gear.catalysts.Catalyst;

public class ItemsCatalyst {
    private final HashMap<ELEMENT_TYPE, HashMap<Integer, List<String>>> catalystInfo = new HashMap<>();
    private List<String> info = new ArrayList<>();
    public ItemsCatalyst() {}

    public void load() {
        catalystInfo.clear();
        FileOther.FILETYPE file = FileOther.FILETYPE.ITEMS_CATALYST;
        for (ELEMENT_TYPE element : ELEMENT_TYPE.values()) {
            HashMap<Integer, List<String>> data = new HashMap<>();
            // Keys run from <ELEMENT>.1 to <ELEMENT>.3; no other level is loaded.
            for (int i = 1; i <= 3; i++)
                data.put(i, file.getStringList(element.name() + "." + i));
            catalystInfo.put(element, data);
        }
        info = file.getStringList("ItemInfo");
    }

    public List<String> getFromCatalyst(Catalyst catalyst) {
        // A level outside 1 to 3 falls back to an empty list, leaving only the shared lines; level
        // 2 yields the <ELEMENT>.2 lines followed by ItemInfo, in a new list.
        List<String> list = new ArrayList<>(catalystInfo.get(catalyst.element).getOrDefault(catalyst.level, new ArrayList<>()));
        list.addAll(info);
        return list;
    }
}
