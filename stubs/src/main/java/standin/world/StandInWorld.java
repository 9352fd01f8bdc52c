// Stand-in server: the one flat world (sparse blocks, entities, physics, explosions, lightning); part of the host stand-in, not Spigot's code.
package standin.world;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.SoundCategory;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.data.BlockData;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Item;
import org.bukkit.entity.LightningStrike;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Event;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.inventory.ItemStack;
import standin.Out;

/**
 * Holds one flat world that exists only in memory. Block types come from fixed layers by height,
 * except for cells overwritten in the changed map. Entities sit in one list and are ticked in
 * spawn order. Explosions and lightning act at once on living entities found through living().
 * There is no chunk loading and no persistence.
 */
public class StandInWorld implements World {
    private record Pos(int x, int y, int z) {
    }

    private final String name;
    private final Map<Pos, Material> changed = new HashMap<>();
    private final List<StandInEntity> entities = new ArrayList<>();
    private int lastId;
    long ticks;

    public StandInWorld(String name) {
        this.name = name;
    }

    // ---- helpers shared by the entity classes

    static String format(double d) {
        return String.valueOf(Math.round(d * 100) / 100.0 + 0.0);
    }

    static String at(double x, double y, double z) {
        return format(x) + " " + format(y) + " " + format(z);
    }

    static void call(Event e) {
        if (Bukkit.getServer() != null) Bukkit.getPluginManager().callEvent(e);
    }

    int nextId() {
        return ++lastId;
    }

    boolean solid(double x, double y, double z) {
        return type((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)).isSolid();
    }

    List<StandInLiving> living() {
        List<StandInLiving> out = new ArrayList<>();
        for (StandInEntity e : entities) if (e instanceof StandInLiving l && l.isValid()) out.add(l);
        return out;
    }

    // ---- blocks

    public Material type(int x, int y, int z) {
        Material m = changed.get(new Pos(x, y, z));
        if (m != null) return m;
        if (y < 0 || y > 255) return Material.VOID_AIR;
        if (y == 0) return Material.BEDROCK;
        if (y < 60) return Material.STONE;
        if (y < 63) return Material.DIRT;
        return y == 63 ? Material.GRASS_BLOCK : Material.AIR;
    }

    public void setType(int x, int y, int z, Material m) {
        setType(x, y, z, m, true);
    }

    private boolean setType(int x, int y, int z, Material m, boolean print) {
        Material old = type(x, y, z);
        if (y < 0 || y > 255 || old == m) return false;
        changed.put(new Pos(x, y, z), m);
        if (print) Out.line("[world] block " + x + " " + y + " " + z + " " + old + " -> " + m);
        return true;
    }

    @Override
    public Block getBlockAt(int x, int y, int z) {
        return new StandInBlock(this, x, y, z);
    }

    public int getHighestBlockYAt(int x, int z) {
        for (int y = 255; y > 0; y--) if (!type(x, y, z).isAir()) return y;
        return 0;
    }

    @Override
    public int getHighestBlockYAt(Location l) {
        return getHighestBlockYAt(l.getBlockX(), l.getBlockZ());
    }

    // ---- entities

    public void addEntity(Entity e) {
        StandInEntity s = (StandInEntity) e;
        if (!entities.contains(s)) entities.add(s);
    }

    public void removeEntity(Entity e) {
        entities.remove(e);
    }

    /** One tick for every entity, in spawn order. */
    public void tick() {
        ticks++;
        for (StandInEntity e : new ArrayList<>(entities)) if (entities.contains(e) && e.isValid()) e.tick();
    }

    @Override
    public List<Entity> getEntities() {
        return new ArrayList<>(entities);
    }

    @Override
    public List<LivingEntity> getLivingEntities() {
        return new ArrayList<>(living());
    }

    @Override
    public Collection<Entity> getNearbyEntities(Location l, double x, double y, double z) {
        return getNearbyEntities(l, x, y, z, null);
    }

    @Override
    public Collection<Entity> getNearbyEntities(Location l, double x, double y, double z, Predicate<Entity> filter) {
        List<Entity> out = new ArrayList<>();
        for (StandInEntity e : entities) {
            if (Math.abs(e.x - l.getX()) <= x && Math.abs(e.y - l.getY()) <= y && Math.abs(e.z - l.getZ()) <= z
                    && (filter == null || filter.test(e))) out.add(e);
        }
        return out;
    }

    @Override
    public <T extends Entity> T spawn(Location location, Class<T> clazz) {
        for (EntityType t : EntityType.values()) if (t.getEntityClass() == clazz) return clazz.cast(spawnEntity(location, t));
        throw new IllegalArgumentException("Cannot spawn an entity for " + clazz.getName());
    }

    @Override
    public Entity spawnEntity(Location l, EntityType type) {
        // Only the type names listed here can be spawned, and any other type throws, unlike
        // Spigot, which can spawn every spawnable type.
        StandInEntity e = switch (type.name()) {
            case "ARROW", "SPECTRAL_ARROW", "SNOWBALL", "SMALL_FIREBALL", "FIREBALL", "WITHER_SKULL", "FIREWORK" ->
                Projectiles.create(this, type, l);
            case "LIGHTNING" -> (StandInEntity) strikeLightning(l);
            case "ZOMBIE", "SKELETON", "CREEPER", "PIG", "COW", "SHEEP", "CHICKEN", "VILLAGER" -> Mobs.create(this, type, l);
            default -> throw new IllegalArgumentException("Cannot spawn an entity for " + type);
        };
        addEntity(e);
        return e;
    }

    @Override
    public FallingBlock spawnFallingBlock(Location l, BlockData data) {
        Things.Falling e = new Things.Falling(this, l, data);
        addEntity(e);
        return e;
    }

    @Override
    public Item dropItemNaturally(Location l, ItemStack item) {
        Things.Dropped e = new Things.Dropped(this, l, item);
        addEntity(e);
        return e;
    }

    // ---- explosions and lightning

    @Override
    public boolean createExplosion(Location loc, float power, boolean setFire) {
        return createExplosion(loc, power, setFire, true, null);
    }

    @Override
    public boolean createExplosion(Location loc, float power, boolean setFire, boolean breakBlocks, Entity source) {
        double cx = loc.getX(), cy = loc.getY(), cz = loc.getZ(), reach = 2 * power;
        Out.line("[world] explosion at " + at(cx, cy, cz) + " power " + format(power));
        for (StandInLiving e : living()) {
            if (e == source || e.isSpectator()) continue;
            double dist = Math.sqrt(sq(e.x - cx) + sq(e.y - cy) + sq(e.z - cz));
            if (dist > reach) continue;
            // Damage and push fall off in a straight line to zero at twice the power, which is not
            // vanilla's exposure-based formula. With power 4 at distance 4, impact is 0.5 and
            // damage is 8.
            double impact = 1 - dist / reach;
            double px = e.x - cx, py = e.y + e.eye - cy, pz = e.z - cz, len = Math.sqrt(px * px + py * py + pz * pz);
            if (len == 0) {
                py = 1;
                len = 1;
            }
            e.vx += px / len * impact;
            e.vy += py / len * impact;
            e.vz += pz / len * impact;
            double damage = Math.max(1, Math.round(4 * power * impact * 10) / 10.0);
            boolean hurt = source != null ? e.hurt(damage, DamageCause.ENTITY_EXPLOSION, source)
                    : e.hurt(damage, DamageCause.BLOCK_EXPLOSION, null);
            if (hurt && setFire && e.isValid()) e.fireTicks = Math.max(e.fireTicks, 60);
        }
        // Blocks within power/2 of the centre turn to air without dropping items, and no
        // EntityExplodeEvent or BlockExplodeEvent is fired, unlike Spigot.
        if (breakBlocks) {
            int r = (int) Math.ceil(power / 2), broken = 0;
            int bx = (int) Math.floor(cx), by = (int) Math.floor(cy), bz = (int) Math.floor(cz);
            for (int x = bx - r; x <= bx + r; x++)
                for (int y = by - r; y <= by + r; y++)
                    for (int z = bz - r; z <= bz + r; z++) {
                        Material m = type(x, y, z);
                        if (m.isAir() || m == Material.BEDROCK) continue;
                        if (sq(x + 0.5 - cx) + sq(y + 0.5 - cy) + sq(z + 0.5 - cz) > sq(power / 2.0)) continue;
                        if (setType(x, y, z, Material.AIR, false)) broken++;
                    }
            if (broken > 0) Out.line("[world] explosion broke " + broken + " blocks");
        }
        return true;
    }

    static double sq(double d) {
        return d * d;
    }

    @Override
    public LightningStrike strikeLightning(Location loc) {
        return strike(loc, false);
    }

    @Override
    public LightningStrike strikeLightningEffect(Location loc) {
        return strike(loc, true);
    }

    private LightningStrike strike(Location loc, boolean effect) {
        Things.Lightning strike = new Things.Lightning(this, loc);
        addEntity(strike);
        Out.line("[world] lightning at " + at(loc.getX(), loc.getY(), loc.getZ()) + (effect ? " (effect only)" : ""));
        if (effect) return strike;
        for (StandInLiving e : living()) {
            if (e.isSpectator() || sq(e.x - loc.getX()) + sq(e.y - loc.getY()) + sq(e.z - loc.getZ()) > 9) continue;
            if (e.hurt(5, DamageCause.LIGHTNING, strike) && e.isValid()) e.fireTicks = Math.max(e.fireTicks, 100);
        }
        return strike;
    }

    // ---- the rest

    @Override
    public String getName() {
        return name;
    }

    public Location getSpawnLocation() {
        // The spawn point is always this fixed point, unlike Spigot, which returns the spawn
        // stored for the world.
        return new Location(this, 0.5, 64, 0.5);
    }

    /**
     * The particle, sound and effect methods below all have empty bodies, so nothing is sent to
     * players, unlike Spigot.
     */
    @Override
    public void spawnParticle(Particle particle, Location location, int count) {
    }

    @Override
    public <T> void spawnParticle(Particle particle, Location location, int count, T data) {
    }

    @Override
    public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ) {
    }

    @Override
    public <T> void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY,
            double offsetZ, double extra, T data, boolean force) {
    }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
    }

    @Override
    public void playSound(Location location, Sound sound, SoundCategory category, float volume, float pitch) {
    }

    @Override
    public void playEffect(Location location, Effect effect, int data) {
    }
}
