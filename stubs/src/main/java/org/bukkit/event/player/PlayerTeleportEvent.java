// Stand-in for the Spigot 1.16.5 API, written for the EpicWands plug-in's calls; not Spigot's code.
package org.bukkit.event.player;

/** Only the cause is used (Entity.teleport(Location, TeleportCause)); the stand-in fires no teleport event. */
public class PlayerTeleportEvent {
    private PlayerTeleportEvent() {
    }

    public enum TeleportCause {
        PLUGIN
    }
}
