/*
 * Wraps the wandinfo command for the command map: fixed description and usage, with each run or
 * tab completion handed to a new EpicWand.
 */
package me.PelviTo.EpicWands.commands;

import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.command.defaults.BukkitCommand;

/**
 * Running and tab completion both go through EpicWand, which handles the command name "wandinfo".
 */
public class WandInfoCmd extends BukkitCommand {

	public WandInfoCmd(String name) {
		super(name);
		this.setDescription("Shows information about the wand you hold.");
		this.setUsage("/wandinfo");
	}

	@Override
	public boolean execute(CommandSender sender, String alias, String[] args) {
		// Only this object, passed as the command, sets the call apart from WandCmd's, which
		// reaches the same EpicWand methods.
		return new EpicWand().onCommand(sender, this, alias, args);
	}

	@Override
	public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
		return new EpicWand().onTabComplete(sender, this, alias, args);
	}
	
}
