// Stand-in for the Paper/Bukkit API (org.bukkit.scoreboard.Objective).
package org.bukkit.scoreboard;

import java.util.LinkedHashMap;
import java.util.Map;

public class Objective {
    private final Map<String, Score> scores = new LinkedHashMap<>();

    /**
     * Ignored here; Bukkit shows the objective there.
     */
    public void setDisplaySlot(DisplaySlot slot) {}
    public Score getScore(String entry) { return scores.computeIfAbsent(entry, e -> new Score()); }
}
