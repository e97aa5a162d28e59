package me.telvevex.AmethystGear.resources.database;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.logging.Level;

import me.telvevex.AmethystGear.resources.helpers.HelperDate;
import me.telvevex.AmethystGear.resources.helpers.HelperLogger;
import me.telvevex.AmethystGear.resources.helpers.HelperPlayer;
import me.telvevex.AmethystGear.resources.playerdata.PlayerData_Boosts;

import org.bukkit.entity.Player;

/**
 * Personal XP boosts, at most one row per player, keyed by the UUID string.
 */
public class DatabaseBoosts extends SQLite {

    public DatabaseBoosts() {
        super(SQLite.DATABASE_TYPE.BOOSTS);
    }

    ///// Columns /////

    public enum COLUMNS {
        UUID        ("uuid",            "varchar(32) PRIMARY KEY"),
        XP_MULTIPLIER("xp_multiplier",  "integer DEFAULT 0"),
        XP_END      ("xp_end",          "text"),
        ;

        public final String name, type;
        COLUMNS(String name, String type) {
            this.name = name;
            this.type = type;
        }
    }

    /**
     * Fills boosts from the player's row. With no row, or an end time that does not parse, the
     * boost is cleared, so a reused object keeps nothing from before.
     */
    public void setXpBoost(UUID uuid, PlayerData_Boosts boosts) {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        boosts.setMultiplier(0);
        boosts.setEndTime(null);
        try {
            conn = getSQLConnection();
            ps = conn.prepareStatement("SELECT * FROM " + table + " WHERE " + COLUMNS.UUID.name + " = ?");
            ps.setString(1, uuid.toString());

            rs = ps.executeQuery();

            if (rs.next()) {
                boosts.setMultiplier( rs.getInt(COLUMNS.XP_MULTIPLIER.name) );
                boosts.setEndTime( HelperDate.getDate(rs.getString(COLUMNS.XP_END.name)) );
            }
        } catch (SQLException | ParseException ex) {
            HelperLogger.log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        } finally {
            close(ps, rs, conn);
        }
    }

    /**
     * Stores the boost for each player, replacing any earlier one, and sets it on each player's
     * loaded data so it applies at once.
     */
    public void updateXpBoost(List<Player> players, int multiplier, Date end) {
        String sql = "INSERT OR REPLACE INTO " + table + " (" + COLUMNS.UUID.name + ", " +
                COLUMNS.XP_MULTIPLIER.name + ", " + COLUMNS.XP_END.name + ") VALUES (?, ?, ?)";

        for (Player player : players) {
            List<Object> params = new ArrayList<>() {{
                add(player.getUniqueId().toString());
                add(multiplier);
                add(HelperDate.getDate(end));
            }};

            if (sqlUpdate(sql, params)) {
                PlayerData_Boosts boosts = HelperPlayer.getData(player).getDataBoosts();
                boosts.setMultiplier(multiplier);
                boosts.setEndTime(end);
            }
        }
    }

    public void deleteBoost(Player player) {
        String sql = "DELETE FROM " + table + " WHERE " + COLUMNS.UUID.name + " = ?";

        List<Object> params = new ArrayList<>() {{
            add(player.getUniqueId().toString());
        }};

        sqlUpdate(sql, params);
    }
}
