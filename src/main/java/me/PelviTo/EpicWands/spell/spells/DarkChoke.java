package me.PelviTo.EpicWands.spell.spells;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import me.PelviTo.EpicWands.core.BukkitUtil;
import me.PelviTo.EpicWands.core.Main;
import me.PelviTo.EpicWands.spell.Spell;
import me.PelviTo.EpicWands.spell.SpellCategory;
import me.PelviTo.EpicWands.wand.WandType;

import org.bukkit.Particle;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

/**
 * Holds the targeted living entity up off the ground for 3 seconds, withering and hurt.
 */
public class DarkChoke extends Spell {
	private final String name;
	private final Set<WandType> wands = new HashSet<>(Arrays.asList(WandType.HADES));
	private final SpellCategory category = SpellCategory.LEVITATE;

	public DarkChoke(String name) {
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
		// Picks a living entity within 50 blocks. With none, smoke at the target block is all
		// that happens.
		LivingEntity target = BukkitUtil.getTarget(p, BukkitUtil.getLivingEntities(p.getNearbyEntities(50, 50, 50)));
		if (target == null) {
			p.getWorld().spawnParticle(Particle.SMOKE_LARGE, p.getTargetBlock(null, 30).getLocation().add(0, 0.5, 0), 10, 0, 0, 0, 0.1, null, true);
			return;
		}
		// Wither II for the 60 ticks of the hold.
		target.addPotionEffect(new PotionEffect(PotionEffectType.WITHER, 60, 1, false, false, true));
		target.setGravity(false);
		new BukkitRunnable() {
			int t = 0;
			@Override
			public void run() {
				// On release gravity comes back and the fall distance is cleared, so the drop
				// does not count the height of the hold.
				if (t >= 60 || !target.isValid()) {
					cancel();
					target.setFallDistance(0);
					target.setGravity(true);
					return;
				}
				// Rises for the first 10 ticks, then hangs still without gravity. 2 damage every 20
				// ticks.
				if (t < 10)
					target.setVelocity(new Vector(0, 0.2, 0));
				else if (t == 10)
					target.setVelocity(new Vector(0, 0, 0));
				if (t % 20 == 0)
					target.damage(2);
				target.getWorld().spawnParticle(Particle.SMOKE_NORMAL, target.getLocation(), 5, 0.3, 0.5, 0.3, 0.02, null, true);
				t += 2;
			}
		}.runTaskTimer(Main.plugin, 0, 2);
	}
}
