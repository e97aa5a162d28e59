/*
 * Checks that player data survives joining, quitting and a server restart by reading the plugin's
 * SQLite file directly and comparing it with what menus and inventories print. It also holds the
 * static helpers db, uuid and slot, which AdminCommandsTest imports.
 */
package me.telvevex.AmethystGear.players;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;

import me.telvevex.AmethystGear.ServerTest;

/** Join, quit and restart. */
class PlayerDataTest extends ServerTest {

    /** The first column of the first row, with the values as parameters. */
    static String db(String sql, Object... values) throws SQLException {
        // Each call opens its own connection to database.db under the data folder, and
        // try-with-resources closes it.
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + new File(dataFolder, "plugins/AmethystGear/database.db"));
             PreparedStatement ps = c.prepareStatement(sql)) {
            // JDBC parameters are numbered from 1.
            for (int i = 0; i < values.length; i++) ps.setObject(i + 1, values[i]);
            // Only the first column of the first row is read, as text, so count(*) gives "1"; null
            // when no row matches.
            try (ResultSet rs = ps.executeQuery()) { return rs.next() ? rs.getString(1) : null; }
        }
    }

    static String uuid(String player) {
        // The player must be online, since Bukkit.getPlayer gives null otherwise and this throws.
        return Bukkit.getPlayer(player).getUniqueId().toString();
    }

    /** The slot number of the printed inventory or menu line that holds the text. */
    static String slot(String printed, String text) {
        // In multiline mode each printed line starting with two spaces, a number and a colon is
        // tried; the text is quoted so it matches literally, and the first match wins.
        Matcher m = Pattern.compile("(?m)^  (\\d+): .*" + Pattern.quote(text)).matcher(printed);
        assertTrue(m.find(), printed);
        return m.group(1);
    }

    @Test
    void joinCreatesTheRowAndGivesDefaultGearOnce() throws Exception {
        String first = run("join Ann op", "wait 40", "inv Ann");
        // The first join prints the new-player notice and the action-bar health.
        assertTrue(first.contains("New player Ann detected!") && first.contains("[Ann actionbar] 100/100 HP"), first);
        assertTrue(first.contains("bronze_sword") && first.contains("bronze_bow"), first);
        assertEquals("1", db("SELECT count(*) FROM players WHERE uuid = ?", uuid("Ann")));

        // Rejoining must not print the notice again.
        String again = run("quit Ann", "join Ann op", "wait 40");
        assertFalse(again.contains("New player"), again);
        assertTrue(again.contains("[Ann actionbar] 100/100 HP"), again);
        // Still two gear rows, so the default gear is given only on the first join.
        assertEquals("2", db("SELECT count(*) FROM gear WHERE uuid = ?", uuid("Ann")));
    }

    @Test
    void quitAndRestartKeepEverything() throws Exception {
        // Every kind of stored value is given before the restart so each can be checked after it.
        run("join Ben op", "wait 40", "Ben: ag give Ben coins 50", "Ben: ag give Ben amethysts 7",
                "Ben: ag give Ben catalyst fire 1 2", "Ben: ag give Ben tracker kills 2", "Ben: ag give Ben geode gold 1",
                "Ben: ag give Ben geode_fragments silver 30", "Ben: ag xpBoost player Ben 3 60");
        String inv = run("inv Ben");
        // Boosted three times: the levelUps give gear levels 3, 6 and 9, and the player reaches level 2.
        run("hold Ben " + slot(inv, "bronze_sword"), "Ben: ag cheats levelUp", "Ben: ag cheats levelUp",
                "Ben: ag cheats levelUp", "Ben: ag cheats tierUp");
        // Stored from the carried gear menu into the gear details: favourite, a catalyst, a tracker.
        String carried = run("Ben: ag gear", "click Ben 40", "menu Ben");
        // A right click opens the sword's details, where the following clicks add the catalyst and
        // the tracker.
        String details = run("click Ben " + slot(carried, "bronze_sword") + " RIGHT", "click Ben 0", "click Ben 29",
                "click Ben 0", "click Ben 39", "click Ben 0", "menu Ben");
        assertTrue(details.contains("Added Fire I to Bronze Sword!") && details.contains("Added a Kills tracker"), details);
        run("close Ben", "quit Ben");
        // The menu is closed and the player has quit before the restart, so their data is saved
        // first.
        restart();

        String profile = run("join Ben op", "wait 40", "Ben: ag", "menu Ben");
        assertTrue(profile.contains("\"Gear\" | Level: 2") && profile.contains("Coins: 50 | Amethysts: 7"), profile);
        assertEquals("2|2", db("SELECT player_level || '|' || player_xp FROM players WHERE uuid = ?", uuid("Ben")));
        String gear = run("Ben: ag gear", "menu Ben");
        assertTrue(gear.contains("\"Bronze Sword ★\" | Bronze tier sword |  | Tier: Silver Sword | Element: Fire | Level: 9/40")
                && gear.contains("Catalysts: |  - Fire I | Trackers: |  - Kills: 0"), gear);
        String stored = run("Ben: ag catalysts", "menu Ben", "click Ben 51", "menu Ben");
        assertEquals(1, stored.split("\"Fire I\"").length - 1, stored);
        // Likewise one of the two Kills trackers stays stored.
        assertEquals(1, stored.split("\"Kills Tracker\"").length - 1, stored);
        String geodes = run("Ben: ag geodes", "menu Ben", "close Ben");
        assertTrue(geodes.contains("\"Gold Geode\" | Owned: 1") && geodes.contains("\"Silver Fragment\" | Fragments: 30"), geodes);
        // The personal boost still triples the gear XP.
        String bow = run("hold Ben " + slot(run("inv Ben"), "bronze_bow"), "Ben: ag cheats levelUp");
        // One levelUp taking the bow to level 3 shows the three-times personal boost survived the
        // restart.
        assertTrue(bow.contains("Gear Level Up! | Level 3"), bow);
    }
}
