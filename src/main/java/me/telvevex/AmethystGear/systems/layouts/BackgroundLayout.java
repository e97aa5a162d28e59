/*
 * Holds one profile background entry: its key, display item and title, the list of item strings
 * and its price.
 */
package me.telvevex.AmethystGear.systems.layouts;

import org.bukkit.Material;

public class BackgroundLayout {
    String[] items;
    String key;
    String title;
    Material item;
    boolean free;
    int price;
    /**
     * Derives free from the price instead of taking it as input, so a price of 0 always reports
     * isFree true and any other value, negative included, reports false.
     */
    BackgroundLayout (String key, Material item, String title, String[] items, int price) {
        this.key = key;
        this.item = item;
        this.title = title;
        this.items = items;
        this.free = price == 0;
        this.price = price;
    }

    public String[] getItems() {
        return items;
    }

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public Material getItem() {
        return item;
    }

    public boolean isFree() {
        return free;
    }

    public int getPrice() {
        return price;
    }
}
