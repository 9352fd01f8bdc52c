/*
 * Registers the wandrecipe command, which after a permission check opens the start screen of the
 * recipe menu for the sending player.
 */
package me.PelviTo.EpicWands.commands;

import me.PelviTo.EpicWands.core.PermManager;
import me.PelviTo.EpicWands.wand.RecipeMenu;

import org.bukkit.command.CommandSender;
import org.bukkit.command.defaults.BukkitCommand;
import org.bukkit.entity.Player;

public class WandRecipeCmd extends BukkitCommand {

	public WandRecipeCmd() {
		super("wandrecipe");
		this.setDescription("Changes the recipes of wands.");
	}

	@Override
	public boolean execute(CommandSender sender, String commandLabel, String[] args) {
		// Both paths return true, so Bukkit never answers with the command's usage text.
		if(!PermManager.cmdChecks("epicwands.recipe", true, sender)) {
			return true;
		}
		Player p = (Player)sender;
		p.openInventory(RecipeMenu.getRecipeInventory(p, RecipeMenu.RecipeMenuScreen.START));
		
		return true;
	}

}
