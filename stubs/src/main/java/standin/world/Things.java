// Stand-in server: dropped items, falling blocks and lightning strikes; part of the host stand-in, not Spigot's code.
package standin.world;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.data.BlockData;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Item;
import org.bukkit.entity.LightningStrike;
import org.bukkit.inventory.ItemStack;

/**
 * Holds simple entities that the world can spawn, each with little more behaviour than
 * StandInEntity.
 */
final class Things {
    private Things() {
    }

    static final class Dropped extends StandInEntity implements Item {
        int pickupDelay = 10;

        /**
         * The stack argument is not kept, unlike Spigot, whose dropped item holds its stack.
         */
        Dropped(StandInWorld w, Location l, ItemStack stack) {
            super(w, EntityType.DROPPED_ITEM, l);
        }

        @Override
        public void setPickupDelay(int delay) {
            pickupDelay = delay;
        }
    }

    /** Falls like anything else; where it lands it becomes its block again. */
    static final class Falling extends StandInEntity implements FallingBlock {
        private final BlockData data;
        boolean dropItem = true;

        Falling(StandInWorld w, Location l, BlockData data) {
            super(w, EntityType.FALLING_BLOCK, l);
            this.data = data;
        }

        @Override
        void move() {
            super.move();
            if (onGround && valid) {
                int bx = (int) Math.floor(x), by = (int) Math.floor(y + 1e-6), bz = (int) Math.floor(z);
                Material m = data.getMaterial();
                if (!world.type(bx, by, bz).isSolid()) world.setType(bx, by, bz, m);
                remove();
            }
        }

        @Override
        public void setDropItem(boolean drop) {
            dropItem = drop;
        }
    }

    static final class Lightning extends StandInEntity implements LightningStrike {
        Lightning(StandInWorld w, Location l) {
            super(w, EntityType.LIGHTNING, l);
        }

        @Override
        void tick() {
            if (++ticksLived >= 5) remove();
        }
    }
}
