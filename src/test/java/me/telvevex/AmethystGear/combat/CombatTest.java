package me.telvevex.AmethystGear.combat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.entity.LivingEntity;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import me.telvevex.AmethystGear.ServerTest;

/** Spawning, combat both ways, levels, bows, death and regeneration. */
class CombatTest extends ServerTest {
    static File mobs;

    /** Zombies spawn bare and drop nothing; husks wear three bronze pieces and drop Earth III; drowned drop a tracker; strays wear a helmet. */
    @BeforeAll
    static void mobLoot() throws Exception {
        mobs = new File(dataFolder, "plugins/AmethystGear/loot/mobs.yml");
        Files.writeString(mobs.toPath(), """
                ZOMBIE: {Drops: ['100:EMPTY'], Spawn: {ChestPlate: ['100:EMPTY'], Helmet: ['100:EMPTY'], Leggings: ['100:EMPTY'], Boots: ['100:EMPTY']}}
                STRAY: {Spawn: {ChestPlate: ['100:EMPTY'], Helmet: ['100:GEAR:CATALOG:bronze_helmet'], Leggings: ['100:EMPTY'], Boots: ['100:EMPTY']}}
                HUSK:
                  Drops: ['100:CATALYST:EARTH:3']
                  Spawn: {ChestPlate: ['100:GEAR:CATALOG:bronze_chestplate'], Helmet: ['100:GEAR:CATALOG:bronze_helmet'],
                    Leggings: ['100:GEAR:CATALOG:bronze_leggings'], Boots: ['100:EMPTY']}
                DROWNED: {Drops: ['100:TRACKER:KILLS'], Spawn: {ChestPlate: ['100:EMPTY']}}
                """);
        restart();
    }

    static String id(String out) {
        Matcher m = Pattern.compile("\\[spawned] (\\d+)").matcher(out);
        assertTrue(m.find(), out);
        return m.group(1);
    }

    /** The first printed slot line holding all the texts. */
    static int slot(String out, String... texts) {
        for (String l : out.split("\n"))
            if (l.matches(" +\\d+: .*") && java.util.Arrays.stream(texts).allMatch(l::contains)) return Integer.parseInt(l.trim().split(":")[0]);
        return fail(String.join(",", texts) + " not in " + out);
    }

    /** Opens the details of a carried piece (stored on the way) in the gear menu. */
    static String details(String p, String name) {
        String out = run(p + ": ag gear", "click " + p + " 40", "menu " + p);
        return run("click " + p + " " + slot(out, name) + " RIGHT", "menu " + p);
    }

    /** Equips the piece from its details menu and holds it. */
    static void equipAndHold(String p, String material) {
        String out = run("click " + p + " 22", "close " + p, "inv " + p);
        run("hold " + p + " " + slot(out, material));
    }

    /** Stores a carried piece from the gear menu, then wears it. */
    static void wear(String p, String name) {
        String out = run(p + ": ag gear", "click " + p + " 40", "menu " + p);
        out = run("click " + p + " " + slot(out, name), "close " + p, p + ": ag gear", "menu " + p);
        run("click " + p + " " + slot(out, name) + " RIGHT", "close " + p);
    }

    static String stats(String p) {
        return run(p + ": ag profile", "click " + p + " 50", "menu " + p);
    }

    @Test
    void spawnsArmouredAndTagsSpawnerMobs() throws Exception {
        String out = run("join Sam op", "wait 40", "spawn HUSK Sam");
        assertTrue(out.contains("CHEST: LEATHER_CHESTPLATE x1 \"Bronze Chestplate\"") && out.contains("HEAD: LEATHER_HELMET")
                && out.contains("LEGS: LEATHER_LEGGINGS") && !out.contains("FEET"), out);
        // each piece carries a catalyst of its own element
        assertTrue(out.contains("Element: Dark | Level: 1/30 | XP: 0/202 | #-1 bronze_chestplate | Catalysts: |  - Dark I"), out);
        // the defaults were written for the mobs the file left out, the file's own entries kept
        String file = Files.readString(mobs.toPath());
        assertTrue(file.contains("SKELETON:") && file.contains("35:GEAR:TIERANDTYPE:BRONZE:HELMET") && file.contains("100:GEAR:CATALOG:bronze_helmet"), file);

        // hits on a spawner mob give the held gear no XP; on another mob they do
        String spawner = id(run("spawn ZOMBIE Sam spawner")), zombie = id(run("spawn ZOMBIE Sam"));
        out = run("attack Sam " + spawner + " 4", "wait 10", "inv Sam");
        assertTrue(out.contains("health 16.0/20.0") && !out.contains("+XP") && !out.contains("XP: 20/202"), out);
        out = run("attack Sam " + zombie + " 4", "wait 10", "inv Sam");
        assertTrue(out.contains("[Sam actionbar] +XP - 20/202") && out.contains("XP: 20/202"), out);
    }

    @Test
    void emptyDrawLeavesOnlyItsSlotBare() {
        String out = run("join Str op", "wait 40", "spawn STRAY Str");
        assertTrue(out.contains("HEAD: LEATHER_HELMET") && !out.contains("CHEST"), out);
    }

    @Test
    void combatBothWays() {
        run("join Cam op", "wait 40", "Cam: ag give Cam gear bronze_helmet", "wait 5");
        wear("Cam", "Bronze Helmet");
        String out = run("inv Cam");
        assertTrue(out.contains("helmet: LEATHER_HELMET"), out);

        String z = id(run("spawn ZOMBIE Cam", "Cam: ag mobDebug"));
        out = run("attack Cam " + z + " 4", "wait 10");
        assertTrue(out.contains("[Cam] Health: 80.0") && out.contains("[Cam] - Effectiveness: 0%, Vanilla: 4, Gear: 20, Final: 20.0")
                && out.contains("[Cam] Starting Health: 100.0") && out.contains("health 16.0/20.0") && out.contains("+XP - 20/202"), out);
        // the bar: one segment per 5 of the maximum, green up to the health left
        LivingEntity mob = console.getServer().getWorlds().get(0).getLivingEntities().stream()
                .filter(e -> String.valueOf(e.getEntityId()).equals(z)).findFirst().orElseThrow();
        assertEquals("§a|".repeat(17) + "§c|".repeat(3), mob.getCustomName());

        // the mob hits back; the helmet's armour point blocks a little, which is the helmet's XP
        out = run("attack " + z + " Cam 3", "attack " + z + " Cam 10", "wait 10", "inv Cam");
        assertTrue(out.contains("[Cam actionbar] 85/100 HP") && out.contains("[Cam actionbar] 35/100 HP") && out.contains("health 7.0/20.0"), out);
        assertTrue(out.contains("helmet: LEATHER_HELMET") && out.contains("Element: Light | Level: 1/30 | XP: 2/202"), out);
        out = stats("Cam");
        assertTrue(out.contains("Damage inflicted: 20 |") && out.contains("Damage taken: 65 |") && out.contains("Experience armor: 2 |")
                && out.contains("Experience weapons: 20 |"), out);
    }

    @Test
    void nameTagComesBackAfterTheBar() {
        // the drowned's tracker drop is a named name tag; it goes through a chest into the hotbar
        String out = run("kill " + id(run("join Tag op", "wait 40", "spawn DROWNED Tag")) + " Tag");
        Matcher m = Pattern.compile("\\[item] (\\d+) NAME_TAG").matcher(out);
        assertTrue(m.find(), out);
        run("chest Tag #" + m.group(1), "open Tag", "click Tag 0", "click Tag p8", "close Tag", "hold Tag 8");
        String z = id(run("spawn ZOMBIE Tag"));
        assertTrue(run("interact Tag " + z).contains("is named Kills Tracker"));
        // the health bar takes the name's place for 200 ticks, then the name is put back
        run("wait 5", "attack Tag " + z + " 1", "wait 210");
        assertTrue(run("mobs").contains("[mob] " + z + " ZOMBIE \"Kills Tracker\""));
    }

    @Test
    void catalystEffectiveness() {
        run("join Kat op", "wait 40", "Kat: ag give Kat catalyst water 2", "Kat: ag mobDebug");
        String out = details("Kat", "Bronze Sword");
        out = run("click Kat 29", "menu Kat");
        run("click Kat " + slot(out, "\"Water II\""));
        equipAndHold("Kat", "WOODEN_SWORD");
        // Water II beats both Fire catalysts of the husk's leggings (+10 each); Dark and Light neither win nor lose
        String husk = id(run("spawn HUSK Kat"));
        out = run("attack Kat " + husk + " 4");
        assertTrue(out.contains("- Effectiveness: 20%, Vanilla: 3, Gear: 17, Final: 20.0") && out.contains("[Kat] Health: 80.0"), out);
        // the boosted blow takes the last 80 though the vanilla hit (15.2 of 16) alone would not kill
        out = run("attack Kat " + husk + " 16");
        assertTrue(out.contains("Final: 91.0") && out.contains("[Kat] Health: 0.0") && out.contains("died, killed by Kat"), out);
    }

    @Test
    void armourAndShieldStatistics() {
        run("join Arm op", "wait 40", "Arm: ag give Arm gear silver_chestplate", "wait 5");
        wear("Arm", "Silver Chestplate");
        String z = id(run("spawn ZOMBIE Arm"));
        // six armour points stop 0.64 of a hit of 8, which is 3 in 100
        run("attack " + z + " Arm 8");
        assertTrue(stats("Arm").contains("Damage prevent shield: 0 | Damage prevent armor: 3 |"));
        // a raised shield takes the whole hit of 3
        run("close Arm", "block Arm true", "attack " + z + " Arm 3");
        assertTrue(stats("Arm").contains("Damage prevent total: 18 | Damage prevent shield: 15 | Damage prevent armor: 3 |"));
    }

    @Test
    void levelsAndBoost() {
        String out = run("join Nob op", "join Lev op", "wait 40", "Lev: ag xpBoost player Lev 10 5");
        String a = id(run("spawn ZOMBIE Nob")), b = id(run("spawn ZOMBIE Lev"));
        out = run("attack Nob " + a + " 50", "attack Lev " + b + " 50", "wait 150", "inv Lev");
        // 250 XP: one level without a boost, and no player level; ten times that with the boost,
        // each level taking the XP of the level it leaves (202, 208, 218, ...)
        assertTrue(out.contains("[Nob title] Gear Level Up! | Level 2") && !out.contains("[Nob title] Level Up!"), out);
        assertTrue(out.contains("[Lev title] Gear Level Up! | Level 10") && out.contains("Level: 10/30 | XP: 130/400"), out);
        // the level-up gives the player 10 XP, times 10
        assertTrue(out.contains("[Lev title] Level Up! | You are now level 2"), out);
    }

    @Test
    void bowsCarryTheirBow() {
        run("join Bo op", "wait 40", "Bo: ag give Bo tracker damage_inflicted", "Bo: ag give Bo tracker kills");
        String out = details("Bo", "Bronze Bow");
        out = run("click Bo 41", "menu Bo");
        out = run("click Bo " + slot(out, "Damage inflicted Tracker"), "click Bo 39", "menu Bo");
        run("click Bo " + slot(out, "Kills Tracker"));
        equipAndHold("Bo", "BOW");
        String z = id(run("spawn ZOMBIE Bo"));
        out = run("shoot Bo " + z + " 4", "shoot Bo " + z + " 30", "inv Bo");
        assertTrue(out.contains("died, killed by Bo"), out);
        assertTrue(out.contains("XP: 170/202") && out.contains("Kills: 1 |  - Damage inflicted: 170"), out);
        out = stats("Bo");
        assertTrue(out.contains("Damage inflicted bow: 170 |") && out.contains("Kills total: 1 | Kills hand: 0 | Kills sword: 0 | Kills bow: 1"), out);
    }

    @Test
    void deaths() {
        run("join Dee op", "join Kil op", "wait 40", "Dee: ag give Dee tracker kills");
        String out = details("Dee", "Bronze Sword");
        out = run("click Dee 39", "menu Dee");
        run("click Dee " + slot(out, "Kills Tracker"));
        equipAndHold("Dee", "WOODEN_SWORD");

        // a husk drops its loot, never its gear; the kill goes on the sword
        String husk = id(run("spawn HUSK Dee"));
        out = run("kill " + husk + " Dee");
        assertTrue(out.contains("FIREWORK_STAR x1 \"Earth III\"") && !out.contains("LEATHER"), out);
        // Kil's held gear gains XP, then Kil dies: the gear leaves the drops and is saved
        String z = id(run("spawn ZOMBIE Kil"));
        out = run("attack Kil " + z + " 4", "wait 10", "kill Kil Dee", "Kil: ag gear", "menu Kil");
        assertTrue(out.contains("[Kil] Your gear was removed from your drops and kept safe.") && !out.contains("[item]"), out);
        assertTrue(out.contains("XP: 20/202"), out);
        assertTrue(run("inv Dee").contains("Trackers: |  - Kills: 2"));
        assertTrue(stats("Dee").contains("Kills total: 2 | Kills hand: 0 | Kills sword: 2"));
        // each death counts once, by its cause
        out = run("kill Kil FALL", "kill Kil");
        assertTrue(stats("Kil").contains("Deaths mob: 1 | Deaths player: 1 | Deaths environment: 1 |"));
    }

    @Test
    void regenerationUpToMaximum() {
        String z = id(run("join Reg op", "wait 40", "spawn ZOMBIE Reg"));
        assertTrue(run("attack " + z + " Reg 2.5").contains("[Reg actionbar] 87/100 HP"));
        // 87, 92, 97, then capped at 100
        assertTrue(run("wait 400", "attack " + z + " Reg 0").contains("[Reg actionbar] 100/100 HP"));
    }
}
