// Stand-in for the Spigot 1.16.5 API, written for the EpicWands plug-in's calls; not Spigot's code.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;
import org.yaml.snakeyaml.error.YAMLException;
import org.yaml.snakeyaml.representer.Representer;

/** YAML file configuration on SnakeYAML: nested maps load as sections, sections save as nested maps (block style). */
public class YamlConfiguration extends FileConfiguration {
    protected static final String COMMENT_PREFIX = "# ";
    protected static final String BLANK_CONFIG = "{}\n";

    /** Writes a configuration section as the map of its own values. */
    private static final class SectionRepresenter extends Representer {
        SectionRepresenter() {
            // Only sections get a mapping here; Bukkit's representer also writes serializable
            // objects as maps tagged with a '==' key.
            multiRepresenters.put(ConfigurationSection.class,
                    data -> representData(((ConfigurationSection) data).getValues(false)));
        }
    }

    @Override
    public String saveToString() {
        DumperOptions dumperOptions = new DumperOptions();
        dumperOptions.setIndent(options().indent());
        dumperOptions.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        Representer representer = new SectionRepresenter();
        representer.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        String dump = new Yaml(new SafeConstructor(), representer, dumperOptions).dump(getValues(false));
        if (dump.equals(BLANK_CONFIG)) {
            dump = "";
        }
        return buildHeader() + dump;
    }

    @Override
    public void loadFromString(String contents) throws InvalidConfigurationException {
        Map<?, ?> input;
        try {
            // Plain SafeConstructor; Bukkit's constructor also turns maps carrying a '==' key back
            // into serializable objects.
            input = new Yaml(new SafeConstructor()).load(contents);
        } catch (YAMLException e) {
            throw new InvalidConfigurationException(e);
        } catch (ClassCastException e) {
            throw new InvalidConfigurationException("Top level is not a Map.");
        }
        String header = parseHeader(contents);
        if (!header.isEmpty()) {
            options().header(header);
        }
        map.clear();
        if (input != null) {
            convertMapsToSections(input, this);
        }
    }

    protected void convertMapsToSections(Map<?, ?> input, ConfigurationSection section) {
        for (Map.Entry<?, ?> entry : input.entrySet()) {
            String key = entry.getKey().toString();
            if (entry.getValue() instanceof Map) {
                convertMapsToSections((Map<?, ?>) entry.getValue(), section.createSection(key));
            } else {
                section.set(key, entry.getValue());
            }
        }
    }

    /** The leading '#' lines of the text, without their '# '. */
    protected String parseHeader(String input) {
        List<String> lines = new ArrayList<>();
        for (String line : input.split("\r?\n", -1)) {
            // Ends the header at its first blank line, where Bukkit keeps blank lines and reads on
            // to the next comment.
            if (!line.startsWith("#")) {
                break;
            }
            lines.add(line.startsWith(COMMENT_PREFIX) ? line.substring(COMMENT_PREFIX.length()) : line.substring(1));
        }
        return String.join("\n", lines);
    }

    @Override
    protected String buildHeader() {
        if (options().copyHeader() && getDefaults() instanceof FileConfiguration) {
            String defaultsHeader = ((FileConfiguration) getDefaults()).buildHeader();
            if (defaultsHeader != null && !defaultsHeader.isEmpty()) {
                return defaultsHeader;
            }
        }
        String header = options().header();
        if (header == null) {
            return "";
        }
        List<String> lines = new ArrayList<>(Arrays.asList(header.split("\r?\n", -1)));
        // Drops trailing empty lines; Bukkit writes each as a bare newline, so a header ending in
        // one is followed by a blank line.
        while (!lines.isEmpty() && lines.get(lines.size() - 1).isEmpty()) {
            lines.remove(lines.size() - 1);
        }
        StringBuilder builder = new StringBuilder();
        for (String line : lines) {
            builder.append(COMMENT_PREFIX).append(line).append('\n');
        }
        return builder.toString();
    }

    @Override
    public YamlConfigurationOptions options() {
        if (options == null) {
            options = new YamlConfigurationOptions(this);
        }
        return (YamlConfigurationOptions) options;
    }

    /** Loads the file; a missing file gives an empty configuration, a bad one is logged and left empty. */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            config.load(file);
        } catch (FileNotFoundException ex) {
            // no file yet: empty configuration
        } catch (IOException | InvalidConfigurationException ex) {
            Logger.getLogger("Minecraft").log(Level.SEVERE, "Cannot load " + file, ex);
        }
        return config;
    }
}
