package me.PelviTo.EpicWands.spell.spells;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import me.PelviTo.EpicWands.spell.Spell;
import me.PelviTo.EpicWands.spell.SpellCategory;
import me.PelviTo.EpicWands.wand.WandType;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.entity.Player;

/**
 * Strikes lightning at the block the caster looks at.
 */
public class ZeusLightning extends Spell {
	private final String name;
	private final Set<WandType> wands = new HashSet<>(Arrays.asList(WandType.ZEUS));
	private final SpellCategory category = SpellCategory.SPARK;

	public ZeusLightning(String name) {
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
		// The first solid block within 50, or the last block along the line when there is none,
		// so the strike always happens.
		Location loc = p.getTargetBlock(null, 50).getLocation();
		loc.getWorld().strikeLightning(loc);
		loc.getWorld().spawnParticle(Particle.FIREWORKS_SPARK, loc, 30, 0.5, 0.5, 0.5, 0.1, null, true);
	}
}
