// Stand-in for the Spigot 1.16.5 API, written for the EpicWands plug-in's calls; not Spigot's code.
package org.bukkit.event.inventory;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

/** A left click on a raw slot of a view (slot type, click type and action left out). */
public class InventoryClickEvent extends InventoryInteractEvent {
    private final int rawSlot;
    private final int whichSlot;

    public InventoryClickEvent(InventoryView view, int rawSlot) {
        super(view);
        this.rawSlot = rawSlot;
        this.whichSlot = rawSlot < 0 ? rawSlot : view.convertSlot(rawSlot);
    }

    public ItemStack getCursor() {
        return getView().getCursor();
    }

    public ItemStack getCurrentItem() {
        return rawSlot < 0 ? null : getView().getItem(rawSlot);
    }

    public void setCurrentItem(ItemStack stack) {
        if (rawSlot >= 0) {
            getView().setItem(rawSlot, stack);
        }
    }

    public Inventory getClickedInventory() {
        return getView().getInventory(rawSlot);
    }

    public int getSlot() {
        return whichSlot;
    }

    public int getRawSlot() {
        return rawSlot;
    }
}
