/*
 * Holds one instance of each item cache so they can be shared, and load refreshes all five in a
 * fixed order.
 */
package me.telvevex.AmethystGear.inventory.items;

public class ItemsManager {
    public final ItemsGear itemsGear = new ItemsGear();
    public final ItemsMenuGlobal itemsGlobal = new ItemsMenuGlobal();
    public final ItemsCatalyst itemsCatalyst = new ItemsCatalyst();
    public final ItemsTracker itemsTracker = new ItemsTracker();
    public final ItemsAmethystGear itemsAmethystGear = new ItemsAmethystGear();
    public ItemsManager() { }

    public void load() {
        itemsGear.load();
        itemsGlobal.load();
        itemsCatalyst.load();
        itemsTracker.load();
        itemsAmethystGear.load();
    }
}
