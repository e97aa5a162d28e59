/*
 * Builds a new FoliaLib wrapper around the plugin instance on every call and returns its
 * implementation.
 */
package me.telvevex.AmethystGear.systems.versions;

import com.tcoded.folialib.FoliaLib;
import com.tcoded.folialib.impl.ServerImplementation;

import me.telvevex.AmethystGear.AmethystGear;

public class FoliaHandler {
    public static ServerImplementation get() {
        return new FoliaLib(AmethystGear.getInstance()).getImpl();
    }
}
