/*
 * Handles the bind command and its tab completion for the wand in the player's hand. onCommand
 * looks up the held wand through WandManager and then takes one of two routes. With "all" or
 * "wandall" it replaces the wand's whole spell map with a numbered list: every known spell, or the
 * wand type's default spells. Otherwise it binds one named spell to a numeric slot after
 * permission checks. onTabComplete builds candidate slots and spell names, and addTabCompleter
 * filters them by the typed prefix and by bind permissions for the wand's type.
 */
package me.PelviTo.EpicWands.commands;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Nullable;

import me.PelviTo.EpicWands.core.Main;
import me.PelviTo.EpicWands.core.Message;
import me.PelviTo.EpicWands.core.Messages;
import me.PelviTo.EpicWands.core.PermManager;
import me.PelviTo.EpicWands.plugin.WandUtilities;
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

public class Bind implements CommandExecutor, TabCompleter {
	
	/**
	 * Usage text appended to every wrong-arguments reply below.
	 */
	String args_bind = "/bind <slot> <spell> OR /bind [wand]all";
	
	/**
	 * Returning true on every path keeps Bukkit from printing the command's own usage line, so all
	 * errors reach the sender through Message.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String alias, String[] args) {
		if(cmd.getName().equalsIgnoreCase("bind")) {
			if(!PermManager.cmdChecks(null, true, sender)) return true;
			
			Player p = (Player) sender;
			try {
				Wand w = WandManager.getWandbyItemStack(p.getItemInHand());
				if (w == null) throw new InvalidWandException();
				
				if (args.length == 0) {
					new Message(sender, Messages.CHAT__GENERAL__WRONG_ARGS).addText(args_bind).send();
		  			return true;
				} 
				
				try {
					// Both keywords match ignoring case and must be the only argument.
					if (args[0].equalsIgnoreCase("wandall") || args[0].equalsIgnoreCase("all")) {
						if(args.length != 1) {
							new Message(sender, Messages.CHAT__GENERAL__WRONG_ARGS).addText(args_bind).send();
				  			return true;
						}
						
						// throws a NullPointerException for an invalid wand
						w.getID();
						
						WandType type = w.getType();
							
						// Either node is enough, for example "epicwands.bind.all.<type>" or the
						// wildcard "epicwands.bind.all.*"; the keyword is lowercased so "ALL"
						// checks the same nodes.
						if(!PermManager.cmdChecks("epicwands.bind." + args[0].toLowerCase() + "." + type, true, sender)
								&& !PermManager.cmdChecks("epicwands.bind." + args[0].toLowerCase() + ".*", true, sender)) return true;
						
						try {
							List<Spell> espells = new ArrayList<>();
							
							if(args[0].equalsIgnoreCase("all")) {
								// This aliases the shared list rather than copying it; the loop
								// below only reads it.
								espells = Spell.spells;
							} else {
								espells = w.getType().getDefaultSpellsList();
							}
							
							int i = 0;
							// An empty map replaces the old bindings first, so slots left over
							// from earlier binds do not survive.
							HashMap<Integer, Spell> hm = new HashMap<>();
							w.setSpells(hm);
							
							for (Spell spell : espells) {
								// The counter is raised before each bind, so numbering starts at
								// 1: three spells land in slots 1, 2 and 3.
								i++;
								w.bindSpell(i, spell);
							}
							
							// Runs once, after the whole map has been rebuilt, not once per bind.
							w.registerDataNEW();
							
							if(args[0].equalsIgnoreCase("all")) {
								new Message(sender, Messages.CHAT__BIND__SUCCESS_ALL).applyWandFormat(type).send();
					  			return true;
							}
							
							new Message(sender, Messages.CHAT__BIND__SUCCESS_ALL_FOR_WAND).applyWandFormat(type).send();
				  			return true;
						} catch(IllegalArgumentException x) {
							Main.sendErrorMessage(x, 3);
							return true;
						}
					} else {
						try {
							if (args.length != 2) {
								new Message(sender, Messages.CHAT__GENERAL__WRONG_ARGS).addText(args_bind).send();
					  			return true;
							} 
							
							// The name is normalised before lookup, while the invalid-spell reply
							// echoes this normalised form.
							String spellname = WandUtilities.getBetterName(args[1]);
							
							try {
								Spell spell = Spell.getSpell(spellname);
								
								w.getID();
								
								String pluginname = Main.plugin.getDescription().getName();
								WandType type = w.getType();
								// These nodes start with the plugin's description name, not the
								// fixed "epicwands" prefix used for all/wandall.
								String perm1 = pluginname + ".bind." + spell.toString() + ".*";
								String perm2 = pluginname + ".bind." + spell.toString() + "." + type;
								
								if(!PermManager.permCheck(perm1, sender, false)
										&& !PermManager.permCheck(perm2, sender, false)) {
									new Message(sender, Messages.CHAT__GENERAL__NO_PERMISSION).send();
									return true;
								}
								
								// The slot is parsed only after the spell lookup and permission
								// check. So "/bind x fireball" with a valid spell and permission
								// ends as wrong arguments.
								int slot = Integer.valueOf(args[0]).intValue();
								
								w.bindSpell(slot, spell);
								new Message(p, Messages.CHAT__BIND__SUCCESS).applySpellFormat(slot, spell).send();
					  			return true;
							} catch(NumberFormatException e) {
								new Message(sender, Messages.CHAT__GENERAL__WRONG_ARGS).addText(args_bind).send();
						  		return true;
							} catch(IllegalArgumentException e) {
								new Message(sender, Messages.CHAT__INVALID_SPELL).applyCustomFormat("%spell%", spellname).send();
					  			return true;
							}
						} catch (NumberFormatException e) {
							new Message(sender, Messages.CHAT__GENERAL__WRONG_ARGS).addText(args_bind).send();
					  		return true;
						}
					}
				} catch (NullPointerException e) {
					new Message(sender, Messages.CHAT__GENERAL__INVALID_WAND).send();
			  		return true;
				}
			} catch (InvalidWandException e) {
				new Message(sender, Messages.CHAT__GENERAL__INVALID_WAND).send();
		  		return true;
			}
		}
				
		return true;
	}
	
	public List<String> onTabComplete(CommandSender sender, Command cmd, String alias, String[] args) {
		if(cmd.getName().equalsIgnoreCase("bind")) {
			
			// A null result lets Bukkit fall back to its default completion for console senders.
			if (!(sender instanceof Player)) return null;
			
			Player p = (Player) sender;
			
			try {
				Wand w = WandManager.getWandbyItemStack(p.getItemInHand());
				if (w == null) throw new InvalidWandException();
				
				List<String> comp = new ArrayList<>();
				List<String> arguments = new ArrayList<>();
				
				int startSlot = 1;
				int stopSlot = 2;
				
				try {
					// Offers one slot below the lowest and one above the highest; stopSlot is
					// exclusive. Lowest 1 and highest 3 give start 0, stop 5. The next line lifts
					// start to 1, so slots 1 to 4 are offered. If the bounds throw, slots 1 only.
					startSlot = w.getLowestSlot() - 1;
					stopSlot = w.getHighestSlot() + 2;
				} catch(NullPointerException e) {
					//do nothing
				}
				
				// Only an exact 0 is lifted; a lower start stays as it is.
				if (startSlot == 0) startSlot += 1;
				
				if(args.length == 1) {
					arguments.add("all");
					arguments.add("wandall");
					
					for (int i = startSlot; i < stopSlot; i++) {
						arguments.add(String.valueOf(i));
					}
					
					comp = addTabCompleter(arguments, args, sender);
				} else if(args.length == 2) {
					try {
						// Spell names are suggested only after a numeric first argument, so "all"
						// and "wandall" get no second-argument completions.
						Integer.valueOf(args[0]).intValue();
						List<Spell> spellslist = Spell.spells;
						
						for(Spell spell : spellslist) {
							arguments.add(spell.toString());
						}
						
						comp = addTabCompleter(arguments, args, sender);
						
					} catch(NumberFormatException e) {
						//do nothing
					}
				}
				
				return comp;
				
			} catch (InvalidWandException e) {
				return null;
			}
		}
		return null;
	}
	
	/**
	 * Keeps candidates that start with the last typed argument, ignoring case. In the first
	 * position, "all" and "wandall" need a bind node for the wand's type while slot numbers pass
	 * freely. In the second position, each spell needs "<plugin>.bind.<spell>.*" or ".<type>".
	 */
	public List<String> addTabCompleter(List<String> arguments, String[] args, @Nullable CommandSender sender) {
		String pluginname = Main.plugin.getDescription().getName();
		ArrayList<String> comp = new ArrayList<>();
		
		if(!PermManager.cmdChecks(null, true, sender)) return comp;
		
		Player p = (Player) sender;
		Wand w;
		
		try {
			w = WandManager.getWandbyItemStack(p.getItemInHand());
			if (w == null) throw new InvalidWandException();
		} catch(InvalidWandException e) {
			return comp;
		}
		
		WandType type = w.getType();
		
		int lastIndex = args.length - 1;
		for (String string : arguments) {
			if (string.toLowerCase().startsWith(args[lastIndex].toLowerCase())) {
				
				if(sender != null) {
					if(args.length == 1) {
						if(string.equals("all") || string.equals("wandall")) {
							String perm1 = pluginname + ".bind." + string + ".*";
							String perm2 = pluginname + ".bind." + string + "." + type;
							if(PermManager.permCheck(perm1, sender, false) || PermManager.permCheck(perm2, sender, false)) {
								comp.add(string);
							}
						} else {
							comp.add(string);
						}
					} else if(args.length == 2) {
						String perm1 = pluginname + ".bind." + string + ".*";
						String perm2 = pluginname + ".bind." + string + "." + type;
						if(PermManager.permCheck(perm1, sender, false) || PermManager.permCheck(perm2, sender, false)) {
							comp.add(string);
						}
					} else {
						// A third or later argument returns what was collected so far, which is
						// empty for the first match.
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
