package me.PelviTo.EpicWands.wand;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.PelviTo.EpicWands.core.Main;
import me.PelviTo.EpicWands.files.Database;
import me.PelviTo.EpicWands.spell.Spell;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

public class WandManager {
    /* Get the Wand from an ItemStack. */
    public static Wand getWandbyItemStack(ItemStack item) {
        // Catching NullPointerException makes a null item, an item without meta, or a wand without
        // a version tag all return null.
        try {
            if (item.getItemMeta().getPersistentDataContainer().has(Wand.key_id, PersistentDataType.STRING)) { // Test if ItemStack contains a Wand persistent data.
                String idStr = item.getItemMeta().getPersistentDataContainer().get(Wand.key_id, PersistentDataType.STRING);
                // A non-numeric ID tag throws NumberFormatException, which is not caught here.
                int id = Integer.valueOf(idStr);

                for (Wand w : Main.activeWands) { // Find the wand with matching ID.
                    if (w.getID() == id) { // Wand found.
                        // Update and Upgrade
                        ItemMeta meta = item.getItemMeta();
                        if (meta.getPersistentDataContainer().get(Wand.key_version, PersistentDataType.STRING).equals("1.0-beta1")) { // Wand from 1.0-beta1
                            // Wands tagged 1.0-beta1 have their lore cleared and are marked as
                            // starting at that version.
                            meta.setLore(null);
                            meta.getPersistentDataContainer().set(Wand.key_startingVersion, PersistentDataType.STRING, "1.0-beta1");

                        } else if (!meta.getPersistentDataContainer().has(Wand.key_startingVersion, PersistentDataType.STRING)) { // Starting Version doesn't exist
                            meta.getPersistentDataContainer().set(Wand.key_startingVersion, PersistentDataType.STRING, "1.0-beta2");
                        }
                        item.setItemMeta(meta);

                        return w;
                    }
                }
                // The tag names an ID with no entry in Main.activeWands.
                return null; // Wand not found.
            } else {
                return null; // ItemStack does not contain a Wand.
            }
        } catch (NullPointerException e) {
            return null;
        }
    }

    /* Get a list of all Wand IDs saved to database. The provided boolean indicates whether to only get IDs with saved spell values. */
    public static List<Integer> getAllWandIDs(boolean onlyWithSpells) {
        List<Integer> list = new ArrayList<>();

        try {
            // Deep keys include every level, e.g. "1", "1.spells" and "1.spells.1", so one ID
            // shows up many times.
            Map<String, Object> map = Database.get().getConfigurationSection("wands").getValues(true);

            for (Map.Entry<String, Object> e : map.entrySet()) {
                String key = e.getKey();

                // Split into separate nodes to parse different information out.
                String[] nodes = key.split("\\.");

                if (onlyWithSpells) {
                    if (nodes.length == 3 && nodes[1].equals("spells")) { // Valid ID format w/ key will be like 1.spells.1
                        // The contains check keeps each ID once, in first-seen order.
                        if (!list.contains(Integer.valueOf(nodes[0]))) list.add(Integer.valueOf(nodes[0]));
                    }
                } else {
                    if (!list.contains(Integer.valueOf(nodes[0]))) list.add(Integer.valueOf(nodes[0]));
                }
            }
            return list;

        } catch (NullPointerException e) {
            return list;
        }
    }

    /* Gets the next available Wand ID. */
    public static Integer getNextAvailableID() {
        try {
            // Returns one past the first key, in section order, whose successor is free. Keys 1,
            // 2, 4 give 3; keys 2, 3 give 4, not 1.
            for (String key1 : Database.get().getConfigurationSection("wands").getKeys(false)) {
                int key = Integer.valueOf(key1);
                String nextKey = String.valueOf(key + 1);
                if (!Database.get().getConfigurationSection("wands").contains(nextKey)) {
                    return Integer.valueOf(nextKey);
                }
            }
        } catch (NullPointerException e) {
            // A missing "wands" section or an empty one gives 1.
            return 1;
        }
        return 1;
    }

    /* Creates a new Wand with given parameters. NOTE: DOES NOT SAVE TO DATABASE. */
    public static Wand newWand(WandType type, WandEffect effect, List<Spell> spells) {
        // The ID is only read from the database, so two calls before a save get the same ID.
        int id = getNextAvailableID();
        HashMap<Integer, Spell> map = new HashMap<>();

        // Spell slots are numbered from 1 in list order.
        int i = 1;
        for (Spell s : spells) {
            map.put(i, s);
            i++;
        }

        return new Wand(id, type, effect, map);
    }
}
