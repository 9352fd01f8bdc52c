/*
 * Defines the zeuswand command, which hands both execution and tab completion to the shared
 * EpicWandsCmds handlers and passes itself along with the alias and arguments.
 */
package me.PelviTo.EpicWands.commands;

import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.command.defaults.BukkitCommand;

public class ZeusWandCmd extends BukkitCommand {

	public ZeusWandCmd() {
		super("zeuswand");
		this.setDescription("Gives you the ZeusWand.");
		this.setUsage("/zeuswand [arguments]");
	}
	
	/**
	 * Lets the same command be registered under another name. Its description and usage text stay
	 * the same, so the usage still reads /zeuswand.
	 */
	public ZeusWandCmd(String name) {
		super(name);
		this.setDescription("Gives you the ZeusWand.");
		this.setUsage("/zeuswand [arguments]");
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
