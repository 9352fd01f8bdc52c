/*
 * Strikes lightning at the block the caster is looking at, up to 50 blocks away, right after an
 * instant aqua-to-white firework burst at the same spot. Any harm comes only from the lightning
 * strike itself.
 */
package me.PelviTo.EpicWands.spell.spells;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import me.PelviTo.EpicWands.spell.Spell;
import me.PelviTo.EpicWands.spell.SpellCategory;
import me.PelviTo.EpicWands.version.VersionHandler;
import me.PelviTo.EpicWands.wand.WandType;

import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.entity.Player;

public class LightningSpark extends Spell {
	
	
	private final String name;
	private final Set<WandType> wands = new HashSet<WandType>(Arrays.asList(WandType.EMPIRE, WandType.ZEUS));
	private final SpellCategory category = SpellCategory.SPARK;
	public LightningSpark(String name) {
		super(name);
		this.name = name;
	}
	public Spell get() { return this; }
	public String getName() { return name; }
	public Set<WandType> getWands() { return wands; }
	public SpellCategory getCategory() { return category; }


	@Override
	public void cast(Player player) {
		
		// If no block lies within 50 blocks, getTargetBlock returns the last block along the sight
		// line, so the strike lands in the air there.
		Location loc = player.getTargetBlock(null, 50).getLocation();
		// The effect is built anew on every cast rather than stored in a field as LightningArrow
		// does.
		FireworkEffect fe = FireworkEffect.builder().with(FireworkEffect.Type.BURST).flicker(true).trail(false).withColor(Color.AQUA).withFade(Color.WHITE).build();
		VersionHandler.version.instantFirework(fe, loc);
		loc.getWorld().strikeLightning(loc);
		
	}

}
