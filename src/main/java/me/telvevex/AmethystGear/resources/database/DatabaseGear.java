/*
 * Stores each player's gear in the gear table through the SQLite base, one connection per call.
 * getGear rebuilds GearData from a row plus the catalog entry named by its identifier, turning the
 * catalyst and tracker text back into objects through the HelperJson helpers. addNewGear writes a
 * fresh piece and sets its row id, updateGear writes back the changing fields by id, and
 * removeGear deletes by id.
 */
package me.telvevex.AmethystGear.resources.database;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import me.telvevex.AmethystGear.resources.helpers.HelperDate;
import me.telvevex.AmethystGear.resources.helpers.HelperLogger;
import me.telvevex.AmethystGear.resources.helpers.HelperSystems;
import me.telvevex.AmethystGear.resources.helpers.json.HelperJson_Catalysts;
import me.telvevex.AmethystGear.resources.helpers.json.HelperJson_Tracker;
import me.telvevex.AmethystGear.systems.gear.GEAR_TIER;
import me.telvevex.AmethystGear.systems.gear.catalog.CatalogInfo;
import me.telvevex.AmethystGear.systems.gear.gear.GearBaseInfo;
import me.telvevex.AmethystGear.systems.gear.gear.GearData;

import org.bukkit.entity.Player;

/**
 * Gear a player owns, one row per piece. The base comes from the catalog by identifier, and the
 * row holds what changes: tier, level, xp, catalysts, trackers and the favourite mark.
 */
public class DatabaseGear extends SQLite {

    public DatabaseGear() {
        super(SQLite.DATABASE_TYPE.GEAR);
    }

    ///// Columns /////

    public enum COLUMNS {
        /**
         * Set by SQLite on insert and used by updateGear and removeGear to find the row.
         */
        ID          ("id",          "integer PRIMARY KEY AUTOINCREMENT"),
        UUID        ("uuid",        "varchar(32)"),
        /**
         * Catalog identifier of the base; the base itself is not stored.
         */
        IDENTIFIER  ("identifier",  "text"),
        DATE        ("date",        "text"),
        /**
         * A GEAR_TIER constant name, read back with valueOf.
         */
        TIER        ("tier",        "text"),
        LEVEL       ("level",       "integer DEFAULT 1"),
        XP          ("xp",          "integer DEFAULT 0"),
        /**
         * Catalysts and trackers on the piece, as text written by the helpers' get and read by
         * their from.
         */
        CATALYSTS   ("catalysts",   "text"),
        TRACKERS    ("trackers",    "text"),
        /**
         * addNewGear does not write this column, so new pieces start at the default 0, not
         * favourite.
         */
        FAVORITE    ("favorite",    "integer DEFAULT 0"),
        ;

        public final String name, type;
        COLUMNS(String name, String type) {
            this.name = name;
            this.type = type;
        }
    }

    /**
     * A new, mutable list of the player's gear. Rows whose identifier is not in the catalog are
     * skipped but kept in the table.
     */
    public List<GearData> getGear(Player player) {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        // Built before the query, so a failure returns whatever rows were read so far, possibly
        // none.
        List<GearData> gear = new ArrayList<>();
        try {
            conn = getSQLConnection();
            ps = conn.prepareStatement("SELECT * FROM " + table + " WHERE " + COLUMNS.UUID.name + " = ?");
            ps.setString(1, player.getUniqueId().toString());

            rs = ps.executeQuery();

            while (rs.next()) {
                CatalogInfo info = HelperSystems.getCatalogLoader().getCatalogInfo(rs.getString(COLUMNS.IDENTIFIER.name));
                // Removing an identifier from the catalog hides those pieces until it is added
                // back.
                if (info == null) continue;

                // The base comes from the current catalog, so catalog changes reach gear already
                // owned.
                GearData data = new GearData(info.getGearBaseInfo(),
                        rs.getInt(COLUMNS.ID.name),
                        rs.getString(COLUMNS.DATE.name),
                        GEAR_TIER.valueOf(rs.getString(COLUMNS.TIER.name)),
                        rs.getInt(COLUMNS.LEVEL.name),
                        rs.getInt(COLUMNS.XP.name),
                        HelperJson_Catalysts.from(rs.getString(COLUMNS.CATALYSTS.name)),
                        HelperJson_Tracker.from(rs.getString(COLUMNS.TRACKERS.name)));
                // The constructor takes no favourite value, so it is set afterwards.
                data.setFavorite(rs.getBoolean(COLUMNS.FAVORITE.name));
                gear.add(data);
            }
        } catch (SQLException ex) {
            HelperLogger.log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        } finally {
            close(ps, rs, conn);
        }
        return gear;
    }

    /**
     * Inserts a new piece dated now and returns it with its row id, or null when the insert fails.
     */
    public GearData addNewGear(Player player, GearBaseInfo base) {
        // The current date, converted to the text form that goes into the date column; tier,
        // level, xp, catalysts and trackers are whatever this new GearData starts with.
        GearData gear = new GearData(base, HelperDate.getDate(HelperDate.getDate()));

        String sql = "INSERT INTO " + table + " (" + COLUMNS.UUID.name + ", " + COLUMNS.IDENTIFIER.name + ", " +
                COLUMNS.DATE.name + ", " + COLUMNS.TIER.name + ", " + COLUMNS.LEVEL.name + ", " + COLUMNS.XP.name + ", " +
                COLUMNS.CATALYSTS.name + ", " + COLUMNS.TRACKERS.name + ") VALUES (?, ?, ?, ?, ?, ?, ?, ?)";

        List<Object> params = new ArrayList<>() {{
            add(player.getUniqueId().toString());
            add(base.getIdentifier());
            add(gear.getDate());
            add(gear.getTier().name());
            add(gear.getLevel());
            add(gear.getXp());
            add(HelperJson_Catalysts.get(gear.getCatalysts()));
            add(HelperJson_Tracker.get(gear.getTrackers()));
        }};

        int id = sqlInsert(sql, params);
        // On failure the new GearData is dropped and never gets a row id.
        if (id < 0) return null;
        gear.setDatabase_id(id);
        return gear;
    }

    public boolean removeGear(GearData gear) {
        return removeGear(List.of(gear));
    }

    public boolean removeGear(List<GearData> gear) {
        // Two pieces give "IN (?, ?)", bound with their row ids in list order.
        String sql = "DELETE FROM " + table + " WHERE " + COLUMNS.ID.name + " IN (" + markers(gear.size()) + ")";

        List<Object> params = new ArrayList<>();
        for (GearData data : gear) {
            params.add(data.getDatabase_id());
        }

        // True even when no id matched a row.
        return sqlUpdate(sql, params);
    }

    /**
     * Writes everything that can change, and clears the updated flag once saved.
     */
    public boolean updateGear(GearData gear) {
        // Identifier, owner and date never change here, and only the id selects the row.
        String sql = "UPDATE " + table + " SET " +
                COLUMNS.TIER.name + " = ?, " +
                COLUMNS.LEVEL.name + " = ?, " +
                COLUMNS.XP.name + " = ?, " +
                COLUMNS.CATALYSTS.name + " = ?, " +
                COLUMNS.TRACKERS.name + " = ?, " +
                COLUMNS.FAVORITE.name + " = ?" +
                " WHERE " + COLUMNS.ID.name + " = ?";

        List<Object> params = new ArrayList<>() {{
            add(gear.getTier().name());
            add(gear.getLevel());
            add(gear.getXp());
            add(HelperJson_Catalysts.get(gear.getCatalysts()));
            add(HelperJson_Tracker.get(gear.getTrackers()));
            add(gear.isFavorite());
            add(gear.getDatabase_id());
        }};

        if (!sqlUpdate(sql, params)) return false;
        // Only cleared after a successful write, so a failed save leaves the piece marked as
        // changed.
        gear.setUpdated(false);
        return true;
    }
}
