/*
 * Drives the gear editing menus through scripted clicks: tier upgrades that use up like pieces,
 * catalysts placed on, upgraded on and removed from gear, the display at top tier and top catalyst
 * level, and trackers applied to fitting gear. It borrows three helpers from GearMenuTest: store
 * moves the carried pieces into storage and reopens the gear menu, slot finds a menu slot from
 * texts on its line, and menu cuts out the last printed menu. Looking slots up by text keeps the
 * tests working even when the list order changes.
 */
package me.telvevex.AmethystGear.menus;

import static me.telvevex.AmethystGear.menus.GearMenuTest.menu;
import static me.telvevex.AmethystGear.menus.GearMenuTest.slot;
import static me.telvevex.AmethystGear.menus.GearMenuTest.store;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import me.telvevex.AmethystGear.ServerTest;

/** Gear upgrade with sacrifices, catalysts on gear, trackers. */
class GearEditTest extends ServerTest {

    @Test
    void upgradeWithSacrifices() {
        // With the two first-join pieces, the five gifts make seven carried pieces, which store
        // moves into storage below.
        run("join Uma op", "wait 40");
        for (String g : new String[]{"bronze_shield", "bronze_shield", "bronze_shield", "bronze_shield", "silver_shield"})
            run("Uma: ag give Uma gear " + g);
        // levelMax acts on the held slot; the later lookup of a Level 30/30 shield only works if
        // that slot holds a bronze shield.
        String out = run("hold Uma 2", "Uma: ag cheats levelMax");
        out = run(store("Uma", 7));
        // below the tier's maximum level no upgrade is offered
        out = run("click Uma " + slot(out, "\"Bronze Shield\"", "Level: 1/30"), "click Uma 8", "menu Uma");
        // At Level 1/30 the upgrade button is shown as locked.
        assertTrue(menu(out).startsWith("[menu] Gear details") && out.contains("8: GRAY_DYE x1 \"Upgrade locked\""), out);

        // Slot 45 returns to the gear list, where the shield at the tier's maximum level is then
        // picked.
        out = run("click Uma 45", "menu Uma");
        out = run("click Uma " + slot(out, "Level: 30/30"), "click Uma 8", "menu Uma");
        // Confirm stays gray until sacrifices are chosen.
        assertTrue(out.contains("[menu] Upgrade gear") && out.contains("24: GRAY_DYE x1 \"Confirm\"") && out.contains("32: LIGHT_GRAY"), out);
        // only gear of the same type and tier can be chosen; each pick leaves the list
        out = menu(run("click Uma 30", "menu Uma"));
        // Splitting on the name and subtracting one counts its occurrences, e.g. three shields
        // give four pieces, 4 - 1 = 3; this holds because the menu text goes on after the last
        // match.
        assertEquals(3, out.split("\"Bronze Shield\"").length - 1, out);
        assertFalse(out.contains("Silver Shield") || out.contains("Bronze Sword") || out.contains("Bronze Bow"), out);
        // a chosen sacrifice can be taken back, which locks Confirm again
        out = menu(run("click Uma 0", "click Uma 0", "click Uma 0", "click Uma 32", "menu Uma"));
        // After one of the three picks is taken back, Confirm is gray again and slot 30 still
        // holds a shield to pick.
        assertTrue(out.contains("24: GRAY_DYE") && out.contains("32: LIGHT_GRAY") && out.contains("30: SHIELD"), out);
        out = run("click Uma 32", "click Uma 0", "menu Uma", "click Uma 24", "menu Uma");
        // Re-adding the returned piece makes Confirm an emerald, and clicking it upgrades the
        // shield.
        assertTrue(out.contains("24: EMERALD x1 \"Confirm upgrade\"") && out.contains("[Uma] Bronze Shield is now Silver!"), out);
        // The upgraded piece starts again at level 1 of the silver maximum of 40.
        assertTrue(menu(out).startsWith("[menu] Gear details") && menu(out).contains("Level: 1/40"), out);
        // the sacrifices are gone; the upgraded shield is silver now
        out = menu(run("click Uma 45", "menu Uma"));
        assertFalse(out.contains("Tier: Bronze Shield"), out);
        // Two silver shields remain: the one given and the one just upgraded.
        assertEquals(2, out.split("Tier: Silver Shield").length - 1, out);
    }

    @Test
    void catalystsOnGear() {
        String out = run("join Cora op", "wait 40", "Cora: ag give Cora catalyst fire 1 5", "Cora: ag give Cora catalyst water 2");
        out = run(store("Cora", 2));
        out = run("click Cora " + slot(out, "\"Bronze Sword\""), "menu Cora");
        // Slot 30 is the open second catalyst place, and slot 31 is locked because bronze holds
        // two.
        assertTrue(out.contains("30: LIME_DYE") && out.contains("31: GRAY_DYE x1 \"Locked catalyst slot\""), out);
        out = run("click Cora 29", "menu Cora");
        out = run("click Cora " + slot(out, "\"Water II\""), "click Cora 30", "menu Cora");
        out = run("click Cora " + slot(out, "\"Fire I\""), "menu Cora");
        assertTrue(out.contains("[Cora] Added Fire I to Bronze Sword!") && out.contains("30: FIREWORK_STAR x1 \"Fire I\""), out);
        // a bronze piece holds two: no free place is left
        assertFalse(menu(out).contains("LIME_DYE"), out);

        // the first catalyst cannot be removed; Water II has no stored likes to upgrade with
        out = run("click Cora 29", "click Cora 20", "menu Cora");
        // No Water II is stored, so it has nothing like it to upgrade with.
        assertTrue(menu(out).contains("20: BARRIER x1 \"Cannot remove\"") && out.contains("24: GRAY_DYE x1 \"Upgrade unavailable\"")
                && !out.contains("Removed"), out);
        // Fire I is upgraded with three of the four stored Fire I
        out = run("click Cora 45", "click Cora 30", "click Cora 24", "menu Cora");
        assertTrue(out.contains("[menu] Upgrade catalyst") && out.contains("41: FIREWORK_STAR x1 \"Fire I\""), out);
        out = run("click Cora 24", "menu Cora");
        // Of the four stored Fire I, three are used, leaving one, too few for another upgrade; the
        // stack size 2 matches level II.
        assertTrue(out.contains("[Cora] Upgraded a catalyst on Bronze Sword from Fire I to Fire II!")
                && out.contains("22: FIREWORK_STAR x2 \"Fire II\"") && out.contains("24: GRAY_DYE x1 \"Upgrade unavailable\""), out);
        // removing shatters it or gives it back, each with its sound
        out = run("click Cora 20", "menu Cora", "Cora: ag catalysts", "menu Cora");
        // The test accepts either removal outcome and checks the sound and the catalyst list that
        // go with each one.
        boolean back = out.contains("[Cora] Removed Fire II from Bronze Sword!");
        assertTrue(back ? out.contains("sound] ENTITY_ITEM_PICKUP") && menu(out).contains("\"Fire II\"")
                : out.contains("shattered") && out.contains("sound] BLOCK_GLASS_BREAK") && !menu(out).contains("\"Fire II\""), out);
        assertTrue(out.contains("30: LIME_DYE") && menu(out).contains("FIREWORK_STAR x1 \"Fire I\""), out);
    }

    @Test
    void highestTierAndCatalystLevel() {
        // createCatalyst drops the catalyst on the ground, so its item number is read from the
        // item list and the item is picked up.
        String out = run("join Max op", "wait 40", "Max: ag cheats createCatalyst fire 5", "items");
        Matcher m = Pattern.compile("\\[item\\] (\\d+) FIREWORK_STAR x1 \"Fire V\"").matcher(out);
        assertTrue(m.find(), out);
        run("pickup Max " + m.group(1), "Max: ag give Max gear platinum_sword", "hold Max 2", "Max: ag cheats levelMax");
        out = run(store("Max", 3));
        out = run("click Max " + slot(out, "\"Platinum Sword\""), "click Max 8", "menu Max");
        // Platinum is the top tier, and slot 33 is open, so platinum has more catalyst places than
        // bronze.
        assertTrue(menu(out).startsWith("[menu] Gear details") && out.contains("8: DIAMOND x1 \"Highest tier reached\"")
                && out.contains("33: LIME_DYE"), out);
        out = run("click Max 29", "click Max 0", "click Max 29", "menu Max");
        // The stack size 5 matches level V, the highest, so the upgrade place shows Maximum level.
        assertTrue(out.contains("22: FIREWORK_STAR x5 \"Fire V\"") && out.contains("24: DIAMOND x1 \"Maximum level\""), out);
    }

    @Test
    void trackers() {
        // Two trackers and a helmet; store then moves the sword, bow and helmet into storage.
        String out = run("join Tess op", "wait 40", "Tess: ag give Tess tracker KILLS", "Tess: ag give Tess tracker DAMAGE_BLOCKED",
                "Tess: ag give Tess gear bronze_helmet");
        out = run(store("Tess", 3));
        out = run("click Tess 51", "menu Tess");
        assertTrue(out.contains("\"Damage blocked Tracker\""), out);
        // a kills tracker fits the sword and the bow, not the helmet
        out = run("click Tess " + slot(out, "\"Kills Tracker\""), "menu Tess");
        assertTrue(out.contains("[menu] Apply tracker") && out.contains("\"Bronze Bow\"") && !out.contains("Bronze Helmet"), out);
        out = run("click Tess " + slot(out, "\"Bronze Sword\""), "menu Tess");
        // Once applied, the kills tracker leaves the Trackers list.
        assertTrue(out.contains("[Tess] Added a Kills tracker to Bronze Sword!") && menu(out).startsWith("[menu] Trackers")
                && !menu(out).contains("Kills"), out);

        // from the gear's details: the select menu lists only trackers of the clicked kind's gear
        out = run("Tess: ag gear", "menu Tess");
        out = run("click Tess " + slot(out, "\"Bronze Helmet\""), "click Tess 39", "menu Tess");
        // Opened from the helmet's details, the menu offers only the damage-blocked tracker that
        // fits it.
        assertTrue(out.contains("[menu] Add a tracker") && out.contains("0: NAME_TAG x1 \"Damage blocked Tracker\""), out);
        out = run("click Tess 0", "menu Tess");
        assertTrue(out.contains("[Tess] Added a Damage blocked tracker to Bronze Helmet!") && out.contains("39: COMPASS x1 \"Damage blocked\""), out);
        out = run("click Tess 41", "menu Tess");
        // With that tracker used up, no stored tracker fits the helmet any more.
        assertTrue(out.contains("22: BARRIER x1 \"No tracker fits this gear\""), out);
    }
}
