// Stand-in server: an open inventory view (top, the player's inventory below, a cursor); part of the host stand-in, not Spigot's code.
package standin.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

/** Raw slots: the top inventory first, then the player's 36 slots. A null top is the player's own 2x2 crafting grid. */
public class View extends InventoryView {
    private final HumanEntity player;
    private final Inventory top;
    private final Inventory bottom;
    private ItemStack cursor;

    public View(HumanEntity player, Inventory top, Inventory bottom) {
        this.player = player;
        this.top = top != null ? top : new Inv(player, 5, "Crafting");
        this.bottom = bottom;
    }

    @Override
    public Inventory getTopInventory() {
        return top;
    }

    @Override
    public Inventory getBottomInventory() {
        return bottom;
    }

    @Override
    public HumanEntity getPlayer() {
        return player;
    }

    @Override
    public String getTitle() {
        return top instanceof Inv && ((Inv) top).getTitle() != null ? ((Inv) top).getTitle() : "Crafting";
    }

    @Override
    public ItemStack getCursor() {
        return cursor;
    }

    @Override
    public void setCursor(ItemStack item) {
        cursor = item == null || item.getType().isAir() ? null : item;
    }
}
