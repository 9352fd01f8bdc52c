/*
 * Sets off a line of explosions along the player's look direction, starting 12 blocks ahead of the
 * eyes. It steps outward one block every 2 ticks until the step counter passes MaxRange. Each step
 * makes a fire-setting explosion of power 3 and a white ball firework at that point.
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
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public class ExplosionWave extends Spell {
	


	private final String name;
	private final Set<WandType> wands = new HashSet<>(Arrays.asList(WandType.EMPIRE));
	private final SpellCategory category = SpellCategory.WAVE;

	public ExplosionWave(String name) {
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

	final int MinRange = 12;
	final int MaxRange = 24;
	final FireworkEffect fe = FireworkEffect.builder().with(FireworkEffect.Type.BALL).withColor(Color.WHITE).flicker(false).trail(false).build();
	
	@Override
	public void cast(Player p) {
		Vector v = p.getLocation().getDirection();
		Location loc1 = p.getEyeLocation();
		// Location.add changes loc1 in place and returns it, so loc1 and loc2 are the same object,
		// placed 12 blocks out along the look direction.
		Location loc2 = loc1.add(v.getX() * MinRange, v.getY() * MinRange, v.getZ() * MinRange);
		
		
		new BukkitRunnable () {
			int i = MinRange;
			Location loc = loc2;
			@Override
			public void run() {
				try {
				if (i<=MaxRange) {
					// The look direction is a unit vector, so each run moves one block. The first
					// explosion is 13 blocks out, and the thirteenth, at i = 24, is 25 blocks out.
					loc = loc.add(v);
					p.getWorld().createExplosion(loc, 3, true);
					VersionHandler.version.instantFirework(fe, loc);
					i++;
				}
				else {
					cancel();
				}}
				catch (IndexOutOfBoundsException e1) {
					cancel();
				}
			}
			
		}.runTaskTimer(Main.plugin, 0, 2);
	}

}
