/*
 * Tracks long-running spells per player as integers stored in the player's persistent data, one
 * under each key of activeSpellsKeys. A positive value is a scheduler task id, -1 marks a stopped
 * spell to resume, and 0 is the starting value. Calling activeSpellForcedStopped and then
 * activateActiveSpells restarts whatever was stopped.
 */
package me.PelviTo.EpicWands.spell;

import java.util.Arrays;
import java.util.List;

import me.PelviTo.EpicWands.core.Main;
import me.PelviTo.EpicWands.spell.spells.DarkFly;
import me.PelviTo.EpicWands.spell.spells.EmpireProtect;
import me.PelviTo.EpicWands.spell.spells.FlameThrower;
import me.PelviTo.EpicWands.spell.spells.ZeusFly;

import org.bukkit.Bukkit;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.persistence.PersistentDataType;

public class SpellManager {

    public static final Integer fireball_particle_interval = 3;

    public static final Integer explosive_particle_interval = 2;

    public static final Integer fireball_check_end_interval = 1;

    public static final Integer arrow_particle_interval = 1;

    public static final Integer arrow_check_end_interval = 1;

    public static final NamespacedKey eggKey = new NamespacedKey(Main.plugin, "Egg");

    /**
     * Each key's local name must match a registered spell name ignoring case, because
     * activateActiveSpells looks the spell up by it and getSpell throws otherwise.
     */
    public static final List<NamespacedKey> activeSpellsKeys = Arrays.asList(
            EmpireProtect.key,
            FlameThrower.key,
            ZeusFly.key,
            DarkFly.key
    );

    public static void activeSpellForcedStopped(Player p) {
        for (NamespacedKey key : activeSpellsKeys) {
            if (p.getPersistentDataContainer().has(key, PersistentDataType.INTEGER)) {
                int taskID = p.getPersistentDataContainer().get(key, PersistentDataType.INTEGER);
                // Values of 0 or -1 are left alone; for example, 42 cancels task 42 and stores -1.
                if (taskID > 0) {
                    Bukkit.getScheduler().cancelTask(taskID);
                    p.getPersistentDataContainer().set(key, PersistentDataType.INTEGER, -1);
                }
            }
        }
    }

    public static void activateActiveSpells(Player p) {
        for (NamespacedKey key : activeSpellsKeys) {
            // Looked up before the data check, so a missing spell throws even for a player with no
            // stored value.
            Spell spell = Spell.getSpell(key.getKey());
            if (!p.getPersistentDataContainer().has(key, PersistentDataType.INTEGER)) {
                p.getPersistentDataContainer().set(key, PersistentDataType.INTEGER, 0);
            } else {
                if (p.getPersistentDataContainer().get(key, PersistentDataType.INTEGER) == -1) spell.cast(p);
            }
        }
    }

}
