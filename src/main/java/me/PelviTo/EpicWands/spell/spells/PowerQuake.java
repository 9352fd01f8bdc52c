package me.PelviTo.EpicWands.spell.spells;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import me.PelviTo.EpicWands.core.BukkitUtil;
import me.PelviTo.EpicWands.core.Main;
import me.PelviTo.EpicWands.spell.Spell;
import me.PelviTo.EpicWands.spell.SpellCategory;
import me.PelviTo.EpicWands.wand.WandType;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

/**
 * Circle spell. A shock around the caster hurts every living entity within range and knocks it up
 * and away, while rings of particles spread out.
 */
public class PowerQuake extends Spell {
	private final String name;
	private final Set<WandType> wands = new HashSet<>(Arrays.asList(WandType.POWER));
	private final SpellCategory category = SpellCategory.CIRCLE;

	public PowerQuake(String name) {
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

	private final double range = 6;

	@Override
	public void cast(Player p) {
		Location ploc = p.getLocation();
		p.getWorld().playSound(ploc, Sound.ENTITY_GENERIC_EXPLODE, 1, 1);
		for (LivingEntity le : BukkitUtil.getAllLivingEntitiesInRange(ploc, range, null)) {
			if (le.equals(p))
				continue;
			le.damage(5);
			// Away from the caster at 1.2 with 0.8 upward.
			Vector v = new Vector(le.getLocation().getX() - ploc.getX(), 0, le.getLocation().getZ() - ploc.getZ());
			le.setVelocity(v.normalize().multiply(1.2).add(new Vector(0, 0.8, 0)));
		}
		// One ring a tick, from radius 1 out to the range, centred where the caster stood.
		new BukkitRunnable() {
			double r = 1;
			@Override
			public void run() {
				if (r > range) {
					cancel();
					return;
				}
				for (Location loc : BukkitUtil.getCircle(ploc, r)) {
					loc.getWorld().spawnParticle(Particle.CLOUD, loc, 1, 0, 0, 0, 0, null, true);
					loc.getWorld().spawnParticle(Particle.CRIT, loc, 1, 0, 0, 0, 0, null, true);
				}
				r++;
			}
		}.runTaskTimer(Main.plugin, 0, 1);
	}
}
