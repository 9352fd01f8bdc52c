/*
 * Casting launches a small fireball at five times the look direction and follows it with two
 * timers that share the projectile. One runs at the configured end-check interval and waits for
 * the fireball to become invalid, then fires an orange firework and a fiery explosion where it
 * stopped; if the fireball climbs above y 256, it is just removed. The other starts at tick 3 and
 * trails smoke and a small firework behind it.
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

public class Comet extends Spell {
	private final String name;
	/**
	 * Only the EMPIRE wand offers this spell.
	 */
	private final Set<WandType> wands = new HashSet<>(Arrays.asList(WandType.EMPIRE));
	private final SpellCategory category = SpellCategory.FIREBALL;

	public Comet(String name) {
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
	
	/**
	 * Both effects are built once per spell object and reused by every cast: fe1 for the trail,
	 * fe2 for the impact.
	 */
	private final FireworkEffect fe1 = FireworkEffect.builder().flicker(true).trail(false).with(FireworkEffect.Type.BURST).withColor(Color.ORANGE).withFade(Color.BLACK).build();
	private final FireworkEffect fe2 = FireworkEffect.builder().flicker(true).trail(false).with(FireworkEffect.Type.BALL_LARGE).withColor(Color.ORANGE).withFade(Color.BLACK).build();

	@Override
	public void cast(final Player p) {
		final SmallFireball pr = p.launchProjectile(SmallFireball.class);
		// Replaces the launch speed with the look direction times 5.
		pr.setVelocity(p.getLocation().getDirection().multiply(5));
		pr.getLocation().getWorld().spawnParticle(Particle.FLAME, pr.getLocation(), 10);

		new BukkitRunnable() {
			@Override
			public void run() {
				if (!pr.isValid()) {
					VersionHandler.version.instantFirework(fe2, pr.getLocation());
					// Power 3, sets fire, breaks no blocks, centered 1.5 above the last position.
					pr.getLocation().getWorld().createExplosion(pr.getLocation().add(0, 1.5, 0), 3f, true, false, pr);
					pr.remove();
					this.cancel();
				} else if (pr.getLocation().getY() > 256) {
					pr.remove();
					this.cancel();
				}
			}
		}.runTaskTimer(Main.plugin, 0,  SpellManager.fireball_check_end_interval.intValue());

		new BukkitRunnable() {
			@Override
			public void run() {
				if (!pr.isValid())
					this.cancel();
				else if (pr.getLocation().getY() > 256)
					this.cancel();
				pr.getWorld().spawnParticle(Particle.SMOKE_LARGE, pr.getLocation(), 10);
				VersionHandler.version.instantFirework(fe1, pr.getLocation());
			}
		}.runTaskTimer(Main.plugin, 3l, SpellManager.fireball_particle_interval.intValue());
	}
}
