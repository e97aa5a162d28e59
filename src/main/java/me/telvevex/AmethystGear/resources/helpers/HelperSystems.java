/*
 * Static shortcuts that reach the plugin's Systems object through AmethystGear.getInstance() and
 * return its catalog loader, global XP boost and shop.
 */
package me.telvevex.AmethystGear.resources.helpers;

import me.telvevex.AmethystGear.AmethystGear;
import me.telvevex.AmethystGear.systems.Systems;
import me.telvevex.AmethystGear.systems.boosts.GlobalBoost_XP;
import me.telvevex.AmethystGear.systems.gear.catalog.CatalogLoader;
import me.telvevex.AmethystGear.systems.shop.Shop;

public class HelperSystems {

    public static CatalogLoader getCatalogLoader() { return getSystems().getCatalog(); }

    public static GlobalBoost_XP getGlobalBoost_xp() { return getSystems().getGlobalBoostXp(); }

    public static Shop getShop() { return getSystems().getShop(); }

    /**
     * The other getters here all go through this one, so they need the plugin instance in place.
     */
    public static Systems getSystems() { return AmethystGear.getInstance().getSystems(); }

}
