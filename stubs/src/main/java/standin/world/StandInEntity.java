// Stand-in server: base of every entity in the world (position, velocity, movement, fire, persistent data); part of the host stand-in, not Spigot's code.
package standin.world;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.util.Vector;
import standin.Out;
import standin.data.DataContainer;

public abstract class StandInEntity implements Entity {
    protected final StandInWorld world;
    protected final EntityType type;
    protected final int id;
    double x, y, z, vx, vy, vz;
    float yaw, pitch, fallDistance;
    boolean valid = true, onGround, gravity = true, invulnerable;
    int fireTicks, ticksLived;
    private long pushedTick = -1;
    private final PersistentDataContainer data = new DataContainer();

    protected StandInEntity(StandInWorld world, EntityType type, Location l) {
        this.world = world;
        this.type = type;
        this.id = world.nextId();
        place(l);
    }

    /** Sets the position and facing without any message (used by the start to move or turn someone). */
    public void place(Location l) {
        x = l.getX();
        y = l.getY();
        z = l.getZ();
        yaw = l.getYaw();
        pitch = l.getPitch();
    }

    /** The gravity per tick for this kind of entity, 0 for none. */
    double gravityPull() {
        return 0.08;
    }

    /** One tick: age, fire, movement. */
    void tick() {
        ticksLived++;
        if (fireTicks > 0) {
            if (fireTicks % 20 == 0) burn();
            fireTicks--;
        }
        if (isValid()) move();
    }

    void burn() {
    }

    void landed(float fall) {
    }

    /** Walks by the velocity: stops at walls, lands on solid blocks, then gravity and drag. */
    void move() {
        double oy = y, nx = x + vx, nz = z + vz, ny = y + vy;
        if (world.solid(nx, y + 0.01, nz)) {
            nx = x;
            nz = z;
            vx = 0;
            vz = 0;
        }
        x = nx;
        z = nz;
        boolean landed = false;
        if (vy < 0) {
            for (int k = (int) Math.floor(y + 1e-6) - 1; k >= (int) Math.floor(ny); k--) {
                if (world.solid(x, k, z)) {
                    y = k + 1;
                    landed = true;
                    break;
                }
            }
        }
        if (!landed) y = ny;
        onGround = world.solid(x, y - 0.01, z);
        if (onGround) {
            if (vy < 0) vy = 0;
            float fall = fallDistance;
            fallDistance = 0;
            if (fall > 0) landed(fall);
        } else if (y < oy) {
            fallDistance += (float) (oy - y);
        }
        if (hasGravity() && !flying()) vy -= gravityPull();
        double drag = (this instanceof LivingEntity ? 0.91 : 0.98) * (onGround ? 0.6 : 1);
        vx *= drag;
        vz *= drag;
        vy *= flying() ? 0.6 : 0.98;
        if (y < -64) remove();
    }

    boolean flying() {
        return false;
    }

    // ---- Entity

    @Override
    public Location getLocation() {
        return new Location(world, x, y, z, yaw, pitch);
    }

    @Override
    public void setVelocity(Vector v) {
        v.checkFinite();
        vx = v.getX();
        vy = v.getY();
        vz = v.getZ();
        if (this instanceof LivingEntity && isValid() && pushedTick != world.ticks) {
            pushedTick = world.ticks;
            Out.line("[world] " + getName() + " pushed to " + StandInWorld.at(vx, vy, vz));
        }
    }

    @Override
    public Vector getVelocity() {
        return new Vector(vx, vy, vz);
    }

    @Override
    public boolean isOnGround() {
        return onGround;
    }

    @Override
    public World getWorld() {
        return world;
    }

    public boolean teleport(Location l) {
        place(l);
        Out.line("[world] " + getName() + " teleported to " + StandInWorld.at(x, y, z));
        return true;
    }

    @Override
    public boolean teleport(Location l, TeleportCause cause) {
        return teleport(l);
    }

    @Override
    public List<Entity> getNearbyEntities(double dx, double dy, double dz) {
        return new ArrayList<>(world.getNearbyEntities(getLocation(), dx, dy, dz, e -> e != this));
    }

    @Override
    public int getFireTicks() {
        return fireTicks;
    }

    @Override
    public void setFireTicks(int ticks) {
        fireTicks = ticks;
    }

    @Override
    public void remove() {
        valid = false;
        world.removeEntity(this);
    }

    @Override
    public boolean isDead() {
        return !valid;
    }

    @Override
    public boolean isValid() {
        return valid;
    }

    @Override
    public void setFallDistance(float distance) {
        fallDistance = distance;
    }

    @Override
    public int getTicksLived() {
        return ticksLived;
    }

    @Override
    public EntityType getType() {
        return type;
    }

    @Override
    public void setInvulnerable(boolean flag) {
        invulnerable = flag;
    }

    @Override
    public void setGravity(boolean gravity) {
        this.gravity = gravity;
    }

    public boolean hasGravity() {
        return gravity;
    }

    @Override
    public PersistentDataContainer getPersistentDataContainer() {
        return data;
    }

    // ---- CommandSender and permissions: a plain entity hears nothing and may nothing

    @Override
    public String getName() {
        // Gives the type and id, such as ZOMBIE#3, where Spigot gives the custom name or the
        // translated name of the type.
        return type.name() + "#" + id;
    }

    @Override
    public void sendMessage(String message) {
    }

    @Override
    public boolean isOp() {
        return false;
    }

    @Override
    public boolean hasPermission(String name) {
        // Always false here, even for a permission whose default grants it to non-operators on
        // Bukkit.
        return isOp();
    }

    @Override
    public String toString() {
        return getName();
    }
}
