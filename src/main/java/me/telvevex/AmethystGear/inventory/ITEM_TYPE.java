/*
 * Labels for kinds of menu item; ItemInfo carries one.
 */
package me.telvevex.AmethystGear.inventory;

public enum ITEM_TYPE {
    NORMAL, NEXT, LAST, BACK, ITEM_GEAR, DECORATION, PREVIOUS
}
