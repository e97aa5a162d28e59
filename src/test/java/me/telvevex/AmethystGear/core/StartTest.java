package me.telvevex.AmethystGear.core;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import me.telvevex.AmethystGear.ServerTest;

/** Enable on a fresh data folder, stop saves, enable again on the folder it wrote. */
class StartTest extends ServerTest {

    @Test
    void startsFreshThenAgainOnItsOwnFiles() throws Exception {
        String start = run("join Steve op", "wait 40", "Steve: ag");
        assertFalse(start.contains("[error]") || start.contains("SEVERE"), start);
        assertFalse(start.contains("an update"), start);
        assertTrue(start.contains("New player Steve"), start);
        File plugin = new File(dataFolder, "plugins/AmethystGear");
        for (String f : new String[]{"config.yml", "lang/en.yml", "catalog.yml", "loot/mobs.yml", "menus/gear.yml", "database.db"})
            assertTrue(new File(plugin, f).isFile(), f);
        // A red border colour (settings, border colour, red) is kept only by the save at stop
        assertTrue(run("click Steve 50", "click Steve 21", "click Steve 4", "menu Steve").contains("46: RED_STAINED_GLASS_PANE"));

        // An edited file is kept, a deleted one is written again
        File lang = new File(plugin, "lang/en.yml");
        Files.writeString(lang.toPath(), Files.readString(lang.toPath()).replace("AmethystGear reloaded!", "Edited reload"));
        assertTrue(new File(plugin, "menus/shop.yml").delete());
        String again = restart() + run("join Steve op", "wait 40", "Steve: ag", "click Steve 50", "click Steve 21", "menu Steve", "Steve: ag reload");
        assertFalse(again.contains("[error]") || again.contains("SEVERE") || again.contains("New player"), again);
        assertTrue(again.contains("46: RED_STAINED_GLASS_PANE") && again.contains("[Steve] Edited reload"), again);
        assertTrue(new File(plugin, "menus/shop.yml").isFile());
    }
}
