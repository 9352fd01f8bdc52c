/*
 * Checks what the plugin reads and writes on disk across enable, disable and restart: config.yml,
 * database.yml and its version upgrade, recipes.json, and the bStats config. Every test begins in
 * an emptied run folder, and files written before boot() are what enable reads. Results are
 * checked by reloading the YAML from disk and through the static state Main.activeWands and
 * Main.recipes.
 */
package me.PelviTo.EpicWands;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.block.Action;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import me.PelviTo.EpicWands.core.Main;
import me.PelviTo.EpicWands.files.Config;
import me.PelviTo.EpicWands.spell.Spell;
import me.PelviTo.EpicWands.wand.Wand;
import me.PelviTo.EpicWands.wand.WandEffect;
import me.PelviTo.EpicWands.wand.WandManager;
import me.PelviTo.EpicWands.wand.WandType;
import standin.Out;

/** What enable and disable do with the files; the database chain, loadRecipes, saving and loading wands. */
class FilesTest {
	Host h;

	@BeforeEach
	void start() throws Exception {
		h = Host.start();
		// Clears captured console output so each test only searches lines logged by its own run.
		Out.clear();
	}

	@AfterEach
	void stop() {
		h.stop();
	}

	void write(String path, String text) throws IOException {
		File f = h.file(path);
		// Creates the plugin folder first, because the run folder is empty before the first boot.
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	YamlConfiguration yml(String path) {
		return YamlConfiguration.loadConfiguration(h.file(path));
	}

	Wand active(int id) {
		// A linear search of the loaded wands by ID that returns null when none matches, so a
		// missing wand fails later as a NullPointerException.
		return Main.activeWands.stream().filter(w -> w.getID() == id).findFirst().orElse(null);
	}

	@Test
	void enableSaveRestart() throws Exception {
		h.boot();
		assertTrue(yml("plugins/EpicWands/config.yml").getBoolean("enabled-spells.ZeusFly"));
		assertEquals("1.0-beta5", yml("plugins/EpicWands/database.yml").getString("version"));
		assertTrue(new String(Files.readAllBytes(h.file("plugins/EpicWands/recipes.json").toPath())).contains("\"hades\""));
		h.run("empirewand");
		// Right-clicking an unselected wand selects slot 1, and the action bar reports its spell.
		h.server.click(h.steve, Action.RIGHT_CLICK_AIR, false);
		assertEquals("\u2192 1 - Comet", h.lastActionbar());
		h.run("bind 3 ZeusFly");
		// Binding changes only the wand in memory; the file still holds the old spell in slot 3
		// until disable writes it during restart.
		assertEquals("EmpireConfusion", yml("plugins/EpicWands/database.yml").getString("wands.1.spells.3"));
		h.restart();
		YamlConfiguration db = yml("plugins/EpicWands/database.yml");
		assertEquals("ZeusFly", db.getString("wands.1.spells.3"));
		// The selected slot is stored as the string "1".
		assertEquals("1", db.getString("wands.1.slot"));
		assertEquals("ZeusFly", active(1).getSpell(3).getName());
		assertEquals(1, active(1).getSelectedSlot());
		h.run("hadeswand");
		// Creating a new wand writes it to database.yml at once, under the next ID, 2.
		assertEquals("HADES", yml("plugins/EpicWands/database.yml").getString("wands.2.type"));
	}

	@Test
	void databaseVersionChain() throws Exception {
		// A beta1 file must pass through each upgrade step up to beta5 and keep its POWER wand.
		write("plugins/EpicWands/database.yml", "version: 1.0-beta1\nwands:\n  '1':\n    type: POWER\n    effect: STANDARD\n    spells:\n      '1': Leap\n    cooldowns: {}\n");
		h.boot();
		assertEquals("1.0-beta5", yml("plugins/EpicWands/database.yml").getString("version"));
		assertTrue(Out.lines.contains("[console] [EpicWands] Succesfully updated all files to v1.0-beta5!"));
		assertEquals(WandType.POWER, active(1).getType());
		// Stops the first server and empties the folder again before writing a second, unknown
		// version.
		h.stop();
		h = Host.start();
		Out.clear();
		write("plugins/EpicWands/database.yml", "version: 0.9\n");
		h.boot();
		assertEquals("0.9", yml("plugins/EpicWands/database.yml").getString("version"));
		// An unknown version is left unchanged in the file, and the error is followed two lines
		// later by both versions.
		int i = Out.lines.indexOf("[console] [EpicWands] Unable to update files: invalid version.");
		assertTrue(i >= 0);
		assertEquals("[console] [EpicWands] Database: 0.9  -  Plugin: 1.0-beta5", Out.lines.get(i + 2));
		assertFalse(Out.lines.stream().anyMatch(l -> l.contains("Succesfully")));
	}

	@Test
	void loadRecipes() throws Exception {
		// The config overrides single grid slots by number: a lower-case material name is
		// accepted, and an unknown one leaves that slot empty.
		write("plugins/EpicWands/config.yml", "recipes:\n  empirewand:\n    '2': stone\n  zeuswand:\n    '3': NO_SUCH_THING\n");
		h.boot();
		assertEquals(Material.STONE, Main.recipes.get(WandType.EMPIRE).getIngredientMap().get('2').getType());
		assertEquals(Material.SHULKER_SHELL, Main.recipes.get(WandType.EMPIRE).getIngredientMap().get('1').getType());
		// Zeus's slot 3 became a space in the shape because NO_SUCH_THING matched no material.
		assertEquals(List.of("12 ", "456", "789"), List.of(Main.recipes.get(WandType.ZEUS).getShape()));
		assertEquals(Material.BLAZE_ROD, Main.recipes.get(WandType.EMPIRE).getResult().getType());
		// Once boot has written recipes.json, a second loadRecipes keeps the power wand's slots 1
		// and 4 at their earlier materials, though config.yml now says STONE and nothing.
		Config.get().set("recipes.powerwand.1", "STONE");
		Config.get().set("recipes.powerwand.4", null);
		Main.loadRecipes();
		assertEquals(Material.SHULKER_SHELL, Main.recipes.get(WandType.POWER).getIngredientMap().get('1').getType());
		assertEquals(Material.NETHERITE_SCRAP, Main.recipes.get(WandType.POWER).getIngredientMap().get('4').getType());
		assertFalse(Main.recipes.containsKey(WandType.FIRE));
	}

	@Test
	void saveAndLoadWands() throws Exception {
		h.boot();
		HashMap<Integer, Spell> spells = new HashMap<>();
		spells.put(2, Spell.getSpell("Comet"));
		spells.put(5, Spell.getSpell("Leap"));
		Wand w = new Wand(1, WandType.EMPIRE, WandEffect.STANDARD, spells);
		w.setSelectedSlot(2);
		w.setCooldown(5, 1.5f);
		// Wands 1, 2 and 4 are written directly, leaving 3 as the lowest free ID.
		w.registerDataNEW();
		new Wand(2, WandType.ZEUS, WandEffect.NONE, new HashMap<>()).registerDataNEW();
		new Wand(4, WandType.HADES).registerDataNEW();
		assertEquals(3, WandManager.getNextAvailableID());
		assertEquals(List.of(1, 2, 4), WandManager.getAllWandIDs(false));
		// Stops only the server, so the update service keeps running and the database can be
		// edited before the next boot.
		h.server.stop();
		YamlConfiguration db = yml("plugins/EpicWands/database.yml");
		db.set("wands.7.type", "power");
		db.set("wands.7.effect", "STANDARD");
		// Two slots name the same unknown spell, yet only one warning line is expected below.
		db.set("wands.7.spells.1", "Nope");
		db.set("wands.7.spells.2", "Nope");
		db.set("wands.7.spells.3", "Comet");
		db.set("wands.7.cooldowns", new HashMap<>());
		// Wand 8 has no spells or cooldowns section and must load empty rather than take anything
		// from wand 7.
		db.set("wands.8.type", "ZEUS"); // no spells or cooldowns section
		db.set("wands.8.effect", "STANDARD");
		db.save(h.file("plugins/EpicWands/database.yml"));
		h.boot();
		Wand one = active(1);
		assertEquals("{2=Comet, 5=Leap}", one.getSpells().toString());
		assertEquals(2, one.getSelectedSlot());
		assertEquals(1.5f, one.getCooldown(5));
		assertEquals(WandEffect.NONE, active(2).getEffect());
		assertTrue(active(2).getSpells().isEmpty());
		// A wand created with only a type is saved with that type's default spells.
		assertEquals(WandType.HADES.getDefaultSpellsMap(), active(4).getSpells());
		assertEquals(WandType.POWER, active(7).getType());
		assertEquals(List.of(3), active(7).getSlots());
		assertTrue(active(8).getSpells().isEmpty() && active(8).getCooldowns().isEmpty(), "wand 8 shares nothing of wand 7");
		assertEquals(1, Out.lines.stream().filter(l -> l.endsWith("it won't be bound to any wand: NOPE")).count());
		assertEquals(List.of(1, 2, 4, 7, 8), WandManager.getAllWandIDs(false));
		// With true, wands 2 and 8, which hold no spells, are left out.
		assertEquals(List.of(1, 4, 7), WandManager.getAllWandIDs(true));
		h.run("zeuswand");
		// The next wand created fills the gap at ID 3.
		assertEquals(3, WandManager.getWandbyItemStack(h.steve.getInventory().getItemInMainHand()).getID());
	}

	@Test
	void metricsStarted() throws Exception {
		h.boot();
		YamlConfiguration bstats = yml("plugins/bStats/config.yml");
		// Enable creates the bStats config with collection turned off and a 36-character UUID.
		assertFalse(bstats.getBoolean("enabled"));
		assertTrue(bstats.getString("serverUuid").matches("[0-9a-f-]{36}"));
	}
}
