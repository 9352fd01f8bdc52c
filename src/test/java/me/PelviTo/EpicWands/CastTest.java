/*
 * Each test boots a fresh Host and stops it afterwards. cast() clicks, runs 3 ticks, and counts
 * the firework bursts logged since the click. The first test walks one wand through the refusals
 * in order: cooldown, disabled spell, missing permission, and disabled wand type. The second
 * checks which of three cooldown sources decides the wait.
 */
package me.PelviTo.EpicWands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import me.PelviTo.EpicWands.spell.Spell;
import me.PelviTo.EpicWands.wand.Cooldown;
import me.PelviTo.EpicWands.wand.WandType;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.block.Action;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Out;

/** A left click casts the selected spell, or tells why not; the cooldown is the largest of wand, spell and type. */
class CastTest {

	Host h;

	@BeforeEach
	void boot() throws Exception {
		h = Host.start().boot();
		h.look(22);
	}

	@AfterEach
	void stop() {
		h.stop();
	}

	/** Left click, a few ticks; the number of firework bursts that followed (EmpireSpark shows one). */
	int cast() {
		// Counting starts at the current size, so bursts from earlier casts are ignored.
		int from = Out.lines.size();
		h.server.click(h.steve, Action.LEFT_CLICK_AIR, false);
		h.server.tick(3);
		return (int) Out.lines.subList(from, Out.lines.size()).stream().filter(l -> l.startsWith("[world] firework burst")).count();
	}

	@Test
	void leftClickCastsOrTellsWhyNot() throws Exception {
		h.run("empirewand");
		h.run("bind 1 EmpireSpark");
		h.run("selectslot 1");
		assertEquals(1, cast());
		// With no cooldown set, two casts in a row both fire.
		assertEquals(1, cast());
		h.run("cooldown 5");
		assertEquals(1, cast());
		assertEquals(0, cast());
		// About 0.15 s (3 ticks) have passed since the cooldown began, so about 4.85 s remain, and
		// either rounding is accepted.
		assertTrue(h.lastActionbar().matches("→ Wait (4\\.9|5\\.0)s before casting again\\."), h.lastActionbar());
		h.run("wand disable-spell EmpireSpark");
		assertEquals(0, cast());
		assertEquals("→ EmpireSpark is disabled.", h.lastActionbar());
		h.steve.setOp(false);
		assertEquals(0, cast());
		// The spell is still disabled here, yet the message is about permission, so permission is
		// checked first.
		assertEquals("→ You don't have permission to do this.", h.lastActionbar());
		File file = h.file("plugins/EpicWands/config.yml");
		YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
		config.set("enabled-wands.EMPIRE", false);
		config.save(file);
		h.steve.setOp(true);
		h.run("wand reloadconfig");
		assertEquals(0, cast());
		// The spell is still disabled, but the wand-type message wins, so that check comes before
		// the spell check.
		assertEquals("→ Empire Wand is disabled.", h.lastActionbar());
	}

	@Test
	void cooldownIsTheLargestOfWandSpellAndWandType() {
		Spell spark = Spell.getSpell("EmpireSpark");
		// Each row puts the 3 on a different source, so the expected 3 s wait shows the largest
		// wins wherever it sits.
		float[][] rounds = {{1, 3, 2}, {2, 1, 3}, {3, 2, 1}}; // wand (/cooldown), spell, wand type
		for (int i = 0; i < rounds.length; i++) {
			h.run("empirewand");
			h.steve.getInventory().setHeldItemSlot(i);
			h.run("bind 1 EmpireSpark");
			h.run("selectslot 1");
			h.run("cooldown " + rounds[i][0]);
			Cooldown.setCooldownOfSpell(spark, rounds[i][1]);
			Cooldown.setCooldownOfWand(WandType.EMPIRE, rounds[i][2]);
			assertEquals(1, cast());
			assertEquals(0, cast());
			assertTrue(h.lastActionbar().matches("→ Wait (2\\.9|3\\.0)s before casting again\\."), i + ": " + h.lastActionbar());
		}
	}
}
