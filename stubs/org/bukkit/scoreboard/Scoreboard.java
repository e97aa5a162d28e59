// Stand-in for the Paper/Bukkit API (org.bukkit.scoreboard.Scoreboard): objectives and scores kept in
// memory, never shown.
package org.bukkit.scoreboard;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.kyori.adventure.text.Component;

public class Scoreboard {
    final Map<String, Objective> objectives = new LinkedHashMap<>();

    public Objective registerNewObjective(String name, String criteria) { return registerNewObjective(name, criteria, Component.text(name)); }
    public Objective registerNewObjective(String name, String criteria, String displayName) { return registerNewObjective(name, criteria, Component.text(displayName)); }

    public Objective registerNewObjective(String name, String criteria, Component displayName) {
        if (objectives.containsKey(name)) throw new IllegalArgumentException("An objective of name '" + name + "' already exists");
        Objective o = new Objective(this, name, criteria, displayName);
        objectives.put(name, o);
        return o;
    }

    public Objective getObjective(String name) { return objectives.get(name); }
    public Objective getObjective(DisplaySlot slot) {
        for (Objective o : objectives.values()) if (o.getDisplaySlot() == slot) return o;
        return null;
    }
    public Set<Objective> getObjectives() { return new HashSet<>(objectives.values()); }
    public void clearSlot(DisplaySlot slot) { Objective o = getObjective(slot); if (o != null) o.setDisplaySlot(null); }

    public Set<String> getEntries() {
        Set<String> out = new HashSet<>();
        for (Objective o : objectives.values()) out.addAll(o.scores.keySet());
        return out;
    }
    public void resetScores(String entry) { for (Objective o : objectives.values()) o.scores.remove(entry); }
}
