/*
 * Wraps one YAML file. Implementers supply the plugin, the config object, the file and its name,
 * and every default method reads or writes that in-memory YamlConfiguration. load must come first
 * to fill it from disk. setValue changes only memory until save writes the whole config back. Load
 * and save failures are logged at SEVERE and not thrown, so callers carry on.
 */
package me.telvevex.AmethystGear.resources.files;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import me.telvevex.AmethystGear.resources.helpers.HelperLogger;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

/**
 * One YAML file in the plugin data folder. Missing keys give YamlConfiguration's defaults: null, an
 * empty list, 0 or false.
 */
public interface FileData {

    Plugin plugin();

    YamlConfiguration getConfig();

    File getFile();

    String fileName();

    /**
     * Saves the default file bundled in the jar when the file is absent, then reads it.
     */
    default void load() {
        if (!getFile().exists()) {
            // fileName() is used as the resource path inside the jar, so it must match a resource
            // bundled with the plugin.
            plugin().saveResource(fileName(), false);
        }
        try {
            getConfig().load(getFile());
        } catch (IOException | InvalidConfigurationException ex) {
            HelperLogger.log(Level.SEVERE, "Could not load " + fileName(), ex);
        }
    }

    default String getString(String path) {
        return getConfig().getString(path);
    }

    default List<String> getStringList(String path) {
        return getConfig().getStringList(path);
    }

    /**
     * Gives the same string list as getStringList, not YamlConfiguration's raw getList.
     */
    default List<String> getList(String path) {
        return getStringList(path);
    }

    default int getInt(String path) {
        return getConfig().getInt(path);
    }

    default long getLong(String path) {
        return getConfig().getLong(path);
    }

    default boolean getBoolean(String path) {
        return getConfig().getBoolean(path);
    }

    default List<Map<?, ?>> getMapList(String path) {
        return getConfig().getMapList(path);
    }

    default ConfigurationSection getConfigurationSection(String path) {
        return getConfig().getConfigurationSection(path);
    }

    /**
     * True for a section path as well as for a single value.
     */
    default boolean exists(String path) {
        return getConfig().contains(path);
    }

    /**
     * Setting null removes the key from Bukkit's configuration.
     */
    default void setValue(String path, Object value) {
        getConfig().set(path, value);
    }

    default void save() {
        try {
            getConfig().save(getFile());
        } catch (IOException ex) {
            HelperLogger.log(Level.SEVERE, "Could not save " + fileName(), ex);
        }
    }
}
