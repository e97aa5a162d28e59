/*
 * Caches a material, display name and lore list for three AMETHYST_TYPE values, read from the
 * general items file on load, and hands them out by type.
 */
package me.telvevex.AmethystGear.inventory.items;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.telvevex.AmethystGear.resources.files.FileData;
import me.telvevex.AmethystGear.resources.files.FileOther;
import me.telvevex.AmethystGear.systems.gear.AMETHYST_TYPE;

import org.bukkit.Material;

public class ItemsAmethystGear {
    private final HashMap<AMETHYST_TYPE, Material> materials = new HashMap<>();
    private final HashMap<AMETHYST_TYPE, String> titles = new HashMap<>();
    private final HashMap<AMETHYST_TYPE, List<String>> lore = new HashMap<>();

    public void load() {
        materials.clear();
        FileData file = FileOther.FILETYPE.ITEMS_GENERAL;
        // Only AMETHYSTS, COINS and XP_BOOST are read, with keys such as COINS.Item, COINS.Name
        // and COINS.Lore; an unrecognised material name makes Material.valueOf throw out of load.
        for (AMETHYST_TYPE type : new AMETHYST_TYPE[]{ AMETHYST_TYPE.AMETHYSTS, AMETHYST_TYPE.COINS, AMETHYST_TYPE.XP_BOOST }) {
            materials.put(type, Material.valueOf(file.getString(type.name() + ".Item").toUpperCase()));
            titles.put(type, file.getString(type.name() + ".Name"));
            lore.put(type, file.getStringList(type.name() + ".Lore"));
        }
    }

    public Material getMaterial(AMETHYST_TYPE type) { return materials.get(type); }
    public String getTitle(AMETHYST_TYPE type) { return titles.get(type); }
    /**
     * Returns a copy, so callers can edit it freely; any type other than the three loaded ones
     * gives a null map entry and the copy throws.
     */
    public List<String> getLore(AMETHYST_TYPE type) { return new ArrayList<>(lore.get(type)); }
}
