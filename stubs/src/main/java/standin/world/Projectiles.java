// Stand-in server: the projectiles (arrows, snowballs, fireballs, wither skulls, fireworks) and how they fly and hit; part of the host stand-in, not Spigot's code.
package standin.world;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.SmallFireball;
import org.bukkit.entity.Snowball;
import org.bukkit.entity.SpectralArrow;
import org.bukkit.entity.WitherSkull;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.projectiles.ProjectileSource;
import org.bukkit.util.Vector;
import standin.Out;

final class Projectiles {
    private Projectiles() {
    }

    static StandInEntity create(StandInWorld w, EntityType t, Location l) {
        return switch (t.name()) {
            case "ARROW" -> new ArrowE(w, t, l);
            case "SPECTRAL_ARROW" -> new SpectralE(w, t, l);
            case "SNOWBALL" -> new SnowballE(w, t, l);
            case "SMALL_FIREBALL" -> new SmallFireballE(w, t, l);
            case "FIREBALL" -> new FireballE(w, t, l);
            case "WITHER_SKULL" -> new SkullE(w, t, l);
            default -> new FireworkE(w, t, l);
        };
    }

    /** A projectile flies in small steps; it ends in a solid block or when it reaches a living body. */
    abstract static class Flying extends StandInEntity implements Projectile {
        private ProjectileSource shooter;

        Flying(StandInWorld w, EntityType t, Location l) {
            super(w, t, l);
        }

        double launchSpeed() {
            return 1.5;
        }

        @Override
        double gravityPull() {
            return 0;
        }

        void hitBlock() {
            remove();
        }

        void hitEntity(StandInLiving e, double speed) {
            remove();
        }

        @Override
        void move() {
            if (y > 300 || ticksLived > 1200) {
                remove();
                return;
            }
            if (onGround) return;
            double speed = Math.sqrt(vx * vx + vy * vy + vz * vz);
            int steps = Math.max(1, (int) Math.ceil(speed / 0.25));
            for (int i = 0; i < steps; i++) {
                double px = x, py = y, pz = z, nx = x + vx / steps, ny = y + vy / steps, nz = z + vz / steps;
                if (world.solid(nx, ny, nz)) {
                    hitBlock();
                    return;
                }
                x = nx;
                y = ny;
                z = nz;
                for (StandInLiving e : world.living()) {
                    if (e == shooter || e.isSpectator()) continue;
                    if (e.reach(x, y, z) <= 1 && e.reach(px, py, pz) > 1) {
                        hitEntity(e, speed);
                        return;
                    }
                }
            }
            if (hasGravity() && gravityPull() > 0) {
                vy -= gravityPull();
                vx *= 0.99;
                vy *= 0.99;
                vz *= 0.99;
            }
        }

        public void setShooter(ProjectileSource source) {
            shooter = source;
        }
    }

    static class ArrowE extends Flying implements Arrow {
        ArrowE(StandInWorld w, EntityType t, Location l) {
            super(w, t, l);
        }

        @Override
        double launchSpeed() {
            return 3;
        }

        @Override
        double gravityPull() {
            return 0.08;
        }

        @Override
        void hitBlock() {
            onGround = true;
            vx = vy = vz = 0;
        }

        @Override
        void hitEntity(StandInLiving e, double speed) {
            e.hurt(Math.ceil(speed * 2), DamageCause.PROJECTILE, this);
            remove();
        }
    }

    static final class SpectralE extends ArrowE implements SpectralArrow {
        SpectralE(StandInWorld w, EntityType t, Location l) {
            super(w, t, l);
        }
    }

    static final class SnowballE extends Flying implements Snowball {
        SnowballE(StandInWorld w, EntityType t, Location l) {
            super(w, t, l);
        }

        @Override
        double gravityPull() {
            return 0.03;
        }
    }

    /**
     * A large fireball or wither skull that hits a block or a body is only removed here. There is
     * no explosion and, for the skull, no wither effect, unlike Spigot.
     */
    static class FireballE extends Flying implements Fireball {
        FireballE(StandInWorld w, EntityType t, Location l) {
            super(w, t, l);
        }

        @Override
        double launchSpeed() {
            return 1;
        }

        /**
         * Ignores the direction here, whereas in Spigot it sets where the fireball heads and
         * pushes it that way.
         */
        @Override
        public void setDirection(Vector d) {
        }
    }

    static final class SmallFireballE extends FireballE implements SmallFireball {
        SmallFireballE(StandInWorld w, EntityType t, Location l) {
            super(w, t, l);
        }

        @Override
        void hitEntity(StandInLiving e, double speed) {
            if (e.hurt(5, DamageCause.PROJECTILE, this) && e.isValid()) e.fireTicks = Math.max(e.fireTicks, 100);
            remove();
        }
    }

    static final class SkullE extends FireballE implements WitherSkull {
        SkullE(StandInWorld w, EntityType t, Location l) {
            super(w, t, l);
        }
    }

    /** A firework bursts when detonated (next tick) or at the end of its life, hurting those near it. */
    static final class FireworkE extends Flying implements Firework {
        private FireworkMeta meta;
        private boolean detonate;

        FireworkE(StandInWorld w, EntityType t, Location l) {
            super(w, t, l);
        }

        @Override
        void tick() {
            ticksLived++;
            // Bursts after a fixed 30 ticks whatever flight power the meta holds; in Spigot a
            // firework lives longer the higher its power.
            if (detonate || ticksLived >= 30) {
                burst();
                return;
            }
            x += vx;
            y += vy;
            z += vz;
        }

        private void burst() {
            Out.line("[world] firework burst at " + StandInWorld.at(x, y, z));
            if (meta != null && meta.hasEffects()) {
                for (StandInLiving e : world.living()) {
                    // Every body within 5 blocks takes a flat 5 damage here; in the game, firework
                    // damage depends on the number of effects and falls off with distance.
                    if (!e.isSpectator() && StandInWorld.sq(e.x - x) + StandInWorld.sq(e.y - y) + StandInWorld.sq(e.z - z) <= 25)
                        e.hurt(5, DamageCause.ENTITY_EXPLOSION, this);
                }
            }
            remove();
        }

        @Override
        public FireworkMeta getFireworkMeta() {
            if (meta == null) meta = (FireworkMeta) new ItemStack(Material.FIREWORK_ROCKET).getItemMeta();
            return meta;
        }

        @Override
        public void setFireworkMeta(FireworkMeta meta) {
            this.meta = meta;
        }

        @Override
        public void detonate() {
            detonate = true;
        }
    }
}
