/*
 * Visual effects played at a player. STANDARD spawns 50 nether-portal block-crack particles where
 * the player stands. NONE keeps the empty default cast.
 */
package me.PelviTo.EpicWands.wand;

import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.entity.Player;

public enum WandEffect {

	STANDARD {

		@Override
		public void cast(Player p) {
			p.getWorld().spawnParticle(Particle.BLOCK_CRACK, p.getLocation(), 50,
					Material.NETHER_PORTAL.createBlockData());
		}

	},
	
	NONE;
	
	public void cast(Player p) {
		
	}

}
