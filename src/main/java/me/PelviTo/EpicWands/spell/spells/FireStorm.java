/*
 * Burns creatures around the caster in two phases, driven by one task that runs every 4 ticks. The
 * first run sets off an orange firework and sets every living entity within 10 blocks, except the
 * caster, on fire for 120 ticks. Each run then draws a flame ring of radius i + 2, from 2 to 10
 * blocks. Entities within 1.5 blocks of any ring point are set on fire for 80 ticks.
 */
package me.PelviTo.EpicWands.spell.spells;

import java.util.HashSet;
import java.util.Set;

import me.PelviTo.EpicWands.core.BukkitUtil;
import me.PelviTo.EpicWands.core.Main;
import me.PelviTo.EpicWands.spell.Spell;
import me.PelviTo.EpicWands.spell.SpellCategory;
import me.PelviTo.EpicWands.version.VersionHandler;
import me.PelviTo.EpicWands.wand.WandType;

import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class FireStorm extends Spell {
	
	
	private final String name;
	/**
	 * Left empty, so getWands reports no wand types for this spell.
	 */
	private final Set<WandType> wands = new HashSet<>();
	private final SpellCategory category = SpellCategory.AURA;

	public FireStorm(String name) {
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
		new BukkitRunnable () {
			int i = 0;
			@Override
			public void run() {
				if (i==0) {
				FireworkEffect fe = FireworkEffect.builder().with(FireworkEffect.Type.BALL_LARGE).flicker(true)
					.trail(false).withColor(Color.ORANGE).build();
				VersionHandler.version.instantFirework(fe, p.getLocation());
				p.getLocation().getWorld().spawnParticle(Particle.FLAME, p.getLocation(), 5, 10, 10, 10, 1, null, true);
				// Scans every living entity in the caster's world and measures each distance
				// directly.
				for (LivingEntity le : p.getWorld().getLivingEntities())
					if (le.getLocation().distance(p.getLocation()) < 10 && !(le.equals(p)))
						le.setFireTicks(120);}
				// one growing ring per run, nine rings, then the task ends
				if (i<=8) 
				for (Location loc : BukkitUtil.getCircle(p.getLocation(), i + 2)) {
					loc.getWorld().spawnParticle(Particle.FLAME, loc, 1, 0, 0, 0, 0, null, true);
					// The whole world's entity list is scanned again for each ring point, so the
					// work grows with ring size times entity count.
					for (LivingEntity le : p.getWorld().getLivingEntities())
						if (le.getLocation().distance(loc) < 1.5 && !(le.equals(p)))
							le.setFireTicks(80);
				}
				i++;
				if (i > 8) cancel();
			}
			
		}.runTaskTimer(Main.plugin, 0, 4);
	}

}
