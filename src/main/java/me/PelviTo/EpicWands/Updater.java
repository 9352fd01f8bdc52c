package me.PelviTo.EpicWands;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.annotation.Nullable;

import me.PelviTo.EpicWands.core.Main;
import me.PelviTo.EpicWands.core.Message;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

/**
 * Checks for plugin updates
 *
 */
public class Updater {

	public static int ID = 403869;
	public static String config_updatecheck = "check-for-updates";
	public static String downloadlink = "https://dev.bukkit.org/projects/epicwands";
	/**
	 * Read when the class loads, so Main.plugin must be set before Updater is first used.
	 */
	public static String currentVersion = Main.plugin.getDescription().getVersion();
	public static String onlineVersion;

	/**
	 * Gets a JSONArray from site
	 *
	 * @return Returns JSONArray from site, null if it could not be read
	 */

	public static JSONArray getJSONArray() {
		int connectionErrors = 0;
		String agent = Main.plugin.getDescription().getName() + "-v" + Main.plugin.getDescription().getVersion() + " / By " + Main.plugin.getDescription().getAuthors().toString();
		// The system property "epicwands.updateserver" points the check at another server, e.g. a local stand-in.
		String fileReq = System.getProperty("epicwands.updateserver", "https://servermods.forgesvc.net") + "/servermods/files?projectIds=" + ID;
		URL url;
		String response = "";
		HttpURLConnection connection = null;
		// Up to six attempts; opening the connection or its stream failing counts one and retries
		// at once, with no delay.
		while (connectionErrors < 6) {
			try {
				url = new URL(fileReq);
				connection = (HttpURLConnection) url.openConnection();
			} catch (IOException e1) {
				connectionErrors++;
				continue;
			}
			connection.addRequestProperty("User-Agent", agent);
			// Each attempt can wait up to 2000 ms to connect and 2000 ms per read, on the calling
			// thread.
			connection.setConnectTimeout(2000);
			connection.setReadTimeout(2000);
			BufferedReader reader;
			try {
				reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
			} catch (IOException e) {
				connectionErrors++;
				continue;
			}

			try {
				// Only the first line is read, so the whole JSON array must arrive on one line; a
				// read error is printed and the loop still ends.
				response = reader.readLine();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
			break;
		}
		// An empty or missing first line is treated like a failed connection and yields null.
		if (connection != null && connectionErrors < 6 && response != null && response.length() >= 1) {
			connectionErrors = 0;
			JSONArray array = (JSONArray) JSONValue.parse(response);
			try {
				connection.getInputStream().close();
			} catch (Exception e) {
			}
			return array;
		} else {
			if (Main.debugmode) {
				new Message(Bukkit.getConsoleSender(), "&cUnable to conntect to CurseForge.").send();
			}

			return null;
		}
	}

	/**
	 * Gets the latest version of the given release type
	 *
	 * @param releaseType The release type to get (alpha, beta, release), or null for the latest file
	 * @return Returns the latest version, null if no files are listed or the list could not be read.
	 */
	public static String getLatestVersion(@Nullable String releaseType) {
		String version = "";
		JSONObject latest;
		JSONArray array = getJSONArray();
		if (array != null && array.size() > 0 ) {
			// The last entry in the list is taken as the newest file.
			latest = (JSONObject) array.get(array.size() - 1);
			// split takes a regex, so the dot matches any character; a file named "EpicWands
			// v.1.2" yields "1.2".
			version = ((String) latest.get("name")).split("v.")[1];
			// Always the newest file's version, whatever releaseType asks for.
			onlineVersion = version;
			try {
				// A later matching entry overwrites an earlier one; with a null releaseType,
				// toLowerCase throws and is caught, leaving the newest file's version.
				for (int i = 0; i < array.size(); i++) {
					JSONObject jo = (JSONObject) array.get(i);
					if (releaseType.toLowerCase().equals(jo.get("releaseType").toString().toLowerCase())) {
						version = ((String) jo.get("name")).split("v.")[1];

					}
				}
			} catch (NullPointerException ex) {
			}
			return version;
		} else {
			return null;
		}
	}

	/**
	 * Check if plugin is on latest version
	 *
	 * @return Returns true if plugin is on latest version. Throws a NullPointerException if an error occurs.
	 */
	public static boolean isLatest() {
		try {
			// Compared case-insensitively against the newest file of any release type.
			if (!(Main.plugin.getDescription().getVersion().equalsIgnoreCase(getLatestVersion(null)))) {
				return false;
			} else {
				return true;
			}
		} catch (NullPointerException e1) {
			// Unboxing null throws NullPointerException, which is the failure signal the javadoc
			// describes.
			return (Boolean) null;
		}

	}

	/**
	 * Tells the player of a newer version from the list the last check kept in Main.versions,
	 * without asking the server again. Nothing is told when none is newer.
	 */
	public static void checkUpdateOffline(Player p) {
		String latest = PluginVersion.getLatestVersion(false).getVersion();
		if (!latest.equalsIgnoreCase(currentVersion)) {
			new Message(p, "&aA new version of EpicWands is out: &e%newversion% &a(running &e%oldversion%&a).").applyUpdateFormat(currentVersion, latest).send();
		}
	}
}
