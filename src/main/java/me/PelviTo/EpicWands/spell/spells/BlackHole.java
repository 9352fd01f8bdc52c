/*
 * Casting launches a small fireball from the caster's eyes and turns it into a black hole through
 * four scheduled tasks that share the fireball, a block list, a block index and a task id. At tick
 * 10 one task blasts the spot and collects the nearby blocks. From tick 10 a per-tick task holds
 * the fireball still and drags entities in. From tick 30 another task turns the collected blocks
 * into falling blocks, and a last task removes the fireball and stops the pull.
 */
package me.PelviTo.EpicWands.spell.spells;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.PelviTo.EpicWands.core.BukkitUtil;
import me.PelviTo.EpicWands.core.Main;
import me.PelviTo.EpicWands.spell.Spell;
import me.PelviTo.EpicWands.spell.SpellCategory;
import me.PelviTo.EpicWands.version.VersionHandler;
import me.PelviTo.EpicWands.wand.WandType;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.block.data.BlockData;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.SmallFireball;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public class BlackHole extends Spell {
	private final String name;
	/**
	 * Nothing here adds to this set, so getWands returns it empty.
	 */
	private final Set<WandType> wands = new HashSet<>();
	private final SpellCategory category = SpellCategory.OTHER;

	public BlackHole(String name) {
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
	public void cast(final Player p) {
		// Held per cast, so casts that overlap keep their own fireball, block index and pull task.
		final SmallFireball[] fireball = { (SmallFireball) p.getWorld().spawnEntity(p.getEyeLocation(), EntityType.SMALL_FIREBALL) };
		// Next position in blocks for the lifting task; only that task advances it.
		final int[] blockIndex = { 0 };
		// Filled by the pull task on each run so the final task can cancel it by id.
		final int[] taskId = { 0 };
		// The look direction is a unit vector, so the fireball starts at 3 blocks per tick.
		Vector v = p.getLocation().getDirection().multiply(3);
		fireball[0].setVelocity(v);

		final List<Block> blocks = new ArrayList<Block>();
		new BukkitRunnable() {
			@Override
			public void run() {
				Location fireballLoc = fireball[0].getLocation();
				FireworkEffect fe = FireworkEffect.builder().with(FireworkEffect.Type.BALL_LARGE).flicker(true)
						.trail(false).withColor(Color.BLACK).build();
				VersionHandler.version.instantFirework(fe, fireballLoc);
				// Power 4, no fire, breaks blocks, with the fireball as source; this can leave the
				// fireball invalid, which the respawn below handles.
				fireball[0].getWorld().createExplosion(fireballLoc, 4f, false, true, fireball[0]);

				// Gather blocks to suck in
				for (Location loc : BukkitUtil.getNearbyLocations(fireball[0].getLocation(), 5, null)) {
					// This runs after the blast, so blocks it broke are already air and left out.
					if (loc.getBlock().getType() != Material.AIR && loc.getBlock().getType() != Material.LAVA
							&& loc.getBlock().getType() != Material.WATER)
						blocks.add(loc.getBlock());
				}
				// Shuffling makes the lifting task take blocks in random order instead of scan
				// order.
				Collections.shuffle(blocks);
				// Recreate fireball that exploded..
				if (!fireball[0].isValid()) {
					fireball[0] = (SmallFireball) fireballLoc.getWorld().spawnEntity(fireballLoc, EntityType.SMALL_FIREBALL);
				}
			}
		}.runTaskLater(Main.plugin, 10l);

		// Constantly pull entities towards fireball
		new BukkitRunnable() {
			@Override
			public void run() {
				taskId[0] = getTaskId();
				try {
					fireball[0].setVelocity(new Vector(0, 0, 0));
					fireball[0].setDirection(new Vector(0, 0, 0));
				} catch (ClassCastException e) {
				}

				for (Entity e : fireball[0].getNearbyEntities(6, 6, 6)) {
					if (e instanceof Player && ((Player) e).getGameMode() == GameMode.SPECTATOR)
						continue;
					// Example: an entity 3 blocks east of the fireball gets (-3,0,0), normalized
					// to (-1,0,0) and scaled by 0.08, so it moves 0.08 west this tick.
					Vector v = new Vector(fireball[0].getLocation().getX() - e.getLocation().getX(),
							fireball[0].getLocation().getY() - e.getLocation().getY(),
							fireball[0].getLocation().getZ() - e.getLocation().getZ()).normalize().multiply(.08);
					e.setVelocity(v);
					// Within 2 blocks, falling blocks vanish with a ping and living entities take
					// 2 damage per tick; other entities are only pulled.
					if (e instanceof FallingBlock && fireball[0].getLocation().distance(e.getLocation()) < 2) {
						e.remove();
						e.getWorld().playSound(e.getLocation(), Sound.BLOCK_NOTE_BLOCK_PLING, 1f, 1f);
					} else if (e instanceof LivingEntity && fireball[0].getLocation().distance(e.getLocation()) < 2) {
						((LivingEntity) e).damage(2);
					}
				}
			}
		}.runTaskTimer(Main.plugin, 10l, 1l);

		new BukkitRunnable() {
			@Override
			public void run() {
				// With an empty list the task cancels on its first run.
				if (blockIndex[0] >= blocks.size()) {
					this.cancel();
					return;
				}

				fireball[0].getWorld().spawnParticle(Particle.SMOKE_LARGE, fireball[0].getLocation(), 20, 2d, 2d, 2d, 0.01,
						null, true);
				// At most 3 blocks per tick, so 45 blocks need 15 runs.
				for (int j = 1; j <= 3; j++) {
					if (blockIndex[0] >= blocks.size())
						break;
					Block block = blocks.get(blockIndex[0]);
					Location blockLoc = block.getLocation();
					BlockData blockData = block.getBlockData();

					// Non-solid blocks stay in place but are still counted past.
					if (blockData.getMaterial().isSolid()) {
						block.setType(Material.AIR);
						FallingBlock fallingBlock = block.getLocation().getWorld().spawnFallingBlock(blockLoc,
								blockData);
						fallingBlock.setGravity(true);
						fallingBlock.setDropItem(false);
						p.getWorld().spawnParticle(Particle.SPELL_WITCH, blockLoc, 5, 0.00, 0.00, 0.00, .3, null, true);
						p.getWorld().spawnParticle(Particle.FIREWORKS_SPARK, blockLoc, 4, 0.00, 0.00, 0.00, .2, null,
								true);
					}
					blockIndex[0]++;
				}
			}
		}.runTaskTimer(Main.plugin, 30l, 1l);

		// This is scheduled at cast time, before the gather task has run and while blocks is
		// empty, so the delay is 800 ticks.
		new BukkitRunnable() {
			@Override
			public void run() {
				fireball[0].remove();
				// Cancelling by id stops the pull task, which never stops itself.
				Bukkit.getScheduler().cancelTask(taskId[0]);
			}
		}.runTaskLater(Main.plugin, 800 + blocks.size());
	}
}
