// Stand-in for the Spigot 1.16.5 API, written for the EpicWands plug-in's calls; not Spigot's code.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {
    private boolean isEnabled = false;
    private PluginDescriptionFile description;
    private File dataFolder;
    private File file;
    private Logger logger;

    /**
     * Bukkit's constructor throws IllegalStateException when the plugin was not loaded by its
     * plugin class loader, but this stub checks nothing here.
     */
    public JavaPlugin() {
    }

    /** Called by the stand-in server (by reflection) right after the no-arg construction. */
    final void init(Server server, PluginDescriptionFile description, File dataFolder, File file, ClassLoader classLoader) {
        this.description = description;
        this.dataFolder = dataFolder;
        this.file = file;
        // The prefix is built only from the name, and the classLoader argument is ignored;
        // Bukkit's plugin logger uses the prefix entry of plugin.yml when it is set.
        final String prefix = "[" + description.getName() + "] ";
        this.logger = new Logger(description.getName(), null) {
            @Override
            public void log(LogRecord record) {
                record.setMessage(prefix + record.getMessage());
                super.log(record);
            }
        };
        logger.setParent(server.getLogger());
    }

    public final File getDataFolder() {
        return dataFolder;
    }

    protected File getFile() {
        return file;
    }

    @Override
    public final PluginDescriptionFile getDescription() {
        return description;
    }

    @Override
    public final boolean isEnabled() {
        return isEnabled;
    }

    /** Flips the state and runs onEnable or onDisable, as Bukkit does. */
    protected final void setEnabled(boolean enabled) {
        if (isEnabled != enabled) {
            isEnabled = enabled;
            if (enabled) {
                onEnable();
            } else {
                onDisable();
            }
        }
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    @Override
    public final String getName() {
        return description.getName();
    }

    public void onLoad() {
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    @Override
    public String toString() {
        return description.getFullName();
    }
}
