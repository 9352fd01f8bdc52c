// Stand-in for the Spigot 1.16.5 API, written for the EpicWands plug-in's calls; not Spigot's code.
package org.bukkit;

public enum Particle {
    BLOCK_CRACK,
    CLOUD,
    CRIT,
    CRIT_MAGIC,
    ENCHANTMENT_TABLE,
    FIREWORKS_SPARK,
    FLAME,
    LAVA,
    PORTAL,
    SMOKE_LARGE,
    SMOKE_NORMAL,
    SPELL_WITCH
}
