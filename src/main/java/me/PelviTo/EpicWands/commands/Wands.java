package me.PelviTo.EpicWands.commands;

import me.PelviTo.EpicWands.plugin.Main;
import me.PelviTo.EpicWands.plugin.Message;
import me.PelviTo.EpicWands.plugin.PermManager;
import me.PelviTo.EpicWands.wand.InvalidWandException;
import me.PelviTo.EpicWands.wand.Wand;
import me.PelviTo.EpicWands.wand.WandEffect;
import me.PelviTo.EpicWands.wand.WandManager;
import me.PelviTo.EpicWands.wand.WandType;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Handles the empirewand and zeuswand commands, which differ only in wand type and permission
 * name.
 */
public class Wands implements CommandExecutor {
	
	public boolean onCommand(CommandSender sender, Command cmd, String alias, String[] args) {
		String wand = "null";
		
		if (cmd.getName().equalsIgnoreCase("empirewand")) {
			wand = "Empire";
			// The permission node is built from the wand name, for example "epicwands.Empire.get".
			if (PermManager.cmdChecks("epicwands." + wand + ".get", true, sender)) {
				Player p = (Player) sender;
			
				int ID = WandManager.getNextAvailableID();
			
				Wand w = new Wand(ID, WandType.EMPIRE, WandEffect.STANDARD, WandType.EMPIRE.getDefaultSpellsMap());
			
				// If registration throws, the error is reported with code 6 and the wand item is
				// still given below.
				try {
					w.registerDataNEW();
				} catch (NullPointerException | InvalidWandException e) {
					Main.sendErrorMessage(e, 6);
				}
			
				p.getInventory().addItem(new ItemStack[]{w.getWandItem()});
				new Message(sender,"messages.chat.receive-wand", Message.InputType.CONFIGPATH).applyWandFormat(WandType.EMPIRE).send();
			}
		}
		else if (cmd.getName().equalsIgnoreCase("zeuswand")) {
			wand = "Zeus";
			if (PermManager.cmdChecks("epicwands." + wand + ".get", true, sender)) {
				Player p = (Player) sender;
			
				int ID = WandManager.getNextAvailableID();
			
				Wand w = new Wand(ID, WandType.ZEUS, WandEffect.STANDARD, WandType.ZEUS.getDefaultSpellsMap());
			
				try {
					w.registerDataNEW();
				} catch (NullPointerException | InvalidWandException e) {
					Main.sendErrorMessage(e, 6);
				}
			
				p.getInventory().addItem(new ItemStack[]{w.getWandItem()});
				new Message(sender,"messages.chat.receive-wand", Message.InputType.CONFIGPATH).applyWandFormat(WandType.ZEUS).send();
			}
		}
		
		// Always true, so Bukkit never shows the command's usage text, even for unmatched
		// commands.
		return true;
	}
}
