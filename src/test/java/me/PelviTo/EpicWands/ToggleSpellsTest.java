/*
 * Drives a booted Host through a whole session of the four toggle spells, reading each one's task
 * id from the player's persistent data under that spell's key. Steve casts all four, quits,
 * rejoins and lives through a reload. After each step the stored ids must be -1, or be positive
 * and still queued, and Steve must be flying whenever they run. Alex's own ZeusFly task shows that
 * one player's quit leaves another's toggle alone. A second round of casts must store 0 and end
 * Steve's flight.
 */
package me.PelviTo.EpicWands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import me.PelviTo.EpicWands.spell.spells.DarkFly;
import me.PelviTo.EpicWands.spell.spells.EmpireProtect;
import me.PelviTo.EpicWands.spell.spells.FlameThrower;
import me.PelviTo.EpicWands.spell.spells.ZeusFly;

import org.bukkit.Location;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.persistence.PersistentDataType;
import org.junit.jupiter.api.Test;

import standin.world.StandInPlayer;

/** The toggle spells stop at quit or disable and resume at the next join or enable; a second cast turns them off. */
class ToggleSpellsTest {

	/**
	 * Same order as the keys array, so index i pairs a spell name with its key; index 2 is
	 * ZeusFly.
	 */
	static final String[] SPELLS = {"EmpireProtect", "FlameThrower", "ZeusFly", "DarkFly"};
	NamespacedKey[] keys;

	Host h;

	/** The task id a toggle keeps for the player: 0 off, -1 stopped by quit or disable. */
	int task(Player p, int i) {
		return p.getPersistentDataContainer().get(keys[i], PersistentDataType.INTEGER);
	}

	void castAll(Player p) {
		for (String s : SPELLS) {
			// Rebinding slot 1 for each spell lets one selected slot and one left click cast all
			// four in turn.
			h.server.dispatch(p, "bind 1 " + s);
			h.server.dispatch(p, "selectslot 1");
			h.server.click(p, Action.LEFT_CLICK_AIR, false);
		}
		h.server.tick(3);
	}

	void assertRunning(Player p, String when) {
		for (int i = 0; i < keys.length; i++) {
			// A positive id is not enough on its own; the scheduler must still hold that task.
			assertTrue(task(p, i) > 0 && h.server.getScheduler().isQueued(task(p, i)), SPELLS[i] + " runs " + when);
		}
		assertTrue(p.isFlying(), "flying " + when);
	}

	@Test
	void togglesSurviveQuitJoinAndDisableEnable() throws Exception {
		h = Host.start().boot();
		keys = new NamespacedKey[] {EmpireProtect.key, FlameThrower.key, ZeusFly.key, DarkFly.key};
		try {
			StandInPlayer alex = h.server.join("Alex", new Location(h.steve.getWorld(), 20.5, 64, 0.5));
			alex.setOp(true);
			h.server.dispatch(alex, "zeuswand");
			h.run("empirewand");
			castAll(h.steve);
			assertRunning(h.steve, "after the casts");
			for (String s : SPELLS) assertTrue(h.steve.actionbar.contains("→ " + s + " activated."), s);
			h.server.dispatch(alex, "bind 1 ZeusFly");
			h.server.dispatch(alex, "selectslot 1");
			h.server.click(alex, Action.LEFT_CLICK_AIR, false);
			int alexFly = task(alex, 2);

			// The ids are saved first because the quit overwrites the stored values with -1, which
			// would leave no way to check that the old tasks were cancelled.
			int[] before = new int[4];
			for (int i = 0; i < 4; i++) before[i] = task(h.steve, i);
			h.server.quit("Steve");
			h.server.tick(10);
			for (int i = 0; i < 4; i++) {
				assertEquals(-1, task(h.steve, i), SPELLS[i] + " stopped at quit");
				assertFalse(h.server.getScheduler().isQueued(before[i]), SPELLS[i] + " task cancelled");
			}
			assertTrue(h.server.getScheduler().isQueued(alexFly) && alex.isFlying(), "Alex's flight kept");

			h.server.join("Steve");
			h.server.tick(3);
			assertRunning(h.steve, "after the join");

			h.server.reload();
			h.server.tick(3);
			assertRunning(h.steve, "after disable and enable");
			assertTrue(task(alex, 2) > 0 && alex.isFlying(), "Alex's flight resumed");

			// Cleared so the deactivated messages found below can only come from the second cast.
			h.steve.actionbar.clear();
			castAll(h.steve);
			h.server.tick(6);
			for (int i = 0; i < 4; i++) {
				assertTrue(h.steve.actionbar.contains("→ " + SPELLS[i] + " deactivated."), SPELLS[i]);
				assertEquals(0, task(h.steve, i), SPELLS[i] + " off after a second cast");
			}
			assertFalse(h.steve.isFlying() || h.steve.getAllowFlight(), "flight ended");
			assertTrue(alex.isFlying(), "Alex still flies");
		} finally {
			h.stop();
		}
	}
}
