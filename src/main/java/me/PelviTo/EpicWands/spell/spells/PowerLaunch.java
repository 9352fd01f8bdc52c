/*
 * Picks the block the caster looks at, up to 50 blocks away, and lifts each nearby living entity
 * except the caster before slamming it back down into an explosion. For each target, cast starts
 * two independent tasks. The rise pushes the target upward every 2 ticks for 40 ticks. The fall
 * starts at tick 42 and pushes it down until it lands, becomes invalid or 40 ticks pass. Nothing
 * links the two tasks beyond their start times.
 */
package me.PelviTo.EpicWands.spell.spells;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import me.PelviTo.EpicWands.core.Main;
import me.PelviTo.EpicWands.spell.Spell;
import me.PelviTo.EpicWands.spell.SpellCategory;
import me.PelviTo.EpicWands.version.VersionHandler;
import me.PelviTo.EpicWands.wand.WandType;

import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.FireworkEffect.Type;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public class PowerLaunch extends Spell {
	
	private final String name;
	private final Set<WandType> wands = new HashSet<WandType>(
			Arrays.asList(
					WandType.POWER
					));
	private final SpellCategory category = SpellCategory.SPARK;

	public PowerLaunch(String name) {
		super(name);
		this.name = name;
	}

	@Override
	public Spell get() {
		return this;
	}

	@Override
	public String getName() {
		return this.name;
	}

	@Override
	public Set<WandType> getWands() {
		return this.wands;
	}

	@Override
	public SpellCategory getCategory() {
		return this.category;
	}

	@Override
	public void cast(Player p) {
		// With a null set only air is see-through, so this is the first non-air block along the
		// view, or the last one checked at 50 blocks.
		Location loc = p.getTargetBlock(null, 50).getLocation();
		FireworkEffect fe = FireworkEffect.builder().with(Type.BALL).flicker(true).trail(false).withColor(Color.WHITE).withFade(Color.WHITE).build();
		VersionHandler.version.instantFirework(fe, loc);
		// A box with 4-block half-sizes around the target block, so targets can be up to 4 blocks
		// away on each axis.
		Collection<Entity> targets = loc.getWorld().getNearbyEntities(loc, 4, 4, 4);
		for(Entity en : targets) {
			if(en instanceof LivingEntity) {
				LivingEntity le = (LivingEntity) en;
				if(le == p) {
					continue;
				}
				Location loc2 = le.getLocation();
				le.getWorld().spawnParticle(Particle.LAVA, loc2, 4, 1, 1, 1, 1, null, true);
				// Wither at amplifier 1 (level II) for 40 ticks, ambient and without particles.
				PotionEffect pe1 = new PotionEffect(PotionEffectType.WITHER, 40, 1, true, false, true);
				le.addPotionEffect(pe1);
				le.getWorld().playSound(loc2, Sound.ENTITY_ELDER_GUARDIAN_DEATH , 5, 1);
				new BukkitRunnable(){
					// Counts in steps of 2 per run: it reaches 40 on the 20th run, at tick 38,
					// which ends the rise.
					Integer g = 0;
					public void run() {
						g = g+2;
						// Velocity is set, not added, so each run holds the entity at a steady 0.3
						// upward.
						le.setVelocity(new Vector(0,0.3,0));
						le.getWorld().spawnParticle(Particle.CLOUD, le.getLocation(), 15, 0.5, 0.5, 0.5, 0.08, null, true);
						le.getWorld().spawnParticle(Particle.SPELL_WITCH, le.getLocation(), 7, 1, 1, 1, 1, null, true);
						le.getWorld().spawnParticle(Particle.SMOKE_NORMAL, le.getLocation(), 2, 1, 1, 1, 0.05, null, true);
						if(!le.isValid() || g >= 40) {
							this.cancel();
							le.getWorld().playSound(loc2, Sound.ENTITY_EVOKER_PREPARE_SUMMON , 8, 1);
						}
					}
				}.runTaskTimer(Main.plugin, 0, 2);
				// Starts at tick 42, after the rise ends at tick 38, so the two pushes never
				// overlap.
				new BukkitRunnable(){
					Integer g = 0;
					public void run() {
						g = g+2;
						le.setVelocity(new Vector(0,-1,0));
						le.getWorld().spawnParticle(Particle.CLOUD, le.getLocation(), 10, 0.5, 0.5, 0.5, 0.08, null, true);
						le.getWorld().spawnParticle(Particle.SPELL_WITCH, le.getLocation(), 7, 1, 1, 1, 1, null, true);
						le.getWorld().spawnParticle(Particle.FLAME, le.getLocation(), 4, 1, 1, 1, 0.05, null, true);
						if(!le.isValid() || g >= 40 || le.isOnGround()) {
							// Explodes at loc2, where the entity stood at cast time, not where it
							// lands; power 2 with fire, no block damage, and the caster as the
							// source.
							le.getWorld().createExplosion(loc2, 2f, true, false, p);
							this.cancel();
						}
					}
				}.runTaskTimer(Main.plugin, 42, 2);
			}
		}
	}
	


}
