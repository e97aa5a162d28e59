/*
 * Drives the admin commands through the shared test server and checks both the printed replies and
 * what lands in the plugin's SQLite database. Each test joins its own op player, passes a list of
 * commands to run, and asserts on the combined output. Database reads, player ids and slot lookups
 * use the db, uuid and slot helpers of PlayerDataTest, imported statically. lastMob takes a mob id
 * out of a printed mob listing so later interact commands can target that mob.
 */
package me.telvevex.AmethystGear.players;

import static me.telvevex.AmethystGear.players.PlayerDataTest.db;
import static me.telvevex.AmethystGear.players.PlayerDataTest.slot;
import static me.telvevex.AmethystGear.players.PlayerDataTest.uuid;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import me.telvevex.AmethystGear.ServerTest;

/** ag give, ag xpBoost, ag cheats, ag mobSpawn, ag mobDebug. */
class AdminCommandsTest extends ServerTest {

    /** The id of the last mob of that type the printed lines name. */
    private static String lastMob(String printed, String type) {
        // The type goes into the regex unquoted, so it must be plain letters, as in "] 12 ZOMBIE".
        Matcher m = Pattern.compile("\\] (\\d+) " + type).matcher(printed);
        // The loop overwrites id on each match, so the last listed mob of that type wins.
        String id = null;
        while (m.find()) id = m.group(1);
        // Fails with the whole output when no such mob was printed.
        assertTrue(id != null, printed);
        return id;
    }

    @Test
    void giveEveryType() throws Exception {
        // the gold sword's enchantment by its key, not its legacy name
        Path catalog = dataFolder.toPath().resolve("plugins/AmethystGear/catalog.yml");
        // The catalog is rewritten in place; if the old text is missing, replace changes nothing
        // and the Sharpness assertion below fails.
        Files.writeString(catalog, Files.readString(catalog).replace("Enchant: [DAMAGE_ALL]", "Enchant: [sharpness]"));
        // The reload comes before the join so the edited catalog is in force when the gold sword
        // is given.
        String out = run("console: ag reload", "wait 40", "join Cal op", "wait 40", "Cal: ag give Cal coins 50", "Cal: ag give Cal amethysts 7",
                "Cal: ag give Cal catalyst fire 2 2", "Cal: ag give Cal tracker kills", "Cal: ag give Cal geode gold 2",
                "Cal: ag give Cal geode_fragments silver 30", "Cal: ag give Cal gear gold_sword", "inv Cal");
        // Each message is checked on its own, so a failure names the missing text.
        for (String text : new String[] {"You received 50 coins!", "You received 7 amethysts!", "Given 2 catalyst(s) to player Cal",
                "You received a Fire II catalyst!", "You received a Kills tracker!", "You received 2 gold geode(s)!",
                "You received 30 silver geode fragment(s)!", "You received Gold Sword!", "gold_sword | Enchants: |  - Sharpness I"})
            assertTrue(out.contains(text), text + "\n" + out);
        String id = uuid("Cal");
        // SQLite's || joins both columns into one string, so 50 coins and 7 amethysts read as
        // "50|7" in one query.
        assertEquals("50|7", db("SELECT coins || '|' || amethysts FROM players WHERE uuid = ?", id));
        assertEquals("2", db("SELECT count(*) FROM catalysts WHERE uuid = ?", id));
        assertEquals("1", db("SELECT count(*) FROM trackers WHERE uuid = ?", id));
        // Three rows: the two default gear items every new player gets on joining, plus the gold
        // sword.
        assertEquals("3", db("SELECT count(*) FROM gear WHERE uuid = ?", id));
        // Joining the geodes and fragments columns lets one regex check both JSON entries; GOLD
        // must come before SILVER because the geodes column is first.
        assertTrue(db("SELECT geodes || geode_fragments FROM players WHERE uuid = ?", id).matches(
                ".*\\{\"type\":\"GOLD\",\"value\":2}.*\\{\"type\":\"SILVER\",\"value\":30}.*"));
    }

    @Test
    void giveErrorPaths() {
        run("join Ida op", "wait 40");
        // assertEquals on the whole output, so any extra line fails too.
        assertEquals("[Ida] Player Nobody is not online!\n", run("Ida: ag give Nobody coins 5"));
        String help = "[Ida] /ag give <player> <gear|catalyst|tracker|coins|amethysts|geode|geode_fragments> ... - give to a player\n";
        // An unknown type, "layout" included, and a missing type each print the same help line
        // once.
        assertEquals(help + help + help, run("Ida: ag give Ida layout x", "Ida: ag give Ida bogus 1", "Ida: ag give Ida"));
        // Each malformed call gives exactly one usage line, in call order; the catalyst line
        // appears twice, for the missing level and for the unknown element wind.
        assertEquals("[Ida] Usage: /ag give <player> coins <amount>\n[Ida] Usage: /ag give <player> amethysts <amount>\n"
                + "[Ida] Usage: /ag give <player> gear <catalogId>\n[Ida] Usage: /ag give <player> catalyst <element> <level> [amount]\n"
                + "[Ida] Usage: /ag give <player> catalyst <element> <level> [amount]\n[Ida] Usage: /ag give <player> tracker <trackerType> [amount]\n",
                run("Ida: ag give Ida coins x", "Ida: ag give Ida amethysts", "Ida: ag give Ida gear nosuch",
                        "Ida: ag give Ida catalyst fire", "Ida: ag give Ida catalyst wind 1", "Ida: ag give Ida tracker bogus 1"));
    }

    @Test
    void xpBoostIsStoredAndMultiplies() throws Exception {
        // The inventory is printed first so the bronze sword's slot can be found later.
        String inv = run("join Dan op", "wait 40", "inv Dan");
        // Six calls, six lines: an offline target reports that instead of the usage line, and an
        // unknown mode prints the help line.
        assertEquals("[Dan] Usage: /ag xpBoost player <player> <multiplier> <minutes>\n[Dan] Player Nobody is not online!\n"
                + "[Dan] Usage: /ag xpBoost player <player> <multiplier> <minutes>\n[Dan] Usage: /ag xpBoost online <multiplier> <minutes>\n"
                + "[Dan] Usage: /ag xpBoost global <multiplier> <minutes>\n[Dan] /ag xpBoost <player|online|global> ... - start an XP boost\n",
                run("Dan: ag xpBoost player", "Dan: ag xpBoost player Nobody 2 5", "Dan: ag xpBoost player Dan x 5",
                        "Dan: ag xpBoost online 2", "Dan: ag xpBoost global x 5", "Dan: ag xpBoost bogus"));
        // Only the start is compared, since the reply ends with an end time.
        assertTrue(run("console: ag xpBoost online 1 30").startsWith("[console] Added an XP boost of 1 for 30 minutes. Until "));
        assertEquals("[Dan] Added an XP boost of 2 for 30 minutes\n", run("Dan: ag xpBoost player Dan 2 30"));
        // The personal boost is stored per player in the boosts table.
        assertEquals("2", db("SELECT xp_multiplier FROM boosts WHERE uuid = ?", uuid("Dan")));
        // Twice the XP of level 1 (202) is one level and 202 of the 208 of level 2.
        assertTrue(run("hold Dan " + slot(inv, "bronze_sword"), "Dan: ag cheats levelUp").contains("Gear Level Up! | Level 2"));
        // The global boost multiplies with the player's: four times the XP of one level.
        assertTrue(run("console: ag xpBoost global 2 30").startsWith("[console] Global xp boost x2 activate until "));
        // The global boost is written to config.yml under an indented multiplier key.
        assertTrue(Files.readString(dataFolder.toPath().resolve("plugins/AmethystGear/config.yml")).contains("  multiplier: 2\n"));
        assertTrue(run("Dan: ag cheats levelUp", "inv Dan").contains("Element: Fire | Level: 6/30 | XP: 126/272"));
        // A huge gain stops at the tier's maximum.
        assertTrue(run("Dan: ag xpBoost player Dan 1000 30", "Dan: ag cheats levelUp", "inv Dan").contains("Element: Fire | Level: 30/30"));
        // Sets the global multiplier back to 1 with no duration, so it does not stay in config.yml
        // after this test.
        run("console: ag xpBoost global 1 0");
    }

    @Test
    void cheats() throws Exception {
        String inv = run("join Eve op", "wait 40", "inv Eve");
        // hold selects the hotbar slot that slot() found for the bronze sword.
        assertTrue(run("hold Eve " + slot(inv, "bronze_sword"), "Eve: ag cheats levelUp").contains("[Eve title] Gear Level Up! | Level 2"));
        String max = run("Eve: ag cheats tierUp", "Eve: ag cheats levelMax", "inv Eve");
        // After tierUp the sword keeps its name but becomes an IRON_SWORD of the Silver tier with
        // cap 40, and levelMax puts it at 40/40.
        assertTrue(max.contains("[Eve] Set to max level") && max.contains("IRON_SWORD x1 \"Bronze Sword\" | Bronze tier sword |  | Tier: Silver Sword | Element: Fire | Level: 40/40"), max);
        // Slot 8 gets plain stone through the Bukkit API, so the held item is not plugin gear and
        // all three cheats answer with the same line.
        Bukkit.getPlayer("Eve").getInventory().setItem(8, new ItemStack(Material.STONE));
        assertEquals("[Eve] This is not a Amethyst Gear!\n".repeat(3),
                run("hold Eve 8", "Eve: ag cheats levelUp", "Eve: ag cheats levelMax", "Eve: ag cheats tierUp"));

        // The call without arguments and the one asking for three Water IV make four firework
        // stars in all, so the bare call makes one.
        String drops = run("Eve: ag cheats createCatalyst", "Eve: ag cheats createCatalyst water 4 3", "items");
        // Occurrences are counted by splitting on the text: pieces minus one.
        assertEquals(4, drops.split("FIREWORK_STAR").length - 1, drops);
        assertEquals(3, drops.split("\"Water IV\"").length - 1, drops);
        // An unknown element and a missing level give the same line.
        assertEquals("[Eve] Please use the arguments correctly /ag admin createCatalyst [<element> <level> [amount]]\n".repeat(2),
                run("Eve: ag cheats createCatalyst wind 2", "Eve: ag cheats createCatalyst fire"));

        // Coins and a boost are set first so the reset can be seen to clear them.
        run("Eve: ag give Eve coins 40", "Eve: ag xpBoost player Eve 3 30");
        // Without CONFIRM only a prompt is printed; with an offline name the reset does not start.
        assertEquals("[Eve] To confirm, type /ag resetPlayer Eve CONFIRM\n[Eve] Player Nobody is not online!\n",
                run("Eve: ag cheats resetPlayer Eve", "Eve: ag cheats resetPlayer Nobody CONFIRM"));
        // Lower-case "confirm" is accepted.
        String wiped = run("Eve: ag cheats resetPlayer Eve confirm", "wait 40", "inv Eve", "Eve: ag", "menu Eve");
        assertTrue(wiped.contains("[Eve] Eve's data has been wiped and reloaded!") && wiped.contains("Coins: 0 | Amethysts: 0"), wiped);
        assertTrue(wiped.contains("[inv] Eve") && !wiped.contains("bronze_"), wiped);
        String id = uuid("Eve");
        // The subquery puts the boosts count beside the gear count; "0|0" means the reset removed
        // even the default gear.
        assertEquals("0|0", db("SELECT count(*) || '|' || (SELECT count(*) FROM boosts WHERE uuid = ?) FROM gear WHERE uuid = ?", id, id));
    }

    @Test
    void mobSpawnFromPlayerAndConsole() {
        // The console has no position, so its mobSpawn takes coordinates; without them it prints
        // usage.
        String out = run("join Fay op", "wait 40", "Fay: ag mobSpawn skeleton 2 gold_chestplate", "console: ag mobSpawn husk 1 5 64 5",
                "Fay: ag mobSpawn cow", "Fay: ag mobSpawn bogus", "console: ag mobSpawn husk 1", "mobs");
        // Two skeletons each print one "Adding" line.
        assertEquals(2, out.split("\\[Fay] Adding gold_chestplate to Skeleton with \\d catalysts").length - 1, out);
        // With no catalog id the husk still gets a chestplate, matched by \w+.
        assertTrue(out.matches("(?s).*\\[console] Adding \\w+_chestplate to Husk with \\d catalysts.*"), out);
        // An unsupported mob prints the refusal followed by the usage line.
        assertTrue(out.contains("[Fay] That mob is not supported!\n[Fay] Usage: /ag mobSpawn <mob> [amount] [catalogId]"), out);
        assertTrue(out.contains("[console] Usage: /ag mobSpawn"), out);
        // [^\[]* keeps the match inside one mob's block, since the next printed line starts with
        // "[".
        assertTrue(Pattern.compile("\\[mob] \\d+ SKELETON[^\\[]*CHEST: GOLDEN_CHESTPLATE x1 \"Gold Chestplate\"[^\\[]*Catalysts:").matcher(out).find(), out);
        assertTrue(Pattern.compile("\\[mob] \\d+ HUSK[^\\[]*CHEST: \\w+_CHESTPLATE").matcher(out).find(), out);
    }

    @Test
    void mobDebugInspector() {
        String zombie = lastMob(run("join Gus op", "wait 40", "Gus: ag mobSpawn zombie 1 gold_chestplate", "mobs"), "ZOMBIE");
        // With debug on, interacting prints the mob's chestplate in chat.
        String on = run("Gus: ag mobDebug", "interact Gus " + zombie);
        assertTrue(on.startsWith("[Gus] Mob Debug Mode Enabled!\n") && on.contains("[Gus] CHESTPLATE: ID: gold_chestplate\n[Gus]  - Tier: GOLD\n")
                && on.endsWith("[Gus] Sneak next time for more info!\n"), on);
        // Sneaking opens the Mob Debugger menu instead; the menu is closed and sneaking turned off
        // before the later interactions.
        String menu = run("sneak Gus true", "interact Gus " + zombie, "menu Gus", "close Gus", "sneak Gus false");
        // Any slot lines may come before the chestplate's own line.
        assertTrue(menu.matches("(?s).*\\[menu] Mob Debugger\n(  \\d: [^\n]*\n)*  \\d: GOLDEN_CHESTPLATE x1 \"Gold Chestplate\".*"), menu);
        String cow = lastMob(run("spawn COW Gus"), "COW");
        // A cow has no armour, so only that line is printed.
        assertEquals("[Gus] Mob has no armor!\n", run("interact Gus " + cow));
        // Toggling again turns debug off, and the interact then prints nothing more.
        assertEquals("[Gus] Mob Debug Mode Disabled!\n", run("Gus: ag mobDebug", "interact Gus " + zombie));
    }
}
