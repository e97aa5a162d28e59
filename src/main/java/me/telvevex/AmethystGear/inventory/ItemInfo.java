/*
 * Pairs an ITEM_TYPE with up to two untyped payloads; the two-argument constructor leaves info2
 * null.
 */
package me.telvevex.AmethystGear.inventory;

public class ItemInfo {
    protected final ITEM_TYPE type;
    public final Object info;
    public final Object info2;

    public ItemInfo(ITEM_TYPE type, Object info) { this(type, info, null); }
    public ItemInfo(ITEM_TYPE type, Object info, Object info2) {
        this.type = type;
        this.info = info;
        this.info2 = info2;
    }
}
