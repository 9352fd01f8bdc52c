// Stand-in server: a player's 36-slot inventory with a held slot; part of the host stand-in, not Spigot's code.
package standin.inventory;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class PlayerInv extends Inv implements PlayerInventory {
    private final HumanEntity owner;
    private int held;

    public PlayerInv(HumanEntity owner) {
        // Only the 36 storage slots exist here, so getSize gives 36; a Spigot player inventory
        // also has four armour slots and an off-hand slot, 41 in all.
        super(owner, 36, "Inventory");
        this.owner = owner;
    }

    @Override
    public ItemStack getItemInMainHand() {
        ItemStack item = getItem(held);
        return item == null ? new ItemStack(Material.AIR) : item;
    }

    @Override
    public void setItemInMainHand(ItemStack item) {
        setItem(held, item);
    }

    @Override
    public int getHeldItemSlot() {
        return held;
    }

    @Override
    public void setHeldItemSlot(int slot) {
        if (slot < 0 || slot > 8) {
            throw new IllegalArgumentException("Slot is not between 0 and 8 inclusive");
        }
        held = slot;
    }

    @Override
    public HumanEntity getHolder() {
        return owner;
    }
}
