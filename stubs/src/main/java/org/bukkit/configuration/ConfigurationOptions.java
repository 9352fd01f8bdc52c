// Stand-in for the Spigot 1.16.5 API, written for the EpicWands plug-in's calls; not Spigot's code.
package org.bukkit.configuration;

public class ConfigurationOptions {
    private char pathSeparator = '.';
    private boolean copyDefaults = false;

    protected ConfigurationOptions(Configuration configuration) {
    }

    public char pathSeparator() {
        return pathSeparator;
    }

    public boolean copyDefaults() {
        return copyDefaults;
    }

    public ConfigurationOptions copyDefaults(boolean value) {
        this.copyDefaults = value;
        return this;
    }
}
