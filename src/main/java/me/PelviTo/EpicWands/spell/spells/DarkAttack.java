/*
 * Casting picks a living target among entities within 50 blocks and acts by its distance d from
 * the caster. From 5 to 16 blocks the caster dashes along the look direction with smoke and a flap
 * sound. Under 5 blocks the target gets wither, particles and 6 damage. Beyond 16 blocks, or with
 * no target, nothing happens.
 */
package me.PelviTo.EpicWands.spell.spells;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import me.PelviTo.EpicWands.core.BukkitUtil;
import me.PelviTo.EpicWands.spell.Spell;
import me.PelviTo.EpicWands.spell.SpellCategory;
import me.PelviTo.EpicWands.wand.WandType;

import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

public class DarkAttack extends Spell {
	private final String name;
	private final Set<WandType> wands = new HashSet<>(Arrays.asList(WandType.HADES));
	private final SpellCategory category = SpellCategory.OTHER;

	public DarkAttack(String name) {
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
		LivingEntity target = BukkitUtil.getTarget(p, BukkitUtil.getLivingEntities(p.getNearbyEntities(50, 50, 50)));
		if (target == null)
			return;
		double d = target.getLocation().distance(p.getLocation());

		if (16 >= d && d >= 5) {
			// Speed grows with distance: at d = 12 the push is 3 blocks per tick plus 0.1 up, and
			// it follows the look direction, not the line to the target.
			Vector v = p.getLocation().getDirection().normalize().multiply(d / 4).add(new Vector(0, 0.1, 0));
			p.setVelocity(v);
			target.getWorld().spawnParticle(Particle.SMOKE_LARGE, p.getLocation().add(0, 1, 0), 30, 0.5d, 1d, 0.5d,
					0.5, null, true);
			p.playSound(p.getEyeLocation(), Sound.ENTITY_PHANTOM_FLAP, 3f, 1f);
		} else if (d < 5) {
			// 60 ticks is 3 seconds and amplifier 1 is level II; the effect is not ambient, shows
			// no particles and shows its icon.
			PotionEffect wither = new PotionEffect(PotionEffectType.WITHER, 60, 1, false, false, true);
			target.addPotionEffect(wither);

			target.getWorld().spawnParticle(Particle.SMOKE_LARGE, target.getLocation().add(0, 1, 0), 15, 0.5d, 1d,
					0.5d, 0.05, null, true);

			target.getWorld().spawnParticle(Particle.LAVA, target.getLocation(), 2, 0.00, 0.00, 0.00, 0.1, null, true);

			// No damager is passed, so the hit is not tied to the caster.
			target.damage(6);
		}
	}
}
