/*
 * Checks spell cycling twice: through right clicks on a booted Host, read from the action bar, and
 * directly on Wand objects. Forward steps go up the bound slots and wrap from the highest to the
 * lowest, and sneaking steps go down. A new wand starts on its highest slot.
 */
package me.PelviTo.EpicWands;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashMap;

import org.bukkit.event.block.Action;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import me.PelviTo.EpicWands.spell.Spell;
import me.PelviTo.EpicWands.wand.Wand;
import me.PelviTo.EpicWands.wand.WandEffect;
import me.PelviTo.EpicWands.wand.WandType;

/** Right click cycles the held wand's spells; then Wand's next/previous slot rules. */
class WandTest {
	Host h;

	@BeforeEach
	void boot() throws Exception {
		h = Host.start().boot();
	}

	@AfterEach
	void stop() {
		h.stop();
	}

	/** A right click; clicks closer than 10 ms are dropped by the listener. */
	String right(boolean sneaking) throws InterruptedException {
		// Waiting 15 ms keeps each click clear of the 10 ms gap.
		Thread.sleep(15);
		h.server.click(h.steve, Action.RIGHT_CLICK_AIR, sneaking);
		return h.lastActionbar();
	}

	/**
	 * Slot n gets the spell at index n of Spell.spells, under wand id -1.
	 */
	Wand wand(int... slots) {
		HashMap<Integer, Spell> spells = new HashMap<>();
		for (int slot : slots) {
			spells.put(slot, Spell.spells.get(slot));
		}
		return new Wand(-1, WandType.EMPIRE, WandEffect.STANDARD, spells);
	}

	@Test
	void rightClickCycles() throws Exception {
		h.run("empirewand");
		// The new wand sits on slot 18, so the first forward click wraps to 1.
		assertEquals("\u2192 1 - Comet", right(false));
		assertEquals("\u2192 2 - EmpireBlock", right(false));
		assertEquals("\u2192 1 - Comet", right(true));
		// Stepping back from 1 wraps to 18.
		assertEquals("\u2192 18 - PoisonWave", right(true));
		assertTrue(h.server.click(h.steve, Action.RIGHT_CLICK_AIR, false).isCancelled());
		h.steve.setPermission("epicwands.select", false);
		assertEquals("\u2192 You don't have permission to do this.", right(false));
		h.steve.setPermission("epicwands.select", true);
		h.run("unbind all");
		assertEquals("\u2192 This wand has no spells.", right(false));
	}

	@Test
	void cyclingWalksSlotsInAscendingOrderBesideASlotOf16OrMore() throws Exception {
		// The wand sits on slot 4. With 17 bound the cycle runs 1, 2, 3, 4, 17 and wraps, so 17
		// follows 4.
		h.run("powerwand");
		h.run("bind 17 ZeusJump");
		for (int slot : new int[] {17, 1, 2, 3, 4}) {
			assertTrue(right(false).startsWith("\u2192 " + slot + " - "));
		}
		for (int slot : new int[] {3, 2, 1, 17, 4}) {
			assertTrue(right(true).startsWith("\u2192 " + slot + " - "));
		}
	}

	@Test
	void nextAndPreviousSlot() {
		Wand w = wand(1, 2, 4);
		assertEquals(4, w.getSelectedSlot());
		assertEquals(1, w.nextSpell());
		assertEquals(2, w.nextSpell());
		assertEquals(4, w.nextSpell());
		assertEquals(2, (int) w.previousSpell());
		assertEquals(1, (int) w.previousSpell());
		assertEquals(4, (int) w.previousSpell());
		assertEquals(4, w.getSelectedSlot());
		// From unbound slot 3, next gives the lowest slot and previous the highest. From slot 0 it
		// is the other way round, and the result becomes the selection.
		w.setSelectedSlot(3);
		assertEquals(1, w.nextSpell());
		w.setSelectedSlot(3);
		assertEquals(4, (int) w.previousSpell());
		w.setSelectedSlot(0);
		assertEquals(4, w.nextSpell());
		assertEquals(4, w.getSelectedSlot());
		w.setSelectedSlot(0);
		assertEquals(1, (int) w.previousSpell());
		assertEquals(1, w.getSelectedSlot());
		Wand one = wand(3);
		assertEquals(3, one.nextSpell());
		assertEquals(3, (int) one.previousSpell());
		// With no spells, previous gives 0 and selects it, while next gives -1.
		Wand none = wand();
		none.setSelectedSlot(2);
		assertEquals(0, (int) none.previousSpell());
		assertEquals(0, none.getSelectedSlot());
		assertEquals(-1, none.nextSpell());
	}
}
