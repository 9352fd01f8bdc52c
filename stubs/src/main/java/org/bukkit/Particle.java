// Stand-in for the Spigot 1.16.5 API, written for the EpicWands plug-in's calls; not Spigot's code.
package org.bukkit;

import org.bukkit.block.data.BlockData;

public enum Particle {
    BLOCK_CRACK(BlockData.class),
    CLOUD,
    CRIT,
    CRIT_MAGIC,
    DRAGON_BREATH,
    ENCHANTMENT_TABLE,
    END_ROD,
    EXPLOSION_HUGE,
    EXPLOSION_LARGE,
    FIREWORKS_SPARK,
    FLAME,
    LAVA,
    PORTAL,
    SMOKE_LARGE,
    SMOKE_NORMAL,
    SOUL_FIRE_FLAME,
    SPELL_MOB,
    SPELL_WITCH,
    SQUID_INK;

    private final Class<?> dataType;

    Particle() {
        this(Void.class);
    }

    Particle(Class<?> dataType) {
        this.dataType = dataType;
    }

    public Class<?> getDataType() {
        return dataType;
    }
}
