/*
 * Reads the Backgrounds list from the PROFILE_BACKGROUND file into a map keyed by background name
 * that keeps config order. Each list element is a map of name to settings; an entry that fails to
 * parse is logged and skipped while the rest still load. load never clears the map, so calling it
 * again adds or overwrites entries.
 */
package me.telvevex.AmethystGear.systems.layouts;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.telvevex.AmethystGear.AmethystGear;
import me.telvevex.AmethystGear.resources.files.FileOther;

import org.bukkit.Material;

public class BackgroundLayout_Loader {

    final LinkedHashMap<String, BackgroundLayout> layouts = new LinkedHashMap<>();

    public void load() {
        FileOther.FILETYPE config = FileOther.FILETYPE.PROFILE_BACKGROUND;
        List<Map<?, ?>> maps = config.getMapList("Backgrounds");
        for (Map<?, ?> m : maps) {
            for (Map.Entry<?, ?> entry : m.entrySet()) {
                String key = entry.getKey().toString();
                Map<?, ?> settings = (Map<?, ?>) m.get(key);
                if (settings == null) {
                    continue;
                }
                try {
                    // Spaces are stripped before splitting, so 'a, b,c' gives [a, b, c].
                    String[] items = settings.get("items").toString().replace(" ", "").split(",");
                    String name = settings.get("displayName").toString();
                    Material item = Material.valueOf(settings.get("displayItem").toString().toUpperCase());
                    // With free true the price is never read and stays 0; otherwise price is
                    // required, and a missing or non-integer value lands in the catch below.
                    boolean free = settings.containsKey("free") ? (boolean) settings.get("free") : false;
                    int price = 0;
                    if (!free)
                        price = (int) settings.get("price");
                    layouts.put(key, new BackgroundLayout(key, item, name, items, price));
                } catch (Exception e) {
                    AmethystGear.getInstance().getLogger().warning("Background " + key + " did not load correctly! Invalid material?");
                }

            }
        }
    }

    public LinkedHashMap<String, BackgroundLayout> getLayouts() {
        return layouts;
    }
}
