// Stand-in server: the mobs, plain living entities with 20 health; part of the host stand-in, not Spigot's code.
package standin.world;

import org.bukkit.Location;
import org.bukkit.entity.Chicken;
import org.bukkit.entity.Cow;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Pig;
import org.bukkit.entity.Sheep;
import org.bukkit.entity.Skeleton;
import org.bukkit.entity.Villager;
import org.bukkit.entity.Zombie;

final class Mobs {
    private Mobs() {
    }

    static StandInLiving create(StandInWorld w, EntityType t, Location l) {
        return switch (t.name()) {
            case "ZOMBIE" -> new ZombieE(w, t, l);
            case "SKELETON" -> new SkeletonE(w, t, l);
            case "CREEPER" -> new CreeperE(w, t, l);
            case "PIG" -> new PigE(w, t, l);
            case "COW" -> new CowE(w, t, l);
            case "SHEEP" -> new SheepE(w, t, l);
            case "CHICKEN" -> new ChickenE(w, t, l);
            // Any type not listed above, such as a spider, becomes a villager here, while Spigot
            // spawns an entity of the requested type.
            default -> new VillagerE(w, t, l);
        };
    }

    static final class ZombieE extends StandInLiving implements Zombie {
        ZombieE(StandInWorld w, EntityType t, Location l) {
            super(w, t, l);
        }
    }

    static final class SkeletonE extends StandInLiving implements Skeleton {
        SkeletonE(StandInWorld w, EntityType t, Location l) {
            super(w, t, l);
        }
    }

    static final class CreeperE extends StandInLiving implements Creeper {
        CreeperE(StandInWorld w, EntityType t, Location l) {
            super(w, t, l);
        }
    }

    static final class PigE extends StandInLiving implements Pig {
        PigE(StandInWorld w, EntityType t, Location l) {
            super(w, t, l);
        }
    }

    static final class CowE extends StandInLiving implements Cow {
        CowE(StandInWorld w, EntityType t, Location l) {
            super(w, t, l);
        }
    }

    static final class SheepE extends StandInLiving implements Sheep {
        SheepE(StandInWorld w, EntityType t, Location l) {
            super(w, t, l);
        }
    }

    static final class ChickenE extends StandInLiving implements Chicken {
        ChickenE(StandInWorld w, EntityType t, Location l) {
            super(w, t, l);
        }
    }

    static final class VillagerE extends StandInLiving implements Villager {
        VillagerE(StandInWorld w, EntityType t, Location l) {
            super(w, t, l);
        }
    }
}
