/*
 * Capitalises only a name's first letter, then also the letter right after any of five fixed
 * prefixes.
 */
package me.PelviTo.EpicWands.plugin;

import java.util.Arrays;
import java.util.List;

public class WandUtilities {

	public static String getBetterName(String name) {

		if (name == null || name.length() == 0) {
			return name;
		}

		name = name.substring(0, 1).toUpperCase() + name.substring(1).toLowerCase();

		List<String> list = Arrays.asList("Empire", "Zeus", "Explosion", "Lightning", "Black");

		for (String s : list) {

			int length = s.length();

			try {

				// For example "BLACKSTAFF" becomes "Blackstaff" and then "BlackStaff"; a name no
				// longer than the prefix throws here and is skipped.
				if (name.substring(0, length).equalsIgnoreCase(s)) {
					name = name.substring(0, length) + name.substring(length, length + 1).toUpperCase()
							+ name.substring(length + 1);
				}

			} catch (IndexOutOfBoundsException e) {
				continue;
			}
		}

		return name;
	}
}
