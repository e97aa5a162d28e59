/*
 * Lets an expansion read its settings from the plugin's main config under
 * "expansions.<identifier>". Each typed getter looks the section up again and falls back to the
 * caller's default when that section is absent. Implementers supply only getIdentifier.
 */
package me.telvevex.AmethystGear.expansion.mods;

import java.io.File;
import java.util.Collections;
import java.util.List;

import me.telvevex.AmethystGear.AmethystGear;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.plugin.java.JavaPlugin;
import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AExpansion_Configure {

    private JavaPlugin getPlugin() {
        return AmethystGear.getInstance();
    }

    String getIdentifier();

    /**
     * Points at expansions/<identifier>.yml in the plugin data folder. The getters below read the
     * main config, not this file.
     */
    default File getFile() {
        return new File(AmethystGear.getInstance().getDataFolder() + File.separator + "expansions", getIdentifier()+".yml");
    }

    @Nullable
    default ConfigurationSection getConfigSection() {
        // Returns null when the main config has no section for this identifier, which is why every
        // getter checks for null.
        return getPlugin().getConfig().getConfigurationSection("expansions."+getIdentifier());
    }

    @Nullable
    default ConfigurationSection getConfigSection(@NotNull String path) {
        ConfigurationSection section = getConfigSection();
        return section == null ? null : section.getConfigurationSection(path);
    }

    @Nullable
    @Contract("_, !null -> !null")
    default Object get(@NotNull String path, Object def) {
        var section = getConfigSection();
        return section == null ? def : section.get(path, def);
    }

    default int getInt(@NotNull String path, int def) {
        var section = getConfigSection();
        return section == null ? def : section.getInt(path, def);
    }
    default long getLong(@NotNull String path, long def) {
        var section = getConfigSection();
        return section == null ? def : section.getLong(path, def);
    }
    default double getDouble(@NotNull String path, double def) {
        var section = getConfigSection();
        return section == null ? def : section.getDouble(path, def);
    }

    @Nullable
    @Contract("_, !null -> !null")
    default String getString(@NotNull String path, @Nullable String def) {
        var section = getConfigSection();
        return section == null ? def : section.getString(path, def);
    }

    @NotNull
    default List<String> getStringList(@NotNull String path) {
        var section = getConfigSection();
        // Yields an immutable empty list when the section is missing.
        return section == null ? Collections.emptyList() : section.getStringList(path);
    }

    default boolean getBoolean(@NotNull String path, boolean def) {
        var section = getConfigSection();
        return section == null ? def : section.getBoolean(path, def);
    }
    /**
     * False when the section itself is missing, not only when the path is.
     */
    default boolean configurationContains(@NotNull String path) {
        var section = getConfigSection();
        return section != null && section.contains(path);
    }
}
