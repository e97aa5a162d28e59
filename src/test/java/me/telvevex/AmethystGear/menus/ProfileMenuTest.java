package me.telvevex.AmethystGear.menus;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import me.telvevex.AmethystGear.ServerTest;

/** Profile menu, settings, glass colour and background pickers. */
class ProfileMenuTest extends ServerTest {

    @Test
    void profileSettingsAndPickers() {
        String out = run("join Pia", "wait 40", "Pia: ag profile", "menu Pia");
        assertTrue(out.contains("[menu] Profile") && out.contains("0: PURPLE_STAINED_GLASS_PANE x1 \" \"")
                && out.contains("10: BLACK_STAINED_GLASS_PANE") && out.contains("48: DIAMOND_CHESTPLATE x1 \"Gear\"")
                && out.contains("49: EMERALD x1 \"Shop\"") && out.contains("50: COMPARATOR x1 \"Settings\""), out);
        out = run("click Pia 50", "menu Pia");
        assertTrue(out.contains("[menu] Settings") && out.contains("0: PAPER x1 \"Stats\" | Obtained coins: 0")
                && out.contains("Gear obtained: 2"), out);

        // Lime (the seventh colour) recolours the border at once; Reset goes back to the default
        out = run("click Pia 21", "click Pia 6", "menu Pia");
        assertTrue(out.contains("[menu] Choose a border colour") && out.contains("46: LIME_STAINED_GLASS_PANE"), out);
        out = run("click Pia 53", "click Pia 45", "menu Pia");
        assertTrue(out.contains("[menu] Settings") && out.contains("46: PURPLE_STAINED_GLASS_PANE"), out);
        // a chosen colour is saved when the player leaves
        out = run("click Pia 21", "click Pia 6", "quit Pia", "wait 20", "join Pia", "wait 40",
                "Pia: ag profile", "click Pia 50", "menu Pia");
        assertTrue(out.contains("[menu] Settings") && out.contains("46: LIME_STAINED_GLASS_PANE"), out);

        // a locked background does nothing; an unlocked one is chosen and the profile shows it
        out = run("click Pia 23", "menu Pia", "click Pia 1", "menu Pia");
        assertTrue(out.contains("0: PURPLE_STAINED_GLASS_PANE x1 \"Amethyst\" | Click to use")
                && out.contains("1: BLUE_STAINED_GLASS_PANE x1 \"Ocean\" | Locked"), out);
        assertTrue(out.substring(out.lastIndexOf("[menu]")).startsWith("[menu] Choose a background"), out);
        out = run("click Pia 0", "menu Pia");
        assertTrue(out.contains("[menu] Profile") && out.contains("10: BLACK_STAINED_GLASS_PANE"), out);
    }
}
