// Stand-in for the Spigot 1.16.5 API, written for the EpicWands plug-in's calls; not Spigot's code.
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/** A section of a configuration: keys in insertion order; paths use the root's separator ('.'). */
public class MemorySection implements ConfigurationSection {
    protected final Map<String, Object> map = new LinkedHashMap<>();
    private final Configuration root;
    private final String fullPath;

    protected MemorySection() {
        if (!(this instanceof Configuration)) {
            throw new IllegalStateException("Cannot construct a root MemorySection when not a Configuration");
        }
        this.fullPath = "";
        this.root = (Configuration) this;
    }

    protected MemorySection(ConfigurationSection parent, String path) {
        this.root = parent.getRoot();
        this.fullPath = createPath(parent, path);
    }

    public static String createPath(ConfigurationSection section, String key) {
        String base = section.getCurrentPath();
        if (key == null || key.isEmpty()) {
            return base;
        }
        return base.isEmpty() ? key : base + section.getRoot().options().pathSeparator() + key;
    }

    private char separator() {
        return root.options().pathSeparator();
    }

    @Override
    public Set<String> getKeys(boolean deep) {
        Set<String> result = new LinkedHashSet<>();
        if (root.options().copyDefaults()) {
            ConfigurationSection defaults = getDefaultSection();
            if (defaults != null) {
                result.addAll(defaults.getKeys(deep));
            }
        }
        Map<String, Object> values = new LinkedHashMap<>();
        mapChildren(values, this, "", deep);
        result.addAll(values.keySet());
        return result;
    }

    @Override
    public Map<String, Object> getValues(boolean deep) {
        Map<String, Object> result = new LinkedHashMap<>();
        if (root.options().copyDefaults()) {
            ConfigurationSection defaults = getDefaultSection();
            if (defaults != null) {
                result.putAll(defaults.getValues(deep));
            }
        }
        mapChildren(result, this, "", deep);
        return result;
    }

    /** Puts each entry under its path relative to this section, a section before its children. */
    private void mapChildren(Map<String, Object> output, MemorySection section, String prefix, boolean deep) {
        for (Map.Entry<String, Object> entry : section.map.entrySet()) {
            String key = prefix + entry.getKey();
            output.put(key, entry.getValue());
            if (deep && entry.getValue() instanceof MemorySection) {
                mapChildren(output, (MemorySection) entry.getValue(), key + separator(), deep);
            }
        }
    }

    @Override
    public boolean contains(String path) {
        return contains(path, false);
    }

    public boolean contains(String path, boolean ignoreDefault) {
        return (ignoreDefault ? get(path, null) : get(path)) != null;
    }

    public boolean isSet(String path) {
        if (root.options().copyDefaults()) {
            return contains(path);
        }
        return get(path, null) != null;
    }

    @Override
    public String getCurrentPath() {
        return fullPath;
    }

    @Override
    public Configuration getRoot() {
        return root;
    }

    public ConfigurationSection getDefaultSection() {
        Configuration defaults = root.getDefaults();
        if (defaults != null && defaults.isConfigurationSection(getCurrentPath())) {
            return defaults.getConfigurationSection(getCurrentPath());
        }
        return null;
    }

    protected Object getDefault(String path) {
        Configuration defaults = root.getDefaults();
        return defaults == null ? null : defaults.get(createPath(this, path));
    }

    @Override
    public Object get(String path) {
        return get(path, getDefault(path));
    }

    /**
     * A null path fails with NullPointerException at path.isEmpty() in this stub, whereas Bukkit
     * checks the path first and throws IllegalArgumentException.
     */
    @Override
    public Object get(String path, Object def) {
        if (path.isEmpty()) {
            return this;
        }
        int dot = path.indexOf(separator());
        if (dot < 0) {
            Object result = map.get(path);
            return result == null ? def : result;
        }
        ConfigurationSection section = getConfigurationSection(path.substring(0, dot));
        return section == null ? def : section.get(path.substring(dot + 1), def);
    }

    /**
     * An empty path has no separator, so this stub stores the value under the key "", which
     * get("") can never return because get gives back the section itself for that path; Bukkit's
     * MemorySection throws IllegalArgumentException for an empty path instead.
     */
    @Override
    public void set(String path, Object value) {
        int dot = path.indexOf(separator());
        if (dot < 0) {
            if (value == null) {
                map.remove(path);
            } else {
                map.put(path, value);
            }
            return;
        }
        String node = path.substring(0, dot);
        ConfigurationSection section = getConfigurationSection(node);
        if (section == null) {
            if (value == null) {
                return;
            }
            section = createSection(node);
        }
        section.set(path.substring(dot + 1), value);
    }

    /**
     * An empty path here creates and stores a child section under the key "" whose current path
     * equals this section's own; Bukkit rejects an empty path with IllegalArgumentException
     * instead.
     */
    @Override
    public ConfigurationSection createSection(String path) {
        int dot = path.indexOf(separator());
        if (dot < 0) {
            ConfigurationSection result = new MemorySection(this, path);
            map.put(path, result);
            return result;
        }
        String node = path.substring(0, dot);
        ConfigurationSection section = getConfigurationSection(node);
        if (section == null) {
            section = createSection(node);
        }
        return section.createSection(path.substring(dot + 1));
    }

    public String getString(String path) {
        Object def = getDefault(path);
        return getString(path, def != null ? def.toString() : null);
    }

    public String getString(String path, String def) {
        Object val = get(path, def);
        return val != null ? val.toString() : def;
    }

    public boolean getBoolean(String path) {
        Object def = getDefault(path);
        return getBoolean(path, def instanceof Boolean ? (Boolean) def : false);
    }

    public boolean getBoolean(String path, boolean def) {
        Object val = get(path, def);
        return val instanceof Boolean ? (Boolean) val : def;
    }

    public double getDouble(String path) {
        Object def = getDefault(path);
        return getDouble(path, def instanceof Number ? ((Number) def).doubleValue() : 0);
    }

    public double getDouble(String path, double def) {
        Object val = get(path, def);
        return val instanceof Number ? ((Number) val).doubleValue() : def;
    }

    /** The section at path; if only the defaults have one there, an empty one is created here (as Bukkit does). */
    @Override
    public ConfigurationSection getConfigurationSection(String path) {
        Object val = get(path, null);
        if (val != null) {
            return val instanceof ConfigurationSection ? (ConfigurationSection) val : null;
        }
        val = get(path, getDefault(path));
        return val instanceof ConfigurationSection ? createSection(path) : null;
    }

    @Override
    public boolean isConfigurationSection(String path) {
        return get(path) instanceof ConfigurationSection;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[path='" + getCurrentPath() + "', root='"
                + (root == null ? null : root.getClass().getSimpleName()) + "']";
    }
}
