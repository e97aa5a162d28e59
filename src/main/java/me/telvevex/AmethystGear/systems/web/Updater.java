/*
 * Checks for a newer version once per load call. The field is first reset, on the calling thread,
 * to the running plugin version. Then, unless DisableUpdater is set, an async task reads the first
 * line at the configured address and replaces the field with it.
 */
package me.telvevex.AmethystGear.systems.web;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.logging.Level;

import me.telvevex.AmethystGear.AmethystGear;
import me.telvevex.AmethystGear.resources.files.FileOther;
import me.telvevex.AmethystGear.resources.helpers.HelperLogger;
import me.telvevex.AmethystGear.systems.versions.AsyncHandler;

/**
 * Reads the newest published version, as plain text, from the config's UpdaterURL. Until an answer
 * comes, or when none comes, it holds the running version, so no update notice shows.
 */
public class Updater {

    /**
     * Reset at the start of each load, so an answer from an earlier check is not kept while the
     * new check runs.
     */
    public static String updatedVersion;

    public static void load() {
        updatedVersion = AmethystGear.getInstance().getDescription().getVersion();
        if (FileOther.FILETYPE.CONFIG.getBoolean("DisableUpdater")) {
            return;
        }
        String address = FileOther.FILETYPE.CONFIG.getString("UpdaterURL");
        AsyncHandler.async(() -> {
            try {
                URLConnection connection = URI.create(address).toURL().openConnection();
                // Connect and read each give up after five seconds, so an unreachable address ends
                // in a logged warning instead of holding the async task.
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
                    String version = reader.readLine();
                    // A missing, empty or blank first line keeps the running version.
                    if (version != null && !version.isBlank()) {
                        updatedVersion = version.trim();
                    }
                }
            } catch (IOException | IllegalArgumentException ex) {
                // The IllegalArgumentException case covers an UpdaterURL that URI.create cannot
                // parse or that is not absolute.
                HelperLogger.log(Level.WARNING, "Could not check for updates at " + address + ": " + ex.getMessage());
            }
        });
    }
}
