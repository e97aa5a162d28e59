/*
 * Owns one instance of each plugin subsystem and loads them in a fixed order chosen by the load
 * type. STARTUP also loads the event listener. RELOAD_FILES skips clearing player data and loading
 * the shop. Any other type does everything except the event listener. The getters give out the
 * shared instances, which are built once with this object and reused on every load call.
 */
package me.telvevex.AmethystGear.systems;

import me.telvevex.AmethystGear.events.EventListener;
import me.telvevex.AmethystGear.inventory.items.ItemsManager;
import me.telvevex.AmethystGear.resources.LOAD_TYPE;
import me.telvevex.AmethystGear.resources.database.DatabaseHandler;
import me.telvevex.AmethystGear.resources.playerdata.DataManager;
import me.telvevex.AmethystGear.systems.boosts.GlobalBoost_XP;
import me.telvevex.AmethystGear.systems.gear.catalog.CatalogLoader;
import me.telvevex.AmethystGear.systems.layouts.BackgroundLayout_Loader;
import me.telvevex.AmethystGear.systems.loot.LootHandler;
import me.telvevex.AmethystGear.systems.shop.Shop;

public class Systems {

    final EventListener events = new EventListener();
    final DataManager playerDataManager = new DataManager();
    final ItemsManager itemsManager = new ItemsManager();
    final CatalogLoader catalog = new CatalogLoader();
    final DatabaseHandler databaseHandler = new DatabaseHandler();
    final Settings settings = new Settings();
    final GlobalBoost_XP globalBoostXp = new GlobalBoost_XP();
    final LootHandler lootPools = new LootHandler();
    final BackgroundLayout_Loader layoutLoader = new BackgroundLayout_Loader();
    final Shop shop = new Shop();

    public void load(final LOAD_TYPE load_type) {
        // ### STARTUP THE ENTIRE SYSTEM ###

        if (load_type == LOAD_TYPE.STARTUP) {
            events.load();
        }

        // ### CLEAR LOADED INFORMATION ###

        if (load_type != LOAD_TYPE.RELOAD_FILES) {
            playerDataManager.clear();
        }
        // Items load for every type, ahead of the database.
        itemsManager.load();

        // ### RELOAD EVERYTHING REGARDLESS ###

        databaseHandler.load();
        catalog.load();
        settings.load();
        globalBoostXp.load();
        layoutLoader.load();
        lootPools.load();

        // The shop is skipped only for RELOAD_FILES, matching the player-data clear above.
        if (load_type != LOAD_TYPE.RELOAD_FILES) {
            shop.load();
        }
    }

    // ### GETTERS ###

    public EventListener getEvents() {
        return events;
    }

    public DataManager getPlayerDataManager() {
        return playerDataManager;
    }

    public ItemsManager getItemsManager() {
        return itemsManager;
    }

    public CatalogLoader getCatalog() {
        return catalog;
    }

    public DatabaseHandler getDatabaseHandler() {
        return databaseHandler;
    }

    public Settings getSettings() {
        return settings;
    }

    public GlobalBoost_XP getGlobalBoostXp() {
        return globalBoostXp;
    }

    public LootHandler getLootPools() {
        return lootPools;
    }

    public BackgroundLayout_Loader getLayoutLoader() {
        return layoutLoader;
    }
    public Shop getShop() {
        return shop;
    }
}
