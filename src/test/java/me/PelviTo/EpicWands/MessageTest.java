/*
 * Checks how Message formats text, as read from Steve's chat and action bar with colour codes
 * removed: the prefix, the debug tag, appended text, and the player, cooldown, spell, wand,
 * argument and update placeholders. It also checks that message keys are read from the config when
 * a Message is built. The second test checks which VersionHandler is chosen for a given
 * minecraftVersion, and the actionbar and instant-firework behaviour of the 1.14 to 1.16 version.
 */
package me.PelviTo.EpicWands;

import static org.junit.jupiter.api.Assertions.*;

import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Firework;
import org.bukkit.persistence.PersistentDataType;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import me.PelviTo.EpicWands.core.Main;
import me.PelviTo.EpicWands.core.Message;
import me.PelviTo.EpicWands.core.Messages;
import me.PelviTo.EpicWands.files.Config;
import me.PelviTo.EpicWands.spell.Spell;
import me.PelviTo.EpicWands.version.Version_1_14_to_1_16;
import me.PelviTo.EpicWands.version.Version_1_17_plus;
import me.PelviTo.EpicWands.version.VersionHandler;
import me.PelviTo.EpicWands.wand.WandType;
import standin.Out;

/** Message's prefixes and placeholders as Steve sees them; VersionHandler's choice and the version for 1.14 to 1.16. */
class MessageTest {
	Host h;

	@BeforeEach
	void boot() throws Exception {
		h = Host.start().boot();
	}

	@AfterEach
	void stop() {
		h.stop();
	}

	@Test
	void prefixesAndPlaceholders() {
		Spell comet = Spell.getSpell("Comet");
		// The &a colour code is stripped, %player% becomes the name, and the plugin prefix is
		// added.
		new Message(h.steve, "&aHi %player%").applyPlayerFormat(h.steve).send();
		assertEquals("[EpicWands] Hi Steve", h.lastChat());
		new Message(h.steve, "x").enableDebug().send();
		assertEquals("[EpicWands] [DEBUG] x", h.lastChat());
		// Removing the prefix also drops the debug tag.
		new Message(h.steve, "x").enableDebug().removePrefix().send();
		assertEquals("x", h.lastChat());
		// Appended text is formatted like the rest, and the action bar starts with an arrow
		// instead of the prefix.
		new Message(h.steve, "&7a").addText(" &bb").createActionbar();
		assertEquals("\u2192 a b", h.lastActionbar());
		// The console can't show an action bar, so the text is logged as a prefixed line.
		new Message(h.server.getConsoleSender(), "c").createActionbar();
		assertEquals("[console] [EpicWands] c", Out.lines.get(Out.lines.size() - 1));
		new Message(h.steve, Messages.CHAT__COOLDOWN__SET_SUCCESS_SLOT).applyCooldownFormat(2.5f).applySpellFormat(3, comet).send();
		assertEquals("[EpicWands] Cooldown of Comet in slot 3 set to 2.5s.", h.lastChat());
		// Placeholders accept more than one spelling, as %arg 1% and %argument 2% show. Slot 0 is
		// given, and only the spell name is used in this text.
		new Message(h.steve, "%wandname%|%wandtype%|%spellname%|%arg 1%|%argument 2%").applyWandFormat(WandType.ZEUS)
				.applySpellFormat(0, comet).applyArgFormat(new String[] {"a", "b"}).send();
		assertEquals("[EpicWands] Zeus' Wand|ZEUS|Comet|a|b", h.lastChat());
		new Message(h.steve, "%oldversion% %new_version% %old version% %new v%").applyUpdateFormat("1", "2").removePrefix().send();
		assertEquals("1 2 1 2", h.lastChat());
		String key = Messages.CHAT__GENERAL__INVALID_WAND.getKey();
		// The text is looked up in the config each time a Message is built, so a change shows at
		// once.
		Config.get().set(key, "&eHold one.");
		new Message(h.steve, Messages.CHAT__GENERAL__INVALID_WAND).send();
		assertEquals("[EpicWands] Hold one.", h.lastChat());
		Config.get().set(key, null);
		// With the key removed, building the message throws IllegalArgumentException.
		assertThrows(IllegalArgumentException.class, () -> new Message(h.steve, Messages.CHAT__GENERAL__INVALID_WAND));
	}

	@Test
	void version_1_14_to_1_16() {
		// The booted server is matched to the 1.14 to 1.16 version.
		assertTrue(VersionHandler.version instanceof Version_1_14_to_1_16);
		VersionHandler.version.sendActionbar("Hello", h.steve);
		assertEquals("Hello", h.lastActionbar());
		Location at = new Location(h.steve.getWorld(), 20.5, 70, 20.5);
		VersionHandler.version.instantFirework(FireworkEffect.builder().withColor(Color.RED).build(), at);
		Firework f = null;
		for (Entity e : h.steve.getWorld().getEntities()) {
			if (e instanceof Firework) {
				f = (Firework) e;
			}
		}
		// The firework is tagged with Main.fireworkkey set to 1, the mark the damage listener can
		// recognise.
		assertEquals(1, f.getFireworkMeta().getPersistentDataContainer().get(Main.fireworkkey, PersistentDataType.INTEGER));
		assertTrue(f.getFireworkMeta().hasEffects());
		h.server.tick(1);
		// One tick is enough for the firework to burst and be removed.
		assertFalse(f.isValid());
		assertTrue(Out.lines.get(Out.lines.size() - 1).startsWith("[world] firework burst at 20.5 70"));
		// setup() chooses again from Main.minecraftVersion alone: 17 gives the 1.17+ version, and
		// 13 disables the plugin.
		Main.minecraftVersion = 17;
		VersionHandler.setup();
		assertTrue(VersionHandler.version instanceof Version_1_17_plus);
		Main.minecraftVersion = 13;
		VersionHandler.setup();
		assertFalse(h.server.getPluginManager().isPluginEnabled("EpicWands"));
	}
}
