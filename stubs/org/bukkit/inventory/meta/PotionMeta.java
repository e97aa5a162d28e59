// Stand-in for the Paper/Bukkit API (org.bukkit.inventory.meta.PotionMeta): only the colour.
package org.bukkit.inventory.meta;

import java.util.Objects;

import org.bukkit.Color;

/**
 * A concrete class here, where Bukkit's PotionMeta is an interface.
 */
public class PotionMeta extends ItemMeta {
    private Color color;

    public boolean hasColor() { return color != null; }
    public Color getColor() { return color; }
    public void setColor(Color color) { this.color = color; }

    @Override public PotionMeta clone() { return (PotionMeta) super.clone(); }
    @Override public boolean equals(Object o) { return super.equals(o) && Objects.equals(color, ((PotionMeta) o).color); }
    @Override public int hashCode() { return super.hashCode() * 31 + Objects.hashCode(color); }
}
