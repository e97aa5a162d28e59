package me.telvevex.AmethystGear.menus;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import me.telvevex.AmethystGear.ServerTest;

/** ag catalog with admin grant; ag catalysts: info, upgrade and apply to gear. */
class CatalogCatalystMenuTest extends ServerTest {

    @Test
    void catalogFilterAndGrant() {
        String out = run("join Cato op", "join Nia", "wait 40", "Cato: ag catalog", "menu Cato");
        assertTrue(out.contains("0: WOODEN_SWORD x1 \"Bronze Sword\"") && out.contains("#-1 bronze_sword | Catalysts: |  - Fire I | Owned |")
                && out.contains("silver_sword | Catalysts: |  - Water I | Not owned | Right click: give yourself this gear")
                && out.contains("27: DIAMOND_BOOTS x1 \"Platinum Boots\""), out);
        // the filter on tier Silver narrows the list to the seven silver entries
        out = run("click Cato 44", "click Cato 22", "click Cato 22", "click Cato 4", "menu Cato");
        assertTrue(out.contains("0: IRON_SWORD x1 \"Silver Sword\"") && out.contains("6: IRON_BOOTS")
                && !out.contains("  7: ") && !out.contains("Bronze"), out);
        // an admin's right click grants the entry, which then shows as owned
        out = run("click Cato 0 RIGHT", "wait 20", "click Cato 44 RIGHT", "menu Cato");
        assertTrue(out.contains("Adding Catalog item!") && out.contains("[Cato] You received Silver Sword!")
                && out.contains("silver_sword | Catalysts: |  - Water I | Owned |"), out);
        // a player without admin rights gets nothing
        out = run("Nia: ag catalog", "click Nia 1 RIGHT", "wait 20", "menu Nia");
        assertTrue(!out.contains("You received") && out.contains("silver_sword | Catalysts: |  - Water I | Not owned\n"), out);

        // with a full inventory the granted gear is still owned, stored in the gear list
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < 34; i++) lines.add("click Cato 2 RIGHT");
        run(lines.toArray(new String[0]));
        out = run("wait 40", "Cato: ag gear", "menu Cato");
        assertTrue(out.contains("0: GOLDEN_SWORD x1 \"Gold Sword\"") && !out.contains("  1: "), out);
    }

    @Test
    void catalystUpgradeAndApply() {
        String out = run("join Cyd op", "wait 40", "Cyd: ag give Cyd catalyst fire 1 3", "wait 20",
                "Cyd: ag catalysts", "click Cyd 0", "menu Cyd");
        assertTrue(out.contains("9: ANVIL x1 \"Apply to gear\"") && out.contains("17: GRAY_DYE x1 \"Upgrade unavailable\"")
                && out.contains("22: FIREWORK_STAR x1 \"Fire I\""), out);
        // four like catalysts, this one included, allow the upgrade; the three others are used up
        out = run("Cyd: ag give Cyd catalyst fire 1", "wait 20", "Cyd: ag catalysts", "click Cyd 0", "click Cyd 17", "menu Cyd");
        assertTrue(out.contains("[menu] Upgrade catalyst") && out.contains("41: FIREWORK_STAR x1 \"Fire I\""), out);
        out = run("click Cyd 24", "wait 20", "Cyd: ag catalysts", "menu Cyd");
        assertTrue(out.contains("upgraded to Fire II") && out.contains("0: FIREWORK_STAR x2 \"Fire II\"")
                && !out.contains("1: FIREWORK_STAR"), out);

        // carried gear is not offered; stored gear with room is (the first carried piece is stored)
        out = run("click Cyd 0", "click Cyd 9", "menu Cyd");
        assertTrue(out.contains("22: BARRIER x1 \"No gear has room\""), out);
        out = run("Cyd: ag gear", "click Cyd 40", "click Cyd 0", "wait 20",
                "Cyd: ag catalysts", "click Cyd 0", "click Cyd 9", "menu Cyd");
        assertTrue(out.contains("  0: ") && out.contains("bronze_") && !out.contains("No gear has room"), out);
        out = run("click Cyd 0", "wait 20", "menu Cyd");
        assertTrue(out.contains("Added Fire II to Bronze ") && out.contains("29: FIREWORK_STAR x2 \"Fire II\""), out);
        // a bronze piece holds two catalysts: once full it is no longer offered
        out = run("Cyd: ag give Cyd catalyst water 1 2", "wait 20", "Cyd: ag catalysts", "click Cyd 0", "click Cyd 9",
                "click Cyd 0", "wait 20", "Cyd: ag catalysts", "click Cyd 0", "click Cyd 9", "menu Cyd");
        assertTrue(out.contains("Added Water I to Bronze ") && out.contains("22: BARRIER x1 \"No gear has room\""), out);
    }
}
