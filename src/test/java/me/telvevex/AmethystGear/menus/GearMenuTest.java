package me.telvevex.AmethystGear.menus;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import me.telvevex.AmethystGear.ServerTest;

/** The gear menu lists, pages, filters, equips, stores, marks favourites and removes. */
class GearMenuTest extends ServerTest {

    /** The slot of the first line of the last printed menu that holds all the texts. */
    static int slot(String out, String... texts) {
        for (String l : menu(out).split("\n"))
            if (l.startsWith("  ") && List.of(texts).stream().allMatch(l::contains)) return Integer.parseInt(l.trim().split(":")[0]);
        return fail(List.of(texts) + " not in " + out);
    }

    /** The last printed menu. */
    static String menu(String out) {
        return out.substring(out.lastIndexOf("[menu]"));
    }

    /** Lines that store the player's n carried pieces through the unequip menu and reopen the gear menu. */
    static String[] store(String p, int n) {
        List<String> l = new ArrayList<>(List.of(p + ": ag gear", "click " + p + " 40"));
        for (int i = 0; i < n; i++) l.add("click " + p + " 0");
        l.addAll(List.of("click " + p + " 40", "menu " + p));
        return l.toArray(new String[0]);
    }

    @Test
    void listsPagesFiltersAndFullInventory() {
        // 2 first-join pieces + 72 given: 36 are carried, the other 38 are stored
        List<String> l = new ArrayList<>(List.of("join Gina op", "wait 40"));
        for (int i = 0; i < 70; i++) l.add("Gina: ag give Gina gear bronze_sword");
        l.addAll(List.of("Gina: ag give Gina gear silver_sword", "Gina: ag give Gina gear gold_bow", "Gina: ag gear", "menu Gina"));
        String out = menu(run(l.toArray(new String[0])));
        assertTrue(out.startsWith("[menu] Your gear") && out.contains("35: WOODEN_SWORD") && out.contains("42: ARROW x1 \"Next page\"")
                && out.contains("44: HOPPER") && out.contains("40: CHEST x1 \"Store carried gear\""), out);
        out = menu(run("click Gina 42", "menu Gina"));
        assertTrue(out.contains("0: IRON_SWORD x1 \"Silver Sword\"") && out.contains("1: BOW x1 \"Gold Bow\"") && !out.contains("\n  2: "), out);
        // a right click cannot equip into a full inventory
        assertTrue(run("click Gina 0 RIGHT").contains("[Gina] Your inventory is full!"));

        // two left clicks on Tier give SILVER, and its icon; the slot-4 item goes back to the filtered list
        out = run("click Gina 44", "click Gina 22", "click Gina 22", "menu Gina");
        assertTrue(out.contains("22: IRON_INGOT x1 \"Tier: SILVER\"") && out.contains("4: DIAMOND_CHESTPLATE x1 \"Gear\""), out);
        out = menu(run("click Gina 4", "menu Gina"));
        assertTrue(out.contains("0: IRON_SWORD x1 \"Silver Sword\"") && !out.contains("\n  1: ") && !out.contains("ARROW"), out);
        // type and element cycle backwards on a right click, Reset clears all three
        out = menu(run("click Gina 44", "click Gina 20 RIGHT", "click Gina 24", "click Gina 24 RIGHT", "click Gina 24 RIGHT", "menu Gina"));
        assertTrue(out.contains("\"Type: BOOTS\"") && out.contains("\"Tier: SILVER\"") && out.contains("\"Element: DARK\""), out);
        out = menu(run("click Gina 40", "menu Gina"));
        assertTrue(out.contains("\"Type: Any\"") && out.contains("\"Tier: Any\"") && out.contains("\"Element: Any\""), out);
        // a right click on Filter in the gear menu resets it too
        out = menu(run("click Gina 22", "click Gina 4", "click Gina 44 RIGHT", "menu Gina"));
        assertTrue(out.startsWith("[menu] Your gear") && out.contains("35: WOODEN_SWORD") && out.contains("42: ARROW"), out);
    }

    @Test
    void equipStoreFavouriteAndRemove() {
        String out = run("join Finn op", "wait 40", "Finn: ag gear", "click Finn 40", "menu Finn");
        assertTrue(out.contains("[menu] Carried gear") && out.contains("\"Bronze Sword\"") && out.contains("\"Bronze Bow\""), out);
        out = run(store("Finn", 2));
        assertTrue(out.contains("[Finn] Unequipped Bronze Sword!") && out.contains("[Finn] Unequipped Bronze Bow!")
                && !menu(out).contains("40: CHEST"), out);

        // the favourite gets a star and comes first
        out = run("click Finn " + slot(out, "\"Bronze Bow\""), "click Finn 0", "menu Finn");
        assertTrue(out.contains("0: GOLD_INGOT x1 \"Favourite\""), out);
        assertFalse(out.contains("53: BARRIER"), out);
        out = menu(run("click Finn 45", "menu Finn"));
        assertTrue(out.contains("0: BOW x1 \"Bronze Bow \u2605\"") && out.contains("1: WOODEN_SWORD"), out);

        // a right click equips: the bow is carried and no longer listed
        out = run("click Finn 0 RIGHT", "inv Finn", "menu Finn");
        assertTrue(out.contains("[Finn] Equipped Bronze Bow!") && out.contains("0: BOW x1 \"Bronze Bow\""), out);
        assertTrue(menu(out).contains("0: WOODEN_SWORD") && menu(out).contains("40: CHEST"), out);

        // in creative mode the details offer Delete, which removes the piece for good
        out = run("gamemode Finn CREATIVE", "click Finn 0", "menu Finn");
        assertTrue(out.contains("53: BARRIER x1 \"Delete this gear\""), out);
        out = run("click Finn 53", "quit Finn", "wait 20", "join Finn op", "wait 40", "Finn: ag gear", "menu Finn");
        assertTrue(menu(out).contains("22: BARRIER x1 \"You own no gear\""), out);
    }
}
