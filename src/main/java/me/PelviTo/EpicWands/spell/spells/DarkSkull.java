/*
 * Casting launches a wither skull and starts a repeating task, run every
 * SpellManager.fireball_check_end_interval ticks, that trails smoke behind it; once the skull is
 * no longer valid the task blows up its last location, and above height 256 it just removes the
 * skull.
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
import org.bukkit.entity.Player;
import org.bukkit.entity.WitherSkull;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Shoots a wither skull that explodes where it hits.
 */
public class DarkSkull extends Spell {
	private final String name;
	private final Set<WandType> wands = new HashSet<>(Arrays.asList(WandType.HADES));
	private final SpellCategory category = SpellCategory.PROJECTILE;

	public DarkSkull(String name) {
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
		// launchProjectile records the caster as the skull's shooter before the velocity below is
		// overwritten.
		WitherSkull pr = p.launchProjectile(WitherSkull.class);
		// getDirection is a unit vector, so this sets the skull's speed to 3 blocks per tick along
		// the look.
		pr.setVelocity(p.getLocation().getDirection().multiply(3));
		p.getWorld().playSound(p.getLocation(), Sound.ENTITY_WITHER_SHOOT, 1, 1);
		new BukkitRunnable() {
			@Override
			public void run() {
				// An invalid skull has hit something. Power 2, no fire, no broken blocks,
				// credited to the caster.
				if (!pr.isValid()) {
					pr.getWorld().createExplosion(pr.getLocation(), 2f, false, false, p);
					pr.getWorld().spawnParticle(Particle.SMOKE_LARGE, pr.getLocation(), 30, 1, 1, 1, 0.05, null, true);
					pr.remove();
					// Without cancel the still-invalid skull would be found again on the next run
					// and explode again at the same spot.
					cancel();
				}
				else if (pr.getLocation().getY() > 256) {
					pr.remove();
					cancel();
				}
				else
					pr.getWorld().spawnParticle(Particle.SMOKE_NORMAL, pr.getLocation(), 5, 0, 0, 0, 0.02, null, true);
			}
		}.runTaskTimer(Main.plugin, 0, SpellManager.fireball_check_end_interval.intValue());
	}
}
