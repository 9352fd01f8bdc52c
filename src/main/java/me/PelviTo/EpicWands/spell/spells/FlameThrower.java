/*
 * Toggles a stream of flying fire blocks from the player's eyes, using a per-player
 * persistent-data flag under key: 0 or -1 means off, and any other value is the running task's id.
 * Every 5 ticks the outer task launches one falling fire block. For each block it starts a 2-tick
 * task that ignites nearby living entities until the block lands, becomes invalid or rises above Y
 * 256. Casting again writes 0, which the outer task reads and acts on at its next run.
 */
package me.PelviTo.EpicWands.spell.spells;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import me.PelviTo.EpicWands.core.Main;
import me.PelviTo.EpicWands.core.Message;
import me.PelviTo.EpicWands.core.Messages;
import me.PelviTo.EpicWands.spell.Spell;
import me.PelviTo.EpicWands.spell.SpellCategory;
import me.PelviTo.EpicWands.wand.WandType;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.Entity;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.scheduler.BukkitRunnable;

public class FlameThrower extends Spell {
	private final String name;
	private final Set<WandType> wands = new HashSet<>(Arrays.asList(WandType.EMPIRE,WandType.FIRE));
	private final SpellCategory category = SpellCategory.OTHER;

	public FlameThrower(String name) {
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
	
	public static final NamespacedKey key= new NamespacedKey(Main.plugin, "FlameThrower");
	@Override
	public void cast(Player p) {
		int pID = p.getPersistentDataContainer().get(key, PersistentDataType.INTEGER);
		if (pID == 0 || pID == -1) {
		new Message(p, Messages.ACTIONBAR__SPELL_ACTIVATED)
		.applySpellFormat(0, get())
		.createActionbar();
		int taskId = new BukkitRunnable() {
			@SuppressWarnings("deprecation")
			@Override
			public void run() {
				if (p.getPersistentDataContainer().get(key, PersistentDataType.INTEGER) == 0 || !p.isValid()) {
					cancel();
					p.getPersistentDataContainer().set(key, PersistentDataType.INTEGER,0);
				}
				// One block per run at a 5-tick period gives four blocks per second at the normal
				// 20 ticks per second.
				FallingBlock fb = p.getWorld().spawnFallingBlock(p.getEyeLocation(), Material.FIRE.createBlockData());
				// Stops the block from breaking into an item if it cannot be placed.
				fb.setDropItem(false);
				fb.setVelocity(p.getLocation().getDirection().multiply(2));
				new BukkitRunnable () {
					@Override
					public void run() {
						// Each block's task runs apart from the toggle, so blocks already in
						// flight keep burning targets after the spell is switched off.
						if (!fb.isValid() || fb.isOnGround() || fb.getLocation().getY() > 256) {
							fb.remove();
							cancel();
						}
						else {
							p.getWorld().spawnParticle(Particle.FLAME, fb.getLocation(), 5, 1,1,1, 0.05, null, true);
							// Half-extents of 2 give a 4-block box around the block. Every living
							// entity in it except the caster burns for 160 ticks, and this is
							// reapplied every 2 ticks while the entity stays near the block.
							for (Entity e : fb.getLocation().getWorld().getNearbyEntities(fb.getLocation(), 2, 2, 2))
								if (e instanceof LivingEntity) {
									LivingEntity le = (LivingEntity) e;
									if (le.equals(p))
										continue;
									le.setFireTicks(160);
								}
						}
					}
				}.runTaskTimer(Main.plugin, 0, 2);
				p.getWorld().playSound(fb.getLocation(), Sound.ITEM_FIRECHARGE_USE, 0.3F,1);
			}
		}.runTaskTimer(Main.plugin, 0, 5).getTaskId();
		// The outer task is only scheduled by this point, so the flag holds its id before its first check.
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
