/*
 * Builds display items for three kinds of temporary data. Coin and XP-boost items take their
 * material, title and lore from ItemsAmethystGear for their AMETHYST_TYPE and fill placeholders
 * from the data object. A layout item copies the layout's own item and only sets its title.
 */
package me.telvevex.AmethystGear.resources.helpers.items;

import me.telvevex.AmethystGear.inventory.items.ItemsAmethystGear;
import me.telvevex.AmethystGear.resources.helpers.HelperSystems;
import me.telvevex.AmethystGear.resources.tempInfo.TemporaryData_Coin;
import me.telvevex.AmethystGear.resources.tempInfo.TemporaryData_Layout;
import me.telvevex.AmethystGear.resources.tempInfo.TemporaryData_XPBoost;
import me.telvevex.AmethystGear.systems.gear.AMETHYST_TYPE;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class HelperItem_Amethyst {

    public static final String data_item_id = "amethyst_item_id";

    /**
     * The coin object is passed as info, so its values fill placeholders in the configured title
     * and lore.
     */
    public static ItemStack createItem(Player p, TemporaryData_Coin coin) {
        final ItemsAmethystGear amethystGear = HelperSystems.getSystems().getItemsManager().itemsAmethystGear;
        ItemStack item = new ItemStack(amethystGear.getMaterial(AMETHYST_TYPE.COINS));
        HelperItem.setTitle(item, p, amethystGear.getTitle(AMETHYST_TYPE.COINS), coin);
        HelperItem.setLore(item, p, amethystGear.getLore(AMETHYST_TYPE.COINS), coin);
        return item;
    }

    /**
     * Same steps as the coin item, with the boost object filling the placeholders.
     */
    public static ItemStack createItem(Player p, TemporaryData_XPBoost boost) {
        final ItemsAmethystGear amethystGear = HelperSystems.getSystems().getItemsManager().itemsAmethystGear;
        ItemStack item = new ItemStack(amethystGear.getMaterial(AMETHYST_TYPE.XP_BOOST));
        HelperItem.setTitle(item, p, amethystGear.getTitle(AMETHYST_TYPE.XP_BOOST), boost);
        HelperItem.setLore(item, p, amethystGear.getLore(AMETHYST_TYPE.XP_BOOST), boost);
        return item;
    }

    /**
     * The title is set with null info, so only player placeholders are filled when p is set, and
     * no lore is set here.
     */
    public static ItemStack createItem(Player p, TemporaryData_Layout layout) {
        ItemStack item = new ItemStack(layout.getLayout().getItem());
        HelperItem.setTitle(item, p, layout.getLayout().getTitle(), null);
        return item;
    }

}
