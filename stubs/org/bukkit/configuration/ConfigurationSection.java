// Stand-in for the Paper/Bukkit API (org.bukkit.configuration.ConfigurationSection, as MemorySection):
// a tree of values addressed by dotted paths, with the getters' usual defaults and a defaults tree.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {
    protected final Map<String, Object> map = new LinkedHashMap<>();
    private final ConfigurationSection root;
    private final String fullPath;
    private ConfigurationSection defaults;

    /** A root section. */
    protected ConfigurationSection() {
        root = this;
        fullPath = "";
    }

    protected ConfigurationSection(ConfigurationSection parent, String path) {
        this.root = parent.root;
        this.fullPath = parent.fullPath.isEmpty() ? path : parent.fullPath + "." + path;
    }

    public void setDefaults(ConfigurationSection defaults) { root.defaults = defaults; }

    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        for (Map.Entry<String, Object> e : map.entrySet()) {
            keys.add(e.getKey());
            if (deep && e.getValue() instanceof ConfigurationSection s)
                for (String k : s.getKeys(true)) keys.add(e.getKey() + "." + k);
        }
        return keys;
    }

    public boolean contains(String path) { return get(path) != null; }

    public Object get(String path) { return get(path, defaultOf(path)); }

    public Object get(String path, Object def) {
        if (path.isEmpty()) return this;
        ConfigurationSection section = this;
        int i;
        while ((i = path.indexOf('.')) >= 0) {
            Object child = section.map.get(path.substring(0, i));
            if (!(child instanceof ConfigurationSection s)) return def;
            section = s;
            path = path.substring(i + 1);
        }
        Object v = section.map.get(path);
        return v == null ? def : v;
    }

    private Object defaultOf(String path) {
        ConfigurationSection d = root.defaults;
        return d == null ? null : d.get(fullPath.isEmpty() ? path : fullPath + "." + path);
    }

    /** Sets a value; null removes it, and a Map becomes a section. */
    public void set(String path, Object value) {
        ConfigurationSection section = this;
        int i;
        while ((i = path.indexOf('.')) >= 0) {
            String key = path.substring(0, i);
            Object child = section.map.get(key);
            if (!(child instanceof ConfigurationSection)) {
                if (value == null) return;
                child = new ConfigurationSection(section, key);
                section.map.put(key, child);
            }
            section = (ConfigurationSection) child;
            path = path.substring(i + 1);
        }
        if (value == null) section.map.remove(path);
        else if (value instanceof Map<?, ?> m) section.createSection(path, m);
        else section.map.put(path, value);
    }

    public ConfigurationSection createSection(String path) {
        int i = path.lastIndexOf('.');
        ConfigurationSection parent = i < 0 ? this : getOrCreate(path.substring(0, i));
        ConfigurationSection s = new ConfigurationSection(parent, path.substring(i + 1));
        parent.map.put(path.substring(i + 1), s);
        return s;
    }

    public ConfigurationSection createSection(String path, Map<?, ?> values) {
        ConfigurationSection s = createSection(path);
        for (Map.Entry<?, ?> e : values.entrySet()) s.set(String.valueOf(e.getKey()), e.getValue());
        return s;
    }

    private ConfigurationSection getOrCreate(String path) {
        Object v = get(path, null);
        return v instanceof ConfigurationSection s ? s : createSection(path);
    }

    public ConfigurationSection getConfigurationSection(String path) {
        Object v = get(path, null);
        if (v instanceof ConfigurationSection s) return s;
        // Bukkit returns null when the path holds a value that is not a section; this stub instead
        // falls through and, if the defaults hold a section there, replaces that value with a new
        // empty section.
        return defaultOf(path) instanceof ConfigurationSection ? createSection(path) : null;
    }

    public String getString(String path) { Object d = defaultOf(path); return getString(path, d == null ? null : d.toString()); }
    /**
     * Lists and sections yield def in this stub, while Bukkit's getString returns toString() of
     * any non-null value.
     */
    public String getString(String path, String def) { Object v = get(path, def); return scalar(v) ? String.valueOf(v) : def; }
    public int getInt(String path) { return get(path) instanceof Number n ? n.intValue() : 0; }
    public int getInt(String path, int def) { return get(path, def) instanceof Number n ? n.intValue() : def; }
    public long getLong(String path) { return get(path) instanceof Number n ? n.longValue() : 0; }
    public long getLong(String path, long def) { return get(path, def) instanceof Number n ? n.longValue() : def; }
    public double getDouble(String path) { return get(path) instanceof Number n ? n.doubleValue() : 0; }
    public double getDouble(String path, double def) { return get(path, def) instanceof Number n ? n.doubleValue() : def; }
    public boolean getBoolean(String path) { return get(path) instanceof Boolean b && b; }
    public boolean getBoolean(String path, boolean def) { return get(path, def) instanceof Boolean b ? b : def; }
    public List<?> getList(String path) { Object v = get(path); return v instanceof List<?> l ? l : null; }
    public List<?> getList(String path, List<?> def) { Object v = get(path, def); return v instanceof List<?> l ? l : def; }

    /** The list's strings, numbers, booleans and characters, as strings; an empty list when absent. */
    public List<String> getStringList(String path) {
        List<String> out = new ArrayList<>();
        List<?> list = getList(path);
        if (list != null) for (Object o : list)
            if (scalar(o)) out.add(String.valueOf(o));
        return out;
    }

    public List<Integer> getIntegerList(String path) {
        List<Integer> out = new ArrayList<>();
        List<?> list = getList(path);
        if (list != null) for (Object o : list) {
            // Characters are skipped in this stub, while Bukkit's getIntegerList adds their char
            // code.
            if (o instanceof Number n) out.add(n.intValue());
            else if (o instanceof String s) try { out.add(Integer.valueOf(s.trim())); } catch (NumberFormatException ignored) {}
        }
        return out;
    }

    public List<Map<?, ?>> getMapList(String path) {
        List<Map<?, ?>> out = new ArrayList<>();
        List<?> list = getList(path);
        if (list != null) for (Object o : list) if (o instanceof Map<?, ?> m) out.add(m);
        return out;
    }

    private static boolean scalar(Object o) {
        return o instanceof String || o instanceof Number || o instanceof Boolean || o instanceof Character;
    }

    /** The section as plain nested maps (for saving). */
    protected Map<String, Object> toMap() {
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : map.entrySet())
            out.put(e.getKey(), e.getValue() instanceof ConfigurationSection s ? s.toMap() : e.getValue());
        return out;
    }

    @Override public String toString() { return getClass().getSimpleName() + "[path='" + fullPath + "']"; }
}
