package me.PelviTo.EpicWands.wand;

import java.util.HashMap;

import me.PelviTo.EpicWands.spell.Spell;

/**
 * Static cooldown tables keyed by spell and by wand type. setup must run before any getter or
 * setter, or the maps are still null.
 */
public class Cooldown {
	
	
	
//- - - - - SETUP - - - - -
	
	public static HashMap<Spell, Float> cooldownSpell;
	public static HashMap<WandType, Float> cooldownWand;
	
	/**
	 * Calling setup again discards every stored cooldown.
	 */
	public static void setup() {
		cooldownSpell = new HashMap<Spell, Float>();
		cooldownWand = new HashMap<WandType, Float>();
	}
	
//- - - - - UTIL - - - - -
	
	/**
	 * Gets a cooldown of a {@link me.PelviTo.EpicWands.spell.Spell}
	 * 
	 * @param spell The spell
	 * @return Cooldown, 0 if none is set
	 */
	public static Float getCooldownOfSpell(Spell spell) {
		if(cooldownSpell.containsKey(spell)) {
			// A key mapped to null returns null here, not 0.
			return cooldownSpell.get(spell);
		} else {
			return 0.0f;
		}
	}
	
	/**
	 * Gets a cooldown of a {@link me.PelviTo.EpicWands.wand.WandType} regardless of a spell
	 * 
	 * @param wt The Wand
	 * @return Cooldown, 0 if none is set
	 */
	public static Float getCooldownOfWand(WandType wt) {
		if(cooldownWand.containsKey(wt)) {
			return cooldownWand.get(wt);
		} else {
			return 0.0f;
		}
	}
	
	/**
	 * Sets a cooldown of a {@link me.PelviTo.EpicWands.spell.Spell}
	 * 
	 * @param spell The Spell
	 */
	public static void setCooldownOfSpell(Spell spell, Float cooldown) {
		// A null cooldown is stored as given, and the getter returns it later.
		cooldownSpell.put(spell,cooldown);
	}
	
	/**
	 * Sets a cooldown of a {@link me.PelviTo.EpicWands.wand.WandType} regardless of a spell
	 * 
	 * @param wt The Wand
	 */
	public static void setCooldownOfWand(WandType wt, Float cooldown) {
		cooldownWand.put(wt,cooldown);
	}
	
}
