/*
 * Picks the active language file from the Language-File setting of the main config. Each LANGTYPE
 * constant owns its own YamlConfiguration and its file under lang/ in the plugin data folder, and
 * loads itself through FileData.
 */
package me.telvevex.AmethystGear.resources.files;

import java.io.File;

import me.telvevex.AmethystGear.AmethystGear;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public class FileLanguage {

    private LANGTYPE language;

    /**
     * Every constant is loaded, not just the chosen one. The match ignores case, and an id that is
     * missing or matches no constant leaves EN selected.
     */
    void load() {
        String langId = FileOther.FILETYPE.CONFIG.getString("Language-File");
        language = LANGTYPE.EN;
        for (LANGTYPE type : LANGTYPE.values()) {
            type.load();
            if (type.id.equalsIgnoreCase(langId)) {
                language = type;
            }
        }
    }

    public LANGTYPE getLanguage() {
        return language;
    }

    /**
     * Constants are built when the enum is first used, and each constructor calls
     * AmethystGear.getInstance(), so the plugin instance must exist before that.
     */
    private enum LANGTYPE implements FileData {
        EN("en");


        private final String fileName, id;
        private final YamlConfiguration config = new YamlConfiguration();
        private final File file;

        LANGTYPE(String langId) {
            id = langId;
            this.fileName = "lang/" + langId + ".yml";
            this.file = new File(AmethystGear.getInstance().getDataFolder(), this.fileName.replace(File.separator, "/"));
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
