package me.telvevex.AmethystGear.combat;

import static me.telvevex.AmethystGear.combat.CombatTest.slot;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import me.telvevex.AmethystGear.ServerTest;

/** Plug-in items stay with the player; a picked-up catalyst is stored; other items move as usual. */
class ItemProtectionTest extends ServerTest {

    @Test
    void pluginItemsStayPut() {
        String out = run("join Ivy op", "wait 40", "drop Ivy", "Ivy: ag cheats createCatalyst water 2 2", "items");
        assertTrue(out.contains("[drop] cancelled"), out);
        Matcher m = Pattern.compile("\\[item] (\\d+) FIREWORK_STAR").matcher(out);
        assertTrue(m.find(), out);
        String first = m.group(1);
        assertTrue(m.find(), out);
        String second = m.group(1);

        // the picked-up catalyst is stored as Ivy's and leaves the ground
        out = run("pickup Ivy " + first, "items", "Ivy: ag catalysts", "menu Ivy", "close Ivy");
        assertTrue(out.contains("[pickup] cancelled") && out.contains("[Ivy sound] BLOCK_BEACON_ACTIVATE"), out);
        assertTrue(!out.contains("[item] " + first + " ") && out.contains("[item] " + second + " ") && out.contains("0: FIREWORK_STAR x2 \"Water II\""), out);

        // hoppers take neither the dropped catalyst nor one in a chest, but take stone
        out = run("hopper " + second, "chest Ivy #" + second + " STONE", "hopper Ivy", "open Ivy");
        assertTrue(out.contains("[hopper] pick-up cancelled") && out.contains("[hopper] move cancelled"), out);
        // gear goes into the chest by no shift-click, number key or cursor, nor is it dragged
        out = run("click Ivy p0 SHIFT_LEFT", "click Ivy 5 NUMBER_KEY 0", "click Ivy p0", "click Ivy 5", "drag Ivy 6 7", "click Ivy p0");
        assertTrue(out.contains("p0 SHIFT_LEFT: cancelled") && out.contains("5 NUMBER_KEY: cancelled") && out.contains("p0 LEFT: PICKUP_ALL")
                && out.contains("5 LEFT: cancelled") && out.contains("[drag] cancelled") && out.contains("p0 LEFT: PLACE_ALL"), out);
        // stone moves and drops as usual
        out = run("click Ivy 1 SHIFT_LEFT", "menu Ivy", "close Ivy", "inv Ivy");
        assertTrue(out.contains("1 SHIFT_LEFT: MOVE_TO_OTHER_INVENTORY") && !out.contains("1: STONE"), out);
        out = run("hold Ivy " + slot(out, "STONE"), "drop Ivy");
        assertTrue(out.contains("STONE x1") && !out.contains("[drop] cancelled"), out);
    }
}
