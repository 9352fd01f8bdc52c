/*
 * Drives the /wandrecipe inventory menu by clicking slot numbers. It checks the items shown,
 * whether CraftingTest grids still craft, and what recipes.json holds after a restart. In this
 * menu, slots 10 to 13 show the wands and the panes below them in 19 to 22 switch crafting. In
 * survival, clicking a wand opens a read-only view. In creative it opens a change screen with SAVE
 * at 16, RESET at 25, CANCEL at 34 and the player's inventory from 45.
 */
package me.PelviTo.EpicWands;

import static org.bukkit.Material.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.file.Files;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/** /wandrecipe, crafting on/off panes, recipe view, change in creative (SAVE, RESET, CANCEL), kept across restarts. */
class RecipeMenuTest {

	Host h;

	Inventory top() {
		return h.steve.getOpenInventory().getTopInventory();
	}

	Material at(int slot) {
		ItemStack i = top().getItem(slot);
		return i == null ? null : i.getType();
	}

	void click(int slot) {
		h.server.clickSlot(h.steve, slot);
	}

	@AfterEach
	void stop() {
		h.stop();
	}

	JsonObject recipes() throws Exception {
		// Reads the file written on disable, so the tests call it only after a restart.
		return new JsonParser().parse(Files.readString(h.file("plugins/EpicWands/recipes.json").toPath())).getAsJsonObject();
	}

	@Test
	void menuSwitchesCraftingViewsAndChangesRecipes() throws Exception {
		h = Host.start().boot();
		h.run("wandrecipe");
		// "§." strips each section sign and the code character after it from the title.
		assertEquals("Wand Recipe Menu", h.steve.getOpenInventory().getTitle().replaceAll("§.", ""));
		assertEquals(BLAZE_ROD, at(10));
		assertEquals(BONE, at(13));
		click(19); // empire's lime pane: crafting off
		assertEquals(RED_STAINED_GLASS_PANE, at(19));
		// Crafting the Empire grid gives null while its pane is red.
		assertNull(h.server.craft(h.steve, CraftingTest.grid(BLAZE_ROD)));
		click(19);
		assertEquals(LIME_STAINED_GLASS_PANE, at(19));
		assertNotNull(h.server.craft(h.steve, CraftingTest.grid(BLAZE_ROD)));
		click(22); // hades off, kept across the restart

		click(10); // survival: the view, with GO BACK
		assertEquals("Recipe of Empire Wand", h.steve.getOpenInventory().getTitle().replaceAll("§.", ""));
		assertEquals(BLAZE_ROD, at(20));
		// The blue pane at 25 is the view's GO BACK button.
		assertEquals(BLUE_STAINED_GLASS_PANE, at(25));
		click(20);
		assertEquals(BLAZE_ROD, at(20), "the view can't be changed");
		click(25);
		assertEquals(BLAZE_ROD, at(10));

		h.steve.setGameMode(GameMode.CREATIVE);
		for (int i = 0; i < 3; i++) h.steve.getInventory().setItem(i, new ItemStack(DIRT));
		click(10); // the change screen
		click(45); // DIRT from the player's inventory on the cursor
		click(20); // into the centre of the grid
		assertEquals(DIRT, at(20));
		click(34); // CANCEL
		assertEquals(BLAZE_ROD, at(10));
		// A cancelled change is not applied, so a DIRT centre does not craft.
		assertNull(h.server.craft(h.steve, CraftingTest.grid(DIRT)), "not saved");
		click(10);
		// A second DIRT goes into the centre and RESET puts the blaze rod back.
		click(46);
		click(20);
		click(25); // RESET
		assertEquals(BLAZE_ROD, at(20));
		click(47);
		click(20);
		click(16); // SAVE
		assertEquals(BLAZE_ROD, at(10));
		// After SAVE the old grid no longer crafts and the new one does.
		assertNull(h.server.craft(h.steve, CraftingTest.grid(BLAZE_ROD)));
		assertNotNull(h.server.craft(h.steve, CraftingTest.grid(DIRT)));

		h.restart();
		JsonObject json = recipes();
		// Grid key "5", the centre, is slot 20 on the screen.
		assertEquals("DIRT", json.getAsJsonObject("empire").get("5").getAsString());
		assertEquals(false, json.getAsJsonObject("hades").get("enabled").getAsBoolean());
		assertNotNull(h.server.craft(h.steve, CraftingTest.grid(DIRT)));
		// Hades's crafting stays off after the restart, so its bone grid gives null.
		assertNull(h.server.craft(h.steve, CraftingTest.grid(BONE)));
		h.run("wandrecipe");
		assertEquals(RED_STAINED_GLASS_PANE, at(22));
	}

	@Test
	void aRecipeSavedWithAnEmptySlotIsKeptWithTheCraftingToggles() throws Exception {
		h = Host.start().boot();
		h.run("wandrecipe");
		click(20); // zeus off
		h.steve.setGameMode(GameMode.CREATIVE);
		click(12); // the Power Wand's change screen
		// Taking grid slot 1 onto the cursor leaves that slot empty when saving.
		click(10); // grid slot 1 onto the cursor
		click(16); // SAVE
		h.restart();
		JsonObject json = recipes();
		// An empty slot is saved as "AIR", in the same file that keeps the crafting switches.
		assertEquals("AIR", json.getAsJsonObject("power").get("1").getAsString());
		assertEquals(false, json.getAsJsonObject("zeus").get("enabled").getAsBoolean());
		Material[] grid = CraftingTest.grid(NETHER_STAR);
		grid[0] = null;
		// The saved grid crafts with its first slot left empty.
		assertNotNull(h.server.craft(h.steve, grid));
	}
}
