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

/**
 * Three explosions with fireworks at the block the caster looks at, breaking no blocks.
 */
public class EmpireExplosive extends Spell {
	private final String name;
	private final Set<WandType> wands = new HashSet<>(Arrays.asList(WandType.EMPIRE));
	private final SpellCategory category = SpellCategory.SPARK;

	public EmpireExplosive(String name) {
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

	private final FireworkEffect fe = FireworkEffect.builder().flicker(true).trail(false).with(FireworkEffect.Type.BALL_LARGE).withColor(Color.RED).withFade(Color.ORANGE).build();

	@Override
	public void cast(Player p) {
		// The first solid block within 50, or the last block along the line when there is none.
		Location loc = p.getTargetBlock(null, 50).getLocation();
		new BukkitRunnable() {
			int i = 0;
			@Override
			public void run() {
				// One blast every 4 ticks, each up to 1.5 blocks off the target. Power 2, no fire,
				// no broken blocks, credited to the caster.
				Location l = new Location(loc.getWorld(), loc.getX() + Math.random() * 3 - 1.5, loc.getY() + 1, loc.getZ() + Math.random() * 3 - 1.5);
				VersionHandler.version.instantFirework(fe, l);
				l.getWorld().createExplosion(l, 2f, false, false, p);
				if (++i >= 3)
					cancel();
			}
		}.runTaskTimer(Main.plugin, 0, 4);
	}
}
