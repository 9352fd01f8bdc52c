/*
 * Declares the operations whose code differs by Minecraft version: sending action-bar text to a
 * player and spawning a firework that explodes at once. VersionHandler picks the implementation.
 */
package me.PelviTo.EpicWands.version;

import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.entity.Player;

public interface Version {
	
//-------- --- --- --- -------
//- Version Specific Methods	
//-------- --- --- --- -------
	
	public void sendActionbar(String message, Player player);
	
	public void sendActionbar(String message, Player player, Integer fadeIn, Integer duration, Integer fadeOut);
	
	public void instantFirework(FireworkEffect effect, Location location);
		
}
