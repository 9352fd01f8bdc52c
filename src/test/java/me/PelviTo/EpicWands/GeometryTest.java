/*
 * Tests BukkitUtil's static geometry on a bare world, with no server booted and no plugin enabled.
 * The helpers build positions and spawn mobs at y 64, so every check stays on one level.
 */
package me.PelviTo.EpicWands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.PelviTo.EpicWands.core.BukkitUtil;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.junit.jupiter.api.Test;

import standin.world.StandInWorld;

/** BukkitUtil's geometry, which the spells aim and hit with. */
class GeometryTest {

	final StandInWorld w = new StandInWorld("world");

	Location at(double x, double z) {
		return new Location(w, x, 64, z);
	}

	LivingEntity mob(EntityType t, double x, double z) {
		return (LivingEntity) w.spawnEntity(at(x, z), t);
	}

	@Test
	void circleAndNearbyBlocks() {
		List<Location> circle = BukkitUtil.getCircle(at(0.5, 0.5), 5);
		// 40 points at radius 5, each exactly 5 away from the centre.
		assertEquals(40, circle.size());
		for (Location l : circle) assertEquals(5, l.distance(at(0.5, 0.5)), 1e-9);
		// A start angle of 90 puts the first point on +Z: x stays 0.5 and z is 0.5 + 2 = 2.5.
		Location first = BukkitUtil.getCircle(at(0.5, 0.5), 2, 90).get(0);
		assertEquals(0.5, first.getX(), 1e-9);
		assertEquals(2.5, first.getZ(), 1e-9);
		// Radius 0 still yields one point.
		assertEquals(1, BukkitUtil.getCircle(at(0.5, 0.5), 0).size());

		Set<String> blocks = new HashSet<>();
		// Radius 1 around (3, 3) returns the block and its six face neighbours, seven in all, with
		// no diagonals.
		for (Block b : BukkitUtil.getNearbyBlocks(at(3, 3), 1)) blocks.add(b.getX() + " " + b.getY() + " " + b.getZ());
		assertEquals(Set.of("3 64 3", "2 64 3", "4 64 3", "3 63 3", "3 65 3", "3 64 2", "3 64 4"), blocks);
	}

	@Test
	void targetIsTheNearestWithinOneBlockOfTheLineOfSight() {
		LivingEntity looker = mob(EntityType.VILLAGER, 0.5, 0.5); // yaw 0: looks along +Z
		assertNull(BukkitUtil.getTarget(looker, List.of(mob(EntityType.ZOMBIE, 0.5, -3))), "behind");
		// The looker is at x 0.5, so a mob at x 1.6 is 1.1 off the line of sight, past the
		// one-block limit.
		assertNull(BukkitUtil.getTarget(looker, List.of(mob(EntityType.ZOMBIE, 1.6, 5))), "1.1 off the line");
		assertNull(BukkitUtil.getTarget(looker, List.<LivingEntity>of()), "none");
		LivingEntity far = mob(EntityType.ZOMBIE, 1.4, 8), near = mob(EntityType.PIG, 0.5, 4);
		assertEquals(far, BukkitUtil.getTarget(looker, List.of(far)), "0.9 off the line");
		// The nearest qualifying mob wins whatever its place in the list: near is 3.5 ahead on the
		// line, far is 7.5 ahead and 0.9 off it.
		assertEquals(near, BukkitUtil.getTarget(looker, List.of(far, near)));
		assertEquals(near, BukkitUtil.getTarget(looker, List.of(near, far)));
	}

	@Test
	void livingEntitiesInASphereOfOneTypeOrAll() {
		LivingEntity zombie = mob(EntityType.ZOMBIE, 0.5, 4), pig = mob(EntityType.PIG, 0.5, -3);
		mob(EntityType.PIG, 3.5, 3.5); // in the box, 4.24 away: out of the sphere
		w.spawnEntity(at(1, 1), EntityType.ARROW);
		mob(EntityType.ZOMBIE, 0.5, 9);
		// With no type, the zombie and pig 3.5 away are returned; the arrow is not living, and the
		// zombie 8.5 away is outside the sphere.
		assertEquals(Set.of(zombie, pig), new HashSet<>(BukkitUtil.getAllLivingEntitiesInRange(at(0.5, 0.5), 4, null)));
		assertEquals(List.of(zombie), BukkitUtil.getAllLivingEntitiesInRange(at(0.5, 0.5), 4, EntityType.ZOMBIE));
		assertEquals(List.of(pig), BukkitUtil.getAllLivingEntitiesInRange(at(0.5, 0.5), 4, EntityType.PIG));
		// Filtering by a non-living type gives null, not an empty list.
		assertNull(BukkitUtil.getAllLivingEntitiesInRange(at(0.5, 0.5), 4, EntityType.ARROW));
	}
}
