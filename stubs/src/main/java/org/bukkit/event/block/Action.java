// Stand-in for the Spigot 1.16.5 API, written for the EpicWands plug-in's calls; not Spigot's code.
package org.bukkit.event.block;

public enum Action {
    LEFT_CLICK_BLOCK, RIGHT_CLICK_BLOCK, LEFT_CLICK_AIR, RIGHT_CLICK_AIR, PHYSICAL
}
