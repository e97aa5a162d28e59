// Stand-in for the Paper/Bukkit API (org.bukkit.plugin.java.JavaPlugin): its data folder under the
// server's plugins folder, config.yml with the bundled one as defaults, and resources read from the
// class path (where the real server reads them from the plug-in's jar).
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {
    private static final ThreadLocal<Object[]> INIT = new ThreadLocal<>();
    private final Server server;
    private final PluginDescriptionFile description;
    private final File dataFolder, configFile;
    private final Logger logger;
    private FileConfiguration config;
    private boolean enabled;

    /**
     * The server and description come from what create puts on this thread, so making a plug-in
     * any other way throws; Bukkit's constructor instead takes them from its plug-in class loader.
     */
    public JavaPlugin() {
        Object[] init = INIT.get();
        if (init == null) throw new IllegalStateException("JavaPlugin requires the server's plug-in loader (PluginManager.loadPlugin)");
        server = (Server) init[0];
        description = (PluginDescriptionFile) init[1];
        dataFolder = new File(server.getPluginsFolder(), description.getName());
        configFile = new File(dataFolder, "config.yml");
        String prefix = "[" + (description.getPrefix() != null ? description.getPrefix() : description.getName()) + "] ";
        logger = new Logger(description.getName(), null) {
            @Override public void log(LogRecord record) {
                record.setMessage(prefix + record.getMessage());
                super.log(record);
            }
        };
        logger.setParent(server.getLogger());
        logger.setLevel(Level.ALL);
    }

    /** Stand-in only (the loader's job): makes the plug-in with its no-argument constructor. */
    public static <T extends JavaPlugin> T create(Class<T> main, Server server, PluginDescriptionFile description) throws ReflectiveOperationException {
        INIT.set(new Object[] {server, description});
        try {
            return main.getDeclaredConstructor().newInstance();
        } finally {
            INIT.remove();
        }
    }

    @Override public final Server getServer() { return server; }
    @Override public final PluginDescriptionFile getDescription() { return description; }
    @Override public final File getDataFolder() { return dataFolder; }
    @Override public Logger getLogger() { return logger; }
    @Override public final String getName() { return description.getName(); }
    @Override public final boolean isEnabled() { return enabled; }

    /** Calls onEnable or onDisable when the state changes. */
    public final void setEnabled(boolean enabled) {
        // Public here so that PluginManager can call it; in Bukkit, setEnabled is protected and
        // the plug-in loader calls it.
        if (this.enabled == enabled) return;
        this.enabled = enabled;
        if (enabled) onEnable(); else onDisable();
    }

    protected final ClassLoader getClassLoader() { return getClass().getClassLoader(); }
    /**
     * In Bukkit this is the jar the plug-in was loaded from; here it is only a path built from the
     * name, which need not exist.
     */
    protected File getFile() { return new File(server.getPluginsFolder(), getName() + ".jar"); }

    @Override public void onLoad() {}
    @Override public void onEnable() {}
    @Override public void onDisable() {}

    @Override public FileConfiguration getConfig() {
        if (config == null) reloadConfig();
        return config;
    }

    @Override public void reloadConfig() {
        config = YamlConfiguration.loadConfiguration(configFile);
        InputStream defaults = getResource("config.yml");
        if (defaults != null) config.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(defaults, StandardCharsets.UTF_8)));
    }

    @Override public InputStream getResource(String filename) {
        if (filename == null) throw new IllegalArgumentException("Filename cannot be null");
        return getClass().getClassLoader().getResourceAsStream(filename.replace('\\', '/'));
    }

    @Override public void saveResource(String resourcePath, boolean replace) {
        if (resourcePath == null || resourcePath.isEmpty()) throw new IllegalArgumentException("ResourcePath cannot be null or empty");
        resourcePath = resourcePath.replace('\\', '/');
        InputStream in = getResource(resourcePath);
        if (in == null) throw new IllegalArgumentException("The embedded resource '" + resourcePath + "' cannot be found in " + getName());
        File out = new File(dataFolder, resourcePath);
        try (in) {
            out.getParentFile().mkdirs();
            if (!out.exists() || replace) Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
            else logger.log(Level.WARNING, "Could not save " + out.getName() + " to " + out + " because " + out.getName() + " already exists.");
        } catch (IOException e) {
            logger.log(Level.SEVERE, "Could not save " + out.getName() + " to " + out, e);
        }
    }

    public static <T extends JavaPlugin> T getPlugin(Class<T> clazz) {
        // Gives the first loaded plug-in that is an instance of the class, so a plug-in of a
        // subclass also matches; Bukkit instead finds the plug-in through the class's own plug-in
        // class loader.
        for (Plugin p : Bukkit.getPluginManager().getPlugins()) if (clazz.isInstance(p)) return clazz.cast(p);
        throw new IllegalArgumentException(clazz + " is not provided by a plug-in");
    }

    @Override public String toString() { return description.getFullName(); }
}
