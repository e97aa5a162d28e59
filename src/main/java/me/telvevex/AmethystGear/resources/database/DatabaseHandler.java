/*
 * Creates one instance of each player-related database store and loads them on load. The getters
 * hand out those shared instances.
 */
package me.telvevex.AmethystGear.resources.database;

public class DatabaseHandler {

    final DatabaseBoosts databaseBoosts = new DatabaseBoosts();
    final DatabaseGear databaseGear = new DatabaseGear();
    final DatabaseCatalyst databaseCatalyst = new DatabaseCatalyst();
    final DatabaseTracker databaseTracker = new DatabaseTracker();
    final DatabasePlayer databasePlayer = new DatabasePlayer();

    /**
     * The stores are created along with the handler but loaded only here, in this order: boosts,
     * gear, catalyst, player, then tracker.
     */
    public void load() {
        databaseBoosts.load();
        databaseGear.load();
        databaseCatalyst.load();
        databasePlayer.load();
        databaseTracker.load();
    }

    public DatabaseBoosts getDatabaseBoosts() {
        return databaseBoosts;
    }

    public DatabaseGear getDatabaseGear() {
        return databaseGear;
    }
    public DatabaseCatalyst getDatabaseCatalyst() {
        return databaseCatalyst;
    }
    public DatabaseTracker getDatabaseTracker() {
        return databaseTracker;
    }
    public DatabasePlayer getDatabasePlayer() {
        return databasePlayer;
    }
}
