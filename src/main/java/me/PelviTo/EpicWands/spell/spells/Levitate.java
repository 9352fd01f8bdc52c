/*
 * A toggle spell that holds a targeted living entity without gravity and steers it each tick
 * toward the block the caster is looking at. The state is an integer under the shared key in each
 * entity's persistent data: 1 on a caster who is holding, 2 on a held entity, and 0 once released.
 * A second cast by the holder writes 0, and the per-tick task reacts to that by releasing the
 * target. A held entity cannot cast, and targets protected by EmpireProtect are refused.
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
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public class Levitate extends Spell{

	
	
	private final String name;
	private final Set<WandType> wands = new HashSet<WandType>(Arrays.asList(WandType.EMPIRE));
	private final SpellCategory category = SpellCategory.LEVITATE;
	public Levitate(String name) {
		super(name);
		this.name = name;
		// Inside the anonymous runnable, this refers to the runnable, so the deactivation message
		// reads the spell from this field instead.
		spell = this;
	}
	public Spell get() { return this; }
	public String getName() { return name; }
	public Set<WandType> getWands() { return wands; }
	public SpellCategory getCategory() { return category; }
	
	
	/**
	 * This key is static, so the same key marks both caster and target and can be read from
	 * outside this class.
	 */
	public static final NamespacedKey key = new NamespacedKey(Main.plugin, "Levitate");
	private final Spell spell;
	@Override
	public void cast(Player player) {
					
		Integer pID = player.getPersistentDataContainer().get(key, PersistentDataType.INTEGER);
		// The second cast only clears the flag. The running task sees the 0 on its next tick and
		// does the actual release.
		if (pID != null && pID == 1) {
			player.getPersistentDataContainer().set(key, PersistentDataType.INTEGER, 0);
			return;
		}
		else if (pID != null && pID == 2) {
			new Message(player, Messages.ACTIONBAR__SPELL_FAILED).applySpellFormat(0, this).createActionbar();
			return;
		}
		// Each cast keeps its own target, so casters levitating at the same time do not swap them.
		LivingEntity target = BukkitUtil.getTarget(player, BukkitUtil.getLivingEntities(player.getNearbyEntities(50,50, 50)));
		// With no target, a spark at the looked-at block up to 30 blocks away shows that the cast
		// missed.
		if (target == null) {
			player.getWorld().spawnParticle(Particle.FIREWORKS_SPARK, player.getTargetBlock(null, 30).getLocation().add(0, 0.5, 0), 10, 0, 0, 0, 0.1, null, true);
			return;
		}
		// Targets whose EmpireProtect is running (its key holds a task id) are immune.
		Integer prot = target.getPersistentDataContainer().get(EmpireProtect.key, PersistentDataType.INTEGER);
		if (prot != null && prot > 0) {
			new Message(player, Messages.ACTIONBAR__SPELL_FAILED).applySpellFormat(0, this).createActionbar();
			return;
		}
		
		new Message(player, Messages.ACTIONBAR__SPELL_ACTIVATED).applySpellFormat(0, this).createActionbar();
		// Both flags must be set before the task starts, because the task's release check reads
		// the caster's flag on its very first run.
		player.getPersistentDataContainer().set(key, PersistentDataType.INTEGER, 1);
		target.getPersistentDataContainer().set(key, PersistentDataType.INTEGER, 2);
		target.setGravity(false);
		
		new BukkitRunnable() {
		public void run() {
			
			// On release, gravity is restored and the fall distance is reset, so the drop does not
			// count the height gained while held. A caster who left releases the target too.
			if (player.getPersistentDataContainer().get(key, PersistentDataType.INTEGER) == 0 || !target.isValid() || !player.isOnline()) {
				
				cancel();
				player.getPersistentDataContainer().set(key, PersistentDataType.INTEGER, 0);
				target.getPersistentDataContainer().set(key, PersistentDataType.INTEGER, 0);
				new Message(player, Messages.ACTIONBAR__SPELL_DEACTIVATED).applySpellFormat(0, spell).createActionbar();
				target.setFallDistance(0);
				target.setGravity(true);
				return;
			}
			// The steering goal is the block the caster is looking at within 10 blocks, recomputed
			// every tick.
			Location loc2 = player.getTargetBlock(null, 10).getLocation();
			Location tloc = target.getLocation();
			double d = tloc.distance(loc2);
			
			// The speed is clamped to between 0.001 and 1.2 blocks per tick. For example, a target
			// 5 blocks away moves at 1.2, one 0.5 blocks away moves at 0.5, and one at distance 0
			// moves at 0.001.
			double d2 = Math.max(Math.min(d, 1.2), 0.001);
		
			Vector v = new Vector(loc2.getX() - tloc.getX(), loc2.getY() - tloc.getY(), loc2.getZ() - tloc.getZ()).normalize().multiply(d2); 
			// At distance 0 the direction vector has zero length and normalize yields non-finite
			// values. setVelocity rejects those with IllegalArgumentException, and the catch makes
			// that tick do nothing.
			try { 
				target.setVelocity(v);
				player.getWorld().spawnParticle(Particle.PORTAL, tloc, 20, 0d, 0d, 0d, 4d, null, true);
			} catch (IllegalArgumentException e) {}
			
		}
		}.runTaskTimer(Main.plugin, 0, 1);
		
	}
	

}
