/*
 * Exercises each wand command through a booted Host, reading results from Steve's chat and action
 * bar, from the held wand as WandManager resolves it and from the YAML files the plug-in writes.
 * Most commands have one test for success and one for refusals. The shared refusals helper runs a
 * line from the console, then as non-op Steve and, for commands that need a wand, with an empty
 * hand. It then gives Steve back his op status and item, so later assertions see an unchanged
 * wand. A fresh Host per test makes each test's first wand id 1.
 */
package me.PelviTo.EpicWands;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import me.PelviTo.EpicWands.spell.Spell;
import me.PelviTo.EpicWands.wand.Wand;
import me.PelviTo.EpicWands.wand.WandManager;
import me.PelviTo.EpicWands.wand.WandType;
import standin.Out;

/** The commands as Steve (op) types them, then each command's refusals. */
class WandCommandsTest {
	static final String NO_PERM = "You don't have permission to do this.", NO_WAND = "You must hold a wand.",
			WRONG = "Wrong arguments! Use: ";
	Host h;

	@BeforeEach
	void boot() throws Exception {
		h = Host.start().boot();
	}

	@AfterEach
	void stop() {
		h.stop();
	}

	/**
	 * Compares only the last chat line, with the plug-in's prefix added.
	 */
	void said(String text) {
		assertEquals("[EpicWands] " + text, h.lastChat());
	}

	Wand held() {
		return WandManager.getWandbyItemStack(h.steve.getInventory().getItemInMainHand());
	}

	/**
	 * Reloads database.yml from disk on every call, so each assertion sees what was last written.
	 */
	YamlConfiguration db() {
		return YamlConfiguration.loadConfiguration(h.file("plugins/EpicWands/database.yml"));
	}

	/** Each line as Steve (op), then: console told "Only players", Steve as non-op and with an empty hand refused. */
	void refusals(String line, boolean needsWand) {
		h.server.dispatch(h.server.getConsoleSender(), line);
		// The console's reply is the last captured output line, not a chat line.
		assertEquals("[console] [EpicWands] Only players can do this.", Out.lines.get(Out.lines.size() - 1));
		h.steve.setOp(false);
		h.run(line);
		said(NO_PERM);
		h.steve.setOp(true);
		if (needsWand) {
			// The wand is kept and put back, since callers assert on the held wand afterwards.
			ItemStack wand = h.steve.getInventory().getItemInMainHand();
			h.steve.getInventory().setItemInMainHand(null);
			h.run(line);
			said(NO_WAND);
			h.steve.getInventory().setItemInMainHand(wand);
		}
	}

	@Test
	void giveWand() {
		h.run("zeuswand addspell:Comet,Leap exclspell:ZeusFly");
		said("You received the Zeus' Wand.");
		assertEquals(Material.IRON_NUGGET, h.steve.getInventory().getItemInMainHand().getType());
		assertEquals(1, held().getID());
		// Expected slots: the Zeus defaults in order without ZeusFly, then Comet and Leap
		// appended, so entry i sits in slot i+1.
		List<String> want = new ArrayList<>();
		WandType.ZEUS.getDefaultSpellsList().forEach(s -> want.add(s.getName()));
		want.remove("ZeusFly");
		want.add("Comet");
		want.add("Leap");
		YamlConfiguration db = db();
		assertEquals("ZEUS", db.getString("wands.1.type"));
		for (int i = 0; i < want.size(); i++) {
			assertEquals(want.get(i), db.getString("wands.1.spells." + (i + 1)));
		}
		assertEquals(want.size(), db.getConfigurationSection("wands.1.spells").getKeys(false).size());
		h.run("hadeswand");
		assertEquals("HADES", db().getString("wands.2.type"));
		// One unknown name refuses the whole command, so the valid Comet alone does not produce
		// wand 3.
		h.run("powerwand addspell:Comet,Nope");
		said("There is no spell named Nope.");
		assertFalse(db().contains("wands.3"));
		assertEquals(List.of("addspell", "exclspell"), h.tab("empirewand "));
		// Completion works on the last comma-separated name and keeps the typed prefix: Le matches
		// Leap and Levitate.
		assertEquals(List.of("exclspell:Comet,Leap", "exclspell:Comet,Levitate"), h.tab("zeuswand exclspell:Comet,Le"));
	}

	@Test
	void giveWandRefusals() {
		h.run("powerwand foo");
		said(WRONG + "/powerwand [arguments]");
		// An option with an empty list gets the same usage reply as an unknown word.
		h.run("powerwand addspell:");
		said(WRONG + "/powerwand [arguments]");
		refusals("empirewand", false);
		assertFalse(db().contains("wands.1"));
	}

	@Test
	void bind() {
		h.run("empirewand");
		// The spell name matches regardless of case, and slot 20 lies beyond the 18 default slots
		// yet is accepted.
		h.run("bind 20 zeusfly");
		said("Bound ZeusFly to slot 20.");
		assertEquals("ZeusFly", held().getSpell(20).getName());
		h.run("bind all");
		said("Bound every spell to your Empire Wand.");
		// bind all fills slots 1 to Spell.spells.size() with every registered spell; the last is
		// ZeusRageShot.
		assertEquals(Spell.spells.size(), db().getConfigurationSection("wands.1.spells").getKeys(false).size());
		assertEquals("ZeusRageShot", db().getString("wands.1.spells." + Spell.spells.size()));
		h.run("bind wandall");
		said("Bound every EMPIRE spell to your Empire Wand.");
		// wandall replaces the whole map with the Empire defaults, so slot 20, bound earlier, is
		// gone.
		assertEquals(WandType.EMPIRE.getDefaultSpellsMap(), held().getSpells());
		assertEquals(18, db().getConfigurationSection("wands.1.spells").getKeys(false).size());
		assertEquals(List.of("wandall"), h.tab("bind w"));
		assertTrue(h.tab("bind ").containsAll(List.of("all", "wandall", "1", "19")));
		assertEquals(List.of("ZeusFly"), h.tab("bind 3 ZeusF"));
	}

	@Test
	void bindRefusals() {
		h.run("empirewand");
		// A missing spell, a missing slot, a non-numeric slot and an extra word after all each
		// print the usage.
		for (String line : new String[] {"bind", "bind 3", "bind x Comet", "bind all x"}) {
			h.run(line);
			said(WRONG + "/bind <slot> <spell> OR /bind [wand]all");
		}
		h.run("bind 3 Nope");
		said("There is no spell named Nope.");
		refusals("bind 3 Comet", true);
		refusals("bind all", false);
		// Slot 3 still holds its default spell after every refusal.
		assertEquals("EmpireConfusion", held().getSpell(3).getName());
	}

	@Test
	void unbind() throws Exception {
		h.run("empirewand");
		h.run("unbind 2");
		said("Unbound EmpireBlock from slot 2.");
		assertNull(held().getSpell(2));
		// Tab completion offers all first and then the bound slots, so slot 2 drops out once it is
		// unbound.
		List<String> tab = h.tab("unbind ");
		assertEquals("all", tab.get(0));
		assertTrue(tab.contains("18") && !tab.contains("2"));
		h.run("unbind all");
		said("Unbound every spell from this wand.");
		assertTrue(held().getSpells().isEmpty());
		// After a restart the spells section is still present but empty, so unbind all was saved.
		h.restart();
		assertTrue(db().getConfigurationSection("wands.1.spells").getKeys(false).isEmpty());
	}

	@Test
	void unbindRefusals() {
		h.run("empirewand");
		h.run("unbind");
		said(WRONG + "/unbind <slot> or /unbind all");
		h.run("unbind Comet");
		said(WRONG + "/unbind <slot> or /unbind all");
		h.run("unbind 40");
		// For unbind, the slot message ends in a space and gives no usage, unlike the one from
		// selectslot.
		said("Invalid slot! ");
		refusals("unbind 2", true);
		refusals("unbind all", false);
		assertEquals(18, held().getSpells().size());
	}

	@Test
	void selectSlot() {
		h.run("empirewand");
		h.run("selectslot 3");
		assertEquals("\u2192 3 - EmpireConfusion", h.lastActionbar());
		assertEquals(3, held().getSelectedSlot());
		// A spell name selects the slot it is bound to, here Comet in slot 1.
		h.run("selectslot Comet");
		assertEquals(1, held().getSelectedSlot());
		// Slots are completed by string prefix, so 1 matches 1 and 10 through 18.
		assertEquals(List.of("1", "10", "11", "12", "13", "14", "15", "16", "17", "18"), h.tab("selectslot 1"));
	}

	@Test
	void selectSlotRefusals() {
		h.run("empirewand");
		h.run("selectslot");
		said(WRONG + "/selectslot <slot>");
		h.run("selectslot 40");
		said("Invalid slot! /selectslot <slot>");
		h.run("selectslot Nope");
		said("There is no spell named Nope.");
		h.run("selectslot ZeusFly");
		said("ZeusFly is not bound to this wand.");
		refusals("selectslot 3", true);
		// A new Empire wand starts on slot 18, its highest, and no refusal moved it.
		assertEquals(18, held().getSelectedSlot());
	}

	@Test
	void wandInfo() {
		h.run("empirewand");
		h.run("selectslot 2");
		h.run("wandinfo");
		List<String> c = h.steve.chat;
		// The last eight lines hold three wand lines, one unchecked line, then four slot lines.
		assertEquals(List.of("WandName - Empire Wand", "WandID - 1", "WandType - EMPIRE"), c.subList(c.size() - 8, c.size() - 5));
		assertEquals(List.of("Current Slot - 2", "Current Spell - EmpireBlock", "Lowest Slot - 1", "Highest Slot - 18"),
				c.subList(c.size() - 4, c.size()));
		refusals("wandinfo", true);
	}

	@Test
	void wandAdmin() throws Exception {
		h.run("wand help");
		assertEquals("[EpicWands] Help for /wand:", h.steve.chat.get(h.steve.chat.size() - 4));
		said(" - /wand disable-spell - Disables a spell.");
		// Disabling writes false under enabled-spells in config.yml, which is read back from the
		// file below.
		h.run("wand disable-spell Comet");
		said("Disabled Comet.");
		YamlConfiguration config = YamlConfiguration.loadConfiguration(h.file("plugins/EpicWands/config.yml"));
		assertFalse(config.getBoolean("enabled-spells.Comet"));
		h.run("wand disable-spell Comet");
		said("Comet is already disabled.");
		assertEquals(List.of("Comet"), h.tab("wand enable-spell "));
		h.run("wand enable-spell comet");
		said("Enabled Comet.");
		h.run("wand enable-spell Comet");
		said("Comet is already enabled.");
		config = YamlConfiguration.loadConfiguration(h.file("plugins/EpicWands/config.yml"));
		assertTrue(config.getBoolean("enabled-spells.Comet"));
		// A message edited on disk is what Steve sees after reloadconfig, so the reload rereads
		// config.yml.
		config.set("messages.chat.reload-config-success", "&aFresh.");
		config.save(h.file("plugins/EpicWands/config.yml"));
		h.run("wand reloadconfig");
		said("Fresh.");
		// help is not offered by completion, though it is a valid subcommand.
		assertEquals(List.of("disable-spell", "enable-spell", "reloadconfig"), h.tab("wand "));
	}

	@Test
	void wandAdminRefusals() {
		h.run("wand enable-spell");
		said(WRONG + "/wand enable-spell <spell>");
		h.run("wand reloadconfig now");
		said(WRONG + "/wand reloadconfig");
		h.run("wand disable-spell Nope");
		said("There is no spell named Nope.");
		int seen = h.steve.chat.size();
		// An unknown subcommand prints nothing at all.
		h.run("wand nothing");
		assertEquals(seen, h.steve.chat.size());
		h.steve.setOp(false);
		for (String line : new String[] {"wand help", "wand reloadconfig", "wand enable-spell Comet", "wand disable-spell Comet"}) {
			h.run(line);
			said(NO_PERM);
		}
		assertTrue(Spell.getSpell("Comet").isEnabled());
		// The console may reload the config, unlike the commands that are for players only.
		h.server.dispatch(h.server.getConsoleSender(), "wand reloadconfig");
		assertEquals("[console] [EpicWands] Reloaded the config.", Out.lines.get(Out.lines.size() - 1));
	}

	@Test
	void cooldown() throws Exception {
		h.run("empirewand");
		h.run("cooldown 2 3");
		said("Cooldown of EmpireBlock in slot 2 set to 3.0s.");
		assertEquals(3f, held().getCooldown(2));
		// With a single number, wc sets every slot from 1 to 18.
		h.run("wc 1.5");
		said("Cooldown of every spell on this wand set to 1.5s.");
		for (int slot = 1; slot <= 18; slot++) {
			assertEquals(1.5f, held().getCooldown(slot));
		}
		// With no arguments the command prints its four-line help instead of a usage error.
		h.run("cooldown");
		assertEquals("[EpicWands] Help for /cooldown:", h.steve.chat.get(h.steve.chat.size() - 4));
		assertEquals(" - /cooldown <cd> - For every spell on your wand.", h.lastChat());
		h.restart();
		// The cooldown survives a restart in database.yml and reads back as 1.5.
		assertEquals(1.5, db().getDouble("wands.1.cooldowns.2"));
	}

	@Test
	void cooldownRefusals() {
		h.run("empirewand");
		for (String line : new String[] {"cooldown x", "cooldown x 2", "cooldown 2 y", "cooldown 1 2 3"}) {
			h.run(line);
			said(WRONG + "/cooldown <slot> <cooldown> OR /cooldown <cooldown>");
		}
		refusals("cooldown 2", true);
		// Slot 2 keeps -1, the value a fresh wand reports, after every refusal.
		assertEquals(-1f, held().getCooldown(2));
	}
}
