/*
 * Static shortcuts to each database accessor, reached through the plugin instance, then its
 * Systems, then the database handler. Nothing is cached: every call resolves the chain again. It
 * therefore returns whatever the handler holds at that moment, and fails if the plugin or its
 * systems are not yet set up.
 */
package me.telvevex.AmethystGear.resources.helpers;

import me.telvevex.AmethystGear.AmethystGear;
import me.telvevex.AmethystGear.resources.database.DatabaseBoosts;
import me.telvevex.AmethystGear.resources.database.DatabaseCatalyst;
import me.telvevex.AmethystGear.resources.database.DatabaseGear;
import me.telvevex.AmethystGear.resources.database.DatabasePlayer;
import me.telvevex.AmethystGear.resources.database.DatabaseTracker;
import me.telvevex.AmethystGear.systems.Systems;

public class HelperDatabase {

    public static DatabaseGear getDatabaseGear() {
        return getSystems().getDatabaseHandler().getDatabaseGear();
    }

    public static DatabasePlayer getDatabasePlayer() {
        return getSystems().getDatabaseHandler().getDatabasePlayer();
    }

    public static DatabaseBoosts getDatabaseBoosts() {
        return getSystems().getDatabaseHandler().getDatabaseBoosts();
    }

    public static DatabaseCatalyst getDatabaseCatalysts() {
        return getSystems().getDatabaseHandler().getDatabaseCatalyst();
    }

    public static DatabaseTracker getDatabaseTrackers() {
        return getSystems().getDatabaseHandler().getDatabaseTracker();
    }

    private static Systems getSystems() {
        return AmethystGear.getInstance().getSystems();
    }

}
