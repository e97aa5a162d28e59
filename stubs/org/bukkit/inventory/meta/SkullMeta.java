// Stand-in for the Paper/Bukkit API (org.bukkit.inventory.meta.SkullMeta).
package org.bukkit.inventory.meta;

import java.util.Objects;

import org.bukkit.OfflinePlayer;

/**
 * A concrete class here, where Bukkit's SkullMeta is an interface.
 */
public class SkullMeta extends ItemMeta {
    private OfflinePlayer owner;

    public OfflinePlayer getOwningPlayer() { return owner; }
    public boolean setOwningPlayer(OfflinePlayer owner) { this.owner = owner; return true; }
    public boolean hasOwner() { return owner != null; }
    public String getOwner() { return owner == null ? null : owner.getName(); }

    @Override public SkullMeta clone() { return (SkullMeta) super.clone(); }
    @Override public boolean equals(Object o) {
        return super.equals(o) && Objects.equals(getOwner(), ((SkullMeta) o).getOwner());
    }
    @Override public int hashCode() { return super.hashCode() * 31 + Objects.hashCode(getOwner()); }
}
