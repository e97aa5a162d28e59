package me.telvevex.AmethystGear.menus;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

import me.telvevex.AmethystGear.ServerTest;

/** ag geodes, ag shop, ag createBackground. */
class GeodeShopMenuTest extends ServerTest {

    /** Sets loot lists (path, entry, path, entry...) in a loot file of the data folder, then reloads. */
    private static void setLoot(String file, String... pathEntry) throws Exception {
        File f = new File(dataFolder, "plugins/AmethystGear/loot/" + file);
        YamlConfiguration c = YamlConfiguration.loadConfiguration(f);
        for (int i = 0; i < pathEntry.length; i += 2) c.set(pathEntry[i], List.of(pathEntry[i + 1]));
        c.save(f);
        run("console: ag reload", "wait 40");
    }

    @Test
    void geodesRedeem() throws Exception {
        String out = run("join Gia op", "wait 40", "Gia: ag give Gia geode anti 3", "Gia: ag geodes", "menu Gia");
        assertTrue(out.contains("10: LINGERING_POTION x1 \"Anti Geode\" | Owned: 3 | Click to open")
                && out.contains("28: LINGERING_POTION x1 \"Bronze Geode\" | Owned: 0")
                && out.contains("20: LINGERING_POTION x1 \"Seasonal Geode\" | Event ends in:")
                && out.contains("37: BRICK x1 \"Bronze Fragment\" | Fragments: 0") && !out.contains("Event Geode"), out);
        // ten asked of three: nothing is deducted or given
        out = run("click Gia 10", "click Gia 22", "wait 40", "Gia: ag geodes", "menu Gia");
        assertTrue(!out.contains("You received") && out.contains("\"Anti Geode\" | Owned: 3"), out);
        // one: a roll from the ANTI pool of loot/geodes.yml
        out = run("click Gia 10", "click Gia 20", "wait 40", "menu Gia", "Gia: ag geodes", "menu Gia");
        assertTrue(out.matches("(?s).*You received a (Dark|Light) II catalyst!.*13: FIREWORK_STAR x\\d \"(Dark|Light) II\".*")
                && out.contains("\"Anti Geode\" | Owned: 2"), out);
        // none left: the None button replaces Open one
        out = run("click Gia 28", "menu Gia");
        assertTrue(out.contains("25: GRAY_DYE x1 \"You have none\"") && !out.contains("20: LIME_DYE"), out);

        // ten bronze geodes give 100 silver fragments, which make a silver geode
        out = run("Gia: ag give Gia geode bronze 10", "Gia: ag geodes", "click Gia 28", "click Gia 22", "wait 40",
                "menu Gia", "Gia: ag geodes", "menu Gia");
        assertTrue(out.contains("8: IRON_NUGGET x1 \"Silver Fragment (+10)\"") && out.contains("You received 1 silver geode(s)!")
                && out.contains("\"Bronze Geode\" | Owned: 0") && out.contains("\"Silver Geode\" | Owned: 1")
                && out.contains("\"Silver Fragment\" | Fragments: 0"), out);
        // an event geode outside its window shows once owned
        out = run("Gia: ag give Gia geode event 1", "Gia: ag geodes", "menu Gia");
        assertTrue(out.contains("24: LINGERING_POTION x1 \"Event Geode\""), out);

        // geode and layout loot: the geode is given, the layout unlocked and kept after leaving
        setLoot("geodes.yml", "PREMIERE.Loot", "1:LAYOUT:ocean", "JACKPOT.Loot", "1:GEODE:GOLD");
        out = run("Gia: ag give Gia geode jackpot 1", "Gia: ag give Gia geode premiere 1", "Gia: ag geodes", "click Gia 16",
                "click Gia 20", "wait 40", "Gia: ag geodes", "click Gia 14", "click Gia 20", "wait 40", "menu Gia",
                "quit Gia", "wait 20", "join Gia", "wait 40", "Gia: ag profile", "click Gia 50", "click Gia 23", "menu Gia");
        assertTrue(out.contains("You received 1 gold geode(s)!") && out.contains("13: BLUE_STAINED_GLASS_PANE x1 \"Ocean\"")
                && out.contains("1: BLUE_STAINED_GLASS_PANE x1 \"Ocean\" | Click to use") && !out.contains("[error]"), out);
    }

    @Test
    void catalystOfElementAndAnyLevel() throws Exception {
        setLoot("geodes.yml", "CATALYSTS.Loot", "1:CATALYST:FIRE:ANY");
        String out = run("join Ida op", "wait 40", "Ida: ag give Ida geode catalysts 1", "Ida: ag geodes", "click Ida 22",
                "click Ida 20", "wait 40");
        assertTrue(out.matches("(?s).*You received a Fire (I|II|III|IV|V) catalyst!.*"), out);
    }

    @Test
    void geodeWithNoValidLoot() throws Exception {
        // a bad element leaves the pool empty: the geode opens to no loot, and nothing fails
        setLoot("geodes.yml", "AMETHYST.Loot", "1:CATALYST:WIND:1");
        String out = run("join Kai op", "wait 40", "Kai: ag give Kai geode amethyst 1", "Kai: ag geodes", "click Kai 12",
                "click Kai 20", "wait 40", "menu Kai", "Kai: ag geodes", "menu Kai");
        assertTrue(out.contains("35: EMERALD x1 \"Continue\"") && out.contains("\"Amethyst Geode\" | Owned: 0")
                && !out.contains("[error]"), out);
    }

    @Test
    void shopBuyLockAndRefresh() throws Exception {
        String out = run("join Sam op", "wait 40", "Sam: ag shop", "menu Sam");
        assertTrue(out.contains("1: GOLD_NUGGET x1 \"Coin shop\" | Balance: 0 coins | New stock in: ")
                && out.contains("7: AMETHYST_SHARD x1 \"Amethyst shop\" | Balance: 0 amethysts")
                && out.contains("18: WOODEN_SWORD x1 \"Bronze Sword\"") && out.contains("Price: 100 coins | Click to buy")
                && out.contains("24: GOLDEN_SWORD x1 \"Gold Sword\"") && out.contains("Price: 50 amethysts"), out);
        // not enough currency: nothing is bought
        out = run("click Sam 18", "click Sam 24", "wait 20", "menu Sam");
        assertTrue(out.contains("You need 100 coins for this!") && out.contains("You need 50 amethysts for this!")
                && !out.contains("You received") && out.contains("18: WOODEN_SWORD"), out);
        // a purchase takes the price, gives the item and locks the slot; a locked slot costs nothing
        out = run("Sam: ag give Sam coins 150", "wait 5", "click Sam 18", "wait 20", "click Sam 18", "wait 20", "menu Sam");
        assertTrue(out.contains("You received Bronze Sword!") && out.contains("18: BARRIER x1 \"Out of stock\"")
                && out.contains("Balance: 50 coins"), out);
        // the stock refreshes every 60 minutes, and the lock goes with it
        out = run("wait 72100", "menu Sam");
        assertTrue(out.contains("18: WOODEN_SWORD x1 \"Bronze Sword\""), out);

        // coin and geode loot in the shop: coins carry no price, a geode does
        setLoot("shop.yml", "AMETHYST.Slot_4", "1:COINS:500", "COINS.Slot_3", "1:GEODE:BRONZE");
        out = run("Sam: ag give Sam coins 50", "Sam: ag shop", "menu Sam", "click Sam 33", "click Sam 20", "wait 20");
        assertTrue(out.contains("33: SUNFLOWER x1 \"500 Coins\"") && out.contains("20: LINGERING_POTION x1 \"Bronze Geode\" | Price: 100 coins")
                && out.contains("Shop item disabled!") && out.contains("You received 1 bronze geode(s)!"), out);
    }

    @Test
    void createBackground() {
        String out = run("join Cara op", "wait 40", "Cara: ag createBackground",
                "chest Cara STONE BLACK_STAINED_GLASS_PANE", "Cara: ag createBackground");
        assertTrue(out.contains("[Cara] This ain't a chest chief...")
                && out.contains("{click COPY_TO_CLIPBOARD: STONE, BLACK_STAINED_GLASS_PANE}"), out);
    }
}
