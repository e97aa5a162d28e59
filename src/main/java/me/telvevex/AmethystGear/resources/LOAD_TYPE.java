/*
 * Distinguishes a startup load from two kinds of reload.
 */
package me.telvevex.AmethystGear.resources;

public enum LOAD_TYPE {
        STARTUP, RELOAD, RELOAD_FILES;
}
