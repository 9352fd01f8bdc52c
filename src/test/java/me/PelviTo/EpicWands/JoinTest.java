/*
 * Tests the join listener in one sequence of joins and quits. A player who joins high in the air
 * is either made to fly, if allowed, or moved to the ground. Ops also get a hint on turning this
 * off. Ops and holders of the recipe-book permission discover all four wand recipes.
 */
package me.PelviTo.EpicWands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.NamespacedKey;
import org.junit.jupiter.api.Test;

import standin.world.StandInPlayer;

/** A join high in the air is rescued (flight or teleport down), ops are told how to turn that off; recipes discovered. */
class JoinTest {

	/**
	 * Exact chat lines, compared after colour codes are stripped.
	 */
	static final String FLY = "[EpicWands] You spawned in the air, so you are flying now.";
	static final String DOWN = "[EpicWands] You spawned in the air, so you were moved to the ground.";
	static final String OFF = "[EpicWands] Set prevent-unsafe-spawn to false in config.yml to turn this off.";

	@Test
	void joinRescuesFromTheAirAndDiscoversRecipes() throws Exception {
		Host h = Host.start().boot();
		try {
			Set<NamespacedKey> wands = Set.of(new NamespacedKey("epicwands", "empire_wand"), new NamespacedKey("epicwands", "zeus_wand"),
					new NamespacedKey("epicwands", "power_wand"), new NamespacedKey("epicwands", "hades_wand"));
			// Alex is neither op nor allowed to fly, so the join at y 90 ends on the ground at 64
			// with no recipes.
			StandInPlayer alex = h.server.join("Alex", new Location(h.steve.getWorld(), 5.5, 90, 5.5));
			assertEquals(List.of(DOWN), alex.chat);
			assertEquals(64, alex.getLocation().getY());
			assertTrue(!alex.isFlying() && alex.recipes.isEmpty());

			// A rejoin on the ground gives the op all four recipes and no message.
			h.server.quit("Steve");
			h.server.join("Steve");
			assertEquals(wands, h.steve.recipes);
			assertTrue(h.steve.chat.isEmpty());
			h.server.quit("Steve");
			// Allowing flight before the air join makes the rescue choose flight, so Steve stays
			// at y 90 and, being op, also gets the hint.
			h.steve.setAllowFlight(true);
			h.server.join("Steve", new Location(h.steve.getWorld(), 0.5, 90, 0.5));
			assertEquals(List.of(FLY, OFF), h.steve.chat);
			assertTrue(h.steve.isFlying());
			assertEquals(90, h.steve.getLocation().getY());

			h.server.quit("Alex");
			// The permission alone is enough for a non-op to discover the recipes.
			alex.setPermission("epicwands.craft.recipebook", true);
			h.server.join("Alex");
			assertEquals(wands, alex.recipes);
			assertEquals(List.of(DOWN), alex.chat);
		} finally {
			h.stop();
		}
	}
}
