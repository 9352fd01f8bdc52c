package me.PelviTo.EpicWands.commands;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Nullable;

import me.PelviTo.EpicWands.plugin.Main;
import me.PelviTo.EpicWands.plugin.Message;
import me.PelviTo.EpicWands.plugin.PermManager;
import me.PelviTo.EpicWands.spell.Spell;
import me.PelviTo.EpicWands.wand.InvalidWandException;
import me.PelviTo.EpicWands.wand.Wand;
import me.PelviTo.EpicWands.wand.WandManager;
import me.PelviTo.EpicWands.wand.WandType;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

/**
 * Handles /unbind for one slot or for all slots of the held wand.
 */
public class Unbind implements CommandExecutor, TabCompleter {
	
	String args_unbind = "/unbind <slot> or /unbind all";
	
	public boolean onCommand(CommandSender sender, Command cmd, String alias, String[] args) {
		if(cmd.getName().equalsIgnoreCase("unbind")) {
			if(!PermManager.cmdChecks(null, true, sender)) return true;
			
			Player p = (Player) sender;
			
			try {
				Wand w = WandManager.getWandbyItemStack(p.getItemInHand());
				
				// Exactly one argument is accepted, either a slot number or "all".
				if (args.length != 1) {
	  				new Message(sender, "messages.chat.general.wrong-args", Message.InputType.CONFIGPATH).addText(args_unbind).send();
		  			return true;
				} 
				
				if (args[0].equalsIgnoreCase("all")) {
					// The type-specific node uses the lowercased wand type. The wildcard node
					// covers every type.
					if(!PermManager.permCheck("epicwands.unbind.all." + w.getType().toString().toLowerCase(), sender, true)
							&& !PermManager.permCheck("epicwands.unbind.all.*", sender, true)) return true;
					
					if (args.length != 1) {
		  				new Message(sender, "messages.chat.general.wrong-args", Message.InputType.CONFIGPATH).addText(args_unbind).send();
			  			return true;
					}
	  				
					// An empty wand reports no-spells rather than a success.
					if (w.getSpells().size() == 0) {
		  				new Message(sender, "messages.chat.general.no-spells", Message.InputType.CONFIGPATH).send();
			  			return true;
					}
	  				
					// Clearing replaces the map. The selection is reset to 0, since no slot
					// remains bound.
					HashMap<Integer,Spell> hm = new HashMap<>();
					w.setSpells(hm);
					w.setSelectedSlot(0);
		  			
					new Message(sender, "messages.chat.unbind.success-all", Message.InputType.CONFIGPATH).send();
					return true;
				} 
				
				try {
					String pluginname = Main.plugin.getDescription().getName();
					WandType type = w.getType();
					
					Spell spell = w.getSpell();
					
					String perm1 = pluginname + ".unbind." + spell.toString() + ".*";
					String perm2 = pluginname + ".unbind." + spell.toString() + "." + type.toString().toLowerCase();
					
					if(!PermManager.permCheck(perm1, sender, true)
							&& !PermManager.permCheck(perm2, sender, true)) {
						new Message(sender, "messages.chat.general.no-permission", Message.InputType.CONFIGPATH).send();
						return true;
					}
					
					// A non-numeric argument ends in the wrong-args message below.
					int slot = Integer.valueOf(args[0]).intValue();
					
					HashMap<Integer, Spell> hm = w.getSpells();
					
					if (hm.containsKey(slot)) {
						// Read before unbinding, so the success message can still name the removed
						// spell.
						Spell spell1 = hm.get(slot);
						
			  			w.unbindSpell(slot);
			  			
			  			// If the removed slot was selected, the selection moves to the lowest
			  			// remaining slot.
			  			if (w.getSelectedSlot().intValue() == slot) {
			  				w.setSelectedSlot(w.getLowestSlot());
			  			}
			  			
			  			new Message(sender, "messages.chat.unbind.success", Message.InputType.CONFIGPATH).applySpellFormat(slot, spell1.toString()).send();
			  			return true;
					}
			  		
					new Message(sender, "messages.chat.unbind.invalid-slot", Message.InputType.CONFIGPATH).applySpellFormat(slot, null).send();
		  			return true;
				} catch (NumberFormatException e) {
					new Message(sender, "messages.chat.general.wrong-args", Message.InputType.CONFIGPATH).addText(args_unbind).send();
			  		return true;
				}
			} catch (InvalidWandException e) {
				new Message(sender, "messages.chat.general.invalid-wand", Message.InputType.CONFIGPATH).send();
		  		return true;
			} 
		}
				
		return true;
	}
	
	public List<String> onTabComplete(CommandSender sender, Command cmd, String alias, String[] args) {
		if(cmd.getName().equalsIgnoreCase("unbind")) {
			List<String> comp = new ArrayList<>();
			List<String> arguments = new ArrayList<>();
			
			if(!PermManager.cmdChecks(null, true, sender)) return comp;
			
			Player p = (Player) sender;
			
			try {
				Wand w = WandManager.getWandbyItemStack(p.getItemInHand());
				
				if(args.length == 1) {
					arguments.add("all");
					
					HashMap<Integer,Spell> spells = w.getSpells();
					
					// Only slots that currently hold a spell are suggested, plus "all".
					for (Integer slot : spells.keySet()) {
						arguments.add(String.valueOf(slot));
					}
					
					comp = addTabCompleter(arguments, args, sender);
				} else {
					// Null beyond the first argument leaves completion to Bukkit's default.
					return null;
				}
			} catch (InvalidWandException e) {
				return comp;
			}
	      	
			return comp;
		}
		
	    return null;
	}
	
	/**
	 * Filters by case-insensitive prefix of the last argument. Only "all" requires a permission,
	 * checked against the wildcard node or the node with the wand type appended unchanged.
	 */
	public List<String> addTabCompleter(List<String> arguments, String[] args, @Nullable CommandSender sender) {
		String pluginname = Main.plugin.getDescription().getName();
		ArrayList<String> comp = new ArrayList<>();
		
		if(!PermManager.cmdChecks(null, true, sender)) return comp;
		
		Player p = (Player) sender;
		Wand w;
		
		try {
			w = WandManager.getWandbyItemStack(p.getItemInHand());
		} catch(InvalidWandException e) {
			return comp;
		}
		
		WandType type = w.getType();
		
		int lastIndex = args.length - 1;
		for (String string : arguments) {
			if (string.toLowerCase().startsWith(args[lastIndex].toLowerCase())) {
				if(sender != null) {
					if(args.length == 1) {
						if(string.equals("all")) {
							String perm1 = pluginname + ".unbind." + string + ".*";
							String perm2 = pluginname + ".unbind." + string + "." + type.toString();
							if(PermManager.permCheck(perm1, sender, false) || PermManager.permCheck(perm2, sender, false)) {
								comp.add(string);
							}
						} else {
							comp.add(string);
						}
					} else {
						return comp;
					}
				} else {
					comp.add(string);
				}
			}
		}
		
		return comp;
	}
}
