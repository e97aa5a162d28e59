// Stand-in for the Paper/Bukkit API (org.bukkit.event.inventory.InventoryType).
package org.bukkit.event.inventory;

public enum InventoryType {
    CHEST("Chest"), CRAFTING("Crafting"), PLAYER("Player"), ANVIL("Repairing"), HOPPER("Item Hopper");

    private final String title;

    InventoryType(String title) { this.title = title; }

    public String getDefaultTitle() { return title; }

    public enum SlotType { CONTAINER, QUICKBAR, OUTSIDE }
}
