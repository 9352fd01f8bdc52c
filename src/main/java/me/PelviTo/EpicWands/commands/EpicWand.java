/*
 * Serves the admin wand command, with help, reloadconfig, enable-spell and disable-spell, and the
 * wandinfo command, which prints the held wand's state. Enabling or disabling writes the spell's
 * flag under "enabled-spells.<spell>" in Config, saves it and reloads it before confirming.
 * onTabComplete suggests subcommands the sender may use and, for enable-spell or disable-spell,
 * only the spells whose state that subcommand would change. addTabCompleter does the prefix
 * filtering and sorts the result.
 */
package me.PelviTo.EpicWands.commands;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import me.PelviTo.EpicWands.files.Config;
import me.PelviTo.EpicWands.core.BukkitUtil;
import me.PelviTo.EpicWands.core.Main;
import me.PelviTo.EpicWands.core.Message;
import me.PelviTo.EpicWands.core.Messages;
import me.PelviTo.EpicWands.core.PermManager;
import me.PelviTo.EpicWands.spell.Spell;
import me.PelviTo.EpicWands.wand.InvalidWandException;
import me.PelviTo.EpicWands.wand.Wand;
import me.PelviTo.EpicWands.wand.WandManager;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class EpicWand implements CommandExecutor, TabCompleter {
	
	public boolean onCommand(CommandSender sender, Command cmd, String alias, String[] args) {
		if(cmd.getName().equalsIgnoreCase("wand")) {
			// No arguments, "?" or "help" all show the fixed help text.
			if(args.length == 0 || args[0].equals("?") || args[0].equalsIgnoreCase("help")) {
				if(!PermManager.cmdChecks("epicwands.wand.help", false, sender)) return true;
				
				new Message(sender, "&c&lHelp for /wand:").send();
				new Message(sender, "&7 - /wand &freloadconfig &4- &7&oReloads the config.").send();
				new Message(sender, "&7 - /wand &fenable-spell &4- &7&oEnables a spell.").send();
				new Message(sender, "&7 - /wand &fdisable-spell &4- &7&oDisables a spell.").send();
				return true;
			} else if(args[0].equalsIgnoreCase("reloadconfig")) {
				if(!PermManager.cmdChecks("epicwands.reloadconfig", false, sender)) return true;
				
				// reloadconfig takes no further arguments.
				if (args.length != 1) {
					new Message(sender, Messages.CHAT__GENERAL__WRONG_ARGS).addText("/wand reloadconfig").send();
					return true;
				}
		    	
		    	Config.reload();
		    	new Message(sender, Messages.CHAT__RELOAD_CONFIG_SUCCESS).send();
		    	return true;
			} else if(args[0].equalsIgnoreCase("enable-spell")) {
				if(!PermManager.cmdChecks("epicwands.enablespell", false, sender)) return true;
				
				if (args.length != 2) {
					new Message(sender, Messages.CHAT__GENERAL__WRONG_ARGS).addText("/wand enable-spell <spell>").send();
					return true;
				}
				
				Spell spell;
				
				try {
					// The lookup ignores case. Unlike /bind, no name normalisation is applied
					// here.
					spell = Spell.getSpell(args[1]);
				} catch(IllegalArgumentException e) {
					new Message(sender, Messages.CHAT__GENERAL__INVALID_SPELLNAME).applyCustomFormat("%spell%", args[1]).send();
					return true;
				}
				
				// A spell already in the requested state is reported, and the config is not
				// written.
				if(Spell.getSpell(args[1]).isEnabled()) {
					new Message(sender, Messages.CHAT__ENABLE_SPELL__ALREADY_ENABLED).applySpellFormat(0, spell).send();
					return true;
				}
				
				// The key uses spell.toString(), so it holds the spell's own name however the user
				// typed it. The success reply is sent only after set, save and reload have all
				// run.
				Config.get().set("enabled-spells."+spell.toString(), true);
				Config.save();
				Config.reload();
				new Message(sender, Messages.CHAT__ENABLE_SPELL__SUCCESS).applySpellFormat(0, spell).send();
				return true;
			} else if(args[0].equalsIgnoreCase("disable-spell")) {
				if(!PermManager.cmdChecks("epicwands.disablespell", false, sender)) return true;
				
				if (args.length != 2) {
					new Message(sender, Messages.CHAT__GENERAL__WRONG_ARGS).addText("/wand disable-spell <spell>").send();
					return true;
				}
				
				Spell spell;
				
				try {
					spell = Spell.getSpell(args[1]);
				} catch(IllegalArgumentException e) {
					new Message(sender, Messages.CHAT__GENERAL__INVALID_SPELLNAME).applyCustomFormat("%spell%", args[1]).send();
					return true;
				}
				
				// Mirror of the enable branch: only an enabled spell can be disabled.
				if(!Spell.getSpell(args[1]).isEnabled()) {
					new Message(sender, Messages.CHAT__DISABLE_SPELL__ALREADY_DISABLED).applySpellFormat(0, spell).send();
					return true;
				}
				
				Config.get().set("enabled-spells."+spell.toString(), false);
				Config.save();
				Config.reload();
				new Message(sender, Messages.CHAT__DISABLE_SPELL__SUCCESS).applySpellFormat(0, spell).send();
				return true;
			}
			
			// Unknown subcommands end silently with no reply.
			return true;
		} else if(cmd.getName().equalsIgnoreCase("wandinfo")) {
			// Reports the held wand's name, id, type, spell map, selected slot and spell, and its
			// lowest and highest slots.
			if(!PermManager.cmdChecks("epicwands.wandinfo", true, sender)) return true;
			
			Player p = (Player) sender;
			
			try {
				Wand w = WandManager.getWandbyItemStack(p.getItemInHand());
				if (w == null) throw new InvalidWandException();
				
				p.sendMessage(BukkitUtil.colorFormat("&6WandName &7- &r" + w.getDisplayName()));
				p.sendMessage(BukkitUtil.colorFormat("&6WandID &7- &r" + w.getID()));
				p.sendMessage(BukkitUtil.colorFormat("&6WandType &7- &r" + w.getType().toString()));
				p.sendMessage(BukkitUtil.colorFormat("&6All Spells &7- &r" + w.getSpells().toString()));
				p.sendMessage(BukkitUtil.colorFormat("&6Current Slot &7- &r" + w.getSelectedSlot()));
				p.sendMessage(BukkitUtil.colorFormat("&6Current Spell &7- &r" + w.getSpell()));
				p.sendMessage(BukkitUtil.colorFormat("&6Lowest Slot &7- &r" + w.getLowestSlot()));
				p.sendMessage(BukkitUtil.colorFormat("&6Highest Slot &7- &r" + w.getHighestSlot()));
			} catch (InvalidWandException e) {
				new Message(sender, Messages.CHAT__GENERAL__INVALID_WAND).send();
				return true;
			}
		}
		
	    return true;
	}
	
	public List<String> onTabComplete(CommandSender sender, Command cmd, String alias, String[] args) {
		if(cmd.getName().equalsIgnoreCase("wand")) {
			
			List<String> comp = new ArrayList<>();
			List<String> arguments = new ArrayList<>();
			
			if(args.length == 1) {
				arguments.add("reloadconfig");
				arguments.add("enable-spell");
				arguments.add("disable-spell");
				
				// Each subcommand is offered only if the sender holds the node the subcommand
				// checks: the plugin's name plus the subcommand without its hyphen.
				comp = addTabCompleter(arguments, args, sender);
			} else if(args.length == 2) {
				// Only disabled spells are offered here; null is passed as the sender, so no
				// permission filter applies.
				if(args[0].equalsIgnoreCase("enable-spell")) {
					for(Spell spell : Spell.spells) {
						if(!spell.isEnabled()) arguments.add(spell.toString());
					}
					
					comp = addTabCompleter(arguments, args, null);
					
				} else if(args[0].equalsIgnoreCase("disable-spell")) {
					for(Spell spell : Spell.spells) {
						if(spell.isEnabled()) arguments.add(spell.toString());
					}
					
					comp = addTabCompleter(arguments, args, null);
				}
				
				// Any other first argument yields an empty list.
				return comp;
			}
			
			return comp;
		}
		
	    return null;
	}
	
	public List<String> addTabCompleter(List<String> arguments, String[] args, @Nullable CommandSender sender) {
		String pluginname = Main.plugin.getDescription().getName();
		ArrayList<String> comp = new ArrayList<>();
		
		// Matching compares the start of each candidate with the last typed argument, ignoring
		// case.
		int lastIndex = args.length - 1;
		for (String string : arguments) {
			if (string.toLowerCase().startsWith(args[lastIndex].toLowerCase())) {
				if(sender != null) {
					if(args.length == 1) {
						// For example, "disable-spell" is checked as "<plugin>.disablespell".
						if(PermManager.cmdChecks(pluginname + "." + string.replace("-", ""), false, sender)) {
							comp.add(string);
						}
					} else {
						// With a sender, a second or later argument returns early and skips the
						// sort.
						return comp;
					}
				} else {
					comp.add(string);
				}
			}
		}
		
		// Suggestions are returned in alphabetical order.
		Collections.sort(comp);
		
		return comp;
	}
}
