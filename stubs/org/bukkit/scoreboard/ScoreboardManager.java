// Stand-in for the Paper/Bukkit API (org.bukkit.scoreboard.ScoreboardManager).
package org.bukkit.scoreboard;

public class ScoreboardManager {
    public Scoreboard getNewScoreboard() { return new Scoreboard(); }
}
