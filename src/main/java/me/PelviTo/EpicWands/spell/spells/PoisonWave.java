/*
 * Sends a wave of smoke and green bursts along the caster's line of sight, poisoning the living
 * entities it passes. cast builds a BlockIterator from the player and skips the nearest blocks. A
 * task then runs every 2 ticks, advancing one block, applying the effects around it, and stopping
 * at the first block whose data is not default air or water. It also stops when the iterator runs
 * out or on an IndexOutOfBoundsException.
 */
package me.PelviTo.EpicWands.spell.spells;

import java.util.Arrays;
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
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.BlockIterator;

public class PoisonWave extends Spell {
	
	private final String name;
	private final Set<WandType> wands = new HashSet<WandType>(
			Arrays.asList(
					WandType.EMPIRE
					));
	private final SpellCategory category = SpellCategory.WAVE;

	public PoisonWave(String name) {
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

	/**
	 * Blocks skipped in front of the caster before the wave appears; also the start value of the
	 * task's counter.
	 */
	int MinRange = 6;
	/**
	 * Passed to BlockIterator as the maximum distance, which bounds how far the wave can travel.
	 */
	int MaxRange = 20;
	
	@Override
	public void cast(Player p) {
		BlockIterator bi = new BlockIterator(p, MaxRange);
		// Consumes the first six blocks up front, so the first visible step is the seventh block
		// along the view line.
		for(int j = 0; j < MinRange; j++) {
			bi.next();
		}
		new BukkitRunnable() {
			int i = MinRange;
			public void run() {
				try {
				if(bi.hasNext()) {
					i++;
					if(i > MinRange) {
						Location loc = bi.next().getLocation();
						p.getWorld().spawnParticle(Particle.SMOKE_LARGE, loc, 30, 2.0D, 2.0D, 2.0D, 0.1D,null, true);
						FireworkEffect fe = FireworkEffect.builder().with(Type.BURST).withColor(Color.GREEN).flicker(false).trail(false).build();
						VersionHandler.version.instantFirework(fe, loc);
						// Poison for 200 ticks (ten seconds) at the lowest level; each step
						// reapplies it to anyone inside the 2.5-block box around that block.
						PotionEffect poison = new PotionEffect(PotionEffectType.POISON, 200, 0, false, true, true);
						for(Entity e : loc.getWorld().getNearbyEntities(loc, 2.5, 2.5, 2.5)) {
							if(e instanceof LivingEntity) {
								LivingEntity le = (LivingEntity) e;
								if(le.equals(p)) {
									continue;
								}
								le.addPotionEffect(poison);
							}
						}
						// Compares full block data with each material's default state, so only
						// those exact states let the wave continue; water with a level other than
						// the default, for example, stops it.
						if(!loc.getBlock().getBlockData().equals(Material.AIR.createBlockData()) && !loc.getBlock().getBlockData().equals(Material.WATER.createBlockData())) {
							this.cancel();
						}
						// Returns after each step, so an advancing wave handles exactly one block
						// per run.
						return;
					}
					if(i > MaxRange) {
						this.cancel();
					}
				}else {
					this.cancel();
				}
				}catch(IndexOutOfBoundsException e) {
					this.cancel();
				}
			}
		}.runTaskTimer(Main.plugin, 0, 2);
	}

}
