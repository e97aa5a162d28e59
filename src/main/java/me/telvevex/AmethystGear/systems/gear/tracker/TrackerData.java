/*
 * Pairs a TrackerInfo with an integer database id; the tracker is fixed once constructed, while
 * the id can be replaced later through setDatabase_id.
 */
package me.telvevex.AmethystGear.systems.gear.tracker;

public class TrackerData {
    TrackerInfo tracker;
    int database_id;

    public TrackerData(TrackerInfo tracker, int database_id) {
        this.tracker = tracker;
        this.database_id = database_id;
    }

    public TrackerInfo getTracker() {
        return tracker;
    }

    public int getDatabase_id() {
        return database_id;
    }

    public void setDatabase_id(int database_id) {
        this.database_id = database_id;
    }
}
