package me.PelviTo.EpicWands.commands;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.PelviTo.EpicWands.core.Message;
import me.PelviTo.EpicWands.core.Messages;
import me.PelviTo.EpicWands.core.PermManager;
import me.PelviTo.EpicWands.spell.Spell;
import me.PelviTo.EpicWands.wand.Wand;
import me.PelviTo.EpicWands.wand.WandManager;

import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.command.defaults.BukkitCommand;
import org.bukkit.entity.Player;

public class SelectSlotCmd extends BukkitCommand {
	
	public SelectSlotCmd(final String name) {
		super(name);
		this.setDescription("Go to given slot with this command.");
	    this.setAliases(new ArrayList<String>());
		this.setUsage("/selectslot <slot>");
	}

	@Override
	public boolean execute(final CommandSender sender, final String alias, final String[] args) {
		// Check perms
		if(!PermManager.cmdChecks("epicwands.selectslot", true, sender))
			return true;
		
		// Check argument length
		if(args.length != 1) {
	    	new Message(sender, Messages.CHAT__GENERAL__WRONG_ARGS)
	    		.addText(getUsage())
	    		.send();
			return true;
		}
    	
    	// Get player and wand
    	Player p = (Player) sender;
		Wand w = WandManager.getWandbyItemStack(p.getInventory().getItemInMainHand());
			
    	// Check if wand is valid
		if(w == null) {
			new Message(sender, Messages.CHAT__GENERAL__INVALID_WAND).send();
			return true;
		}

		// A numeric argument selects that slot directly. Any other argument is read as a spell
		// name and selects the first slot holding it.
		try {
	    	// Parse the slot number
	    	int slot = Integer.valueOf(args[0]);
	    		
	    	// Change slot to selected
			if(!w.getSlots().contains(slot)) {
				new Message(sender, Messages.CHAT__GENERAL__INVALID_SLOT)
					.addText(getUsage())
		    		.send();
				return true;
			}
			w.setSelectedSlot(slot);
				
			// Show player actionbar
			new Message(p, Messages.ACTIONBAR__SPELL).applySpellFormat(w.getSelectedSlot(), w.getSpell()).createActionbar();
			
			// Play effect
			w.getEffect().cast(p);
				
			// Play sound
    		p.playSound(p.getLocation(), Sound.BLOCK_LEVER_CLICK, 1, 0);
		} catch(NumberFormatException e) {
	    	// Check if given spell name is valid
			if(!Spell.names.contains(args[0])) {
				new Message(sender, Messages.CHAT__GENERAL__INVALID_SPELLNAME).applyCustomFormat("%spell%", args[0]).send();
				return true;
			}
	    	
			// Get spell for spell name
			Spell spell = Spell.getSpell(args[0]);
			int slot;
				
			// Loop through wands spells and get the HashMap of spells with spell name
			HashMap<Integer, Spell> hm = new HashMap<>();
			for(Map.Entry<Integer, Spell> entry : w.getSpells().entrySet())
				if(entry.getValue() == spell)
					hm.put(entry.getKey(), entry.getValue());
	    	
			// Checks if wand has given spell name
			if(hm.size() == 0) {
				new Message(sender, Messages.CHAT__GENERAL__SPELL_NOT_BOUNd).applySpellFormat(0, spell).send();
				return true;
			}
				
			// Get first slot where the spell name is
			for(int i : w.getSlots()) 
				if(w.getSpell(i) == spell) {
					slot = i;
					w.setSelectedSlot(slot);
					break;
				}
		}
		return true;
	}

	@Override
	public List<String> tabComplete(final CommandSender sender, final String alias,final String[] args) {
		// Only players can be completed for
		if(!(sender instanceof Player))
			return null;
		
		// Declaring variables
		Player p = (Player) sender;
		List<String> comp = new ArrayList<>();
		List<String> arguments = new ArrayList<>();
		
		// Check if player is holding a wand
		Wand w = WandManager.getWandbyItemStack(p.getInventory().getItemInMainHand());
		if(w == null)
			return comp;
		
		// Add the wand's bound slots
		for(int i : w.getSpells().keySet())
			arguments.add(String.valueOf(i));
	
		// Compute list
		comp = addTabCompleter(arguments, args, sender);
		return comp;
	}
	
	/**
	 * Get possible completion
	 * 
	 * @param arguments Possible arguments
	 * @param args Arguments already put
	 * @return Possible argument
	 */
	public List<String> addTabCompleter(final List<String> arguments, final String args[], final CommandSender sender) {
		ArrayList<String> comp = new ArrayList<>();
		
		// Check command permissions
		if(!PermManager.cmdChecks(null, true, sender))
			return comp;
		
		// Get what user has already written
		int a = args.length - 1;
		
		// Loop through all possible tabcompletions
		for(String string : arguments)
			if(string.toLowerCase().startsWith(args[a].toLowerCase()))
				comp.add(string);
		return comp;
	}
}
