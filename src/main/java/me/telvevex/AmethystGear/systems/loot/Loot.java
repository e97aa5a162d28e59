/*
 * Represents one loot entry: its amethyst type, chance and raw config string, plus an info payload
 * that LootGenerator's parsers fill in. Opening is handed to LootOpenner, and a produced result is
 * kept only while caching is switched on.
 */
package me.telvevex.AmethystGear.systems.loot;

import jdk.jfr.Description;

import me.telvevex.AmethystGear.events.custom.REASON_GIVE;
import me.telvevex.AmethystGear.systems.gear.AMETHYST_TYPE;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.Nullable;

public class Loot {

    String raw_string;
    AMETHYST_TYPE amethyst_type;
    Object info;
    Object result;
    int chance;
    boolean cacheResult = false;
    int price = -1;

    public Loot(AMETHYST_TYPE amethyst_type, int chance, String raw_string) {
        this.amethyst_type = amethyst_type;
        this.chance = chance;
        this.raw_string = raw_string;
    }

    @Nullable
    @Description("Must be run ASYNC")
    public ItemStack openLoot(@Nullable Player p, boolean give, REASON_GIVE reason) {
        return LootOpenner.openLoot(this, p, give, reason);
    }

    /**
     * Stores nothing unless setCacheResult(true) was called first.
     */
    void cache(Object result) {
        if (cacheResult) {
            this.result = result;
        }
    }

    /**
     * Also switches caching off, so later results are dropped until setCacheResult(true) is called
     * again.
     */
    void reset() {
        cacheResult = false;
        result = null;
    }

    public void setCacheResult(boolean cacheResult) {
        this.cacheResult = cacheResult;
    }

    public int getPrice() {
        return price;
    }
}
