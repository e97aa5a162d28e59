/*
 * Converts a map of statistic counts to and from a JSON array of type/value objects using
 * json-simple.
 */
package me.telvevex.AmethystGear.resources.helpers.json;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.NonNull;

import me.telvevex.AmethystGear.resources.playerdata.STATISTIC;

import org.json.simple.JSONArray;
import org.json.simple.JSONValue;

public class HelperJson_Stats {
    /**
     * Each entry becomes one {type, value} object in HashMap iteration order; a null map gives
     * null, an empty one "[]".
     */
    public static String get(HashMap<STATISTIC, Integer> stats) {
        if (stats == null) {
            return null;
        }
        List<Map> array = new ArrayList<>();
        for (STATISTIC stat : stats.keySet()) {
            HashMap<String, Object> obj = new HashMap<>();
            obj.put("type", stat.name());
            obj.put("value", stats.get(stat));
            array.add(obj);
        }
        return JSONArray.toJSONString(array);
    }

    /**
     * Missing input or a NullPointerException during parsing gives an empty map, not a zero-filled
     * one, so absent statistics read as null from the result. json-simple returns whole numbers as
     * Long, narrowed here with toIntExact, which throws for values outside int range.
     */
    public static @NonNull HashMap<STATISTIC, Integer> from(String json) {
        if (json == null || json.isEmpty()) {
            return new HashMap<>();
        }
        try {
            JSONArray obj = (JSONArray) JSONValue.parse(json);

            HashMap<STATISTIC, Integer> stats = new HashMap<>();
            for (Object o : obj) {
                Map info = (Map) o;

                STATISTIC stat = STATISTIC.valueOf(info.get("type").toString());
                Long value = (Long) info.get("value");

                stats.put(stat, Math.toIntExact(value));
            }
            return stats;
        } catch (NullPointerException e) {
            e.printStackTrace();
            return new HashMap<>();
        }
    }
}
