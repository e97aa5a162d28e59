/*
 * Stores each player's loose trackers in the trackers table through the SQLite base, one
 * connection per call. getTrackers rebuilds a TrackerInfo of type and value for each row and wraps
 * it with the row id. addTracker inserts and copies the new id back, and removeTracker deletes one
 * or many by id in a single statement.
 */
package me.telvevex.AmethystGear.resources.database;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import me.telvevex.AmethystGear.resources.helpers.HelperLogger;
import me.telvevex.AmethystGear.systems.gear.tracker.TRACKER_TYPE;
import me.telvevex.AmethystGear.systems.gear.tracker.TrackerData;
import me.telvevex.AmethystGear.systems.gear.tracker.TrackerInfo;

import org.bukkit.entity.Player;

/**
 * Trackers a player owns and has not put on gear, one row each. Putting one on gear moves it into
 * the gear's row and deletes it here.
 */
public class DatabaseTracker extends SQLite {

    public DatabaseTracker() {
        super(SQLite.DATABASE_TYPE.TRACKER);
    }

    ///// Columns /////

    public enum COLUMNS {
        /**
         * Set by SQLite on insert; removeTracker matches on it.
         */
        ID          ("id",          "integer PRIMARY KEY AUTOINCREMENT"),
        UUID        ("uuid",        "varchar(32)"),
        /**
         * A TRACKER_TYPE constant name, read back with valueOf, so it must match a constant.
         */
        TYPE        ("type",        "text"),
        /**
         * Stored as a real number and read with getDouble.
         */
        VALUE       ("value",       "real DEFAULT 0"),
        ;

        public final String name, type;
        COLUMNS(String name, String type) {
            this.name = name;
            this.type = type;
        }
    }

    /**
     * A new, mutable list of the player's trackers; empty when the query fails.
     */
    public List<TrackerData> getTrackers(Player player) {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        // Made before the query, so a failure returns the rows read so far, possibly none.
        List<TrackerData> trackers = new ArrayList<>();
        try {
            conn = getSQLConnection();
            ps = conn.prepareStatement("SELECT * FROM " + table + " WHERE " + COLUMNS.UUID.name + " = ?");
            ps.setString(1, player.getUniqueId().toString());

            rs = ps.executeQuery();

            while (rs.next()) {
                TrackerInfo tracker = new TrackerInfo(TRACKER_TYPE.valueOf(rs.getString(COLUMNS.TYPE.name)), rs.getDouble(COLUMNS.VALUE.name));
                trackers.add(new TrackerData(tracker, rs.getInt(COLUMNS.ID.name)));
            }
        } catch (SQLException ex) {
            HelperLogger.log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        } finally {
            close(ps, rs, conn);
        }
        return trackers;
    }

    /**
     * Inserts the tracker and gives it the new row's id.
     */
    public boolean addTracker(Player player, TrackerData tracker) {
        String sql = "INSERT INTO " + table + " (" + COLUMNS.UUID.name + ", " + COLUMNS.TYPE.name + ", " +
                COLUMNS.VALUE.name + ") VALUES (?, ?, ?)";

        List<Object> params = new ArrayList<>() {{
            add(player.getUniqueId().toString());
            add(tracker.getTracker().getType().name());
            add(tracker.getTracker().getValue());
        }};

        int id = sqlInsert(sql, params);
        if (id < 0) return false;
        // Only reached on success; a -1 from sqlInsert means the insert failed and the old id
        // stays.
        tracker.setDatabase_id(id);
        return true;
    }

    public boolean removeTracker(TrackerData tracker) {
        return removeTracker(List.of(tracker));
    }

    public boolean removeTracker(List<TrackerData> trackers) {
        // One marker per tracker, for example "IN (?, ?, ?)" for three, bound with their ids in
        // list order.
        String sql = "DELETE FROM " + table + " WHERE " + COLUMNS.ID.name + " IN (" + markers(trackers.size()) + ")";

        List<Object> params = new ArrayList<>();
        for (TrackerData tracker : trackers) {
            params.add(tracker.getDatabase_id());
        }

        // True even when no id matched a row.
        return sqlUpdate(sql, params);
    }
}
