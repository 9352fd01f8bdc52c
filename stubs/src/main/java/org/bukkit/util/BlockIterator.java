// Stand-in for the Spigot 1.16.5 API, written for the EpicWands plug-in's calls; not Spigot's code.
package org.bukkit.util;

import java.util.Iterator;
import java.util.NoSuchElementException;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.LivingEntity;

/** Walks the blocks along a ray one block at a time (voxel walk), starting with the block holding the start. */
public class BlockIterator implements Iterator<Block> {
    private final World world;
    private final double maxDistance;
    private int bx, by, bz;
    private final int stepX, stepY, stepZ;
    private double tMaxX, tMaxY, tMaxZ;
    private final double tDeltaX, tDeltaY, tDeltaZ;
    private double tCurrent;

    public BlockIterator(LivingEntity entity, int maxDistance) {
        this(entity.getEyeLocation(), 0.0, maxDistance);
    }

    public BlockIterator(Location start, double yOffset, int maxDistance) {
        world = start.getWorld();
        // A limit of 0 stops the walk after 1000 blocks here, while Bukkit treats 0 as no distance
        // limit.
        this.maxDistance = maxDistance == 0 ? 1000 : maxDistance;
        Vector dir = start.getDirection();
        double sx = start.getX(), sy = start.getY() + yOffset, sz = start.getZ();
        bx = (int) Math.floor(sx);
        by = (int) Math.floor(sy);
        bz = (int) Math.floor(sz);
        stepX = (int) Math.signum(dir.getX());
        stepY = (int) Math.signum(dir.getY());
        stepZ = (int) Math.signum(dir.getZ());
        tDeltaX = stepX == 0 ? Double.POSITIVE_INFINITY : Math.abs(1 / dir.getX());
        tDeltaY = stepY == 0 ? Double.POSITIVE_INFINITY : Math.abs(1 / dir.getY());
        tDeltaZ = stepZ == 0 ? Double.POSITIVE_INFINITY : Math.abs(1 / dir.getZ());
        tMaxX = firstBoundary(sx, bx, stepX, tDeltaX);
        tMaxY = firstBoundary(sy, by, stepY, tDeltaY);
        tMaxZ = firstBoundary(sz, bz, stepZ, tDeltaZ);
        tCurrent = 0;
    }

    private static double firstBoundary(double s, int b, int step, double delta) {
        if (step == 0) {
            return Double.POSITIVE_INFINITY;
        }
        double dist = step > 0 ? (b + 1 - s) : (s - b);
        return dist * delta;
    }

    @Override
    public boolean hasNext() {
        return tCurrent <= maxDistance;
    }

    @Override
    public Block next() {
        if (!hasNext()) {
            throw new NoSuchElementException("No more blocks");
        }
        Block block = world.getBlockAt(bx, by, bz);
        if (tMaxX <= tMaxY && tMaxX <= tMaxZ) {
            tCurrent = tMaxX;
            tMaxX += tDeltaX;
            bx += stepX;
        } else if (tMaxY <= tMaxZ) {
            tCurrent = tMaxY;
            tMaxY += tDeltaY;
            by += stepY;
        } else {
            tCurrent = tMaxZ;
            tMaxZ += tDeltaZ;
            bz += stepZ;
        }
        return block;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("[BlockIterator] doesn't support block removal");
    }
}
