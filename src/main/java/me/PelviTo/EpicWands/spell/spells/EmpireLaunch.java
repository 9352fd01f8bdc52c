package me.PelviTo.EpicWands.spell.spells;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import me.PelviTo.EpicWands.core.BukkitUtil;
import me.PelviTo.EpicWands.spell.Spell;
import me.PelviTo.EpicWands.spell.SpellCategory;
import me.PelviTo.EpicWands.version.VersionHandler;
import me.PelviTo.EpicWands.wand.WandType;

import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Particle;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

/**
 * Throws the targeted living entity high into the air with a firework burst.
 */
public class EmpireLaunch extends Spell {
	private final String name;
	private final Set<WandType> wands = new HashSet<>(Arrays.asList(WandType.EMPIRE));
	private final SpellCategory category = SpellCategory.OTHER;

	public EmpireLaunch(String name) {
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

	private final FireworkEffect fe = FireworkEffect.builder().flicker(true).trail(false).with(FireworkEffect.Type.BURST).withColor(Color.RED).withFade(Color.BLACK).build();

	@Override
	public void cast(Player p) {
		// Picks a living entity within 50 blocks. With none, a spark at the target block is all
		// that happens.
		LivingEntity target = BukkitUtil.getTarget(p, BukkitUtil.getLivingEntities(p.getNearbyEntities(50, 50, 50)));
		if (target == null) {
			p.getWorld().spawnParticle(Particle.FIREWORKS_SPARK, p.getTargetBlock(null, 30).getLocation().add(0, 0.5, 0), 10, 0, 0, 0, 0.1, null, true);
			return;
		}
		VersionHandler.version.instantFirework(fe, target.getLocation());
		target.getWorld().spawnParticle(Particle.SMOKE_LARGE, target.getLocation(), 30, 0.5, 0.5, 0.5, 0.1, null, true);
		// 2.5 straight up; the fall on the way down does the hurting.
		target.setVelocity(new Vector(0, 2.5, 0));
	}
}
