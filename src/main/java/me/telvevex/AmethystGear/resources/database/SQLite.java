package me.telvevex.AmethystGear.resources.database;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;
import java.util.logging.Level;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import me.telvevex.AmethystGear.AmethystGear;
import me.telvevex.AmethystGear.resources.helpers.HelperLogger;

/**
 * Base of every table. All tables live in one SQLite file in the plugin's data folder, and every
 * call opens its own connection, which the caller closes through close(...).
 */
public abstract class SQLite {

    public enum DATABASE_TYPE {
        BOOSTS      ("boosts",      () -> Stream.of(DatabaseBoosts.COLUMNS.values()).map(c -> c.name + " " + c.type)),
        GEAR        ("gear",        () -> Stream.of(DatabaseGear.COLUMNS.values()).map(c -> c.name + " " + c.type)),
        CATALYST    ("catalysts",   () -> Stream.of(DatabaseCatalyst.COLUMNS.values()).map(c -> c.name + " " + c.type)),
        TRACKER     ("trackers",    () -> Stream.of(DatabaseTracker.COLUMNS.values()).map(c -> c.name + " " + c.type)),
        PLAYER      ("players",     () -> Stream.of(DatabasePlayer.COLUMNS.values()).map(c -> c.name + " " + c.type)),
        ;

        /**
         * table is the table's name, and columns gives each column as "name type".
         */
        public final String table;
        final Supplier<Stream<String>> columns;
        DATABASE_TYPE(String table, Supplier<Stream<String>> columns) {
            this.table = table;
            this.columns = columns;
        }
    }

    private static final String fileName = "database.db";

    protected final DATABASE_TYPE type;
    protected final String table;
    private volatile boolean loaded = false;

    protected SQLite(DATABASE_TYPE type) {
        this.type = type;
        this.table = type.table;
    }

    /**
     * A new connection on every call, so each thread works on its own one.
     */
    public Connection getSQLConnection() throws SQLException {
        File file = new File(AmethystGear.getInstance().getDataFolder(), fileName);
        return DriverManager.getConnection("jdbc:sqlite:" + file.getAbsolutePath());
    }

    /**
     * Creates the table when absent. Called on every load, so it must leave an existing table as it
     * is.
     */
    public void load() {
        Connection conn = null;
        PreparedStatement ps = null;
        try {
            Class.forName("org.sqlite.JDBC");
            AmethystGear.getInstance().getDataFolder().mkdirs();
            conn = getSQLConnection();
            ps = conn.prepareStatement("CREATE TABLE IF NOT EXISTS " + table + " (" +
                    type.columns.get().collect(Collectors.joining(", ")) + ")");
            ps.executeUpdate();
            loaded = true;
        } catch (SQLException | ClassNotFoundException ex) {
            HelperLogger.log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        } finally {
            close(ps, null, conn);
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Binds params in order and runs the statement. True when it ran without an SQLException, even
     * if no row matched.
     */
    protected boolean sqlUpdate(String sql, List<Object> params) {
        Connection conn = null;
        PreparedStatement ps = null;
        try {
            conn = getSQLConnection();
            ps = conn.prepareStatement(sql);
            for (int i = 0; i < params.size(); i++) {
                ps.setObject(i + 1, params.get(i));
            }
            ps.executeUpdate();
            return true;
        } catch (SQLException ex) {
            HelperLogger.log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
            return false;
        } finally {
            close(ps, null, conn);
        }
    }

    /**
     * Runs an INSERT like sqlUpdate and returns the new row's id, or -1 when it failed.
     */
    protected int sqlInsert(String sql, List<Object> params) {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            conn = getSQLConnection();
            ps = conn.prepareStatement(sql + " RETURNING rowid");
            for (int i = 0; i < params.size(); i++) {
                ps.setObject(i + 1, params.get(i));
            }
            rs = ps.executeQuery();
            return rs.next() ? rs.getInt(1) : -1;
        } catch (SQLException ex) {
            HelperLogger.log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
            return -1;
        } finally {
            close(ps, rs, conn);
        }
    }

    /**
     * Any argument may be null. A failure to close is logged, not thrown.
     */
    public void close(PreparedStatement ps, ResultSet rs, Connection conn) {
        try {
            if (rs != null) rs.close();
            if (ps != null) ps.close();
            if (conn != null) conn.close();
        } catch (SQLException ex) {
            Errors.close(AmethystGear.getInstance(), ex);
        }
    }

    /**
     * "?, ?, ?" with one marker per value, for an IN (...) list.
     */
    protected static String markers(int amount) {
        return String.join(", ", Collections.nCopies(amount, "?"));
    }
}
