/*
 * Checks the /ag command from four sides: help text filtered by permission, reload re-reading
 * edited files while keeping player data, the bare command and refusal messages, and tab
 * completion lists. Each test feeds script lines to run and searches the text it returns; players
 * joined with "op" are the ones that see admin subcommands.
 */
package me.telvevex.AmethystGear.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import me.telvevex.AmethystGear.ServerTest;

/** ag help, ag reload, bare ag and the refusals, tab completion. */
class CommandsTest extends ServerTest {

    @Test
    void helpListsOnlyPermittedSubcommands() {
        String op = run("join Hana op", "Hana: ag help");
        // The embedded newlines make this check the order too: the header, help and reload lines
        // must come one right after another.
        assertTrue(op.contains("[Hana] AmethystGear - /ag\n[Hana] /ag help - this list\n[Hana] /ag reload [only_files]"), op);
        assertTrue(op.contains("[Hana] /ag give <player>") && op.contains("[Hana] /ag cheats"), op);
        String user = run("join Hugo", "Hugo: ag help");
        assertTrue(user.contains("[Hugo] /ag shop - open the shop"), user);
        // An ordinary player's output must not mention any admin subcommand anywhere, not just in
        // a missing line.
        assertFalse(user.contains("reload") || user.contains("give") || user.contains("cheats"), user);
    }

    @Test
    void reloadReadsTheFilesAgainAndKeepsPlayerData() throws Exception {
        run("join Rita op", "wait 40", "Rita: ag give Rita coins 50");
        // The reload message is changed on disk, so the new text can only appear if reload reads
        // the language file again.
        Path lang = dataFolder.toPath().resolve("plugins/AmethystGear/lang/en.yml");
        Files.writeString(lang, Files.readString(lang).replace("AmethystGear reloaded!", "Files read"));
        assertTrue(run("Rita: ag reload only_files").contains("[Rita] Files read"));
        // A full reload from the console must still show the coins given before it, so player data
        // survives the reload.
        String full = run("console: ag reload", "Rita: ag", "menu Rita");
        assertTrue(full.contains("[console] Files read") && full.contains("Coins: 50"), full);
        // A wrong argument and an extra argument each give exactly one usage line.
        assertEquals("[Rita] Usage: /ag reload [only_files]\n[Rita] Usage: /ag reload [only_files]\n",
                run("Rita: ag reload foo", "Rita: ag reload only_files x"));
    }

    @Test
    void bareCommandAndRefusals() {
        assertTrue(run("join Bea", "wait 40", "Bea: ag", "menu Bea").contains("[menu] Profile"));
        // For the console the bare command prints help instead of opening the Profile menu.
        assertTrue(run("console: ag").startsWith("[console] AmethystGear - /ag\n[console] /ag help"));
        assertEquals("[Bea] Unknown command! Type /ag help for the list.\n", run("Bea: ag foo"));
        assertEquals("[console] Console is not allowed to run this command!\n", run("console: ag shop"));
        // Both admin commands are refused for a player without op, each with its own message.
        assertEquals("[Bea] You do not have permission to do that!\n[Bea] You do not have permission to do that!\n",
                run("Bea: ag reload", "Bea: ag give Bea coins 5"));
    }

    @Test
    void tabCompletion() {
        run("join Tom op", "join Tia");
        assertEquals("[tab] help, reload, profile, gear, catalog, catalysts, geodes, shop, give, xpboost, mobspawn, mobdebug, expansions, createbackground, cheats\n",
                run("tab Tom ag "));
        assertEquals("[tab] help, profile, gear, catalog, catalysts, geodes, shop\n", run("tab Tia ag "));
        // The capital C still matches lower-case names, so the prefix match ignores case, as the
        // xpBoost lookup below also shows.
        assertEquals("[tab] catalog, catalysts, createbackground, cheats\n", run("tab Tom ag C"));
        assertEquals("[tab] only_files\n", run("tab Tom ag reload o"));
        assertTrue(run("tab Tom ag give Tia ").startsWith("[tab] gear, catalyst, tracker, coins, amethysts"));
        assertEquals("[tab] player, online, global\n", run("tab console ag xpBoost "));
        // A player without the give permission gets an empty list, not an error.
        assertEquals("[tab] \n", run("tab Tia ag give Tom "));
    }
}
