/*
 * Static Bukkit helpers for geometry around a location. They gather entities, blocks or block
 * locations within a spherical radius, sample points on a horizontal circle, and pick the nearest
 * living entity along an entity's line of sight. The entity searches first query the world for a
 * box of half-size range, then drop anything farther than the true distance, so their results lie
 * inside a sphere. The methods share no state, and colorFormat turns & codes into chat colours.
 */
package me.PelviTo.EpicWands.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.util.Vector;

public class BukkitUtil {

	/**
	 * Returns the living entities within range of loc. A null type means any living type, a living
	 * type filters to that type only, and a non-null type that is not alive returns null instead
	 * of a list.
	 */
	public static List<LivingEntity> getAllLivingEntitiesInRange(Location loc,
			double range, EntityType entitytype) {
		List<LivingEntity> ret = new ArrayList<>();
		Collection<Entity> entities = new ArrayList<>();
		
		try {
			if(entitytype == null || !entitytype.isAlive()) {
				// A null entitytype throws here and falls back to all living entities
				if(!entitytype.isAlive()) {
					return null;
				}
			} else {
				Predicate<Entity> pred = new Predicate<Entity>() {
					@Override
					public boolean test(Entity t) {
						return t.getType().equals(entitytype);
					}
				};
				// The predicate limits the box query to the exact requested type. The distance
				// loop below still trims the cube's corners.
				entities = loc.getWorld().getNearbyEntities(loc, range, range,
						range, pred);
			}
		} catch (NullPointerException e) {
			Predicate<Entity> pred = new Predicate<Entity>() {

				@Override
				public boolean test(Entity t) {
					return t.getType().isAlive();
				}
			};
			entities = loc.getWorld().getNearbyEntities(loc, range, range, range,
					pred);
		}
		for (Entity ent : entities) {
			// The box query covers a cube, so an entity at a corner offset (range, range, range)
			// lies range·√3 away and is skipped here.
			if (ent.getLocation().distance(loc) > range) {
				continue;
			}
			if (ent instanceof LivingEntity) {
				ret.add((LivingEntity) ent);
			}
		}
		return ret;
	}

	public static List<Entity> getAllEntitiesInRange(Location loc, double range) {
		List<Entity> ret = new ArrayList<>();
		Collection<Entity> entities = loc.getWorld().getNearbyEntities(loc, range,
				range, range);
		for (Entity ent : entities) {
			if (ent.getLocation().distance(loc) > range) {
				continue;
			}
			ret.add(ent);
		}
		return ret;
	}

	/**
	 * Scans the cube of side 2·radius+1 around loc's block and keeps each block whose whole-number
	 * corner lies within radius of the exact location. For example, radius 1 tests 27 blocks.
	 */
	public static List<Block> getNearbyBlocks(Location loc, int radius) {
		List<Block> ret = new ArrayList<>();
		int startx = loc.getBlockX() - radius;
		int endx = loc.getBlockX() + radius;
		int starty = loc.getBlockY() - radius;
		int endy = loc.getBlockY() + radius;
		int startz = loc.getBlockZ() - radius;
		int endz = loc.getBlockZ() + radius;
		for (int x = startx; x <= endx; x++) {
			for (int y = starty; y <= endy; y++) {
				for (int z = startz; z <= endz; z++) {
					if (new Location(loc.getWorld(), x, y, z).distance(loc) <= radius) {
						ret.add(loc.getWorld().getBlockAt(x, y, z));
					}
				}
			}
		}
		return ret;
	}

	public static List<Location> getNearbyLocations(Location loc, double range,
			Material material) {
		// Snapping loc to its block corner makes the sphere's centre a block corner, so with a
		// whole-number range every candidate is a block corner too.
		loc = loc.getBlock().getLocation();
		List<Location> ret = new ArrayList<>();
		for (double xx = loc.getBlockX() - range; xx <= loc.getBlockX() + range; xx++) {
			for (double yy = loc.getBlockY() - range; yy <= loc.getBlockY()
					+ range; yy++) {
				for (double zz = loc.getBlockZ() - range; zz <= loc.getBlockZ()
						+ range; zz++) {
					Location l = new Location(loc.getWorld(), xx, yy, zz);
					if (loc.distance(l) <= range) {
						// A null material accepts every block, including air.
						if (l.getBlock().getType() == material || material == null) {
							ret.add(l);
						}
					}
				}
			}
		}
		return ret;
	}

	public static List<Location> getCircle(Location loc, double range) {
		return getCircle(loc, range, 0);
	}

	/**
	 * Points lie at loc's height with x from cosine and z from sine, starting at the given angle.
	 * The step of 45/range degrees gives larger circles more points: range 5 steps 9°, which
	 * yields 40 points.
	 */
	public static List<Location> getCircle(Location loc, double range,
			int degrees) {
		List<Location> ret = new ArrayList<>();
		double x = 0;
		double z = 0;
		for (double i = degrees; i < degrees + 360; i += 45 / range) {
			x = range * Math.cos(Math.toRadians(i));
			z = range * Math.sin(Math.toRadians(i));
			Location retloc = new Location(loc.getWorld(), loc.getX() + x,
					loc.getY(), loc.getZ() + z);
			ret.add(retloc);
		}
		return ret;
	}

	public static Iterable<LivingEntity> getLivingEntities(
			Iterable<Entity> entities) {
		// The HashSet drops duplicate entities but keeps no order.
		Collection<LivingEntity> le = new HashSet<>();
		for (Entity e : entities) {
			if (e instanceof LivingEntity) {
				le.add((LivingEntity) e);
			}
		}
		return le;
	}

	/**
	 * Picks the candidate nearest to entity among those in front of it and close to its facing
	 * ray.
	 */
	public static <T extends LivingEntity> T getTarget(Entity entity,
			Iterable<T> candidates) {
		T target = null;
		double threshold = 1;
		Iterator<T> liv = candidates.iterator();
		while (liv.hasNext()) {
			T e = liv.next();
			Vector v = e.getLocation().toVector()
					.subtract(entity.getLocation().toVector());
			// With a unit facing direction, the cross product's squared length is the squared
			// perpendicular distance from the ray, so a candidate must be under 1 block off the
			// line. The dot product test rejects anything behind the entity.
			if (entity.getLocation().getDirection().normalize()
					.crossProduct(v).lengthSquared() < threshold
					&& v.normalize().dot(entity.getLocation().getDirection().normalize()) >= 0) {
				// Among the candidates that pass, the smallest squared distance wins, and on a tie
				// the one seen first is kept.
				if (target == null || target.getLocation().distanceSquared(entity.getLocation()) > e.getLocation().distanceSquared(entity.getLocation())) {
					target = e;
				}
			}
		}
		return target;

	}

	/**
	 * Translates & colour codes.
	 */
	public static String colorFormat(String string) {
		return ChatColor.translateAlternateColorCodes('&', string);
	}

	public static String colorFormat(StringBuilder string) {
		return colorFormat(string.toString());
	}
}
