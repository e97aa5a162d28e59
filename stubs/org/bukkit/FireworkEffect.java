// Stand-in for the Paper/Bukkit API (org.bukkit.FireworkEffect): the colours of a firework.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps only colours, while the real effect also carries a type, fade colours, flicker and trail.
 */
public final class FireworkEffect {
    private final List<Color> colors;

    private FireworkEffect(List<Color> colors) { this.colors = List.copyOf(colors); }

    public static Builder builder() { return new Builder(); }
    public List<Color> getColors() { return colors; }

    @Override public boolean equals(Object o) { return o instanceof FireworkEffect f && f.colors.equals(colors); }
    @Override public int hashCode() { return colors.hashCode(); }

    public static final class Builder {
        private final List<Color> colors = new ArrayList<>();

        public Builder withColor(Color... c) { colors.addAll(List.of(c)); return this; }
        public FireworkEffect build() {
            if (colors.isEmpty()) throw new IllegalStateException("Firework effect must have at least one color");
            return new FireworkEffect(colors);
        }
    }
}
