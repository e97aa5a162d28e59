// Stand-in for the Paper/Bukkit API (org.bukkit.scoreboard.Score).
package org.bukkit.scoreboard;

public class Score {
    private final Objective objective;
    private final String entry;
    private Integer score;

    Score(Objective objective, String entry) { this.objective = objective; this.entry = entry; }

    public String getEntry() { return entry; }
    public Objective getObjective() { return objective; }
    public int getScore() { return score == null ? 0 : score; }
    public void setScore(int score) { this.score = score; }
    public boolean isScoreSet() { return score != null; }
    public void resetScore() { score = null; }
}
