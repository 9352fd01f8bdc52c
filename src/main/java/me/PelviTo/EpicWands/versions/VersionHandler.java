package me.PelviTo.EpicWands.versions;

import org.bukkit.entity.Player;

/**
 * This interface is intended for the usage by the VersionHandler_v* types.
 * 
 */

public interface VersionHandler {

	/**
	 * Shows the message in the player's action bar, above the hotbar.
	 */
	public void sendActionbar(String message, Player player);

}
