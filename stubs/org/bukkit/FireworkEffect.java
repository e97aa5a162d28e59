// Stand-in for the Paper/Bukkit API (org.bukkit.FireworkEffect): the colours and shape of a firework.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

public final class FireworkEffect {
    public enum Type { BALL, BALL_LARGE, STAR, BURST, CREEPER }

    private final Type type;
    private final List<Color> colors, fadeColors;
    private final boolean flicker, trail;

    private FireworkEffect(Builder b) {
        type = b.type; colors = List.copyOf(b.colors); fadeColors = List.copyOf(b.fades); flicker = b.flicker; trail = b.trail;
    }

    public static Builder builder() { return new Builder(); }
    public Type getType() { return type; }
    public List<Color> getColors() { return colors; }
    public List<Color> getFadeColors() { return fadeColors; }
    public boolean hasFlicker() { return flicker; }
    public boolean hasTrail() { return trail; }

    @Override public boolean equals(Object o) {
        return o instanceof FireworkEffect f && f.type == type && f.colors.equals(colors) && f.fadeColors.equals(fadeColors)
                && f.flicker == flicker && f.trail == trail;
    }
    @Override public int hashCode() { return colors.hashCode() * 31 + type.hashCode(); }

    public static final class Builder {
        private Type type = Type.BALL;
        private final List<Color> colors = new ArrayList<>(), fades = new ArrayList<>();
        private boolean flicker, trail;

        public Builder with(Type type) { this.type = type; return this; }
        public Builder withColor(Color... c) { colors.addAll(List.of(c)); return this; }
        public Builder withFade(Color... c) { fades.addAll(List.of(c)); return this; }
        public Builder withFlicker() { flicker = true; return this; }
        public Builder withTrail() { trail = true; return this; }
        public FireworkEffect build() {
            if (colors.isEmpty()) throw new IllegalStateException("Firework effect must have at least one color");
            return new FireworkEffect(this);
        }
    }
}
