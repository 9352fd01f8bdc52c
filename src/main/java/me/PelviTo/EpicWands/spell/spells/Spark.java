/*
 * Casts a spark at the block the player looks at within 40 blocks: a star firework there, then 6
 * damage to each living entity in a 6-block box around it.
 */
package me.PelviTo.EpicWands.spell.spells;

import java.util.Collection;

import me.PelviTo.EpicWands.version.VersionHandler;

import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerInteractEvent;

public class Spark {

    public void castSpell(Player p, PlayerInteractEvent e) {
        Location loc = p.getTargetBlock(null, 40).getLocation();
        FireworkEffect fe = FireworkEffect.builder().with(FireworkEffect.Type.STAR).flicker(true).trail(false).withColor(Color.BLACK).withFade(Color.ORANGE).build();
        VersionHandler.version.instantFirework(fe, loc);
        // The box is centred on the block's lower corner, so it reaches 3 blocks in every
        // direction from that corner.
        Collection<Entity> targets = loc.getWorld().getNearbyEntities(loc, 3, 3, 3);
        for (Entity en : targets) {
            if (en instanceof LivingEntity) {
                ((LivingEntity) en).damage(6);
            }
        }
    }

}
