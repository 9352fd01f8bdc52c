// Stand-in for the Spigot 1.16.5 API, written for the EpicWands plug-in's calls; not Spigot's code.
package org.bukkit.inventory.meta;

import java.util.List;

import org.bukkit.FireworkEffect;

public interface FireworkMeta extends ItemMeta {
    void addEffect(FireworkEffect effect);

    void addEffects(FireworkEffect... effects);

    List<FireworkEffect> getEffects();

    int getEffectsSize();

    void clearEffects();

    boolean hasEffects();

    int getPower();

    void setPower(int power);

    @Override
    FireworkMeta clone();
}
