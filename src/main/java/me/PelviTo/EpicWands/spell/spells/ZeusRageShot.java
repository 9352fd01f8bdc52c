/*
 * An outer task runs every 4 ticks from tick 0, and each run fires one arrow at speed 3 along the
 * caster's current look. Each arrow gets its own inner task that polls it every
 * SpellManager.arrow_check_end_interval ticks. The inner task trails particles, strikes lightning
 * where the arrow stops, or drops it above 256. If the caster becomes invalid, the volley stops
 * early, but arrows already fired keep their own tasks.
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
 * Shoots a volley of arrows over about a second; each strikes lightning where it stops.
 */
public class ZeusRageShot extends Spell {
	private final String name;
	private final Set<WandType> wands = new HashSet<>(Arrays.asList(WandType.ZEUS));
	private final SpellCategory category = SpellCategory.ARROW;

	public ZeusRageShot(String name) {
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
	 * One arrow every 4 ticks, 5 in all, so the volley lasts 16 ticks.
	 */
	private final int arrows = 5;

	@Override
	public void cast(Player p) {
		new BukkitRunnable() {
			int i = 0;
			@Override
			public void run() {
				// The post-increment lets runs with i from 0 to 4 fire. The sixth run, at tick 20,
				// sees 5 and cancels, so exactly `arrows` shots go out.
				if (i++ >= arrows || !p.isValid()) {
					cancel();
					return;
				}
				Arrow projectile = p.launchProjectile(Arrow.class);
				// The look is read on every run, so the volley follows the caster's aim as they
				// turn.
				projectile.setVelocity(p.getLocation().getDirection().multiply(3));
				p.getWorld().playSound(p.getLocation(), Sound.ENTITY_ARROW_SHOOT, 1, 1);
				new BukkitRunnable() {
					@Override
					public void run() {
						// An arrow stuck in a block stays valid, so isOnGround is checked as well.
						if (!projectile.isValid() || projectile.isOnGround()) {
							// This is real lightning, which can hurt whatever is near where the
							// arrow stopped.
							projectile.getWorld().strikeLightning(projectile.getLocation());
							projectile.remove();
							cancel();
						}
						else if (projectile.getLocation().getY() > 256) {
							// Above 256 the arrow is removed with no strike, which ends its task.
							projectile.remove();
							cancel();
						}
						else
							projectile.getWorld().spawnParticle(Particle.CRIT_MAGIC, projectile.getLocation(), 3, 0, 0, 0, 0, null, true);
					}
				}.runTaskTimer(Main.plugin, 0, SpellManager.arrow_check_end_interval.intValue());
			}
		}.runTaskTimer(Main.plugin, 0, 4);
	}
}
