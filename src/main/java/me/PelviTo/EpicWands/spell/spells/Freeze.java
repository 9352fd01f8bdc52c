/*
 * Launches a fast snowball and polls it with two repeating tasks that share only the snowball
 * reference. One task trails cloud particles behind it. The other waits for the snowball to stop
 * being valid, takes its last location as the impact point, and there slows, fatigues and damages
 * nearby living entities and turns some nearby blocks one step further along the ice chain. A
 * snowball that climbs above y 256 is removed without any impact effect.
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
import me.PelviTo.EpicWands.spell.SpellManager;
import me.PelviTo.EpicWands.wand.WandType;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Snowball;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

public class Freeze extends Spell {
	
	
	private final String name;
	private final Set<WandType> wands = new HashSet<WandType>(Arrays.asList(WandType.EMPIRE));
	private final SpellCategory category = SpellCategory.PROJECTILE;
	public Freeze(String name) {
		super(name);
		this.name = name;
	}
	public Spell get() { return this; }
	public String getName() { return name; }
	public Set<WandType> getWands() { return wands; }
	public SpellCategory getCategory() { return category; }
	
	/**
	 * Blocks already in this list are never turned into plain ice by the first rule in the impact
	 * loop. They can only step up the chain ICE to PACKED_ICE to BLUE_ICE.
	 */
	private final List<Material> iceBlocks = Arrays.asList(Material.ICE, Material.PACKED_ICE, Material.BLUE_ICE);

	@SuppressWarnings("deprecation")
	public void cast(Player player) {
	
		Snowball projectile = player.launchProjectile(Snowball.class);
		// Multiplying the unit look vector by 5 replaces the default launch speed with one of 5
		// blocks per tick.
		projectile.setVelocity(player.getLocation().getDirection().multiply(5));
		projectile.getLocation().getWorld().spawnParticle(Particle.CLOUD, projectile.getLocation(), 3);
		projectile.getLocation().getWorld().spawnParticle(Particle.ENCHANTMENT_TABLE, projectile.getLocation(), 3);
			
		new BukkitRunnable() {
			public void run() {
				// cancel only stops later runs, so the particle line below still runs once on the
				// tick the snowball ends.
				if (!projectile.isValid() || projectile.getLocation().getY() > 256) cancel();
				projectile.getWorld().spawnParticle(Particle.CLOUD, projectile.getLocation(), 10, 1,1,1,0.2,null,true);
			}	
		}.runTaskTimer(Main.plugin, 3l, SpellManager.fireball_particle_interval.intValue());
			
		new BukkitRunnable() {
			public void run() {
				// The snowball's location is still read after it stops being valid and is used as
				// the impact point.
				if (!projectile.isValid()) {
					Location loc = projectile.getLocation();
					projectile.getWorld().spawnParticle(Particle.CLOUD, projectile.getLocation(), 30, 0d, 0d, 0d, 0.1d, null, true);
					projectile.getWorld().playSound(projectile.getLocation(), Sound.ENTITY_ZOMBIE_VILLAGER_CURE, 3f, 1f);
					// The 3,3,3 arguments are half-sizes, so the search covers a 6-block cube
					// around the impact point, and the caster is not excluded.
					Iterable<LivingEntity> targets = BukkitUtil.getLivingEntities(loc.getWorld().getNearbyEntities(loc, 3, 3, 3));
					
					for (LivingEntity e : targets) {
						
						// 200 ticks is 10 seconds, and amplifier 2 is level III. Both effects show
						// their icon but no particles.
						PotionEffect pot1 = new PotionEffect(PotionEffectType.SLOW, 200, 2, false, false, true);
						PotionEffect pot2 = new PotionEffect(PotionEffectType.SLOW_DIGGING, 200, 2, false, false, true);
						e.addPotionEffect(pot1);
						e.addPotionEffect(pot2);
						e.damage(1);
						
					}
					for (Block b : BukkitUtil.getNearbyBlocks(projectile.getLocation(), 3)) {
						
						// Each block moves at most one step per impact. For example, ICE fails the
						// first test because it is listed in iceBlocks and then has a 35% chance
						// to become PACKED_ICE. A solid block that loses the 40% roll gets no
						// other chance, and BLUE_ICE never changes.
						if (b.getType().isSolid() && b.getType().getBlastResistance() <= 8f && Math.random() < 0.4 && !iceBlocks.contains(b.getType())) b.setType(Material.ICE);
						else if (b.getType() == Material.ICE && Math.random() < 0.35) b.setType(Material.PACKED_ICE);
						else if (b.getType() == Material.PACKED_ICE && Math.random() < 0.3) b.setType(Material.BLUE_ICE);
						
					}
					projectile.remove();
					cancel();
					return;
				}
				// A snowball that is still flying but above y 256 is removed without any impact
				// effect.
				if (projectile.getLocation().getY() > 256) {
					projectile.remove();
					cancel();
				}
			}
		}.runTaskTimer(Main.plugin, 0l, SpellManager.fireball_check_end_interval.intValue());
		
	}

}
