/*
 * Turns clicks with a wand in the main hand into wand actions. Right-click moves the selected
 * spell forward, or backward when sneaking. Left-click casts the selected spell and then starts a
 * cooldown. The static delays map, created by setup, holds the time of each player's last accepted
 * right-click, and the event is cancelled for every non-physical click with a wand, so the wand
 * never acts on blocks or items in the normal way.
 */
package me.PelviTo.EpicWands.listeners;

import java.util.HashMap;

import me.PelviTo.EpicWands.core.Message;
import me.PelviTo.EpicWands.core.Messages;
import me.PelviTo.EpicWands.files.Config;
import me.PelviTo.EpicWands.spell.Spell;
import me.PelviTo.EpicWands.wand.Cooldown;
import me.PelviTo.EpicWands.wand.Wand;
import me.PelviTo.EpicWands.wand.WandManager;

import org.bukkit.GameMode;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class InteractListener implements Listener {

    public static HashMap<Player, Long> delays;
    public static HashMap<Player, Long> cooldowns;

    /**
     * Must run before the first interact event, because onInteract reads and writes delays.
     */
    public static void setup() {
        delays = new HashMap<>();
        cooldowns = new HashMap<>();
    }

    @EventHandler(priority=EventPriority.HIGH)
    public void onInteract(PlayerInteractEvent e) {
        // Physical actions such as stepping on pressure plates are ignored.
        if (e.getAction() == Action.PHYSICAL) {
            return;
        }
        // getWandbyItemStack returns null for items that are not wands, which leaves the event
        // untouched.
        Wand w = WandManager.getWandbyItemStack(e.getPlayer().getInventory().getItemInMainHand());
        if(w == null) {
            return;
        }
        e.setCancelled(true);

        if (!w.getType().isEnabled()) {
            new Message(e.getPlayer(), Messages.ACTIONBAR__DISABLED_WAND).applyWandFormat(w.getType()).createActionbar();
            return;
        }

        Player p = e.getPlayer();

        if (p.getGameMode() == GameMode.SPECTATOR && !Config.get().getBoolean("wand-usage-in-spectator-mode")) {
            return;
        }

        // The slot and spell are read before any right-click changes them and are used by the
        // left-click branch.
        int slot = w.getSelectedSlot();

        Spell spell = w.getSpell();
        HashMap<Integer, Spell> spells = w.getSpells();
        try {
            if (e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK) {
                try {
                    // A right-click less than 10 ms after the last accepted one is dropped: with
                    // clicks at 1000 and 1005 ms the second returns, and since the time is not
                    // updated, the gap keeps being measured from 1000. With no entry yet, unboxing
                    // the null Long throws NullPointerException, which is caught so the first
                    // click passes.
                    if (System.currentTimeMillis() - delays.get(p) < 10) {
                        return;
                    }
                } catch (NullPointerException ex) {

                }

                delays.put(p, System.currentTimeMillis());

                if (!p.hasPermission("epicwands.select")) {
                    new Message(p, Messages.ACTIONBAR__NO_PERMISSION).createActionbar();
                    return;
                }

                if (spells.size() == 0) {
                    new Message(p, Messages.ACTIONBAR__NO_SPELLS).createActionbar();
                    return;
                } else if (!p.isSneaking()) {
                    w.nextSpell();
                } else if (p.isSneaking()) {
                    w.previousSpell();
                }

                new Message(p, Messages.ACTIONBAR__SPELL).applySpellFormat(w.getSelectedSlot(), w.getSpell()).createActionbar();

                // The effect and the click sound play after each successful selection change.
                w.getEffect().cast(p);
                p.playSound(p.getLocation(), Sound.BLOCK_LEVER_CLICK, 1F, 0F);
            } else if (e.getAction() == Action.LEFT_CLICK_AIR || e.getAction() == Action.LEFT_CLICK_BLOCK) {
                if (!p.hasPermission("epicwands.use")) {
                    new Message(p, Messages.ACTIONBAR__NO_PERMISSION).createActionbar();
                    return;
                }

                if (spells.isEmpty()) {
                    new Message(p, Messages.ACTIONBAR__NO_SPELLS).createActionbar();
                    return;
                } else if (!spell.isEnabled()) {
                    new Message(p, Messages.ACTIONBAR__DISABLED_SPELL).applySpellFormat(slot, spell).createActionbar();
                    return;
                }

                // check if cooldown has passed
                if (w.getCooldownTime() != null) {
                    // The stored cooldown time is an absolute timestamp in milliseconds.
                    long timeLeft = w.getCooldownTime() - System.currentTimeMillis();
                    if (timeLeft > 0) {
                        // on cooldown
                        float timeLeftSeconds = Float.valueOf(timeLeft / 100);
                        timeLeftSeconds = timeLeftSeconds / 10;
                        new Message(p, Messages.ACTIONBAR__COOLDOWN).applyCooldownFormat(timeLeftSeconds).createActionbar();
                        return;
                    }
                }

                spell.cast(p);

                long cd = 0;
                long cooldownFromWand = Math.round(w.getCooldown() * 1000);
                long cooldownFromSpell = Math.round(Cooldown.getCooldownOfSpell(spell) * 1000);
                long cooldownFromWandType = Math.round(Cooldown.getCooldownOfWand(w.getType()) * 1000);
                // The longest of the wand, spell and wand type cooldowns wins: 0.5, 2.25 and 1
                // seconds give 500, 2250 and 1000 ms, so the cooldown is 2250 ms.
                cd = Math.max(Math.max(cooldownFromWand, cooldownFromSpell), cooldownFromWandType);

                // A zero cooldown leaves the earlier timestamp, which has already passed, in
                // place.
                if (cd > 0) {
                    long time = System.currentTimeMillis() + cd;
                    w.setCooldownTime(time);
                }
            }
        } catch (NullPointerException ex) {
            // Any null along the way, such as a null spell, is printed and the click is otherwise
            // ignored.
            ex.printStackTrace();
        }
    }
}
