/*
 * Pushes the caster forward along their view and watches the flight each tick, cancelling fall
 * damage and marking the landing with a burst. cast applies the push at once. A repeating task
 * then keeps fall distance at zero until the caster lands, sleeps, dies, swims, goes offline or
 * becomes invalid. At that point it plays the landing effects and stops.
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
import org.bukkit.Particle;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public class PowerDash extends Spell {
	
	private final String name;
	private final Set<WandType> wands = new HashSet<WandType>(
			Arrays.asList(
					WandType.POWER
					));
	private final SpellCategory category = SpellCategory.LEAP;

	public PowerDash(String name) {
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
		// Direction is a unit vector, so the push is 2 along the view plus 0.5 upward; looking
		// level due east gives (2, 0.5, 0).
		Vector v = p.getLocation().getDirection().multiply(2).add(new Vector(0,0.5,0));
		p.setVelocity(v);
		new BukkitRunnable() {
			public void run() {
				// Any of these ends the dash, so the task never outlives a dead, sleeping or
				// offline caster. It starts 2 ticks after the push, once the caster has left the
				// ground.
				if(p.isOnGround() || p.isSleeping() || p.isDead() || p.isSwimming() || !p.isOnline() || !p.isValid()) {
					// Effects play where the caster is on the first tick the end condition is
					// seen.
					Location loc = p.getLocation();
					FireworkEffect fe2 = FireworkEffect.builder().with(Type.BALL_LARGE).flicker(true).trail(false).withColor(Color.WHITE).withFade(Color.WHITE).build();
					VersionHandler.version.instantFirework(fe2, loc);
					loc.getWorld().spawnParticle(Particle.CLOUD, loc, 100, 0, 0, 0, 1, null, true);
					loc.getWorld().spawnParticle(Particle.FIREWORKS_SPARK, loc, 100, 0, 0, 0, 1, null, true);
					this.cancel();
				}
				// Runs every tick, including the one that cancels, so fall distance is zero when
				// the caster touches down and the dash causes no fall damage.
				p.setFallDistance(0);
			}
		}.runTaskTimer(Main.plugin, 2, 1);
	}



}
