/*
 * Handles the cooldown command, which sets spell cooldowns in seconds on the wand held in the
 * player's main hand. After the set permission check, the number of arguments picks the path. No
 * arguments or "?" prints help, one number applies to every slot of the wand, and a slot plus a
 * number changes one slot. Any other count, or text that does not parse as a number, gets the
 * usage string in reply. The wand is looked up again from the held item on each call.
 */
package me.PelviTo.EpicWands.commands;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.PelviTo.EpicWands.core.Message;
import me.PelviTo.EpicWands.core.Messages;
import me.PelviTo.EpicWands.core.PermManager;
import me.PelviTo.EpicWands.wand.Wand;
import me.PelviTo.EpicWands.wand.WandManager;

import org.bukkit.command.CommandSender;
import org.bukkit.command.defaults.BukkitCommand;
import org.bukkit.entity.Player;

public class CooldownCmd extends BukkitCommand {

	public CooldownCmd(String name) {
		super(name);
		this.setDescription("Sets a cooldown to a spell of this wand.");
		this.setAliases(Arrays.asList("wandcooldown", "wc"));
		this.setUsage("/cooldown <slot> <cooldown> OR /cooldown <cooldown>");		
	}
	@Override
	public boolean execute(CommandSender sender, String alias, String[] args) {
		// The sender is cast to Player right after this check, so every later path relies on it
		// having passed.
		if (! PermManager.cmdChecks("epicwands.cooldown.set", true, sender)) return true;
		Player p = (Player) sender;
		if (args.length == 0 || args[0].equalsIgnoreCase("?")) {
			// Help needs its own permission on top of the set permission checked above.
			if (! PermManager.cmdChecks("epicwands.cooldown.help", false, sender)) return true;
			new Message(sender, "&f&lHelp for &c&l/cooldown&f&l:").send();
			new Message(sender, "&7&oAll cooldowns are set in seconds.").removePrefix().send();
			new Message(sender, "&7 - /&fcooldown &c<slot> <cd> &4 &7&oFor a slot on your wand.").removePrefix().send();
			new Message(sender, "&7 - /&fcooldown &c<cd> &4- &7&oFor every spell on your wand.").removePrefix().send();
			return true;
		}
		
		else if (args.length == 1) {
			Wand w = WandManager.getWandbyItemStack(p.getInventory().getItemInMainHand());
			if (w == null) {
				new Message(sender, Messages.CHAT__GENERAL__INVALID_WAND).send();
				return true;
			}
			try {
				Float cooldown = Float.valueOf(args[0]);
				// One value for every slot: "/cooldown 2.5" gives each slot from getSlots a 2.5
				// second cooldown.
				for (int slot : w.getSlots()) w.setCooldown(slot, cooldown);
				new Message(sender, Messages.CHAT__COOLDOWN__SET_SUCCESS_WAND).applyCooldownFormat(cooldown).send();
			} catch (NumberFormatException exc) {
				new Message(sender, Messages.CHAT__GENERAL__WRONG_ARGS).addText(getUsage()).send();
				return true;
			}
		}
		else if (args.length == 2) {
		    // The outer catch handles a slot that is not an integer and the inner one a cooldown
		    // that is not a number; both reply with the usage string.
		    try {
		    Wand w = WandManager.getWandbyItemStack(p.getInventory().getItemInMainHand());
		    if (w == null) {
		    	new Message(sender, Messages.CHAT__GENERAL__INVALID_WAND).send();
		    	return true;
		    }
			int slot = Integer.valueOf(args[0]);
			try {
				float cooldown = Float.valueOf(args[1]);
				w.setCooldown(slot, cooldown);
				new Message(sender, Messages.CHAT__COOLDOWN__SET_SUCCESS_SLOT).applyCooldownFormat(cooldown).applySpellFormat(slot, w.getSpell(slot)).send();
				
		    } catch (NumberFormatException ex) {
		    	new Message(sender, Messages.CHAT__GENERAL__WRONG_ARGS).addText(getUsage()).send();
		    	return true;
		    }
			
			} catch (NumberFormatException exc) {
				new Message(sender, Messages.CHAT__GENERAL__WRONG_ARGS).addText(getUsage()).send();
				return true;
			}
		}
		else {
			new Message(sender, Messages.CHAT__GENERAL__WRONG_ARGS).addText(getUsage()).send();
			return true;
		}
		
		return true;
	}
	
	/**
	 * Returns a new empty list, so no arguments are ever suggested for this command.
	 */
	public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
		ArrayList<String> arguments = new ArrayList<String>();
		return arguments;
	}
	
}
