package me.telvevex.AmethystGear.resources.files;

/**
 * Loads every file. FileOther goes first, because FileLanguage reads the config to pick a language.
 */
public class FileLoader {

    private final FileOther other = new FileOther();
    private final FileLanguage language = new FileLanguage();

    public void load() {
        other.load();
        language.load();
    }

    public FileData getLang() {
        return language.getLanguage();
    }
}
