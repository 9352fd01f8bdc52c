package me.PelviTo.EpicWands.core;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Permission checks for commands and listeners; the sender is told why a check failed.
 */
public class PermManager {
	
	/**
	 * False when a player is needed and the sender is none (a null sender counts as none), or when
	 * the permission (null for none) is missing.
	 */
	public static boolean cmdChecks(String permission, boolean playerOnly, CommandSender sender) {
		if(playerOnly && !(sender instanceof Player)) {
			if(sender != null) new Message(sender, Messages.CHAT__GENERAL__NO_PLAYER).send();
			return false;
		}
		if(permission != null) {
			return permCheck(permission, sender, true);
		}
		return true;
	}
	
	public static boolean permCheck(String permission, CommandSender sender, boolean tell) {
		if(sender.hasPermission(permission)) {
			return true;
		}
		if(tell) {
			new Message(sender, Messages.CHAT__GENERAL__NO_PERMISSION).send();
		}
		return false;
	}
}
