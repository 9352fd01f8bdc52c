/*
 * Reacts to players joining and leaving. On join it first checks whether the player spawned high
 * in the air; if so, it only rescues the player and stops there. Otherwise it activates the
 * player's active spells, may run an offline update check for operators or permitted players, and
 * syncs the wand recipes in the recipe book. On quit it force-stops the player's active spells.
 */
package me.PelviTo.EpicWands.listeners;

import me.PelviTo.EpicWands.Updater;
import me.PelviTo.EpicWands.core.Message;
import me.PelviTo.EpicWands.core.Messages;
import me.PelviTo.EpicWands.core.PermManager;
import me.PelviTo.EpicWands.files.Config;
import me.PelviTo.EpicWands.spell.SpellManager;
import me.PelviTo.EpicWands.wand.WandType;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerTeleportEvent;

public class ConnectListener implements Listener {

    @EventHandler
    public void onJoin(PlayerJoinEvent e) {

        Player p = e.getPlayer();

        if (Config.get().getBoolean("prevent-unsafe-spawn")) {
            // The player counts as floating when more than two blocks above the highest block:
            // with the highest block at Y 64, Y 67 triggers this and Y 66 does not.
            if (p.getLocation().getY() > p.getWorld().getHighestBlockYAt(p.getLocation()) + 2 && p.getGameMode() != GameMode.CREATIVE && p.getGameMode() != GameMode.SPECTATOR && !p.isFlying()) {

                if (p.getAllowFlight()) {
                    new Message(p, Messages.CHAT__JOIN__FLY).send();
                    // Fall distance is cleared so the fall built up so far does not deal damage
                    // later.
                    p.setFlying(true);
                    p.setFallDistance(0);
                } else {
                    new Message(p, Messages.CHAT__JOIN__TELEPORT).send();
                    // The target uses the block X and Z and stands one block above the highest
                    // block, so with the highest block at 64 the player lands at Y 65.
                    Location loc = new Location(p.getWorld(),p.getLocation().getBlockX(), p.getWorld().getHighestBlockYAt(p.getLocation())+1,p.getLocation().getBlockZ());
                    p.teleport(loc, PlayerTeleportEvent.TeleportCause.PLUGIN);
                    p.setFallDistance(0);
                }

                if (p.isOp() || PermManager.permCheck("epicwands.*",p,false)) {
                    new Message(p, Messages.CHAT__JOIN__DISABLE_PREVENT_UNSAFE_SPAWN_MESSAGE).send();
                }
                // Returning here skips spell activation, the update check and the recipe sync for
                // this join.
                return;
            }
        }

        SpellManager.activateActiveSpells(p);

        if (!Config.get().getBoolean("developer-mode") && (p.isOp() || PermManager.permCheck("chunkloader.updatemessage",p,false))) {
            if(Config.get().getBoolean("check-for-updates")) {
                Updater.checkUpdateOffline(p);
            }
        }

        // Loaded wand types are unlocked in the recipe book and the others are removed, so the
        // book follows the current wand setup on each join.
        if (PermManager.permCheck("epicwands.craft.recipebook",p,false)) {
            for (WandType wt : WandType.values()) {
                if (wt.isLoaded()) {
                    p.discoverRecipe(wt.getNamespacedKey());
                } else {
                    p.undiscoverRecipe(wt.getNamespacedKey());
                }
            }
        }
    }

    @EventHandler
    public void onLeave(PlayerQuitEvent e) {
        Player p = e.getPlayer();

        SpellManager.activeSpellForcedStopped(p);
    }

}
