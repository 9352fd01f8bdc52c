/*
 * Throws the caster along their view with an added upward boost. A task then runs every 2 ticks
 * while they are airborne, showing an ender effect and holding their fall distance far below zero
 * so the landing deals no fall damage. The task stops once the player lands, sleeps, dies, swims,
 * leaves or becomes invalid.
 */
package me.PelviTo.EpicWands.spell.spells;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import me.PelviTo.EpicWands.core.Main;
import me.PelviTo.EpicWands.spell.Spell;
import me.PelviTo.EpicWands.spell.SpellCategory;
import me.PelviTo.EpicWands.wand.WandType;

import org.bukkit.Effect;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public class Leap extends Spell {

	
	
	private final String name;
	private final Set<WandType> wands = new HashSet<WandType>(Arrays.asList(WandType.EMPIRE));
	private final SpellCategory category = SpellCategory.LEAP;
	public Leap(String name) {
		super(name);
		this.name = name;
	}
	public Spell get() { return this; }
	public String getName() { return name; }
	public Set<WandType> getWands() { return wands; }
	public SpellCategory getCategory() { return category; }
	public void cast(Player player) {
		// If the caster looks level along x, v is (3.5, 2, 0), a 3.5-block push forward plus 2
		// upward.
		Vector v = player.getLocation().getDirection().multiply(3.5).add(new Vector(0, 2, 0));
		player.setVelocity(v);
		player.playSound(player.getEyeLocation(), Sound.ENTITY_ENDERMAN_TELEPORT, 1f, 1f);
		new BukkitRunnable() {
			public void run() {
				// The first check comes 2 ticks after the velocity is applied. cancel still lets
				// the two lines below run once more.
				if  (player.isOnGround() || player.isSleeping() || player.isDead() || player.isSwimming() || !player.isOnline() || !player.isValid()) cancel();
				player.getWorld().playEffect(player.getLocation(), Effect.ENDER_SIGNAL, 20);
				// The fall distance is reset on every run, so any height fallen between runs
				// starts from a large negative value.
				player.setFallDistance(-999999);
 			}
		}.runTaskTimer(Main.plugin, 2, 2);
	}

}
