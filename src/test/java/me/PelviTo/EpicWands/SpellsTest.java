/*
 * Casts each registered spell at a zombie 4 blocks ahead and checks that it shows its expected
 * effects. Each spell is bound to slot 1 of an Empire wand and cast with a left click. Over 100
 * ticks the test gathers tags from the zombie's and caster's state, then from the console lines
 * logged since the cast. Every word in the expected column must be among those tags. A second test
 * checks that two players holding a target with Levitate each release only their own.
 */
package me.PelviTo.EpicWands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

import me.PelviTo.EpicWands.spell.Spell;
import me.PelviTo.EpicWands.spell.spells.Levitate;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.block.Action;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import standin.Out;
import standin.world.StandInEntity;
import standin.world.StandInPlayer;

/** Every registered spell, bound and cast at a zombie 4 blocks ahead, shows what its class says. */
class SpellsTest {

	/**
	 * Must match Spell.names exactly, so a new spell also needs a name here and a row below.
	 */
	static final String[] NAMES = {"Comet", "DarkAttack", "DarkBomb", "DarkChoke", "DarkFly", "DarkSkull", "DarkWave",
			"EmpireBlock", "EmpireConfusion", "EmpireEscape", "EmpireExplosive", "EmpireLaunch", "EmpireProtect",
			"EmpireSpark", "Explosive", "ExplosionWave", "FlameThrower", "Freeze", "Leap", "Levitate", "LightningArrow",
			"LightningSpark", "LightningStorm", "PoisonWave", "PowerJump", "PowerLaunch", "PowerQuake", "PowerShot",
			"ZeusFly", "ZeusJump", "ZeusLaunch", "ZeusLightning", "ZeusRageShot"};

	// spell, pitch (22: the ground under the zombie), what must be seen (hit: damage dealt by the spell itself)
	@ParameterizedTest(name = "{0}")
	@CsvSource({"Comet,5,explosion hurt", "DarkAttack,5,hit WITHER", "DarkBomb,22,explosion hurt",
			"DarkChoke,5,lifted hit WITHER", "DarkFly,5,flying", "DarkSkull,5,explosion hurt", "DarkWave,5,hit BLINDNESS",
			"EmpireBlock,5,block hit", "EmpireConfusion,22,burst hit", "EmpireEscape,5,caster",
			"EmpireExplosive,22,explosion hurt", "EmpireLaunch,5,lifted burst", "EmpireProtect,5,hit moved",
			"EmpireSpark,22,burst hit", "Explosive,5,explosion hurt", "ExplosionWave,5,explosion burst",
			"FlameThrower,5,fire hurt", "Freeze,5,block hit SLOW", "Leap,5,caster", "Levitate,5,moved",
			"LightningArrow,5,lightning hurt", "LightningSpark,22,lightning hurt", "LightningStorm,5,lightning hurt",
			"PoisonWave,5,hurt POISON", "PowerJump,5,caster block hit lifted", "PowerLaunch,22,lifted WITHER explosion",
			"PowerQuake,5,hit moved", "PowerShot,5,explosion hurt", "ZeusFly,5,flying", "ZeusJump,5,caster lightning",
			"ZeusLaunch,5,lightning lifted", "ZeusLightning,22,lightning hurt", "ZeusRageShot,5,lightning hurt"})
	void spellHasItsEffect(String spell, float pitch, String expected) throws Exception {
		Host h = Host.start().boot();
		try {
			// The name check runs in every case, so an unlisted spell fails them all.
			assertEquals(new TreeSet<>(Arrays.asList(NAMES)), new TreeSet<>(Spell.names));
			h.run("empirewand");
			h.run("bind 1 " + spell);
			h.run("selectslot 1");
			h.look(pitch);
			// The zombie stands at z 4.5, 4 blocks ahead of Steve at z 0.5 looking along +Z.
			LivingEntity z = (LivingEntity) h.steve.getWorld().spawnEntity(new Location(h.steve.getWorld(), 0.5, 64, 4.5), EntityType.ZOMBIE);
			Location z0 = z.getLocation(), s0 = h.steve.getLocation();
			// Remembers how far the log reached, so only lines from this cast are scanned.
			int from = Out.lines.size();
			h.server.click(h.steve, Action.LEFT_CLICK_AIR, false);
			Set<String> seen = new HashSet<>();
			// Tags are only ever added, so an effect seen in one tick still counts after it ends.
			for (int t = 0; t < 100; t++) {
				h.server.tick(1);
				if (z.getHealth() < 20) seen.add("hurt");
				// More than half a block above its start counts as lifted, and more than 0.3
				// blocks from its start counts as moved.
				if (z.getLocation().getY() > z0.getY() + 0.5) seen.add("lifted");
				if (z.getLocation().distance(z0) > 0.3) seen.add("moved");
				if (z.getFireTicks() > 0) seen.add("fire");
				for (String p : new String[] {"WITHER", "BLINDNESS", "SLOW", "POISON"})
					if (z.hasPotionEffect(PotionEffectType.getByName(p))) seen.add(p);
				// The caster counts as moved once more than one block from where the cast began.
				if (h.steve.getLocation().distance(s0) > 1) seen.add("caster");
				if (h.steve.isFlying()) seen.add("flying");
			}
			for (String l : Out.lines.subList(from, Out.lines.size())) {
				// Only damage logged with cause CUSTOM counts as a hit by the spell itself.
				if (l.matches("\\[world\\] ZOMBIE#\\d+ took .* \\(CUSTOM\\).*")) seen.add("hit");
				// Effect lines match with or without the "firework " word after the world tag.
				for (String k : new String[] {"explosion", "lightning", "burst", "block"})
					if (l.startsWith("[world] " + k) || l.startsWith("[world] firework " + k)) seen.add(k);
			}
			for (String e : expected.split(" "))
				assertTrue(seen.contains(e), spell + " should show " + e + ", saw " + seen);
		} finally {
			h.stop();
		}
	}

	/** Levitate held by two casters at once: each releases its own target, also when the caster leaves. */
	@Test
	void levitateKeepsEachCastersTarget() throws Exception {
		Host h = Host.start().boot();
		try {
			// Alex joins 20 blocks east, so each caster's zombie is far from the other's.
			StandInPlayer alex = h.server.join("Alex", new Location(h.steve.getWorld(), 20.5, 64, 0.5));
			alex.setOp(true);
			LivingEntity[] held = new LivingEntity[2];
			StandInPlayer[] casters = {h.steve, alex};
			for (int i = 0; i < 2; i++) {
				Location at = casters[i].getLocation();
				// Each caster faces +Z at pitch 5 with a zombie 4 blocks ahead at the caster's own
				// x.
				casters[i].teleport(new Location(at.getWorld(), at.getX(), 64, 0.5, 0, 5));
				held[i] = (LivingEntity) at.getWorld().spawnEntity(new Location(at.getWorld(), at.getX(), 64, 4.5), EntityType.ZOMBIE);
				h.server.dispatch(casters[i], "empirewand");
				h.server.dispatch(casters[i], "bind 1 Levitate");
				h.server.dispatch(casters[i], "selectslot 1");
				h.server.click(casters[i], Action.LEFT_CLICK_AIR, false);
				h.server.tick(2);
			}
			// A second cast by a player who is already holding a target lets it go.
			h.server.click(h.steve, Action.LEFT_CLICK_AIR, false); // Steve lets go
			h.server.tick(2);
			assertTrue(((StandInEntity) held[0]).hasGravity(), "Steve's zombie released");
			// Once released, the Levitate marker is 0, while Alex's held zombie keeps the value 2.
			assertEquals(0, held[0].getPersistentDataContainer().get(Levitate.key, PersistentDataType.INTEGER));
			assertEquals(2, held[1].getPersistentDataContainer().get(Levitate.key, PersistentDataType.INTEGER), "Alex's zombie still held");
			// Quitting releases the quitting player's target without a second cast.
			h.server.quit("Alex");
			h.server.tick(2);
			assertTrue(((StandInEntity) held[1]).hasGravity(), "released when Alex leaves");
		} finally {
			h.stop();
		}
	}
}
