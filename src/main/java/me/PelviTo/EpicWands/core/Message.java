/*
 * A chainable chat message for one command sender, built from literal text or a config.yml key.
 * Placeholder replacers fill it in, and it is delivered as chat or on the action bar. Each apply
 * method edits the stored text and returns the same object, so calls chain before a final send()
 * or createActionbar(). Text queued with addText is appended only at delivery, after all
 * replacements, so placeholders inside it stay as written.
 */
package me.PelviTo.EpicWands.core;

import java.util.ArrayList;
import java.util.List;

import me.PelviTo.EpicWands.files.Config;
import me.PelviTo.EpicWands.spell.Spell;
import me.PelviTo.EpicWands.version.VersionHandler;
import me.PelviTo.EpicWands.wand.WandType;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Message {
	private CommandSender target;
	private String message;
	private boolean debug;
	/**
	 * When set, no prefix is sent at all, and this overrides debug.
	 */
	private boolean nopre;
	/**
	 * Extra text appended at delivery, in the order it was added.
	 */
	private List<String> addedText = new ArrayList<>();
	
	public Message(CommandSender sender, String input) {
		this.target = sender;
		this.debug = false;
		this.nopre = false;
		this.message = input;
	}
	
	public Message(CommandSender sender, Messages input) {
		// The text is read from config.yml; throws IllegalArgumentException when the key is absent.
		if(Config.get().contains(input.getKey())) {
			this.message = Config.get().getString(input.getKey());
		} else {
			throw new IllegalArgumentException("Could not find following configpath: " + input.getKey());
		}
		this.target = sender;
		this.debug = false;
		this.nopre = false;
	}
	
	public Message addText(String string) {
		addedText.add(string);
		return this;
	}
	
	public Message enableDebug() {
		this.debug = true;
		return this;
	}
	
	public Message removePrefix() {
		this.nopre = true;
		return this;
	}
	
	/**
	 * Each version placeholder has four accepted spellings, and all of them are replaced.
	 */
	public Message applyUpdateFormat(String oldVersion, String newVersion) {
		if(this.message == null) {
			throw new NullPointerException("No message to apply chunk location.");
		} else {
			this.message = this.message.replace("%oldversion%", oldVersion);
			this.message = this.message.replace("%newversion%", newVersion);
			this.message = this.message.replace("%old_version%", oldVersion);
			this.message = this.message.replace("%new_version%", newVersion);
			this.message = this.message.replace("%old version%", oldVersion);
			this.message = this.message.replace("%new version%", newVersion);
			this.message = this.message.replace("%old v%", oldVersion);
			this.message = this.message.replace("%new v%", newVersion);
		}
		return this;
	}
	
	public Message applyWandFormat(WandType wandType) {
		if(this.message == null) {
			throw new NullPointerException("Can't apply format on configtext!");
		}
		// A null wandType or a null material name throws inside this block, and the catch then
		// leaves the message as it was.
		try {
			String wandname = wandType.getMaterialName();
			this.message = this.message.replace("%wandname%", wandname);
			this.message = this.message.replace("%wandtype%", wandType.toString());
		} catch (NullPointerException e) {
			
		}
		return this;
	}
	
	public Message applySpellFormat(Integer slot, Spell spell) {
		if(this.message == null) {
			throw new NullPointerException("Can't apply format on configtext!");
		}
		// Null arguments skip their placeholders, so slot and spell can be filled in separate
		// calls.
		if(slot != null) {
			this.message = this.message.replace("%slot%", slot.toString());
		}
		if(spell != null) {
			this.message = this.message.replace("%spell%", spell.getName());
			this.message = this.message.replace("%spellname%", spell.getName());
		}
		return this;
	}
	
	public Message applyCooldownFormat(Float cooldown) {
		if(this.message == null) {
			throw new NullPointerException("Can't apply format on configtext!");
		}
		if(cooldown != null) {
			this.message = this.message.replace("%cooldown%", cooldown.toString());
		}
		return this;
	}
	
	public Message applyPlayerFormat(Player p) {
		if(this.message == null) {
			throw new NullPointerException("Can't apply format on configtext!");
		}
		this.message = this.message.replace("%player%", p.getDisplayName());
		return this;
	}
	
	public Message applyArgFormat(String[] args) {
		// Placeholders are 1-based: with args {"fire","3"}, %arg 1% becomes fire and %argument 2%
		// becomes 3.
		for(int i = 1; i <= args.length; i++) {
			this.message = this.message.replace("%arg " + i + "%", args[i-1]);
			this.message = this.message.replace("%argument " + i + "%", args[i-1]);
		}
		return this;
	}
	
	public Message applyCustomFormat(String oldChar, Object newChar) {
		this.message = this.message.replace(oldChar, newChar.toString());
		return this;
	}
	
	public void send() {
		
		try {
			for(String s : addedText) {
				message += s;
			}
		} catch (NullPointerException e) {
			
		}
		
		// removePrefix wins over enableDebug, and otherwise Main.prefix is used. ChatColor.RESET
		// keeps the prefix's colours from running into the message.
		String pre = Main.prefix;
		if(nopre) {
			pre = "";
		} else if(debug) {
			pre = Main.debug_prefix;
		}
		
		// The & codes are translated only in the message, not in the prefix.
		target.sendMessage(pre + ChatColor.RESET + ChatColor.translateAlternateColorCodes('&', message));
	}
	
	public void createActionbar() {
		
		try {
			for(String s : addedText) {
				message += s;
			}
			// Already in message, so the send() below for a non-player does not append it again.
			addedText.clear();
		} catch (NullPointerException e) {
			
		}
		
		// Players get the action-bar prefix plus the text through the version-specific handler.
		// Other senders fall back to normal chat through send(), which uses the chat prefix
		// instead.
		String pre = Main.a_prefix;
		if(target instanceof Player) {
			Player p = (Player)target;
			VersionHandler.version.sendActionbar(ChatColor.translateAlternateColorCodes('&', pre + message), p);
		} else {
			send();
		}
	}

}
