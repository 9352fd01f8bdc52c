/*
 * Registers a command that passes execution and tab completion to EpicWandsCmds, which picks the
 * wand type from the command's name, so it gives the Empire wand only when registered as
 * "empirewand".
 */
package me.PelviTo.EpicWands.commands;

import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.command.defaults.BukkitCommand;

public class EmpireWandCmd extends BukkitCommand {

	public EmpireWandCmd(String name) {
		super(name);
		this.setDescription("Gives you the EmpireWand.");
		this.setUsage("/empirewand [arguments]");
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
