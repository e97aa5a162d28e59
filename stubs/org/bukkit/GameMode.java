// Stand-in for the Paper/Bukkit API (org.bukkit.GameMode).
package org.bukkit;

public enum GameMode { CREATIVE, SURVIVAL, ADVENTURE, SPECTATOR }
