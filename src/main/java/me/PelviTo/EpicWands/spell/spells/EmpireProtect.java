/*
 * Toggles a damaging aura around the casting player, keeping its state in the player's persistent
 * data under key. A cast while the stored value is 0 or -1 starts a repeating task and stores that
 * task's id there. Any other value makes the cast write 0 instead. The task reads the value on
 * every run, so writing 0 is how the aura is switched off. The task also stops and resets the
 * value once the player is no longer valid.
 */
package me.PelviTo.EpicWands.spell.spells;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import me.PelviTo.EpicWands.core.BukkitUtil;
import me.PelviTo.EpicWands.core.Main;
import me.PelviTo.EpicWands.core.Message;
import me.PelviTo.EpicWands.core.Messages;
import me.PelviTo.EpicWands.spell.Spell;
import me.PelviTo.EpicWands.spell.SpellCategory;
import me.PelviTo.EpicWands.wand.WandType;

import org.bukkit.Location;
import org.bukkit.NamespacedKey;
import org.bukkit.Particle;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public class EmpireProtect extends Spell {

	
	private final String name;
	private final Set<WandType> wands = new HashSet<>(Arrays.asList(WandType.EMPIRE));
	private final SpellCategory category = SpellCategory.AURA;

	public EmpireProtect(String name) {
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
	
	/**
	 * Radius in blocks shared by the particle ring, the damage area and the arrow-slowing area.
	 */
	double range = 4.5;
	
	public static final NamespacedKey key= new NamespacedKey(Main.plugin, "EmpireProtect");
	
	@Override
	public void cast(Player p) {
		int pID = p.getPersistentDataContainer().get(key, PersistentDataType.INTEGER);
		if (pID == 0 || pID == -1) {
		new Message(p, Messages.ACTIONBAR__SPELL_ACTIVATED)
		.applySpellFormat(0, get())
		.createActionbar();
		// Repeats every 2 ticks; its id is written to the flag only after scheduling returns.
		int taskId = new BukkitRunnable() {
			int angle = 0;
			@Override
			public void run() {
				// cancel only stops later runs, so the rest of this run, including particles and
				// damage, still executes.
				if (p.getPersistentDataContainer().get(key, PersistentDataType.INTEGER) == 0 || !p.isValid()) {
					cancel();
					p.getPersistentDataContainer().set(key, PersistentDataType.INTEGER,0);
				}
				//Main Particle Effect
				for (Location loc : BukkitUtil.getCircle(p.getLocation().add(0, 0.2, 0), range, angle)) {
					loc.getWorld().spawnParticle(Particle.SPELL_WITCH, loc, 2, 0, 0, 0, 0, null, true);
					loc.getWorld().spawnParticle(Particle.SMOKE_LARGE, loc, 1, 0, 0, 0, 0, null, true);
				}
				//Damage Creatures in Area
				for (LivingEntity ent : BukkitUtil.getAllLivingEntitiesInRange(p.getLocation(), range, null))
					if (!(ent.equals(p))) {
						// Integer division of 2 by the rounded distance, plus 1: at 0.5 blocks
						// round(0.7) = 1 gives 2 + 1 = 3 damage, at 1.5 blocks round(1.7) = 2
						// gives 2, and from 2.3 blocks on the quotient is 0, leaving 1.
						ent.damage(2 / Math.max(1L, Math.round(p.getLocation().distance(ent.getLocation()) + 0.2)) + 1);
						
						ent.getWorld().spawnParticle(Particle.SPELL_WITCH, ent.getLocation(), 4, 0, 0, 0, 0.1, null, true);
						ent.getWorld().spawnParticle(Particle.SMOKE_LARGE, ent.getLocation(), 2, 0, 0, 0, 0.05, null, true);
						Vector v = new Vector(ent.getLocation().getX() - p.getLocation().getX(), ent.getLocation().getY() - p.getLocation().getY(), ent.getLocation().getZ() - p.getLocation().getZ());
						// Adds a push of length 0.1, pointing from the caster to the entity, on
						// top of the entity's current velocity.
						ent.setVelocity(ent.getVelocity().add(v.normalize().multiply(0.1)));
					}
				//Slow down flying arrows in area, except lightning arrows
				for (Entity entity : BukkitUtil.getAllEntitiesInRange(p.getLocation(), range)) {
					if (entity.getType() == EntityType.ARROW || entity.getType() == EntityType.SPECTRAL_ARROW) {
						// Only arrows still in flight are slowed. Arrows tagged with
						// LightningArrow.key pass through untouched.
						if (!entity.isOnGround() && !entity.getPersistentDataContainer().has(LightningArrow.key, PersistentDataType.INTEGER)) {
							// An arrow 6 blocks away keeps 0.1 × 6/12 = 5 percent of its speed
							// before the 0.18 downward pull is added.
							entity.setVelocity(entity.getVelocity().multiply(0.1)
									.multiply(p.getLocation().distance(entity.getLocation()) / 12).add(new Vector(0, -0.18, 0)));
							entity.getWorld().spawnParticle(Particle.SPELL_WITCH, entity.getLocation(), 2, 0, 0, 0, 0.1, null, true);
							entity.getWorld().spawnParticle(Particle.SMOKE_LARGE, entity.getLocation(), 1, 0, 0, 0, 0.05, null, true);
						}
					}
				}
				// Advances the angle passed to getCircle by 18 per run, which is 180 every 20
				// ticks.
				angle+=18;
			}
		}.runTaskTimer(Main.plugin, 0, 2).getTaskId();
		p.getPersistentDataContainer().set(key, PersistentDataType.INTEGER,taskId);
		}
		else {
			p.getPersistentDataContainer().set(key,PersistentDataType.INTEGER,0);
			new Message(p,Messages.ACTIONBAR__SPELL_DEACTIVATED)
			.applySpellFormat(0, get())
			.createActionbar();
		}
	}

	

}
