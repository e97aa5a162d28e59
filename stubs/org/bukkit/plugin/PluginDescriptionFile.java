// Stand-in for the Paper/Bukkit API (org.bukkit.plugin.PluginDescriptionFile): what plugin.yml says.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public final class PluginDescriptionFile {
    private final Map<String, Object> map;

    public PluginDescriptionFile(InputStream stream) throws InvalidDescriptionException {
        Object loaded;
        try { loaded = new Yaml().load(stream); } catch (RuntimeException e) { throw new InvalidDescriptionException(e.getMessage()); }
        if (!(loaded instanceof Map<?, ?> m)) throw new InvalidDescriptionException("plugin.yml is not a map");
        map = new LinkedHashMap<>();
        m.forEach((k, v) -> map.put(String.valueOf(k), v));
        // Only presence is checked here; Bukkit also rejects a name with characters other than
        // letters, digits, space, underscore, dot or hyphen, and turns its spaces into
        // underscores.
        for (String key : new String[] {"name", "version", "main"})
            if (map.get(key) == null) throw new InvalidDescriptionException(key + " is not defined");
        map.put("version", String.valueOf(map.get("version")));
    }

    public PluginDescriptionFile(String name, String version, String mainClass) {
        map = new LinkedHashMap<>(Map.of("name", name, "version", version, "main", mainClass));
    }

    /**
     * A name or main written as a YAML number makes these casts throw, where Bukkit reads both
     * with toString.
     */
    public String getName() { return (String) map.get("name"); }
    public String getVersion() { return (String) map.get("version"); }
    public String getMain() { return (String) map.get("main"); }
    public String getFullName() { return getName() + " v" + getVersion(); }
    public String getDescription() { return (String) map.get("description"); }
    public String getPrefix() { return (String) map.get("prefix"); }

    /** Stand-in only: each permission's "default" (true, false, op, not op); op when it names none. */
    public Map<String, String> getPermissionDefaults() {
        Map<String, String> out = new LinkedHashMap<>();
        if (map.get("permissions") instanceof Map<?, ?> perms)
            perms.forEach((k, v) -> out.put(String.valueOf(k), v instanceof Map<?, ?> p && p.get("default") != null ? String.valueOf(p.get("default")) : "op"));
        return out;
    }
}
