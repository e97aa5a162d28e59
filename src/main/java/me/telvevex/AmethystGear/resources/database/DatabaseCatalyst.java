/*
 * Stores each player's loose catalysts in the catalysts table through the SQLite base, where every
 * call opens and closes its own connection. Reads turn each row back into a Catalyst with its
 * element and level, wrapped with the row id. Inserts copy the new id onto the CatalystData,
 * deletes go by id, and updates go by id and owner.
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
import me.telvevex.AmethystGear.systems.gear.ELEMENT_TYPE;
import me.telvevex.AmethystGear.systems.gear.catalysts.Catalyst;
import me.telvevex.AmethystGear.systems.gear.catalysts.CatalystData;

import org.bukkit.entity.Player;

/**
 * Catalysts a player owns and has not put on gear, one row each. The row id is the catalyst's
 * database id.
 */
public class DatabaseCatalyst extends SQLite {

    public DatabaseCatalyst() {
        super(SQLite.DATABASE_TYPE.CATALYST);
    }

    ///// Columns /////

    public enum COLUMNS {
        /**
         * Given by SQLite on insert; the remove and update methods match on it.
         */
        ID          ("id",          "integer PRIMARY KEY AUTOINCREMENT"),
        UUID        ("uuid",        "varchar(32)"),
        /**
         * Holds ELEMENT_TYPE constant names; valueOf reads them back, so each stored value must
         * match a constant.
         */
        ELEMENT     ("element",     "text"),
        LEVEL       ("level",       "integer DEFAULT 1"),
        ;

        public final String name, type;
        COLUMNS(String name, String type) {
            this.name = name;
            this.type = type;
        }
    }

    /**
     * A new, mutable list of the player's catalysts; empty when the query fails.
     */
    public List<CatalystData> getCatalysts(Player player) {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        // Created before the query, so a failed query still returns a list, empty or holding the
        // rows read before the failure.
        List<CatalystData> catalysts = new ArrayList<>();
        try {
            conn = getSQLConnection();
            ps = conn.prepareStatement("SELECT * FROM " + table + " WHERE " + COLUMNS.UUID.name + " = ?");
            ps.setString(1, player.getUniqueId().toString());

            rs = ps.executeQuery();

            while (rs.next()) {
                Catalyst catalyst = new Catalyst(rs.getInt(COLUMNS.LEVEL.name), ELEMENT_TYPE.valueOf(rs.getString(COLUMNS.ELEMENT.name)));
                catalysts.add(new CatalystData(catalyst, rs.getInt(COLUMNS.ID.name)));
            }
        } catch (SQLException ex) {
            HelperLogger.log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        } finally {
            close(ps, rs, conn);
        }
        return catalysts;
    }

    /**
     * Inserts the catalyst and gives it the new row's id.
     */
    public boolean addCatalyst(Player player, CatalystData catalyst) {
        String sql = "INSERT INTO " + table + " (" + COLUMNS.UUID.name + ", " + COLUMNS.ELEMENT.name + ", " +
                COLUMNS.LEVEL.name + ") VALUES (?, ?, ?)";

        List<Object> params = new ArrayList<>() {{
            add(player.getUniqueId().toString());
            add(catalyst.getCatalyst().element.name());
            add(catalyst.getCatalyst().level);
        }};

        int id = sqlInsert(sql, params);
        if (id < 0) return false;
        // Only set on success; after a failed insert the object keeps its old id.
        catalyst.setDatabase_id(id);
        return true;
    }

    public boolean removeCatalyst(CatalystData catalyst) {
        return removeCatalyst(List.of(catalyst));
    }

    public boolean removeCatalyst(List<CatalystData> catalysts) {
        // One marker per catalyst: three catalysts give "IN (?, ?, ?)", filled with their ids in
        // list order.
        String sql = "DELETE FROM " + table + " WHERE " + COLUMNS.ID.name + " IN (" + markers(catalysts.size()) + ")";

        List<Object> params = new ArrayList<>();
        for (CatalystData catalyst : catalysts) {
            params.add(catalyst.getDatabase_id());
        }

        // True even when none of the ids matched a row.
        return sqlUpdate(sql, params);
    }

    /**
     * Writes the element and level, and clears the updated flag once saved.
     */
    public boolean updateCatalyst(Player player, CatalystData catalyst) {
        String sql = "UPDATE " + table + " SET " + COLUMNS.ELEMENT.name + " = ?, " + COLUMNS.LEVEL.name + " = ?" +
                " WHERE " + COLUMNS.ID.name + " = ? AND " + COLUMNS.UUID.name + " = ?";

        List<Object> params = new ArrayList<>() {{
            add(catalyst.getCatalyst().element.name());
            add(catalyst.getCatalyst().level);
            add(catalyst.getDatabase_id());
            add(player.getUniqueId().toString());
        }};

        if (!sqlUpdate(sql, params)) return false;
        // Left set when the save fails, so the catalyst still counts as changed.
        catalyst.setUpdated(false);
        return true;
    }
}
