package me.PelviTo.EpicWands.spell.spells;

import java.util.Collection;

import me.PelviTo.EpicWands.plugin.Reflections;

import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerInteractEvent;

public class Confusion {

    public void CastSpell(Player p, PlayerInteractEvent e) {
        // With null, only air is treated as transparent; the search stops at 40 blocks.
        Location loc = p.getTargetBlock(null, 40).getLocation();
        FireworkEffect fe = FireworkEffect.builder().with(FireworkEffect.Type.STAR).flicker(true).trail(false).withColor(Color.BLACK).withFade(Color.ORANGE).build();
        Reflections.instantFirework(fe, loc);
        // The smoke spreads 4 blocks on each axis, wider than the 3-block damage box.
        p.getWorld().spawnParticle(Particle.SMOKE_LARGE, loc, 50, 4, 4, 4);
        // Block.getLocation is the block's lower corner, so this 6x6x6 box is centred on that
        // corner.
        Collection<Entity> targets = loc.getWorld().getNearbyEntities(loc, 3, 3, 3);
        for (Entity en : targets) {
            // Every living entity in the box takes 6 damage, the caster too if inside.
            if (en instanceof LivingEntity) {
                ((LivingEntity) en).damage(6);
            }
        }
        
    }

}
