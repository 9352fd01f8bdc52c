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

import org.bukkit.GameMode;
import org.bukkit.NamespacedKey;
import org.bukkit.Particle;
import org.bukkit.entity.Player;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Toggle spell: the caster may fly while it runs, trailing cloud.
 */
public class ZeusFly extends Spell {
	private final String name;
	private final Set<WandType> wands = new HashSet<>(Arrays.asList(WandType.ZEUS));
	private final SpellCategory category = SpellCategory.FLY;

	public ZeusFly(String name) {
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

	public static final NamespacedKey key = new NamespacedKey(Main.plugin, "ZeusFly");

	@Override
	public void cast(Player p) {
		// A stored 0 or -1 means the flight is off, so this cast turns it on; any other value is
		// the running task's id, so this cast turns it off.
		int pID = p.getPersistentDataContainer().get(key, PersistentDataType.INTEGER);
		if (pID == 0 || pID == -1) {
			new Message(p, Messages.ACTIONBAR__SPELL_ACTIVATED)
			.applySpellFormat(0, get())
			.createActionbar();
			p.setAllowFlight(true);
			p.setFlying(true);
			int taskId = new BukkitRunnable() {
				@Override
				public void run() {
					// The flight stops once the key is set back to 0 or the player is no longer
					// valid. Creative and spectator players keep the flight their mode gives.
					if (p.getPersistentDataContainer().get(key, PersistentDataType.INTEGER) == 0 || !p.isValid()) {
						cancel();
						p.getPersistentDataContainer().set(key, PersistentDataType.INTEGER, 0);
						if (p.getGameMode() != GameMode.CREATIVE && p.getGameMode() != GameMode.SPECTATOR) {
							p.setFlying(false);
							p.setAllowFlight(false);
						}
						return;
					}
					p.getWorld().spawnParticle(Particle.CLOUD, p.getLocation(), 5, 0.3, 0.1, 0.3, 0.01, null, true);
				}
			}.runTaskTimer(Main.plugin, 0, 2).getTaskId();
			// The task is only scheduled by now, so it reads its own id on its first run.
			p.getPersistentDataContainer().set(key, PersistentDataType.INTEGER, taskId);
		}
		else {
			// The running task sees the 0 within 2 ticks and ends the flight.
			p.getPersistentDataContainer().set(key, PersistentDataType.INTEGER, 0);
			new Message(p, Messages.ACTIONBAR__SPELL_DEACTIVATED)
			.applySpellFormat(0, get())
			.createActionbar();
		}
	}
}
