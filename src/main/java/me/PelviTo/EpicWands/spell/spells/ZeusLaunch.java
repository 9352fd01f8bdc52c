/*
 * Casting picks a target among living entities in a 50-block box around the caster, using the
 * BukkitUtil helpers. getNearbyEntities leaves the caster out of that box. Everything then happens
 * in the same tick with no scheduled task: a lightning strike, a cloud puff, and an upward throw.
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
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

/**
 * Strikes the targeted living entity with lightning and throws it up.
 */
public class ZeusLaunch extends Spell {
	private final String name;
	private final Set<WandType> wands = new HashSet<>(Arrays.asList(WandType.ZEUS));
	private final SpellCategory category = SpellCategory.OTHER;

	public ZeusLaunch(String name) {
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
		// Picks a living entity within 50 blocks. With none, a spark at the target block is all
		// that happens.
		LivingEntity target = BukkitUtil.getTarget(p, BukkitUtil.getLivingEntities(p.getNearbyEntities(50, 50, 50)));
		if (target == null) {
			// The block's location is its lower corner, so adding 0.5 raises the spark half a
			// block.
			p.getWorld().spawnParticle(Particle.FIREWORKS_SPARK, p.getTargetBlock(null, 30).getLocation().add(0, 0.5, 0), 10, 0, 0, 0, 0.1, null, true);
			return;
		}
		// This is real lightning, not strikeLightningEffect, so it can hurt and set fire to the
		// target and what stands near it.
		target.getWorld().strikeLightning(target.getLocation());
		target.getWorld().spawnParticle(Particle.CLOUD, target.getLocation(), 20, 0.5, 0.5, 0.5, 0.1, null, true);
		// The velocity is set after the strike and replaces any sideways motion, so the target
		// goes 1.8 straight up.
		target.setVelocity(new Vector(0, 1.8, 0));
	}
}
