/*
 * Chooses the action-bar implementation that matches the running server's internal package version
 * and keeps it in a shared static field, which getVersion returns, so setup must run before
 * getVersion is used. If the version can't be read or isn't supported, setup logs a console
 * message, cancels the plugin's tasks and disables the plugin without assigning the field.
 */
package me.PelviTo.EpicWands.versions;

import me.PelviTo.EpicWands.plugin.Main;
import me.PelviTo.EpicWands.plugin.Message;

import org.bukkit.Bukkit;

/**
 * This class is uses for forking the right version code depending on the server
 * version.
 * 
 */

public class VersionHandlerUtil {

	public static VersionHandler versionHandler;

	public static void setup() {

		String versionString = null;

		try {

			// For a server class in org.bukkit.craftbukkit.v1_16_R3, the fourth dot-separated
			// segment is "v1_16_R3".
			versionString = Bukkit.getServer().getClass().getPackage().getName().split("\\.")[3];

		} catch (Exception e) {

			Main.sendErrorMessage(e, 7);

			new Message(Bukkit.getConsoleSender(), "&cSomething went wrong with EpicWands. Disabling plugin...",
					Message.InputType.STRING).send();

			Bukkit.getScheduler().cancelTasks(Main.plugin);
			Bukkit.getPluginManager().disablePlugin(Main.plugin);

			return;
		}

		if (versionString.equals("v1_16_R1")) {
			versionHandler = new VersionHandler_v1_16_R1();
		} else if (versionString.equals("v1_16_R2")) {
			versionHandler = new VersionHandler_v1_16_R2();
		} else if (versionString.equals("v1_16_R3")) {
			versionHandler = new VersionHandler_v1_16_R3();
		} else {

			new Message(Bukkit.getConsoleSender(), "&cThis version is not supported. Disabling plugin...",
					Message.InputType.STRING).send();

			Bukkit.getScheduler().cancelTasks(Main.plugin);
			Bukkit.getPluginManager().disablePlugin(Main.plugin);

			return;
		}

	}

	public static VersionHandler getVersion() {
		return versionHandler;
	}
}
