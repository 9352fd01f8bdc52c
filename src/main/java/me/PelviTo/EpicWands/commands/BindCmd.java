/*
 * Wraps the bind command for the server's command map: the constructor fixes the help description
 * and usage text, and each run or tab completion is handed to a new Bind.
 */
package me.PelviTo.EpicWands.commands;

import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.command.defaults.BukkitCommand;

/**
 * Running and tab completion both go through Bind, which handles the command name "bind".
 */
public class BindCmd extends BukkitCommand {

	public BindCmd(String name) {
		super(name);
		this.setDescription("Bind spells to your wand.");
		this.setUsage("/bind <slot> <spell> OR /bind [wand]all");
	}

	@Override
	public boolean execute(CommandSender sender, String alias, String[] args) {
		// Bind's boolean result is returned as is.
		return new Bind().onCommand(sender, this, alias, args);
	}

	@Override
	public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
		return new Bind().onTabComplete(sender, this, alias, args);
	}
	
}
