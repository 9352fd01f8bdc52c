/*
 * The test crafts two Empire wands from the same grid and checks their ids differ and that one
 * responds to a click. As a non-op holding only the Zeus craft permission, it crafts a Zeus wand
 * silently and is refused a third wand. Finally it reads database.yml and expects exactly the
 * three crafted wands.
 */
package me.PelviTo.EpicWands;

import static org.bukkit.Material.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import me.PelviTo.EpicWands.wand.Wand;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;
import org.junit.jupiter.api.Test;

/** Crafting a wand from its recipe stores a new wand; without permission the player is told and gets none. */
class CraftingTest {

	static Material[] grid(Material centre) {
		// Only the centre slot differs between wands, and it alone picks the wand type.
		return new Material[] {CHORUS_FLOWER, END_CRYSTAL, CHORUS_FLOWER, NETHERITE_INGOT, centre, NETHERITE_INGOT, GHAST_TEAR, DIAMOND, GHAST_TEAR};
	}

	static String id(ItemStack wand) {
		// This reads the wand id stored in the item's persistent data.
		return wand.getItemMeta().getPersistentDataContainer().get(Wand.key_id, PersistentDataType.STRING);
	}

	@Test
	void craftingStoresANewWandOrTellsTheMissingPermission() throws Exception {
		Host h = Host.start().boot();
		try {
			String a = id(h.server.craft(h.steve, grid(BLAZE_ROD))), b = id(h.server.craft(h.steve, grid(BLAZE_ROD)));
			// Two crafts from the same recipe must still give different ids.
			assertNotEquals(a, b);
			h.server.click(h.steve, Action.RIGHT_CLICK_AIR, false);
			assertEquals("→ 1 - Comet", h.lastActionbar(), "the crafted wand works");

			h.steve.setOp(false);
			h.steve.setPermission("epicwands.craft.zeus", true);
			String zeus = id(h.server.craft(h.steve, grid(IRON_NUGGET)));
			// A permitted craft sends no chat message.
			assertNull(h.lastChat());
			assertNull(h.server.craft(h.steve, grid(BONE)), "the craft is cancelled");
			assertEquals("[EpicWands] You don't have permission to craft this wand.", h.lastChat());

			YamlConfiguration db = YamlConfiguration.loadConfiguration(h.file("plugins/EpicWands/database.yml"));
			assertEquals("EMPIRE", db.getString("wands." + a + ".type"));
			assertEquals("EMPIRE", db.getString("wands." + b + ".type"));
			assertEquals("ZEUS", db.getString("wands." + zeus + ".type"));
			// Exactly 3 entries show the refused craft stored nothing.
			assertEquals(3, db.getConfigurationSection("wands").getKeys(false).size());
		} finally {
			// Stopping in finally shuts the host down even when an assertion fails.
			h.stop();
		}
	}
}
