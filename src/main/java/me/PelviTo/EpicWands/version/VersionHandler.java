/*
 * Picks a Version implementation from Main.minecraftVersion when setup runs and stores it in a
 * static field. getVersion reads the server class's package segment, which the reflection code
 * uses to build CraftBukkit class names.
 */
package me.PelviTo.EpicWands.version;

import me.PelviTo.EpicWands.core.Main;

import org.bukkit.Bukkit;

public class VersionHandler {
	
//- - - - - SETUP - - - - -
	
	public static Version version;
	
	public static void setup() {
		if(Main.minecraftVersion >= 17) { // 1.17+
			version = version_1_17_plus();
		} else if (16 >= Main.minecraftVersion && Main.minecraftVersion >= 14) { // 1.14 - 1.16
			version = version_1_14_to_1_16();
		} else {
			// Below 14 no implementation is picked, so version stays null and the plugin disables
			// itself.
			Main.plugin.getLogger().severe("Minecraft v. 1." + Main.minecraftVersion + " is not supported by EpicWands.");
			Bukkit.getPluginManager().disablePlugin(Main.plugin);
		}
	}
	
	public static Version version_1_17_plus() {
		return new Version_1_17_plus();
	}
	
	public static Version version_1_14_to_1_16() {
		return new Version_1_14_to_1_16();
	}
	
	public static String getVersion() {
		// For a server class in package org.bukkit.craftbukkit.X, index 3 of the dot split is X.
		return String.valueOf(Bukkit.getServer().getClass().getPackage().getName().split("\\.")[3]);
	}
	
}
