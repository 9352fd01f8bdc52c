// Stand-in for the Spigot 1.16.5 API, written for the EpicWands plug-in's calls; not Spigot's code.
package org.bukkit.configuration;

public class MemoryConfigurationOptions extends ConfigurationOptions {
    protected MemoryConfigurationOptions(MemoryConfiguration configuration) {
        super(configuration);
    }

    @Override
    public MemoryConfigurationOptions copyDefaults(boolean value) {
        super.copyDefaults(value);
        return this;
    }
}
