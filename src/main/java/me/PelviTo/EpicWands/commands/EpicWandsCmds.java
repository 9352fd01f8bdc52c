/*
 * Shared logic for the four wand-giving commands, chosen by command name: empirewand, zeuswand,
 * powerwand and hadeswand. executeCommand checks the per-type get permission and starts from the
 * type's default spells. It then applies addspell: and exclspell: arguments left to right before
 * it builds, registers and hands out the wand. completeCommand offers the two keywords or, after a
 * colon, spell names, and addTabCompleter filters those by the typed prefix.
 */
package me.PelviTo.EpicWands.commands;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.PelviTo.EpicWands.core.Main;
import me.PelviTo.EpicWands.core.Message;
import me.PelviTo.EpicWands.core.Messages;
import me.PelviTo.EpicWands.core.PermManager;
import me.PelviTo.EpicWands.spell.Spell;
import me.PelviTo.EpicWands.wand.Wand;
import me.PelviTo.EpicWands.wand.WandEffect;
import me.PelviTo.EpicWands.wand.WandManager;
import me.PelviTo.EpicWands.wand.WandType;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class EpicWandsCmds {

	public static boolean executeCommand(CommandSender sender, Command cmd, String alias, String[] args) {
		WandType wandType = null;
		if (cmd.getName().equalsIgnoreCase("empirewand")) wandType = WandType.EMPIRE;
		else if (cmd.getName().equalsIgnoreCase("zeuswand")) wandType = WandType.ZEUS;
		else if (cmd.getName().equalsIgnoreCase("powerwand")) wandType = WandType.POWER;
		else if (cmd.getName().equalsIgnoreCase("hadeswand")) wandType = WandType.HADES;
		else return true;
		// The node is built from the enum name, so WandType.ZEUS gives "epicwands.zeus.get".
		if (!PermManager.cmdChecks("epicwands." + wandType.name().toLowerCase() + ".get", true, sender)) return true;
		Player p = (Player) sender;
		List<Spell> spells = wandType.getDefaultSpellsList();
		if (args.length != 0) {
			for (String arg : args) {
			    // Each argument must hold exactly one colon: "addspell:a:b" splits into three
			    // parts and "addspell:" into one, since split drops trailing empty strings, and
			    // both end the command with the usage text.
			    String[] parts = arg.split(":");
			    if (parts.length != 2) {
			    	new Message(sender, Messages.CHAT__GENERAL__WRONG_ARGS).addText("/" + cmd.getName().toLowerCase() + " [arguments]").send();
			    	return true;
			    }
			    String[] spellNames = parts[1].split(",");
			    // Reached by a list of only commas, such as "addspell:,", which split turns into
			    // an empty array.
			    if (spellNames.length == 0) {
			    	new Message(sender, Messages.CHAT__GENERAL__WRONG_ARGS).addText("/" + cmd.getName().toLowerCase() + " [arguments]").send();
			    	return true;
			    }
			    // Keywords match without case, and an argument with any other keyword is skipped.
			    // An unknown spell name ends the command with no wand, even after earlier valid
			    // arguments. List.remove drops only the first equal entry, so a spell listed twice
			    // loses one copy.
			    if (parts[0].equalsIgnoreCase("exclspell")) {
			    	for (String spellName: spellNames) {
			    	try {
			    		Spell s = Spell.getSpell(spellName);
			    		spells.remove(s);
			    	} catch (IllegalArgumentException e) {
			    		new Message(sender, Messages.CHAT__GENERAL__INVALID_SPELLNAME).applyCustomFormat("%spell%", spellName).send();
			    		return true;
			    	}
			    	}
			    	continue;
			    }
			    else if (parts[0].equalsIgnoreCase("addspell")) {
			    	for (String spellName: spellNames) {
			    	try {
			    		Spell s = Spell.getSpell(spellName);
			    		spells.add(s);
			    	} catch (IllegalArgumentException e) {
			    		new Message(sender, Messages.CHAT__GENERAL__INVALID_SPELLNAME).applyCustomFormat("%spell%", spellName).send();
			    		return true;
			    	}
			    	}
			    	continue;
			    }
			    else continue;
			}
		}
		Wand w = WandManager.newWand(wandType, WandEffect.STANDARD, spells);
		try {
			// A NullPointerException here is passed to Main.sendErrorMessage, and the wand is
			// still given to the player.
			w.registerDataNEW();
		} catch (NullPointerException e) {
			Main.sendErrorMessage(e, 6);
		}
		p.getInventory().addItem(w.getWandItem());
		new Message(sender, Messages.CHAT__WAND__RECEIVE_WAND).applyWandFormat(wandType).send();
		return true;
	}
	
	public static List<String> completeCommand(CommandSender sender, Command cmd, String alias, String[] args) {
		// Only the four wand commands get completions; others return null.
		if (!cmd.getName().equalsIgnoreCase("empirewand") && !cmd.getName().equalsIgnoreCase("zeuswand")
				&& !cmd.getName().equalsIgnoreCase("powerwand") && !cmd.getName().equalsIgnoreCase("hadeswand")) return null;
		List<String> comp = new ArrayList<String>();
		List<String> arguments = new ArrayList<String>();
		
		// Once the last argument has a colon the player is typing spell names; otherwise only the
		// two keywords are candidates.
		if (args[args.length-1].contains(":")) {
			String prefix = args[args.length-1];
			// cut back to the last ':' or ',' so completions extend the current list
			while (!prefix.endsWith(",") && !prefix.endsWith(":") && prefix.length() > 0) {
				prefix = prefix.substring(0, prefix.length()-1);
			}
			// Typing "addspell:fire,ic" trims to "addspell:fire,", so every spell name is offered
			// behind that prefix, and the filter below keeps those starting with
			// "addspell:fire,ic".
			for (String name: Spell.names) arguments.add(prefix + name);
		}
		else {
			arguments.add("addspell");
			arguments.add("exclspell");
		}
		
		if (arguments.get(0) != ":") {
			for (int i = 1; i < args.length; i++) {
				
			}
			
		}
		// A null sender means no permission filter: every candidate matching the typed text is
		// returned, sorted.
		comp = addTabCompleter(arguments, args, null);
		return comp;
	}
	
	/**
	 * Keeps candidates whose lowercase form starts with the lowercased last argument. With a
	 * sender, a candidate is kept only on the first argument, and only if the sender holds the
	 * node made of the plugin's name, a dot and the candidate. With more arguments, the first
	 * match returns the still empty list.
	 */
	public static List<String> addTabCompleter(List<String> arguments, String[] args, CommandSender sender) {
		String pluginname = Main.plugin.getDescription().getName();
		ArrayList<String> comp = new ArrayList<String>();
		int lastIndex = args.length - 1;
		for (String candidate: arguments) {
			if (candidate.toLowerCase().startsWith(args[lastIndex].toLowerCase())) {
				if (sender != null) {
					if (args.length == 1) {
						if (PermManager.cmdChecks(pluginname + "." + candidate, false, sender)) comp.add(candidate);
					}
					else return comp;
				}
				else comp.add(candidate);
			}
		}
		Collections.sort(comp);
		return comp;
	}
	
}
