package me.PelviTo.EpicWands.plugin;

import java.util.ArrayList;
import java.util.List;

import me.PelviTo.EpicWands.spell.Spell;
import me.PelviTo.EpicWands.wand.WandType;

/**
 * Class containing methods used to better manage wand things
 *
 */
public class WandUtil {

	/**
	 * Gets the name in the correct Lower/Upper case.
	 * 
	 * @param name name to check.
	 * @return name with upper/lowercase fixed, or the same as the input if it's non-existant.
	 */
	public static String getBetterName(String name) {
		// A null or empty name is returned as it is.
		if (name == null || name.length() == 0) {
			return name;
		}
		List<String> names = new ArrayList<>();
		// Spell names come before wand type names, so if both match ignoring case, the spell's
		// spelling is returned.
		names.addAll(Spell.names);
		names.addAll(WandType.getStringValues(false));
		for (String s : names) {
			if (s.equalsIgnoreCase(name)) {
				return s;
			}
		}
		return name;
	}

}
