package me.PelviTo.EpicWands.spell.spells;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import me.PelviTo.EpicWands.core.Main;
import me.PelviTo.EpicWands.spell.Spell;
import me.PelviTo.EpicWands.spell.SpellCategory;
import me.PelviTo.EpicWands.wand.WandType;

import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.block.data.BlockData;
import org.bukkit.entity.Entity;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Tears out the block the caster looks at and hurls it from their eyes along the look direction,
 * hurting every living entity it passes.
 */
public class EmpireBlock extends Spell {
	private final String name;
	private final Set<WandType> wands = new HashSet<>(Arrays.asList(WandType.EMPIRE));
	private final SpellCategory category = SpellCategory.PROJECTILE;

	public EmpireBlock(String name) {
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
		// Only air is passed through, so this is the first solid block within 30. If there is
		// none, a spark at the last block along the line is all that happens.
		Block block = p.getTargetBlock(null, 30);
		if (block.getType().isAir()) {
			p.getWorld().spawnParticle(Particle.FIREWORKS_SPARK, block.getLocation().add(0, 0.5, 0), 10, 0, 0, 0, 0.1, null, true);
			return;
		}
		BlockData bd = block.getBlockData();
		block.setType(Material.AIR);
		FallingBlock fb = p.getWorld().spawnFallingBlock(p.getEyeLocation(), bd);
		fb.setDropItem(false);
		fb.setVelocity(p.getLocation().getDirection().multiply(2));
		p.getWorld().playSound(p.getLocation(), Sound.ENTITY_WITHER_SHOOT, 1, 1);
		// Every living entity within 2 blocks of the flying block, except the caster, takes 6
		// damage once.
		Set<Entity> hit = new HashSet<>();
		new BukkitRunnable() {
			@Override
			public void run() {
				if (!fb.isValid() || fb.isOnGround() || fb.getLocation().getY() > 256) {
					cancel();
					return;
				}
				p.getWorld().spawnParticle(Particle.BLOCK_CRACK, fb.getLocation(), 10, bd);
				for (Entity e : fb.getLocation().getWorld().getNearbyEntities(fb.getLocation(), 2, 2, 2))
					if (e instanceof LivingEntity && !e.equals(p) && hit.add(e))
						((LivingEntity) e).damage(6);
			}
		}.runTaskTimer(Main.plugin, 0, 1);
	}
}
