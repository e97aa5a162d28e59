// Stand-in for the Paper/Bukkit API (org.bukkit.Particle), 1.20.4 names. Particles are only accepted, never shown.
package org.bukkit;

public enum Particle {
    SMOKE_NORMAL, REDSTONE, TOTEM;

    public static class DustOptions {
        private final Color color;
        private final float size;

        public DustOptions(Color color, float size) { this.color = color; this.size = size; }

        public Color getColor() { return color; }
        public float getSize() { return size; }
    }
}
