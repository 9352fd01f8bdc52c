/*
 * Fires a fast arrow tagged with key set to 1, so other code can recognize it. Two tasks then poll
 * the arrow. The end task strikes lightning and sets off two firework bursts once the arrow stops
 * being valid or lands. The trail task draws a firework burst at the arrow every interval while it
 * flies. Both tasks remove an arrow that rises above y 256.
 */
package me.PelviTo.EpicWands.spell.spells;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import me.PelviTo.EpicWands.core.Main;
import me.PelviTo.EpicWands.spell.Spell;
import me.PelviTo.EpicWands.spell.SpellCategory;
import me.PelviTo.EpicWands.spell.SpellManager;
import me.PelviTo.EpicWands.version.VersionHandler;
import me.PelviTo.EpicWands.wand.WandType;

import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.scheduler.BukkitRunnable;

public class LightningArrow extends Spell {

	
	
	private final String name;
	private final Set<WandType> wands = new HashSet<WandType>(Arrays.asList(WandType.EMPIRE, WandType.ZEUS));
	private final SpellCategory category = SpellCategory.ARROW;
	public LightningArrow(String name) {
		super(name);
		this.name = name;
	}
	public Spell get() { return this; }
	public String getName() { return name; }
	public Set<WandType> getWands() { return wands; }
	public SpellCategory getCategory() { return category; }

	/**
	 * The trail effect is a flickering aqua burst, and the two end effects are balls with their
	 * main and fade colours swapped.
	 */
	FireworkEffect fe_trail = FireworkEffect.builder().flicker(true).trail(false).with(FireworkEffect.Type.BURST).withColor(Color.AQUA).withFade(Color.AQUA).build();
	FireworkEffect fe_end1 = FireworkEffect.builder().flicker(true).trail(false).with(FireworkEffect.Type.BALL).withColor(Color.AQUA).withFade(Color.WHITE).build();
	FireworkEffect fe_end2 = FireworkEffect.builder().flicker(true).trail(false).with(FireworkEffect.Type.BALL).withColor(Color.WHITE).withFade(Color.AQUA).build();
	public static NamespacedKey key = new NamespacedKey(Main.plugin, "LightningArrow");
	public void cast(Player player) {
		
		Arrow projectile = player.launchProjectile(Arrow.class);
		// The look direction is multiplied by 4, which gives 4 blocks per tick and replaces the
		// default arrow speed.
		projectile.setVelocity(player.getLocation().getDirection().multiply(4));
		projectile.getPersistentDataContainer().set(key, PersistentDataType.INTEGER, 1);
		new BukkitRunnable() {
			public void run() {
				
				// An arrow stuck in a block stays valid, so isOnGround is checked as well. Both
				// cases strike at the arrow's last location, unless the trail task removed it above
				// y 256.
				if ((!projectile.isValid() || projectile.isOnGround()) && projectile.getLocation().getY() <= 256) {
					projectile.getLocation().getWorld().strikeLightning(projectile.getLocation());
					VersionHandler.version.instantFirework(fe_end1, projectile.getLocation());
					VersionHandler.version.instantFirework(fe_end2, projectile.getLocation());
					projectile.remove();
					cancel();
				}
				else if (projectile.getLocation().getY() > 256) {
					projectile.remove();
					cancel();
				}
			}
			
		}.runTaskTimer(Main.plugin, 0l, SpellManager.arrow_check_end_interval.intValue());
		
		
		// The trail starts 2 ticks after launch, so the first burst is drawn a little away from
		// the caster.
		new BukkitRunnable() {
			public void run() {
				
				// cancel does not stop the current run, so one more trail burst is drawn at the
				// stopping point.
				if (!projectile.isValid() || projectile.isOnGround()) cancel();
				else if (projectile.getLocation().getY() > 256) {
					projectile.remove();
					cancel();
				}
				VersionHandler.version.instantFirework(fe_trail, projectile.getLocation());	
				
			}
		}.runTaskTimer(Main.plugin, 2, SpellManager.arrow_particle_interval.intValue());
		
	}

}
