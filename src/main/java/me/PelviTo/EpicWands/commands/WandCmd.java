/*
 * Wraps the wand command for the command map: fixed description and usage, with each run or tab
 * completion handed to a new EpicWand.
 */
package me.PelviTo.EpicWands.commands;

import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.command.defaults.BukkitCommand;

/**
 * Running and tab completion both go through EpicWand, which handles the command name "wand".
 */
public class WandCmd extends BukkitCommand {

	public WandCmd(String name) {
		super(name);
		this.setDescription("Manages EpicWands.");
		this.setUsage("/wand [help|reloadconfig|enable-spell|disable-spell]");
	}

	@Override
	public boolean execute(CommandSender sender, String alias, String[] args) {
		// Only this object, passed as the command, sets the call apart from WandInfoCmd's.
		return new EpicWand().onCommand(sender, this, alias, args);
	}

	@Override
	public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
		return new EpicWand().onTabComplete(sender, this, alias, args);
	}
	
}
