// Stand-in server: a living entity (health, damage through the events, potion effects, eyes, projectiles); part of the host stand-in, not Spigot's code.
package standin.world;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;
import standin.Out;

public abstract class StandInLiving extends StandInEntity implements LivingEntity {
    final double height, eye;
    /**
     * Every living kind starts with 20 health here; in the game a chicken has 4, a sheep 8 and a
     * pig or cow 10.
     */
    double health = 20;
    boolean dead;
    private final Map<PotionEffectType, Active> effects = new LinkedHashMap<>();

    private static final class Active {
        final PotionEffect effect;
        int left, age;

        Active(PotionEffect effect) {
            this.effect = effect;
            this.left = effect.getDuration();
        }
    }

    protected StandInLiving(StandInWorld world, EntityType type, Location l) {
        super(world, type, l);
        switch (type.name()) {
            case "ZOMBIE", "SKELETON" -> { height = 1.95; eye = 1.74; }
            case "VILLAGER" -> { height = 1.95; eye = 1.62; }
            case "CREEPER" -> { height = 1.7; eye = 1.45; }
            case "PIG" -> { height = 0.9; eye = 0.75; }
            case "COW" -> { height = 1.4; eye = 1.3; }
            case "SHEEP" -> { height = 1.3; eye = 1.1; }
            case "CHICKEN" -> { height = 0.7; eye = 0.6; }
            default -> { height = 1.8; eye = 1.62; }
        }
    }

    double eyeHeight() {
        return eye;
    }

    /** Takes no harm at all (creative or spectator players). */
    boolean immune() {
        return false;
    }

    boolean isSpectator() {
        return false;
    }

    /** Distance from a point to this body (a vertical line from the feet to the top). */
    double reach(double px, double py, double pz) {
        double cy = Math.max(y, Math.min(y + height, py));
        return Math.sqrt(StandInWorld.sq(px - x) + StandInWorld.sq(py - cy) + StandInWorld.sq(pz - z));
    }

    /** All damage comes here: the event goes to the listeners, then what is left is taken. */
    @SuppressWarnings("deprecation")
    public boolean hurt(double amount, DamageCause cause, Entity damager) {
        // Here an invulnerable body takes no damage from any source, unlike Spigot, where a
        // creative player can still hurt it. There is also no short immunity after a hit, so two
        // hits in one tick both land.
        if (dead || !isValid() || invulnerable || immune()) return false;
        EntityDamageEvent e = damager != null ? new EntityDamageByEntityEvent(damager, this, cause, amount)
                : new EntityDamageEvent(this, cause, amount);
        StandInWorld.call(e);
        if (e.isCancelled() || dead) return false;
        double d = e.getDamage();
        health = Math.max(0, health - d);
        Out.line("[world] " + getName() + " took " + StandInWorld.format(d) + " damage (" + cause + "), health "
                + StandInWorld.format(health));
        if (health <= 0) die();
        return true;
    }

    void die() {
        dead = true;
        health = 0;
        fireTicks = 0;
        effects.clear();
        Out.line("[world] " + getName() + " died");
        if (!(this instanceof Player)) remove();
    }

    @Override
    void tick() {
        super.tick();
        for (Active a : new ArrayList<>(effects.values())) {
            if (dead) break;
            a.age++;
            PotionEffectType t = a.effect.getType();
            if (a.age % 25 == 0) {
                if (t.equals(PotionEffectType.WITHER)) hurt(1, DamageCause.WITHER, null);
                else if (t.equals(PotionEffectType.POISON) && health > 1) hurt(Math.min(1, health - 1), DamageCause.POISON, null);
            }
            if (--a.left <= 0) effects.remove(t, a);
        }
    }

    @Override
    void burn() {
        if (!hasPotionEffect(PotionEffectType.FIRE_RESISTANCE)) hurt(1, DamageCause.FIRE_TICK, null);
    }

    @Override
    void landed(float fall) {
        if (fall > 3) hurt(fall - 3, DamageCause.FALL, null);
    }

    // ---- Damageable

    @Override
    public void damage(double amount) {
        hurt(amount, DamageCause.CUSTOM, null);
    }

    @Override
    public double getHealth() {
        return health;
    }

    @Override
    public boolean isDead() {
        return dead || super.isDead();
    }

    @Override
    public boolean isValid() {
        return !dead && super.isValid();
    }

    // ---- LivingEntity

    @Override
    public Location getEyeLocation() {
        return new Location(world, x, y + eyeHeight(), z, yaw, pitch);
    }

    @Override
    public Block getTargetBlock(Set<Material> transparent, int maxDistance) {
        Location eyes = getEyeLocation();
        Vector dir = eyes.getDirection();
        double max = Math.min(Math.max(maxDistance, 1), 120);
        int bx = 0, by = 0, bz = 0;
        for (double d = 0; d <= max; d += 0.1) {
            bx = (int) Math.floor(eyes.getX() + dir.getX() * d);
            by = (int) Math.floor(eyes.getY() + dir.getY() * d);
            bz = (int) Math.floor(eyes.getZ() + dir.getZ() * d);
            Material m = world.type(bx, by, bz);
            if (transparent == null ? !m.isAir() : !transparent.contains(m)) break;
        }
        return world.getBlockAt(bx, by, bz);
    }

    @Override
    public boolean addPotionEffect(PotionEffect effect) {
        effects.put(effect.getType(), new Active(effect));
        return true;
    }

    @Override
    public boolean hasPotionEffect(PotionEffectType t) {
        return effects.containsKey(t);
    }

    @Override
    public boolean isSwimming() {
        return false;
    }

    @Override
    public <T extends Projectile> T launchProjectile(Class<? extends T> projectile) {
        return launchProjectile(projectile, null);
    }

    public <T extends Projectile> T launchProjectile(Class<? extends T> kind, Vector velocity) {
        T p = world.spawn(getEyeLocation(), kind);
        Projectiles.Flying f = (Projectiles.Flying) p;
        f.setShooter(this);
        Vector v = velocity != null ? velocity : getEyeLocation().getDirection().multiply(f.launchSpeed());
        f.vx = v.getX();
        f.vy = v.getY();
        f.vz = v.getZ();
        return p;
    }
}
