// Stand-in for the Spigot 1.16.5 API, written for the EpicWands plug-in's calls; not Spigot's code.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/** What plugin.yml says: name, version, main, author(s). */
public final class PluginDescriptionFile {
    private final String name;
    private final String version;
    private final String main;
    private final List<String> authors = new ArrayList<>();

    public PluginDescriptionFile(InputStream stream) throws InvalidDescriptionException {
        Map<?, ?> map;
        try {
            map = new Yaml().load(stream);
        } catch (RuntimeException ex) {
            throw new InvalidDescriptionException(ex, "plugin.yml is not valid YAML");
        }
        // Unlike Bukkit, this stub never rejects a name with characters other than letters,
        // digits, space, underscore, dot and hyphen, nor a main class inside the org.bukkit
        // package.
        if (map == null || map.get("name") == null || map.get("version") == null || map.get("main") == null) {
            throw new InvalidDescriptionException("plugin.yml needs name, version and main");
        }
        name = map.get("name").toString().replace(' ', '_');
        version = map.get("version").toString();
        main = map.get("main").toString();
        if (map.get("author") != null) {
            authors.add(map.get("author").toString());
        }
        if (map.get("authors") instanceof List) {
            for (Object o : (List<?>) map.get("authors")) {
                authors.add(String.valueOf(o));
            }
        }
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getMain() {
        return main;
    }

    public List<String> getAuthors() {
        return Collections.unmodifiableList(authors);
    }

    public String getFullName() {
        return name + " v" + version;
    }
}
