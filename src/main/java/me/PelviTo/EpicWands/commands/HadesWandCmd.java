/*
 * Registers a command with fixed description and usage text. Both running it and tab-completing it
 * are handed, together with this command object, to the shared static handlers in EpicWandsCmds.
 */
package me.PelviTo.EpicWands.commands;

import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.command.defaults.BukkitCommand;

public class HadesWandCmd extends BukkitCommand {
	public HadesWandCmd(String name) {
		super(name);
		this.setDescription("Gives you the HadesWand.");
		this.setUsage("/hadeswand [arguments]");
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
