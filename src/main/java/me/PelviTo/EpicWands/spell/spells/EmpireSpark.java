/*
 * Strikes the block the player looks at, up to 50 blocks away, with a purple burst firework and
 * smoke and witch particles. It then deals 6 damage to every living entity other than the caster
 * that is near that block.
 */
package me.PelviTo.EpicWands.spell.spells;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import me.PelviTo.EpicWands.spell.Spell;
import me.PelviTo.EpicWands.spell.SpellCategory;
import me.PelviTo.EpicWands.version.VersionHandler;
import me.PelviTo.EpicWands.wand.WandType;

import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

public class EmpireSpark extends Spell {
	
	private final String name;
	private final Set<WandType> wands = new HashSet<>(Arrays.asList(WandType.EMPIRE));
	private final SpellCategory category = SpellCategory.SPARK;

	public EmpireSpark(String name) {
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
		// A null transparency set makes only air see-through; if nothing solid is within 50
		// blocks, the last block checked is used, so the spell still lands at the range limit.
		Location loc = p.getTargetBlock(null, 50).getLocation();
		FireworkEffect fe = FireworkEffect.builder().
				with(FireworkEffect.Type.BURST).
				flicker(true).trail(false).withColor(Color.PURPLE).
				
				withFade(Color.BLACK).build();
		VersionHandler.version.instantFirework(fe, loc);
		p.getWorld().spawnParticle(Particle.SMOKE_LARGE, loc, 50, 1, 1, 1, 0.01, null, true);
		p.getWorld().spawnParticle(Particle.SPELL_WITCH, loc, 50, 1, 1, 1, 1, null, true);
		
		// Half-extents of 3 on each axis give a 6-block box around the target block's corner
		// location.
		Collection<Entity> targets = loc.getWorld().getNearbyEntities(loc	, 3, 3, 3);
		for (Entity en : targets)
			if (en instanceof LivingEntity && !(en.equals(p)))
				((LivingEntity)en).damage(6);
	}

}
