/*
 * Handles crafting of wand items. When the crafted result equals one of the items in
 * Main.wandItems, it stamps a new ID from WandManager into the item's persistent data. It then
 * finds the wand type whose material name equals the item's display name. If the crafter has that
 * type's craft permission, it registers a new Wand with the standard effect and the type's default
 * spells; without permission it sends a message and cancels the craft.
 */
package me.PelviTo.EpicWands.listeners;

import me.PelviTo.EpicWands.core.Main;
import me.PelviTo.EpicWands.core.Message;
import me.PelviTo.EpicWands.core.Messages;
import me.PelviTo.EpicWands.wand.Wand;
import me.PelviTo.EpicWands.wand.WandEffect;
import me.PelviTo.EpicWands.wand.WandManager;
import me.PelviTo.EpicWands.wand.WandType;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

public class CraftListener implements Listener {

    @EventHandler
    public void onCraft(CraftItemEvent e) {
        if(Main.wandItems.values().contains(e.getCurrentItem())) {
            ItemMeta meta = e.getCurrentItem().getItemMeta();

            int ID = WandManager.getNextAvailableID();

            // The ID is stored as a string under Wand.key_id and written before the permission
            // check, so it is set on the result item in both branches.
            meta.getPersistentDataContainer().set(Wand.key_id, PersistentDataType.STRING, String.valueOf(ID));

            e.getCurrentItem().setItemMeta(meta);

            for (WandType wt : WandType.values()) {
                if (wt.getMaterialName().equals(e.getCurrentItem().getItemMeta().getDisplayName())) {
                    if (e.getWhoClicked().hasPermission("epicwands.craft." + wt.name().toLowerCase())) {
                        Wand w = new Wand(ID, wt,WandEffect.STANDARD,wt.getDefaultSpellsMap());
                        try {
                            w.registerDataNEW();
                        } catch (NullPointerException ex) {
                            Main.createCrashReport(ex);
                            ex.printStackTrace();
                        }
                    } else {
                        //no permission: the wand is not handed out
                        new Message(e.getWhoClicked(), Messages.CHAT__CRAFT__NO_PERMISSION).send();
                        e.setCancelled(true);
                    }
                    // Only the first wand type with a matching name is handled.
                    break;
                }
            }
        }
    }
}
