/*
 * Builds a sidebar scoreboard for one player from a title and a list of lines, or clears it by
 * giving the player a blank scoreboard. Each call creates a fresh scoreboard instead of editing
 * the one the player already has.
 */
package me.telvevex.AmethystGear.resources.scoreboard;

import java.util.List;

import me.telvevex.AmethystGear.resources.messages.Message;

import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;

public class ScoreboardCreator {

    public static void setBoard(Player p, String title, List<String> text) {
        ScoreboardManager manager = Bukkit.getScoreboardManager();
        Scoreboard scoreboard = manager.getNewScoreboard();
        // The title is run through Message.placeholder for this player first. The "dummy"
        // criterion means the scores change only when this code sets them.
        Objective objective = scoreboard.registerNewObjective("party", "dummy", Component.text(Message.placeholder(p, title)));
        objective.setDisplaySlot(DisplaySlot.SIDEBAR);
        // The scores count down so the lines show in list order. With three lines, index 0 gets 3,
        // index 1 gets 2 and index 2 gets 1. A repeated string shares one entry, so the later copy
        // overwrites its score.
        for (int i = 0; i < text.size(); i++) {
            Score score = objective.getScore(text.get(i));
            score.setScore(text.size() - i);
        }
        p.setScoreboard(scoreboard);
    }

    public static void reset(Player p) {
        p.setScoreboard(Bukkit.getScoreboardManager().getNewScoreboard());
    }
}
