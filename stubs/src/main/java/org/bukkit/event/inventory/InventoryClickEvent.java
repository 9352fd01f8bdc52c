// Stand-in for the Spigot 1.16.5 API, written for the EpicWands plug-in's calls; not Spigot's code.
package org.bukkit.event.inventory;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

/** A left click on a raw slot of a view (slot type, click type and action left out). */
public class InventoryClickEvent extends InventoryInteractEvent {
    private final int rawSlot;

    public InventoryClickEvent(InventoryView view, int rawSlot) {
        super(view);
        this.rawSlot = rawSlot;
    }

    public ItemStack getCurrentItem() {
        return rawSlot < 0 ? null : getView().getItem(rawSlot);
    }

    public Inventory getClickedInventory() {
        return getView().getInventory(rawSlot);
    }

    public int getRawSlot() {
        return rawSlot;
    }
}
