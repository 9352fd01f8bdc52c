/*
 * Reduces damage linked to wand use. Players holding a valid wand in the main hand are shielded
 * from firework explosions and lightning, take zero damage from lava and fire, and are put out on
 * fire-tick damage. Separately, for every entity, an explosion from a firework that has lived at
 * most two ticks is cancelled.
 */
package me.PelviTo.EpicWands.listeners;

import me.PelviTo.EpicWands.wand.InvalidWandException;
import me.PelviTo.EpicWands.wand.Wand;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;

public class DamageListener implements Listener {

    @EventHandler
    public void onDamage(EntityDamageEvent e) {
        // Fire, lava and burning arrive without a damager; explosions of entities always have one.
        Entity damager = e instanceof EntityDamageByEntityEvent ? ((EntityDamageByEntityEvent) e).getDamager() : null;
        if (e.getEntity() instanceof Player) {
            Player p = (Player) e.getEntity();

            // only players holding a valid wand are protected
            try {
                // The Wand constructor throws InvalidWandException for items that are not valid
                // wands, which ends the handler for this player.
                new Wand(p.getInventory().getItemInMainHand(), false);
            } catch (InvalidWandException ex) {
                return;
            }

            if (e.getCause() == EntityDamageEvent.DamageCause.ENTITY_EXPLOSION && damager.getType() == EntityType.FIREWORK) {
                e.setCancelled(true);
            } else if (e.getCause() == EntityDamageEvent.DamageCause.LAVA || e.getCause() == EntityDamageEvent.DamageCause.FIRE) {
                // The event still happens; only its damage is set to zero.
                e.setDamage(0D);
            } else if (e.getCause() == EntityDamageEvent.DamageCause.FIRE_TICK) {
                // This tick's damage still applies; clearing the fire ticks stops further burning.
                p.setFireTicks(0);
            } else if (e.getCause() == EntityDamageEvent.DamageCause.LIGHTNING) {
                e.setCancelled(true);
            }
        }
        // This check runs for every damaged entity, not just players holding a wand.
        if (e.getCause() == EntityDamageEvent.DamageCause.ENTITY_EXPLOSION && damager.getType() == EntityType.FIREWORK) {
            if(damager.getTicksLived() <= 2) {
                //this firework was most likely utilised by the wands (or very fast)
                e.setCancelled(true);
            }
        }
    }

}
