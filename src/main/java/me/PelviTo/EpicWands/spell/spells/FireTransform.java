/*
 * Declares a spell entry point that takes the casting player and the interaction event that
 * triggered it.
 */
package me.PelviTo.EpicWands.spell.spells;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerInteractEvent;

public class FireTransform {

	public void castSpell(Player caster, PlayerInteractEvent event) {
	}
}
