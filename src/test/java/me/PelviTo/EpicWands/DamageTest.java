/*
 * Checks who the damage listener spares. Some cases fire hand-built EntityDamageByEntityEvents
 * through the plugin manager and read back cancellation or damage. Others let the server tick a
 * real lightning spell and real burning. Each test boots a fresh server where Steve is given a
 * Zeus wand by command and Alex joins beside him holding no wand. Steve must be protected while
 * Alex and mobs are not, so the protection follows the held wand and not the player.
 */
package me.PelviTo.EpicWands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.world.StandInPlayer;

/** A player holding a wand takes no damage from wand fireworks, lightning, fire or lava hits. */
class DamageTest {

	/**
	 * Replaced for every test by boot(), and stopped again in stop(), so no wands, entities or
	 * health carry over between tests.
	 */
	Host h;
	World world;
	StandInPlayer alex;

	@BeforeEach
	void boot() throws Exception {
		h = Host.start().boot();
		world = h.steve.getWorld();
		h.run("zeuswand");
		// Alex stands one block east of where look() puts Steve, close enough that a strike aimed
		// at Steve's own feet also reaches him.
		alex = h.server.join("Alex", new Location(world, 1.5, 64, 0.5));
	}

	@AfterEach
	void stop() {
		h.stop();
	}

	@SuppressWarnings("deprecation")
	EntityDamageByEntityEvent hit(Entity victim, Entity damager, DamageCause cause) {
		// The damage is always 4, so a listener that zeroes it or cancels the event shows up
		// directly in the returned event. callEvent runs the listeners before returning.
		EntityDamageByEntityEvent e = new EntityDamageByEntityEvent(damager, victim, cause, 4);
		Bukkit.getPluginManager().callEvent(e);
		return e;
	}

	@Test
	void ownLightningSparesTheWandHolderOnly() {
		h.run("bind 1 ZeusLightning");
		h.run("selectslot 1");
		// Pitch 90 aims straight down, so the strike lands among Steve, Alex and the zombie one
		// block south, and only the caster must stay at full 20 health.
		h.look(90);
		LivingEntity z = (LivingEntity) world.spawnEntity(new Location(world, 0.5, 64, 1.5), EntityType.ZOMBIE);
		h.server.click(h.steve, Action.LEFT_CLICK_AIR, false);
		// Two ticks give the strike time to deal its damage before health is read.
		h.server.tick(2);
		assertEquals(20, h.steve.getHealth());
		assertTrue(alex.getHealth() < 20 && z.getHealth() < 20, "lightning hurts the others");
	}

	@Test
	void damageListenerCauses() {
		alex.getInventory().setItemInMainHand(new ItemStack(Material.IRON_NUGGET)); // a wand's material, no wand
		LivingEntity z = (LivingEntity) world.spawnEntity(new Location(world, 0.5, 64, 9.5), EntityType.ZOMBIE);
		Entity old = world.spawnEntity(new Location(world, 0.5, 70, 9.5), EntityType.FIREWORK);
		// Only the first firework ages through these 5 ticks; the second is spawned afterwards, so
		// the two differ only in age, which decides whether a mob is spared.
		h.server.tick(5);
		Entity young = world.spawnEntity(new Location(world, 0.5, 70, 9.5), EntityType.FIREWORK);
		// The strike is only a damager for hand-built events, so its distance from the victims
		// plays no part.
		Entity strike = world.strikeLightningEffect(new Location(world, 30, 64, 30));

		// Steve is spared from the old firework while Alex, holding a wand's material, is not.
		assertTrue(hit(h.steve, old, DamageCause.ENTITY_EXPLOSION).isCancelled());
		assertTrue(!hit(alex, old, DamageCause.ENTITY_EXPLOSION).isCancelled());
		assertTrue(hit(z, young, DamageCause.ENTITY_EXPLOSION).isCancelled(), "a young firework hurts no mob");
		assertTrue(!hit(z, old, DamageCause.ENTITY_EXPLOSION).isCancelled());
		assertTrue(hit(h.steve, strike, DamageCause.LIGHTNING).isCancelled());
		assertTrue(!hit(alex, strike, DamageCause.LIGHTNING).isCancelled());
		// For fire and lava the holder's event is left uncancelled with damage cut to 0, whereas
		// Alex keeps the full 4.
		for (DamageCause c : new DamageCause[] {DamageCause.FIRE, DamageCause.LAVA}) {
			EntityDamageByEntityEvent e = hit(h.steve, z, c);
			assertTrue(!e.isCancelled() && e.getDamage() == 0, c.name());
			assertEquals(4, hit(alex, z, c).getDamage(), c.name());
		}
		h.steve.setFireTicks(100);
		alex.setFireTicks(100);
		// 30 ticks from 100 leaves Alex 70 fire ticks, and Alex loses 2 health on the way.
		h.server.tick(30); // burning: damage events without a damager
		assertTrue(h.steve.getFireTicks() <= 0, "the wand holder is put out at the first burn");
		// Steve still takes the first burn of 1 point, since the fire is only put out at that
		// burn.
		assertEquals(19, h.steve.getHealth());
		assertEquals(70, alex.getFireTicks());
		assertEquals(18, alex.getHealth());
	}
}
