// Stand-in for the Spigot 1.16.5 API, written for the EpicWands plug-in's calls; not Spigot's code.
package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class FireworkEffect {
    public enum Type {
        BALL,
        BALL_LARGE,
        STAR,
        BURST
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private boolean flicker = false;
        private boolean trail = false;
        private final List<Color> colors = new ArrayList<>();
        private final List<Color> fadeColors = new ArrayList<>();
        private Type type = Type.BALL;

        Builder() {
        }

        public Builder with(Type type) {
            if (type == null) {
                throw new IllegalArgumentException("Cannot have null type");
            }
            this.type = type;
            return this;
        }

        public Builder flicker(boolean flicker) {
            this.flicker = flicker;
            return this;
        }

        public Builder trail(boolean trail) {
            this.trail = trail;
            return this;
        }

        /**
         * Takes one color per call; Bukkit's Builder also accepts arrays and iterables of colors.
         */
        public Builder withColor(Color color) {
            colors.add(Objects.requireNonNull(color, "Cannot have null color"));
            return this;
        }

        public Builder withFade(Color color) {
            fadeColors.add(Objects.requireNonNull(color, "Cannot have null color"));
            return this;
        }

        public FireworkEffect build() {
            if (colors.isEmpty()) {
                throw new IllegalStateException("Firework effect must have at least one color");
            }
            return new FireworkEffect(flicker, trail, colors, fadeColors, type);
        }
    }

    /**
     * Unlike Bukkit's FireworkEffect, this one has no getters and is not config-serializable, so
     * its fields show only through equals and toString.
     */
    private final boolean flicker;
    private final boolean trail;
    private final List<Color> colors;
    private final List<Color> fadeColors;
    private final Type type;

    FireworkEffect(boolean flicker, boolean trail, List<Color> colors, List<Color> fadeColors, Type type) {
        this.flicker = flicker;
        this.trail = trail;
        this.colors = Collections.unmodifiableList(new ArrayList<>(colors));
        this.fadeColors = Collections.unmodifiableList(new ArrayList<>(fadeColors));
        this.type = type;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof FireworkEffect)) {
            return false;
        }
        FireworkEffect o = (FireworkEffect) obj;
        return flicker == o.flicker && trail == o.trail && type == o.type && colors.equals(o.colors)
                && fadeColors.equals(o.fadeColors);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] {flicker, trail, type, colors, fadeColors});
    }

    @Override
    public String toString() {
        return "FireworkEffect{type=" + type + ", flicker=" + flicker + ", trail=" + trail + ", colors=" + colors
                + ", fade=" + fadeColors + "}";
    }
}
