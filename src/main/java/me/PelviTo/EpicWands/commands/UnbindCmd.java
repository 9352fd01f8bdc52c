/*
 * Removes spells from the wand held in the player's main hand: one bound slot given by number, or
 * every slot when the argument is "all". execute checks the command permission, resolves the held
 * wand, requires exactly one argument, then checks a per-wand-type or per-spell permission node
 * before changing the wand's spell map and selected slot. tabComplete offers "all" plus the wand's
 * bound slot numbers for the first argument. addTabCompleter filters them by the typed prefix and
 * shows "all" only to senders holding one of its two permission nodes.
 */
package me.PelviTo.EpicWands.commands;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import me.PelviTo.EpicWands.core.Main;
import me.PelviTo.EpicWands.core.Message;
import me.PelviTo.EpicWands.core.Messages;
import me.PelviTo.EpicWands.core.PermManager;
import me.PelviTo.EpicWands.spell.Spell;
import me.PelviTo.EpicWands.wand.Wand;
import me.PelviTo.EpicWands.wand.WandManager;
import me.PelviTo.EpicWands.wand.WandType;

import org.bukkit.command.CommandSender;
import org.bukkit.command.defaults.BukkitCommand;
import org.bukkit.entity.Player;

public class UnbindCmd extends BukkitCommand {
	public UnbindCmd(final String name) {
		super(name);
		this.setDescription("Unbind spells to your wand.");
		this.setUsage("/unbind <slot> <spell> OR /unbind all");
	}

	/**
	 * Usage text sent on argument errors; it is shorter than the usage registered in the
	 * constructor.
	 */
	String args_unbind = "/unbind <slot> or /unbind all";
	
	@Override
	public boolean execute(final CommandSender sender, final String alias, final String[] args) {
		// Check permissions
		if(!PermManager.cmdChecks(null, true, sender)) {
			return true;
		}
		
    	// Get the wand
    	Player p = (Player) sender;
    	// Null means the held item is not recognised as a wand. This is checked before the
    	// argument count, so a non-wand is reported even when the arguments are also wrong.
    	Wand w = WandManager.getWandbyItemStack(p.getInventory().getItemInMainHand());
    	
		// Check for invalid wand
		if(w == null) {
			new Message(sender, Messages.CHAT__GENERAL__INVALID_WAND).send();
			return true;
		}
		
		// Check argument length
		if(args.length != 1) {
			new Message(sender, Messages.CHAT__GENERAL__WRONG_ARGS).addText(args_unbind).send();
			return true;
		}
	    
	    // Unbindall when "all" is present
	    if(args[0].equalsIgnoreCase("all")) {
	    	// Either the node ending in the lowercased wand type name or the wildcard node is
	    	// enough to allow clearing the wand.
	    	if(!PermManager.permCheck("epicwands.unbind.all." + w.getType().toString().toLowerCase(), sender, true) &&
	    		!PermManager.permCheck("epicwands.unbind.all.*", sender, true))
	    		return true;
	    	
	    	if(args.length != 1) {
	    		new Message(sender, Messages.CHAT__GENERAL__WRONG_ARGS).addText(args_unbind).send();
	    		return true;
	    	}
	    	
	    	// A wand with no bound spells gets an actionbar message instead of the chat success
	    	// message.
	    	if(w.getSpells().size() == 0) {
	    		new Message(sender, Messages.ACTIONBAR__NO_SPELLS).send();
	    		return true;
	    	}
	    	
	    	// Unbinds all spells
	    	HashMap<Integer, Spell> hm = new HashMap<>();
	    	// A fresh empty map clears every slot at once. The selection is reset to 0 because no
	    	// bound slot remains.
	    	w.setSpells(hm);
	    	w.setSelectedSlot(0);
	    	new Message(sender, Messages.CHAT__UNBIND__SUCCESS_ALL).send();
	    	return true;
	    }
    	
    	// Declare unbind vars
    	Spell spell = null;
    	// Per-spell permission nodes are prefixed with the plugin's declared name rather than a
    	// fixed string.
    	String pluginname = Main.plugin.getDescription().getName();
    	WandType type = w.getType();
	    // A non-numeric argument such as "abc" makes Integer.valueOf throw NumberFormatException,
	    // which the catch answers with the usage text.
	    try {
	    	// Get slot
	    	int slot = Integer.valueOf(args[0]);
	    	
	    	// Only slots that are keys in the spell map can be unbound. The message gets a null
	    	// spell because nothing is bound there.
	    	if(!w.getSpells().containsKey(slot)) {
	    		new Message(sender, Messages.CHAT__GENERAL__INVALID_SLOT).applySpellFormat(slot, null).send();
	    		return true;
	    	}
	    	
	    	spell = w.getSpells().get(slot);
	    	
	    	// Check permissions
	    	String perm1 = pluginname + ".unbind." + spell.toString() + ".*";
			// With plugin name P, spell S and type T, the nodes are P.unbind.S.* and P.unbind.S.t,
			// where t is T in lower case; holding either one passes.
			String perm2 = pluginname + ".unbind." + spell.toString() + "." + type.toString().toLowerCase();
	    	if(!PermManager.permCheck(perm1, sender, true)
			&& !PermManager.permCheck(perm2, sender, true)) {
	    	  new Message(sender, Messages.ACTIONBAR__NO_PERMISSION).send();
			  return true;
	    	}
	    	
	    	// Check if the slot has the spell
            HashMap<Integer, Spell> hm = w.getSpells();
            if(hm.containsKey(slot)) {
            	// The spell is read before unbindSpell, so the success message can still name it.
            	Spell spell1 = hm.get(slot);
            	
            	w.unbindSpell(slot);
            	// If the removed slot was the selected one, the selection moves to getLowestSlot
            	// so it no longer points at the emptied slot.
            	if(w.getSelectedSlot() == slot)
				   w.setSelectedSlot(w.getLowestSlot());
            	
            	new Message(sender, Messages.CHAT__UNBIND__SUCCESS).applySpellFormat(slot, spell1).send();
            	return true;
            } else {
        		new Message(sender, Messages.CHAT__GENERAL__INVALID_SLOT).applySpellFormat(slot, null).send();
        	return true;
            }
	    } catch(NumberFormatException e1) {
	    	new Message(sender, Messages.CHAT__GENERAL__WRONG_ARGS).addText(args_unbind).send();
	    	return true;
	    }
	}

	/**
	 * Only the first argument is completed; any later position returns the empty list.
	 */
	@Override
	public List<String> tabComplete(final CommandSender sender, final String alias,final String[] args) {
		List<String> comp = new ArrayList<>();
		List<String> arguments = new ArrayList<>();
		
		if(!PermManager.cmdChecks(null, true, sender)) {
			return comp;
		}
		
		// Get wand
		Player p = (Player) sender;
    	Wand w = WandManager.getWandbyItemStack(p.getInventory().getItemInMainHand());
    	if(w == null)
    		return comp;
		
		// Add "all" and the bound slots
	    if(args.length == 1) {
	    	arguments.add("all");
	    	HashMap<Integer, Spell> spells = w.getSpells();
	    	for(Iterator<Integer> it = spells.keySet().iterator(); it.hasNext();)
	    		arguments.add(String.valueOf(it.next()));
	    	comp = addTabCompleter(arguments, args, sender);
	    	return comp;
	    }
	    
		// Return final tab completion
		return comp;
	}
	
	/**
	 * Get possible completion
	 * 
	 * @param arguments
	 * 	Possible arguments
	 * @param args
	 * 	Arguments already put
	 * @return
	 * 	Possible argument
	 */
	public List<String> addTabCompleter(final List<String> arguments, final String args[], final CommandSender sender) {
		String pluginname = Main.plugin.getDescription().getName();
		
		ArrayList<String> comp = new ArrayList<>();
		
		// Check command permissions
		if(!PermManager.cmdChecks(null, true, sender)) {
			return comp;
		}
		
    	// Check if wand is valid
    	Player p = (Player) sender;
    	Wand w = WandManager.getWandbyItemStack(p.getInventory().getItemInMainHand());
    	if(w == null)
    		return comp;
		
		// Get wand type
		WandType type = w.getType();
				
		// Get what user has already written
		int a = args.length - 1;
		
		// Loop through all possible tabcompletions
		for(String string : arguments) {
			// Case-insensitive prefix match against the last typed argument. For example, "1"
			// matches both "1" and "12", and "A" matches "all".
			if(string.toLowerCase().startsWith(args[a].toLowerCase())) {
				
				// Check for permissions if there is a sender
				if(sender != null) {
					if(args.length == 1) {
						// Add "all" to list
						if(string.equals("all")) {
							String perm1 = pluginname + ".unbind." + string + ".*";
							// The type name is appended as toString returns it. permCheck is
							// called with false as its third argument here, where execute passes
							// true.
							String perm2 = pluginname + ".unbind." + string + "." + type.toString();
							if(PermManager.permCheck(perm1, sender, false) || PermManager.permCheck(perm2, sender, false))
								comp.add(string);
							continue;
						}
						// Slot numbers are offered without any per-spell permission check.
						comp.add(string);
						continue;
					}
					// Only the first argument is completed
					return comp;
				}
				// Reached only when sender is null, so every prefix match is added unfiltered.
				comp.add(string);
			}
		}
		return comp;
	}
}
