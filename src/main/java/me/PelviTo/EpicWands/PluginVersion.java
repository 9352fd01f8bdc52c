package me.PelviTo.EpicWands;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import me.PelviTo.EpicWands.core.Main;
import me.PelviTo.EpicWands.core.Message;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/**
 * One version listed by the update server: its version, release type and download address.
 * The last check's list is kept in Main.versions, oldest first.
 */
public class PluginVersion {
	private static File pluginFile;
	private String version;
	private String releaseType;
	private String downloadUrl;
	
	public PluginVersion(String version, String releaseType, String downloadUrl) {
		this.version = version;
		this.releaseType = releaseType;
		this.downloadUrl = downloadUrl;
	}
	
	public String getVersion() {
		return version;
	}
	
	// Asks the server afresh and refills Main.versions; false when the server could not be read.
	private static boolean refresh() {
		JSONArray array = Updater.getJSONArray();
		if(array == null) {
			return false;
		}
		Main.versions.clear();
		for(Object o : array) {
			JSONObject jo = (JSONObject) o;
			// Names look like "EpicWands v.1.0-beta6", as Updater reads them.
			Main.versions.add(new PluginVersion(((String) jo.get("name")).split("v.")[1], (String) jo.get("releaseType"), (String) jo.get("downloadUrl")));
		}
		return true;
	}
	
	/**
	 * Tells the sender whether a version other than the running one is the newest listed.
	 * With refresh the server is asked first; a server that can't be read is told and nothing else happens.
	 */
	public static void check(CommandSender sender, boolean refresh) {
		if(refresh && !refresh()) {
			new Message(sender, "&cCould not check for updates.").send();
			return;
		}
		String current = Main.plugin.getDescription().getVersion();
		String latest = getLatestVersion(false).getVersion();
		if(!latest.equalsIgnoreCase(current)) {
			new Message(sender, "&aA new version of EpicWands is out: &e%newversion% &a(running &e%oldversion%&a).").applyUpdateFormat(current, latest).send();
		} else {
			new Message(sender, "&aNo newer version than %oldversion% is listed.").applyUpdateFormat(current, latest).send();
		}
	}
	
	/**
	 * The newest listed version (the list's last entry), or the running version when nothing is listed
	 * or, with refresh, the server can't be read.
	 */
	public static PluginVersion getLatestVersion(boolean refresh) {
		if((refresh && !refresh()) || Main.versions.isEmpty()) {
			return new PluginVersion(Main.plugin.getDescription().getVersion(), null, null);
		}
		return Main.versions.get(Main.versions.size() - 1);
	}
	
	/**
	 * Downloads this version into the server's update folder under the name of the plug-in's jar,
	 * where the server swaps it in at its next start.
	 */
	public void install(CommandSender sender) {
		String current = Main.plugin.getDescription().getVersion();
		if(version.equalsIgnoreCase(current)) {
			new Message(sender, "&aNo newer version than %oldversion% to install.").applyUpdateFormat(current, version).send();
			return;
		}
		File target = new File(Bukkit.getUpdateFolderFile(), getPluginFile().getName());
		target.getParentFile().mkdirs();
		try(InputStream in = new URL(downloadUrl).openStream()) {
			Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
			new Message(sender, "&aDownloaded EpicWands %newversion% to " + target.getPath() + "; it is installed at the next start.").applyUpdateFormat(current, version).send();
		} catch (IOException e) {
			new Message(sender, "&cCould not download EpicWands " + version + ": " + e).send();
		}
	}
	
	/**
	 * The plug-in's own jar, read once through JavaPlugin's protected getFile().
	 */
	public static File getPluginFile() {
		if(pluginFile == null) {
			try {
				Method m = JavaPlugin.class.getDeclaredMethod("getFile");
				m.setAccessible(true);
				pluginFile = (File) m.invoke(Main.plugin);
			} catch (ReflectiveOperationException e) {
				e.printStackTrace();
			}
		}
		return pluginFile;
	}
}
