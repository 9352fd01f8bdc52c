/*
 * Casting throws an obsidian item that cannot be picked up or hurt, and a timer on it beeps with
 * block-crack dust before blowing it up with fire and block damage credited to the caster. The
 * beep count lives in the timer, so each cast keeps its own fuse.
 */
package me.PelviTo.EpicWands.spell.spells;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import me.PelviTo.EpicWands.core.Main;
import me.PelviTo.EpicWands.spell.Spell;
import me.PelviTo.EpicWands.spell.SpellCategory;
import me.PelviTo.EpicWands.wand.WandType;

import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.SoundCategory;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class DarkBomb extends Spell {
	private final String name;
	private final Set<WandType> wands = new HashSet<>(Arrays.asList(WandType.HADES));
	private final SpellCategory category = SpellCategory.PROJECTILE;

	public DarkBomb(String name) {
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
	 * Used both for the thrown item and for the particle block data.
	 */
	private final Material material = Material.OBSIDIAN;
	/**
	 * Counts timer runs (beeps), not ticks. With period 20 the runs are at ticks 2, 22 and 42,
	 * and the blast comes at tick 62.
	 */
	private final int maxBeeps = 3;

	@Override
	public void cast(final Player p) {
		final Item item = p.getWorld().dropItemNaturally(p.getEyeLocation(), new ItemStack(material));
		// 9999 ticks far exceeds the 62-tick fuse, so no one can pick up the bomb.
		item.setPickupDelay(9999);
		// Invulnerable, so damage does not destroy the item before it detonates.
		item.setInvulnerable(true);
		item.setVelocity(p.getLocation().getDirection().multiply(1.5));

		new BukkitRunnable() {
			int i = 0;
			@Override
			public void run() {
				if (i < maxBeeps) {
					// The pitch falls from 1 by a third on each beep.
					item.getWorld().playSound(item.getLocation(), Sound.BLOCK_NOTE_BLOCK_PLING, SoundCategory.MASTER,
							3f, 1 - (float) i / maxBeeps);
					p.getWorld().spawnParticle(Particle.BLOCK_CRACK, item.getLocation(), 50,
							material.createBlockData());
					i++;
					// Returning keeps a beep run from also detonating.
					return;
				}
				// Power 3, sets fire, breaks blocks, with the caster as source.
				item.getWorld().createExplosion(item.getLocation(), 3f, true, true, p);
				item.getWorld().playSound(item.getLocation(), Sound.BLOCK_NOTE_BLOCK_PLING, SoundCategory.MASTER, 3f,
						0f);
				p.getWorld().spawnParticle(Particle.BLOCK_CRACK, item.getLocation(), 150, material.createBlockData());
				item.remove();
				// Cancelling after the blast stops the timer, so there is only one explosion.
				this.cancel();
			}
		}.runTaskTimer(Main.plugin, 2, 20);
	}
}
