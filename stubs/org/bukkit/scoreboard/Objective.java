// Stand-in for the Paper/Bukkit API (org.bukkit.scoreboard.Objective).
package org.bukkit.scoreboard;

import java.util.LinkedHashMap;
import java.util.Map;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

public class Objective {
    private final Scoreboard board;
    private final String name, criteria;
    private Component displayName;
    private DisplaySlot slot;
    final Map<String, Score> scores = new LinkedHashMap<>();

    Objective(Scoreboard board, String name, String criteria, Component displayName) {
        this.board = board; this.name = name; this.criteria = criteria; this.displayName = displayName;
    }

    public String getName() { return name; }
    public String getCriteria() { return criteria; }
    public Component displayName() { return displayName; }
    public void displayName(Component name) { displayName = name; }
    public String getDisplayName() { return LegacyComponentSerializer.legacySection().serialize(displayName); }
    public void setDisplayName(String name) { displayName = LegacyComponentSerializer.legacySection().deserialize(name); }
    public DisplaySlot getDisplaySlot() { return slot; }
    public void setDisplaySlot(DisplaySlot slot) {
        if (slot != null) board.clearSlot(slot);
        this.slot = slot;
    }
    public Score getScore(String entry) { return scores.computeIfAbsent(entry, e -> new Score(this, e)); }
    public Scoreboard getScoreboard() { return board; }
    public void unregister() { board.objectives.remove(name); }
}
