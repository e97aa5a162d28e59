/*
 * Lists every non-language YAML file the plugin uses as FILETYPE constants. Each constant holds
 * its own YamlConfiguration and the File it maps to under the plugin data folder. load() asks each
 * constant to load itself through FileData and records them in types, so other code can reach any
 * file's settings through its constant, for example FILETYPE.CONFIG.
 */
package me.telvevex.AmethystGear.resources.files;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.telvevex.AmethystGear.AmethystGear;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public class FileOther {

    /**
     * Holds the constants in declaration order after load() runs, and is empty before that.
     */
    List<FILETYPE> types = new ArrayList<>();

    void load() {
        // Clearing first keeps repeated reloads from adding each constant twice.
        types.clear();
        for (FILETYPE type : FILETYPE.values()) {
            type.load();
            types.add(type);
        }
    }

    public enum FILETYPE implements FileData {
        CONFIG("config"),
        MYSQL("mysql"),
        /**
         * Sub-folder paths use the platform separator, so this resolves to loot/geodes.yml on
         * Unix-like systems and loot\geodes.yml on Windows.
         */
        LOOT_GEODES("loot" + File.separator + "geodes"),
        LOOT_SHOP("loot" + File.separator + "shop"),
        LOOT_GIFTS("loot" + File.separator + "gifts"),
        LOOT_MOBS("loot" + File.separator + "mobs"),
        MENU_BASIC("menus" + File.separator + "basic"),
        MENU_GEAR("menus" + File.separator + "gear"),
        MENU_GEODE("menus" + File.separator + "geode"),
        MENU_PROFILE("menus" + File.separator + "profile"),
        MENU_CATALYSTS("menus" + File.separator + "catalyst"),
        MENU_TRACKERS("menus" + File.separator + "tracker"),
        MENU_SHOP("menus" + File.separator + "shop"),
        MENU_GLOBAL("menus" + File.separator + "global"),
        PROFILE_COLOR("profile" + File.separator + "color"),
        PROFILE_BACKGROUND("profile" + File.separator + "background"),
        CATALOG("catalog"),
        ITEMS_CATALYST("items" + File.separator + "catalyst"),
        ITEMS_GEAR("items" + File.separator + "gear"),
        ITEMS_GENERAL("items" + File.separator + "general"),
        ITEMS_GEODES("items" + File.separator + "geodes"),
        ITEMS_TRACKERS("items" + File.separator + "trackers");


        private final String fileName;
        private final YamlConfiguration config = new YamlConfiguration();
        private final File file;

        /**
         * Appends .yml and resolves against the data folder when the enum class is first used, so
         * AmethystGear.getInstance() must already return the plugin by then.
         */
        FILETYPE(String name) {
            this.fileName = name + ".yml";
            this.file = new File(AmethystGear.getInstance().getDataFolder(), this.fileName);
        }

        public Plugin plugin() {
            return AmethystGear.getInstance();
        }

        public YamlConfiguration getConfig() {
            return config;
        }

        public File getFile() {
            return file;
        }

        public String fileName() {
            return fileName;
        }

    }

}
