/*
 * Builds geode and fragment items from the items/geodes YAML file and handles opening geodes.
 * openGeodeASYNC spends the player's geodes under a lock on their PlayerData. For each geode
 * opened, it adds fragment rewards through addFragment and a loot roll from the loot pools, then
 * saves the player's geode counts. Geodes completed from fragments are announced with
 * AmethystEvent_GivenGeodes on the main thread.
 */
package me.telvevex.AmethystGear.resources.helpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.telvevex.AmethystGear.events.custom.REASON_GIVE;
import me.telvevex.AmethystGear.events.custom.given.AmethystEvent_GivenGeodes;
import me.telvevex.AmethystGear.inventory.ITEM_TYPE;
import me.telvevex.AmethystGear.inventory.ItemInfo;
import me.telvevex.AmethystGear.resources.files.FileOther;
import me.telvevex.AmethystGear.resources.messages.Message;
import me.telvevex.AmethystGear.resources.playerdata.PlayerData;
import me.telvevex.AmethystGear.systems.geodes.GEODE_FRAGMENT_TYPE;
import me.telvevex.AmethystGear.systems.geodes.GEODE_TYPE;
import me.telvevex.AmethystGear.systems.loot.Loot;
import me.telvevex.AmethystGear.systems.versions.AsyncHandler;

import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.PotionMeta;
import org.jetbrains.annotations.Nullable;

public class HelperGeode {

    public static ItemStack createItem(Player p, GEODE_TYPE geode) {
        FileOther.FILETYPE file = FileOther.FILETYPE.ITEMS_GEODES;
        ItemStack item = new ItemStack(Material.LINGERING_POTION);
        PotionMeta meta = (PotionMeta) item.getItemMeta();
        assert meta != null;
        meta.addItemFlags(ItemFlag.HIDE_POTION_EFFECTS);
        // HEXColor is parsed as base-16 RGB, so "FF0000" becomes red. A missing or non-hex value
        // throws NumberFormatException.
        meta.setColor(Color.fromRGB(Integer.parseUnsignedInt(file.getString("Geodes." + geode.name() + ".HEXColor"), 16)));
        meta.setDisplayName(Message.placeholder(p, file.getString("Geodes." + geode.name() + ".Name")));
        item.setItemMeta(meta);
        return item;
    }

    public static ItemStack createItem(@Nullable Player p, GEODE_FRAGMENT_TYPE geode) {
        FileOther.FILETYPE file = FileOther.FILETYPE.ITEMS_GEODES;
        // The material name is upper-cased before Material.valueOf, which throws on an unknown
        // name. p may be null here.
        ItemStack item = new ItemStack(Material.valueOf(file.getString("Fragments." + geode.name() + ".Item").toUpperCase()));
        ItemMeta meta = item.getItemMeta();
        assert meta != null;
        meta.setDisplayName(Message.placeholder(p, file.getString("Fragments." + geode.name() + ".Name")));
        item.setItemMeta(meta);
        return item;
    }

    public static List<ItemInfo> openGeodeASYNC(Player p, GEODE_TYPE geode, int amount) {
        List<ItemInfo> items = new ArrayList<>();
        PlayerData data = HelperPlayer.getData(p);
        boolean owned;
        // The check and the deduction share one lock on data, so two concurrent opens cannot both
        // spend the same geodes. The map needs an entry for this geode, or unboxing throws.
        synchronized (data) {
            owned = data.getGeodes().get(geode) >= amount;
            if (owned)
                data.getGeodes().put(geode, Math.max(data.getGeodes().get(geode) - amount, 0));
        }
        // When not enough are owned, nothing changes and an empty list is returned. An amount of 0
        // passes the check, rolls nothing, and still saves.
        if (owned) {

            // Each iteration adds at most one fragment entry and always one loot entry.
            for (int i = amount; i > 0; i--) {
                ItemInfo fragmentItem = addFragment(data, p, geode);
                if (fragmentItem != null) {
                    items.add(fragmentItem);
                }
                items.add(new ItemInfo(ITEM_TYPE.NORMAL, HelperSystems.getSystems().getLootPools().openLootGeodeASYNC(p, geode), Loot.class));
            }

            data.savePlayerGeodes();
        }
        return items;
    }

    /**
     * Uses only the first fragment linked to the geode and rewards the next fragment in
     * declaration order. If the fragments are declared A, B, C and A is linked, then B gets 10. A
     * linked fragment declared last yields no reward and returns null.
     */
    private static ItemInfo addFragment(PlayerData data, Player p, GEODE_TYPE geode) {
        for (GEODE_FRAGMENT_TYPE fragment : GEODE_FRAGMENT_TYPE.values()) {
            if (fragment.getLinked_geode().equals(geode)) {
                if (fragment.ordinal() != GEODE_FRAGMENT_TYPE.values().length - 1) {
                    GEODE_FRAGMENT_TYPE next_fragment = GEODE_FRAGMENT_TYPE.values()[fragment.ordinal() + 1];
                    int fragment_adding = 10;
                    HashMap<GEODE_TYPE, Integer> geodes_added;
                    // Adding the fragments and checkFragments run under the same lock, so the
                    // geodes converted from fragments match the updated counts.
                    synchronized (data) {
                        data.getGeodeFragments().put(next_fragment, data.getGeodeFragments().get(next_fragment) + fragment_adding);
                        geodes_added = data.checkFragments();
                    }
                    // geodes_added is captured once outside the lock, and its events are
                    // dispatched to the main thread.
                    AsyncHandler.sync(() -> {
                        for (GEODE_TYPE addedGeode : geodes_added.keySet()) {
                            HelperEvent.callEventSync(new AmethystEvent_GivenGeodes(p, addedGeode, geodes_added.get(addedGeode), REASON_GIVE.GEODE));
                        }
                    });
                    return new ItemInfo(ITEM_TYPE.NORMAL, next_fragment, fragment_adding);
                }
                break;
            }
        }
        return null;
    }

}
