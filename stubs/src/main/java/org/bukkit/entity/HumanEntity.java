// Stand-in for the Spigot 1.16.5 API, written for the EpicWands plug-in's calls; not Spigot's code.
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public interface HumanEntity extends LivingEntity, InventoryHolder {
    PlayerInventory getInventory();

    InventoryView getOpenInventory();

    InventoryView openInventory(Inventory inventory);

    @Deprecated
    ItemStack getItemInHand();

    boolean isSleeping();

    GameMode getGameMode();

    boolean discoverRecipe(NamespacedKey recipe);

    boolean undiscoverRecipe(NamespacedKey recipe);
}
