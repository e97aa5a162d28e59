// Stand-in for the Paper/Bukkit API (org.bukkit.scoreboard.DisplaySlot).
package org.bukkit.scoreboard;

public enum DisplaySlot { SIDEBAR }
