// Stand-in for the Paper/Bukkit API (org.bukkit.scoreboard.Scoreboard): objectives kept in memory, never shown.
package org.bukkit.scoreboard;

import java.util.LinkedHashMap;
import java.util.Map;

import net.kyori.adventure.text.Component;

public class Scoreboard {
    private final Map<String, Objective> objectives = new LinkedHashMap<>();

    public Objective registerNewObjective(String name, String criteria, Component displayName) {
        if (objectives.containsKey(name)) throw new IllegalArgumentException("An objective of name '" + name + "' already exists");
        // Criteria and display name are dropped, unlike Bukkit, which keeps them.
        Objective o = new Objective();
        objectives.put(name, o);
        return o;
    }
}
