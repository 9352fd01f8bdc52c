// Stand-in for the Spigot 1.16.5 API, written for the EpicWands plug-in's calls; not Spigot's code.
package org.bukkit.event.inventory;

import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.Recipe;

/** A click on the result slot of a crafting view. */
public class CraftItemEvent extends InventoryClickEvent {
    public CraftItemEvent(Recipe recipe, InventoryView what, int rawSlot) {
        super(what, rawSlot);
    }
}
