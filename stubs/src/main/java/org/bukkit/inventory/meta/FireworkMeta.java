// Stand-in for the Spigot 1.16.5 API, written for the EpicWands plug-in's calls; not Spigot's code.
package org.bukkit.inventory.meta;

import org.bukkit.FireworkEffect;

public interface FireworkMeta extends ItemMeta {
    void addEffect(FireworkEffect effect);

    boolean hasEffects();
}
