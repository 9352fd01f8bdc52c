/*
 * Casts a ring of fireworks that circles once high above the caster, then strikes lightning on the
 * living entities BukkitUtil finds within the ring's radius, skipping the caster. cast schedules
 * one task that runs every tick. The task keeps its own angle, radius and the caster's starting
 * location, so moving after the cast does not move the ring or the strike zone.
 */
package me.PelviTo.EpicWands.spell.spells;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.PelviTo.EpicWands.core.BukkitUtil;
import me.PelviTo.EpicWands.core.Main;
import me.PelviTo.EpicWands.spell.Spell;
import me.PelviTo.EpicWands.spell.SpellCategory;
import me.PelviTo.EpicWands.version.VersionHandler;
import me.PelviTo.EpicWands.wand.WandType;

import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.FireworkEffect.Type;
import org.bukkit.Location;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class LightningStorm extends Spell {
	
	private final String name;
	private final Set<WandType> wands = new HashSet<WandType>(
			Arrays.asList(
					WandType.EMPIRE,
					WandType.ZEUS
					));
	private final SpellCategory category = SpellCategory.CIRCLE;

	public LightningStorm(String name) {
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
		new BukkitRunnable() {
			double r = 16;
			// ticks sets the angle step: 360/60 = 6 degrees per run, so i goes 0, 6, ..., 360, and
			// the run where it reaches 366 ends the storm, about three seconds at one run per
			// tick.
			long ticks = 60;
			// Only y is initialized; x starts at 0 and both x and z are recomputed every run, so
			// the ring sits 18 blocks above the starting point.
			double x, y = 18;
			double z;
			double i = 0;
			FireworkEffect fe = FireworkEffect.builder().flicker(true).trail(false).with(Type.BURST).withColor(Color.AQUA).withFade(Color.WHITE).build();
			FireworkEffect fe2 = FireworkEffect.builder().flicker(true).trail(false).with(Type.STAR).withColor(Color.AQUA).withFade(Color.AQUA).build();
			Location loc;
			// Captured once when the task is built, so both the ring and the lightning stay
			// centred on where the cast began.
			Location ploc = p.getLocation(); 
			public void run() {
				if(i > 360) {
					Location starloc = new Location(ploc.getWorld(), ploc.getX(), ploc.getY()+8, ploc.getZ());
					VersionHandler.version.instantFirework(fe2, starloc);
					// r doubles as the strike radius, so the strikes land inside the circle the
					// ring traced.
					List<LivingEntity> targets = BukkitUtil.getAllLivingEntitiesInRange(ploc, r, null);
					for(LivingEntity en : targets) {
						if(en.equals(p)) {
							continue;
						}
						en.getWorld().strikeLightning(en.getLocation());
					}
					this.cancel();
				}
				// A point on a circle of radius 16: at i = 90, x is 0 and z is 16, directly along
				// +Z from the centre.
				x = r * Math.cos(Math.toRadians(i));
				z = r * Math.sin(Math.toRadians(i));
				loc = new Location(ploc.getWorld(), ploc.getX()+x, ploc.getY()+y, ploc.getZ()+z);
				VersionHandler.version.instantFirework(fe, loc);
				i += 360/ticks;
			}
		}.runTaskTimer(Main.plugin, 0, 1);
	}

}
