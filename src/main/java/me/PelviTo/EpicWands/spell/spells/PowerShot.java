/*
 * Casting fires one arrow and hands it to a repeating task that polls it every
 * SpellManager.arrow_check_end_interval ticks, from tick 0. While the arrow flies the task draws a
 * particle trail. Once it stops, the task blows up its spot and removes it. If it climbs above
 * 256, the task just removes it. The task holds the arrow and the caster, and it runs until one of
 * those two ends cancels it.
 */
package me.PelviTo.EpicWands.spell.spells;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import me.PelviTo.EpicWands.core.Main;
import me.PelviTo.EpicWands.spell.Spell;
import me.PelviTo.EpicWands.spell.SpellCategory;
import me.PelviTo.EpicWands.spell.SpellManager;
import me.PelviTo.EpicWands.wand.WandType;

import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Shoots a fast arrow that explodes where it stops.
 */
public class PowerShot extends Spell {
	private final String name;
	private final Set<WandType> wands = new HashSet<>(Arrays.asList(WandType.POWER));
	private final SpellCategory category = SpellCategory.ARROW;

	public PowerShot(String name) {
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

	@Override
	public void cast(Player p) {
		Arrow projectile = p.launchProjectile(Arrow.class);
		// This replaces the speed launchProjectile gave the arrow with the look direction times 5,
		// so a level look moves it 5 blocks a tick.
		projectile.setVelocity(p.getLocation().getDirection().multiply(5));
		p.getWorld().playSound(p.getLocation(), Sound.ENTITY_ARROW_SHOOT, 1, 1);
		new BukkitRunnable() {
			@Override
			public void run() {
				// An arrow stuck in a block stays valid, so isOnGround is checked as well. Power
				// 3, no fire, no broken blocks, credited to the caster.
				if (!projectile.isValid() || projectile.isOnGround()) {
					projectile.getWorld().createExplosion(projectile.getLocation(), 3f, false, false, p);
					// Without this remove, an arrow stuck in a block would stay in the world after
					// its explosion.
					projectile.remove();
					cancel();
				}
				else if (projectile.getLocation().getY() > 256) {
					// An arrow shot into the sky is dropped with no explosion, so its task does
					// not run on forever.
					projectile.remove();
					cancel();
				}
				else
					projectile.getWorld().spawnParticle(Particle.SPELL_WITCH, projectile.getLocation(), 5, 0, 0, 0, 0, null, true);
			}
		}.runTaskTimer(Main.plugin, 0, SpellManager.arrow_check_end_interval.intValue());
	}
}
