/*
 * Declares a command with its own description and usage text. Execution and tab completion both
 * go, with this command object, to the same static EpicWandsCmds handlers that other wand commands
 * call.
 */
package me.PelviTo.EpicWands.commands;

import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.command.defaults.BukkitCommand;

public class PowerWandCmd extends BukkitCommand {
	public PowerWandCmd(String name) {
		super(name);
		this.setDescription("Gives you the PowerWand.");
		this.setUsage("/powerwand [arguments]");
	}

	@Override
	public boolean execute(CommandSender sender, String alias, String[] args) {
		return EpicWandsCmds.executeCommand(sender, this, alias, args);
	}

	@Override
	public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
		return EpicWandsCmds.completeCommand(sender, this, alias, args);
	}
}
