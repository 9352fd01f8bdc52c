/*
 * Fires a fast small fireball and tracks it with two repeating tasks that share only the
 * projectile. The first polls at the configured check interval. Once the fireball is no longer
 * valid, it detonates a fire-setting, block-breaking explosion with a large black-and-orange
 * firework at the fireball's last location. A fireball that climbs above Y 256 is removed without
 * exploding. The second task starts 3 ticks in and trails smoke and burst fireworks until the
 * fireball is gone or too high.
 */
package me.PelviTo.EpicWands.spell.spells;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import me.PelviTo.EpicWands.core.Main;
import me.PelviTo.EpicWands.spell.Spell;
import me.PelviTo.EpicWands.spell.SpellCategory;
import me.PelviTo.EpicWands.spell.SpellManager;
import me.PelviTo.EpicWands.version.VersionHandler;
import me.PelviTo.EpicWands.wand.WandType;

import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Particle;
import org.bukkit.entity.Player;
import org.bukkit.entity.SmallFireball;
import org.bukkit.scheduler.BukkitRunnable;

public class Explosive extends Spell {
	
	private final String name;
	private final Set<WandType> wands = new HashSet<>(Arrays.asList(WandType.EMPIRE));
	private final SpellCategory category = SpellCategory.FIREBALL;

	public Explosive(String name) {
		super(name);
		this.name = name;
	}

	@Override
	public Spell get() {
		return this;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public Set<WandType> getWands() {
		return wands;
	}

	@Override
	public SpellCategory getCategory() {
		return category;
	}
	
	FireworkEffect fe1 = FireworkEffect.builder().flicker(true).trail(false).with(FireworkEffect.Type.BURST).withColor(Color.BLACK).withFade(Color.ORANGE).build();
	FireworkEffect fe2 = FireworkEffect.builder().flicker(true).trail(false).with(FireworkEffect.Type.BALL_LARGE).withColor(Color.BLACK).withFade(Color.ORANGE).build();
	@Override
	public void cast(Player p) {
		SmallFireball pr = p.launchProjectile(SmallFireball.class);
		// Replaces the launch velocity with five times the unit look direction.
		pr.setVelocity(p.getLocation().getDirection().multiply(5));
		pr.getLocation().getWorld().spawnParticle(Particle.LAVA, pr.getLocation(), 10);
		new BukkitRunnable () {
			
			@Override
			public void run() {
				if (!pr.isValid()) {
					VersionHandler.version.instantFirework(fe2, pr.getLocation());
					// Power 4, with fire and block breaking, credited to the fireball as the
					// source.
					pr.getLocation().getWorld().createExplosion(pr.getLocation(), 4, true, true, pr);
					pr.remove();
					cancel();
				}
				else if (pr.getLocation().getY() > 256) {
					pr.remove();
					cancel();
				}
			}
		}.runTaskTimer(Main.plugin, 0, SpellManager.fireball_check_end_interval.intValue());
		
		new BukkitRunnable () {
			@Override
			public void run() {
				// cancel only stops later runs, so smoke and a firework are still spawned at the
				// fireball's location on this final run.
				if (!pr.isValid()) {
					cancel();
				}
				else if (pr.getLocation().getY() > 256) {
					cancel();
				}
				pr.getWorld().spawnParticle(Particle.SMOKE_LARGE, pr.getLocation(), 10);
				VersionHandler.version.instantFirework(fe1, pr.getLocation());
			}
			
		}.runTaskTimer(Main.plugin,3, SpellManager.fireball_particle_interval.intValue());
	}

}
