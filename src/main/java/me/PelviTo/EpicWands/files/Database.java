/*
 * Keeps database.yml as shared static state: setup() places it in the plugin's data folder,
 * creates it empty when missing and loads it for get, save and reload to use.
 */
package me.PelviTo.EpicWands.files;

import java.io.File;
import java.io.IOException;

import me.PelviTo.EpicWands.core.Main;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Holds database.yml in the plugin's folder; setup() must run before get(), save() or reload().
 */
public class Database {

    private static final String fileName = "database.yml";
    private static File file;

    private static FileConfiguration fileConfig;

    public static void setup() {
        file = new File(Main.plugin.getDataFolder(), fileName);

        if (!file.exists()) {
            file.getParentFile().mkdirs();

            // If creating the file fails the error is only printed; loading still follows and
            // yields an empty configuration for an unreadable file.
            try {
                file.createNewFile();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }

        fileConfig = YamlConfiguration.loadConfiguration(file);
    }

    public static FileConfiguration get() {
        return fileConfig;
    }

    public static void save() {
        try {
            fileConfig.save(file);
        } catch (IOException ex) {
            Bukkit.getLogger().severe("Failed to save " + fileName + ".");
        }
    }

    public static void reload() {
        // Reloading swaps in a new object, so a FileConfiguration taken from get() before this
        // keeps the old contents.
        fileConfig = YamlConfiguration.loadConfiguration(file);
    }
}
