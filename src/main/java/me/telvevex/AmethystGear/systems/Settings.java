package me.telvevex.AmethystGear.systems;

/**
 * Loaded with the other systems on every load. Nothing reads a setting from it yet.
 */
public class Settings {

    public void load() {
    }
}
