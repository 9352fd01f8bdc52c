package me.PelviTo.EpicWands.spell.spells;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import me.PelviTo.EpicWands.core.Main;
import me.PelviTo.EpicWands.spell.Spell;
import me.PelviTo.EpicWands.spell.SpellCategory;
import me.PelviTo.EpicWands.wand.WandType;

import org.bukkit.Particle;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

/**
 * A high jump that leaves a lightning effect where the caster stood.
 */
public class ZeusJump extends Spell {
	private final String name;
	private final Set<WandType> wands = new HashSet<>(Arrays.asList(WandType.ZEUS));
	private final SpellCategory category = SpellCategory.LEAP;

	public ZeusJump(String name) {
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
		// The strike is visual only; nothing at the take-off spot is hurt.
		p.getWorld().strikeLightningEffect(p.getLocation());
		// 2 straight up plus a little of the look direction.
		Vector v = p.getLocation().getDirection().multiply(0.5).add(new Vector(0, 2, 0));
		p.setVelocity(v);
		new BukkitRunnable() {
			@Override
			public void run() {
				// Starts 2 ticks after take-off and clears the fall distance every tick until the
				// caster lands, so the landing deals no damage.
				p.setFallDistance(0);
				p.getWorld().spawnParticle(Particle.FIREWORKS_SPARK, p.getLocation(), 5, 0.2, 0.2, 0.2, 0.05, null, true);
				if (p.isOnGround() || p.isDead() || !p.isValid())
					cancel();
			}
		}.runTaskTimer(Main.plugin, 2, 1);
	}
}
