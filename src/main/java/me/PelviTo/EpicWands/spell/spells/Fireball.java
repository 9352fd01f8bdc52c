/*
 * Launches a fast small fireball from the player and drives it with two repeating tasks: one waits
 * for it to stop existing and then explodes at its last spot, and the other trails smoke and
 * fireworks behind it.
 */
package me.PelviTo.EpicWands.spell.spells;

import me.PelviTo.EpicWands.core.Main;
import me.PelviTo.EpicWands.spell.SpellManager;
import me.PelviTo.EpicWands.version.VersionHandler;

import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Particle;
import org.bukkit.entity.Player;
import org.bukkit.entity.SmallFireball;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class Fireball {

    FireworkEffect fe = FireworkEffect.builder().flicker(true).trail(false).with(FireworkEffect.Type.BURST).withColor(Color.BLACK).withFade(Color.ORANGE).build();

    public void castSpell(Player p, PlayerInteractEvent e) {
        SmallFireball pr = p.launchProjectile(SmallFireball.class);
        // Multiplying the unit look direction by 5 gives a speed of 5 blocks per tick.
        pr.setVelocity(p.getLocation().getDirection().multiply(5));
        pr.getLocation().getWorld().spawnParticle(Particle.LAVA, pr.getLocation(), 10);
        new BukkitRunnable() {

            @Override
            public void run() {
                // A fireball that hit something or was removed is no longer valid; the blast has
                // power 5, sets fire and breaks blocks, and a fireball above height 256 is removed
                // with no blast.
                if (!(pr.isValid())) {
                    pr.getLocation().getWorld().createExplosion(pr.getLocation(), 5f, true, true, pr);
                    pr.remove();
                    cancel();
                } else if (pr.getLocation().getY() > 256) {
                    pr.remove();
                    cancel();
                }
            }
        }.runTaskTimer(Main.plugin, 0, SpellManager.fireball_check_end_interval.intValue());

        // The trail task starts after a 3-tick delay.
        new BukkitRunnable() {

        @Override
        public void run() {
            if (!(pr.isValid())) {
                cancel();
            } else if  (pr.getLocation().getY() > 256) {
            cancel();
            }
            pr.getWorld().spawnParticle(Particle.SMOKE_LARGE, pr.getLocation(), 10);
            VersionHandler.version.instantFirework(fe, pr.getLocation());
        }
        }.runTaskTimer(Main.plugin, 3, SpellManager.fireball_particle_interval.intValue());
    }
}
