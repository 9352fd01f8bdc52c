/*
 * Launches the caster upward, slams them down after a fixed delay, and on impact throws nearby
 * surface blocks outward and hurls living entities into the air. cast schedules five tasks at
 * once, and they coordinate only through timing. An upward push fires at tick 0, a per-tick
 * fall-distance reset starts at tick 2, and witch particles run every 2 ticks until tick 16. A
 * downward push fires at tick down, and from the same tick an impact watcher waits until the block
 * under the caster is no longer air.
 */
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
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.block.data.BlockData;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public class PowerJump extends Spell {

	private final String name;
	private final Set<WandType> wands = new HashSet<WandType>(
			Arrays.asList(
					WandType.POWER
					));
	private final SpellCategory category = SpellCategory.LEAP;
	/**
	 * Overwritten with the caster's location on every cast; nothing in this class reads it.
	 */
	public Location playerloc;

	public PowerJump(String name) {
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
	 * Delay in ticks before the slam; it is also when the impact watcher starts and the limit of
	 * the particle counter.
	 */
	private Integer down = 16;
	
	@Override
	public void cast(Player p) {
		playerloc = p.getLocation();
		new BukkitRunnable() {
			public void run() {
				// Upward at 1.3 blocks per tick.
				Vector v = new Vector(0,1.3,0);
				p.setVelocity(v);
				p.getWorld().playSound(p.getLocation(), Sound.ENTITY_WITHER_AMBIENT, 1, 1);
			}
		}.runTask(Main.plugin);
		new BukkitRunnable() {
			public void run() {
				p.setFallDistance(0);
				// Samples the block 0.8 below the caster; anything that is not air counts as
				// ground and ends the fall-distance reset.
				Material m = p.getLocation().add(0,-0.8,0).getBlock().getBlockData().getMaterial();
				if(!m.isAir() || p.isDead() || !p.isValid()) {
					this.cancel();
				}
			}
		}.runTaskTimer(Main.plugin, 2, 1);
		new BukkitRunnable() {
			// Null on the first run, which sets it to 0; it then rises by 2 per run, and the run
			// that finds 16 cancels, giving nine particle bursts at ticks 0 to 16.
			Integer t;
			public void run() {
				if(t == null) {
					t = 0;
				} else if(t >= down) {
					this.cancel();
				}
				p.getWorld().spawnParticle(Particle.SPELL_WITCH, p.getLocation(), 10, 1, 1, 1, 0.5, null, true);
				t = t + 2;
			}
		}.runTaskTimer(Main.plugin, 0, 2);
		new BukkitRunnable() {
			public void run() {
				// A downward velocity of 1.5 at tick 16 turns the rise into a slam.
				Vector v = new Vector(0,-1.5,0);
				p.setVelocity(v);
			}
		}.runTaskLater(Main.plugin, down);
		new BukkitRunnable() {
			public void run() {
				Material m = p.getLocation().add(0,-0.8,0).getBlock().getBlockData().getMaterial();
				if(!m.isAir() || p.isDead() || !p.isValid()) {
					this.cancel();
					p.getWorld().spawnParticle(Particle.LAVA, p.getLocation(), 20, -1, -1, -1, 1, null, true);
					p.getWorld().playSound(p.getLocation(), Sound.ENTITY_WITHER_SPAWN, 1, 1);
					for(Block block : BukkitUtil.getNearbyBlocks(p.getLocation(), 8)) {
						// Only solid blocks more than 2.5 away with a passable block above
						// qualify, meaning exposed surface blocks outside the landing spot.
						if(block.getLocation().distance(p.getLocation()) > 2.5 && block.getLocation().add(0, 1, 0).getBlock().isPassable() && block.getBlockData().getMaterial().isSolid()) {
							Double random = Math.random();
							// About one in ten qualifying blocks is lifted; the block is set to
							// air first, so the falling block replaces it instead of duplicating
							// it.
							if(random < 0.1) {
								BlockData bd = block.getBlockData();
								block.setType(Material.AIR);
								FallingBlock fb = block.getWorld().spawnFallingBlock(block.getLocation(), bd);
								// Pushes outward from the caster with a fixed lift: a block 4 east
								// gives (4, 2, 0), normalized to about (0.89, 0.45, 0), then times
								// 2 is (1.79, 0.89, 0).
								Vector v = new Vector (fb.getLocation().getX() - p.getLocation().getX(), 2, fb.getLocation().getZ() - p.getLocation().getZ()).normalize().multiply(2);
								fb.setVelocity(v);
							}
						}
					}
					for(LivingEntity le : BukkitUtil.getAllLivingEntitiesInRange(p.getLocation(), 10, null)) {
						if(le == p) {
							continue;
						}
						// Four damage, a lightning effect that itself deals no damage, an upward
						// push of 1.5 and 80 ticks of fire.
						le.damage(4);
						le.getWorld().strikeLightningEffect(le.getLocation());
						le.getWorld().spawnParticle(Particle.LAVA, le.getLocation(), 10, -1,-1,-1,1, null, true);
						le.setVelocity(new Vector(0,1.5,0));
						le.setFireTicks(80);
						// Flame trail every 2 ticks until the entity lands, swims, dies or becomes
						// invalid.
						new BukkitRunnable() {
							public void run() {
								if(!le.isValid() || le.isDead() || le.isOnGround() || le.isSwimming()) {
									this.cancel();
								}
								le.getWorld().spawnParticle(Particle.FLAME, le.getLocation(), 3, -1, -1, -1, 0.2, null, false);
							}
						}.runTaskTimer(Main.plugin, 2, 2);
					}
				}
				// Runs every 2 ticks while the caster falls, and once more on the impact run.
				p.getWorld().spawnParticle(Particle.SPELL_WITCH, p.getLocation(), 10, 1,1,1,0.5, null, true);
				p.getWorld().spawnParticle(Particle.CLOUD, p.getLocation(), 15, 0.5,0.5,0.5,0.5, null, true);
				p.getWorld().spawnParticle(Particle.FIREWORKS_SPARK, p.getLocation(), 15, 3,3,3,0.5, null, true);
			}
		}.runTaskTimer(Main.plugin, down, 2);
	}

}
