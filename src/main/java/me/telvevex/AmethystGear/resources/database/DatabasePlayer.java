/*
 * Reads and writes one row per player in the player table, keyed by the player's UUID string.
 * loadPlayer copies a row into PlayerData; for a new player it inserts a row holding only the
 * UUID, so the column defaults apply. The upload methods write PlayerData back, either every
 * column or just geodes, currency or statistics. Statistics, geodes, fragments and purchased
 * layouts are stored as JSON text through the HelperJson classes. Reads open and close their own
 * connection and log SQL failures at SEVERE; writes go through sqlUpdate.
 */
package me.telvevex.AmethystGear.resources.database;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.logging.Level;

import me.telvevex.AmethystGear.resources.helpers.HelperDate;
import me.telvevex.AmethystGear.resources.helpers.HelperLogger;
import me.telvevex.AmethystGear.resources.helpers.json.HelperJson;
import me.telvevex.AmethystGear.resources.helpers.json.HelperJson_Geode;
import me.telvevex.AmethystGear.resources.helpers.json.HelperJson_Stats;
import me.telvevex.AmethystGear.resources.playerdata.PlayerData;
import me.telvevex.AmethystGear.resources.playerdata.STATISTIC;

import org.bukkit.Material;
import org.bukkit.entity.Player;

public class DatabasePlayer extends SQLite {

    public DatabasePlayer() {
        super(SQLite.DATABASE_TYPE.PLAYER);
    }

    ///// Columns /////

    public enum COLUMNS {
        /**
         * Each constant pairs a column name with its SQL type and default. name is the identifier
         * every query in this class uses.
         */
        UUID        ("uuid",                                  "varchar(32) PRIMARY KEY"),
        LAST_TIME_PLAYED("last_online",                       "text"),
        PLAYER_LEVEL("player_level",                          "integer DEFAULT 1"),
        PLAYER_XP   ("player_xp",                             "integer DEFAULT 0"),
        STATISTICS  ("statistics",                            "text DEFAULT NULL"),

        CURRENCY_COINS("coins",                               "integer DEFAULT 0"),
        CURRENCY_AMETHYSTS("amethysts",                       "integer DEFAULT 0"),

        GEODE_FRAGMENTS("geode_fragments",                    "text"),
        GEODES      ("geodes",                                "text"),

        /**
         * This default applies when loadPlayer inserts a row holding only the UUID.
         */
        DECORATION_ITEM("menu_decoration",                      "text DEFAULT 'PURPLE_STAINED_GLASS_PANE'"),
        DECORATION_BACKGROUND("menu_background",                "text"),
        DECORATION_BACKGROUND_PURCHASED("layouts_purchased",    "text"),
        ;


        public final String name, type;
        COLUMNS(String name, String type) {
            this.name = name;
            this.type = type;
        }
    }

    /**
     * Returns null, not an empty map, when the query or a date parse fails, so callers must tell
     * failure apart from having no players.
     */
    public HashMap<UUID, Date> getAllLastOnline() {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        HashMap<UUID, Date> map = new HashMap<>();

        try {
            conn = getSQLConnection();
            ps = conn.prepareStatement("SELECT " + DatabasePlayer.COLUMNS.UUID.name + ", " +
                                                     DatabasePlayer.COLUMNS.LAST_TIME_PLAYED.name +
                                               " FROM " + table);

            rs = ps.executeQuery();

            while (rs.next()) {
                // UUID.fromString expects the dashed text that the other methods here store
                // through UUID.toString.
                UUID id = UUID.fromString( rs.getString(DatabasePlayer.COLUMNS.UUID.name) );
                // A last_online value that HelperDate cannot parse throws ParseException and fails
                // the whole read.
                Date date = HelperDate.getDate( rs.getString(DatabasePlayer.COLUMNS.LAST_TIME_PLAYED.name) );

                map.put(id, date);
            }
        } catch (SQLException | ParseException ex) {
            HelperLogger.log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
            return null;
        } finally {
            // Runs on success and on every failure path, including the early return.
            close(ps, rs, conn);
        }

        return map;
    }

    public void loadPlayer(PlayerData data) {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            conn = getSQLConnection();
            // The UUID is bound as a parameter, not concatenated into the query.
            ps = conn.prepareStatement("SELECT * FROM " + table + " WHERE " + COLUMNS.UUID.name + " = ?");
            ps.setString(1, data.getPlayer().getUniqueId().toString());

            rs = ps.executeQuery();

            // At most one row can match, because uuid is the primary key.
            if (rs.next()) {
                data.setPlayerLevel( rs.getInt(COLUMNS.PLAYER_LEVEL.name) );
                data.setPlayerXp( rs.getInt(COLUMNS.PLAYER_XP.name) );
                data.setStatistics( HelperJson_Stats.from( rs.getString(COLUMNS.STATISTICS.name) ) );

                data.setCurrency_coins( rs.getInt(COLUMNS.CURRENCY_COINS.name) );
                data.setCurrency_amethysts( rs.getInt(COLUMNS.CURRENCY_AMETHYSTS.name) );

                data.setGeodes( HelperJson_Geode.fromGeode( rs.getString(COLUMNS.GEODES.name) ));
                data.setGeodeFragments( HelperJson_Geode.fromFragment( rs.getString(COLUMNS.GEODE_FRAGMENTS.name) ));

                // A null menu_decoration falls back to GLASS_PANE. A stored name that is not a
                // Material makes valueOf throw IllegalArgumentException, which the SQLException
                // catch does not cover.
                data.getMenuInfo().setDecorationItem(rs.getString(COLUMNS.DECORATION_ITEM.name) != null ? Material.valueOf(rs.getString(COLUMNS.DECORATION_ITEM.name) ) : Material.GLASS_PANE);
                data.getMenuInfo().setDecorationBackground(rs.getString(COLUMNS.DECORATION_BACKGROUND.name));
                data.setPurchasedLayouts( HelperJson.getListFromJson(rs.getString(COLUMNS.DECORATION_BACKGROUND_PURCHASED.name)) );
            } else {
                HelperLogger.info("New player " + data.getPlayer().getName() + " detected! Initializing player!");
                data.getCache().setPlayerNew(true);

                // The select statement is closed before ps is reused; the finally block then
                // closes the insert statement.
                ps.close();
                // Only uuid is written, so level 1, xp 0, zero currencies and the decoration
                // default all come from the column defaults.
                ps = conn.prepareStatement("INSERT INTO " + table + "(" + COLUMNS.UUID.name + ") VALUES (?)");
                ps.setString(1, data.getPlayer().getUniqueId().toString());
                ps.execute();
            }
        } catch (SQLException ex) {
            HelperLogger.log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        } finally {
            close(ps, rs, conn);
        }
    }

    public void deletePlayer(Player player) {
        String sql = "DELETE FROM " + table + " WHERE " + COLUMNS.UUID.name + " = ?";

        List<Object> params = new ArrayList<>() {{
            add(player.getUniqueId().toString());
        }};

        // sqlUpdate binds the params to the placeholders in list order.
        sqlUpdate(sql, params);
    }

    public HashMap<STATISTIC, Integer> getStatistics(UUID uuid) {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            conn = getSQLConnection();
            ps = conn.prepareStatement("SELECT " + COLUMNS.STATISTICS.name + " FROM " + table + " WHERE " + COLUMNS.UUID.name + " = ?");
            ps.setString(1, uuid.toString());

            rs = ps.executeQuery();

            // Null means no row exists for that UUID; it is also returned on an SQL failure.
            if (!rs.next()) return null;
            else return HelperJson_Stats.from( rs.getString(COLUMNS.STATISTICS.name) );
        } catch (SQLException ex) {
            HelperLogger.log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
            return null;
        } finally {
            close(ps, rs, conn);
        }
    }

    /**
     * Unlike the void upload methods, this returns sqlUpdate's result.
     */
    public boolean setStatistics(UUID uuid, HashMap<STATISTIC, Integer> stats) {
        String pre = "UPDATE ";
        String sql = pre + table + " SET " + COLUMNS.STATISTICS.name + " = ? WHERE " + COLUMNS.UUID.name + " = ?";

        // The params follow placeholder order: the statistics JSON first, then the UUID for the
        // WHERE clause.
        List<Object> params = new ArrayList<>() {{
            add( HelperJson_Stats.get(stats) );
            add(uuid.toString());
        }};

        return sqlUpdate(sql, params);
    }

    /**
     * Writes every stored field except uuid back to the player's row. An UPDATE that matches no
     * row changes nothing.
     */
    public void uploadPlayer(PlayerData data) {
        String pre = "UPDATE ";
        String sql = pre + table + " SET " + COLUMNS.LAST_TIME_PLAYED.name + " = ?, " +
                COLUMNS.STATISTICS.name + " = ?, " +
                COLUMNS.PLAYER_LEVEL.name + " = ?, " +
                COLUMNS.PLAYER_XP.name + " = ?, " +
                COLUMNS.DECORATION_ITEM.name + " = ?, " +
                COLUMNS.DECORATION_BACKGROUND.name + " = ?, " +
                COLUMNS.DECORATION_BACKGROUND_PURCHASED.name + " = ?, " +
                COLUMNS.CURRENCY_COINS.name + " = ?, " +
                COLUMNS.CURRENCY_AMETHYSTS.name + " = ?, " +
                COLUMNS.GEODE_FRAGMENTS.name + " = ?, " +
                COLUMNS.GEODES.name + " = ?" +
                " WHERE " + COLUMNS.UUID.name + " = ?";

        // The twelve params must stay in the same order as the eleven SET columns, with the UUID
        // last for the WHERE clause. Adding a column means adding it in both places at the same
        // position.
        List<Object> params = new ArrayList<>() {{
            add( HelperDate.getDate(HelperDate.getDate()) );
            add( HelperJson_Stats.get(data.getStatistics()) );
            add( data.getPlayerLevel() );
            add( data.getPlayerXp() );
            // Stored by enum name, which loadPlayer turns back into a Material with valueOf.
            add( data.getMenuInfo().getDecorationItem().name() );
            add( data.getMenuInfo().getDecorationBackground() );
            add( HelperJson.getJsonFromList(data.getPurchasedLayouts()) );
            add( data.getCurrency_coins() );
            add( data.getCurrency_amethysts() );
            add( HelperJson_Geode.getFragment( data.getGeodeFragments() ));
            add( HelperJson_Geode.getGeode( data.getGeodes() ));

            add(data.getPlayer().getUniqueId().toString());
        }};

        sqlUpdate(sql, params);
    }

    /**
     * Writes only the two geode columns and leaves the rest of the row as it was.
     */
    public void uploadPlayerGeodes(PlayerData data) {
        String pre = "UPDATE ";
        String sql = pre + table + " SET " +
                COLUMNS.GEODE_FRAGMENTS.name + " = ?, " +
                COLUMNS.GEODES.name + " = ?" +
                " WHERE " + COLUMNS.UUID.name + " = ?";

        List<Object> params = new ArrayList<>() {{
            add( HelperJson_Geode.getFragment( data.getGeodeFragments() ));
            add( HelperJson_Geode.getGeode( data.getGeodes() ));

            add(data.getPlayer().getUniqueId().toString());
        }};

        sqlUpdate(sql, params);
    }

    /**
     * Writes only the coin and amethyst balances.
     */
    public void uploadPlayerCurrency(PlayerData data) {
        String pre = "UPDATE ";
        String sql = pre + table + " SET " +
                COLUMNS.CURRENCY_COINS.name + " = ?, " +
                COLUMNS.CURRENCY_AMETHYSTS.name + " = ?"+
                " WHERE " + COLUMNS.UUID.name + " = ?";

        List<Object> params = new ArrayList<>() {{
            add(data.getCurrency_coins());
            add(data.getCurrency_amethysts());

            add(data.getPlayer().getUniqueId().toString());
        }};

        sqlUpdate(sql, params);
    }

    /**
     * Writes only the statistics JSON, in the same form setStatistics stores.
     */
    public void uploadStatistics(PlayerData data) {
        String pre = "UPDATE ";
        String sql = pre + table + " SET " +
                COLUMNS.STATISTICS.name + " = ?" +
                " WHERE " + COLUMNS.UUID.name + " = ?";

        List<Object> params = new ArrayList<>() {{
            add( HelperJson_Stats.get(data.getStatistics()) );

            add(data.getPlayer().getUniqueId().toString());
        }};

        sqlUpdate(sql, params);
    }



}
