package me.PelviTo.EpicWands.spell.spells;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import me.PelviTo.EpicWands.core.Main;
import me.PelviTo.EpicWands.spell.Spell;
import me.PelviTo.EpicWands.spell.SpellCategory;
import me.PelviTo.EpicWands.wand.WandType;

import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

/**
 * Flings the caster back and up, away from where they look.
 */
public class EmpireEscape extends Spell {
	private final String name;
	private final Set<WandType> wands = new HashSet<>(Arrays.asList(WandType.EMPIRE));
	private final SpellCategory category = SpellCategory.LEAP;

	public EmpireEscape(String name) {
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
		// The look direction reversed and scaled by 2, plus 1.2 upward, so a level look sends the
		// caster 2 back and 1.2 up.
		Vector v = p.getLocation().getDirection().multiply(-2).add(new Vector(0, 1.2, 0));
		p.setVelocity(v);
		p.getWorld().spawnParticle(Particle.CLOUD, p.getLocation(), 30, 0.5, 0.5, 0.5, 0.1, null, true);
		p.getWorld().playSound(p.getLocation(), Sound.ENTITY_ENDER_DRAGON_FLAP, 1, 1);
		new BukkitRunnable() {
			@Override
			public void run() {
				// Starts 2 ticks after the fling, once the caster has left the ground, and clears
				// the fall distance every tick until they land, so the landing deals no damage.
				p.setFallDistance(0);
				if (p.isOnGround() || p.isDead() || !p.isValid())
					cancel();
			}
		}.runTaskTimer(Main.plugin, 2, 1);
	}
}
