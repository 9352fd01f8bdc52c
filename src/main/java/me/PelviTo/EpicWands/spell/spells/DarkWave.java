package me.PelviTo.EpicWands.spell.spells;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import me.PelviTo.EpicWands.core.Main;
import me.PelviTo.EpicWands.spell.Spell;
import me.PelviTo.EpicWands.spell.SpellCategory;
import me.PelviTo.EpicWands.wand.WandType;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

/**
 * Wave spell. A wave of smoke moves one block along the caster's look direction every 2 ticks;
 * living entities it reaches are hurt and blinded.
 */
public class DarkWave extends Spell {
	private final String name;
	private final Set<WandType> wands = new HashSet<>(Arrays.asList(WandType.HADES));
	private final SpellCategory category = SpellCategory.WAVE;

	public DarkWave(String name) {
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

	final int MaxRange = 20;

	@Override
	public void cast(Player p) {
		Vector v = p.getLocation().getDirection();
		Location loc = p.getEyeLocation();
		// Each living entity, except the caster, is hit only once by the wave.
		Set<Entity> hit = new HashSet<>();
		new BukkitRunnable() {
			int i = 0;
			@Override
			public void run() {
				// add() moves loc in place by one block. The wave ends after MaxRange (20) steps
				// or inside a solid block.
				loc.add(v);
				p.getWorld().spawnParticle(Particle.SMOKE_LARGE, loc, 20, 1, 1, 1, 0.05, null, true);
				for (Entity e : loc.getWorld().getNearbyEntities(loc, 2, 2, 2))
					if (e instanceof LivingEntity && !e.equals(p) && hit.add(e)) {
						((LivingEntity) e).damage(4);
						((LivingEntity) e).addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 100, 0, false, false, true));
					}
				if (++i >= MaxRange || loc.getBlock().getType().isSolid())
					cancel();
			}
		}.runTaskTimer(Main.plugin, 0, 2);
	}
}
