/*
 * Turns geode and geode-fragment counts into JSON arrays of type/value objects and reads them back
 * into maps. Both readers return a map covering a full key set with zero for anything absent:
 * getSaveable for geodes and every constant for fragments. Callers can therefore read counts
 * without null checks. Output order follows HashMap key iteration.
 */
package me.telvevex.AmethystGear.resources.helpers.json;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.NonNull;

import me.telvevex.AmethystGear.systems.geodes.GEODE_FRAGMENT_TYPE;
import me.telvevex.AmethystGear.systems.geodes.GEODE_TYPE;

import org.json.simple.JSONArray;
import org.json.simple.JSONValue;

public class HelperJson_Geode {
    /**
     * Declared to return Object, yet the value is always the JSON string or null.
     */
    public static Object getGeode(HashMap<GEODE_TYPE, Integer> geodes) {
        if (geodes == null) {
            return null;
        }
        List<Map> array = new ArrayList<>();
        for (GEODE_TYPE geode : geodes.keySet()) {
            HashMap<String, Object> obj = new HashMap<>();
            obj.put("type", geode.name());
            obj.put("value", geodes.get(geode));
            array.add(obj);
        }
        return JSONArray.toJSONString(array);
    }

    /**
     * Missing input, unparseable text and missing keys all lead to the same zero-filled map of
     * saveable types.
     */
    public static @NonNull HashMap<GEODE_TYPE, Integer> fromGeode(String json) {
        if (json == null || json.isEmpty()) {
            HashMap<GEODE_TYPE, Integer> map = new HashMap<>();
            for (GEODE_TYPE geode : GEODE_TYPE.getSaveable()) {
                map.put(geode, 0);
            }
            return map;
        }
        try {
            JSONArray obj = (JSONArray) JSONValue.parse(json);

            HashMap<GEODE_TYPE, Integer> geodes = new HashMap<>();
            for (Object o : obj) {
                Map info = (Map) o;

                // Stored types outside getSaveable are still kept in the result.
                GEODE_TYPE geode = GEODE_TYPE.valueOf(info.get("type").toString());
                Long value = (Long) info.get("value");

                geodes.put(geode, Math.toIntExact(value));
            }
            // Padding happens after parsing, so an explicitly stored count survives: a stored
            // count of 4 for one type yields 4 for it and 0 for every other saveable type.
            for (GEODE_TYPE geode : GEODE_TYPE.getSaveable()) {
                if (!geodes.containsKey(geode)) {
                    geodes.put(geode, 0);
                }
            }
            return geodes;
        } catch (NullPointerException e) {
            e.printStackTrace();
            HashMap<GEODE_TYPE, Integer> map = new HashMap<>();
            for (GEODE_TYPE geode : GEODE_TYPE.getSaveable()) {
                map.put(geode, 0);
            }
            return map;
        }
    }

    public static String getFragment(HashMap<GEODE_FRAGMENT_TYPE, Integer> geodes) {
        if (geodes == null) {
            return null;
        }
        List<Map> array = new ArrayList<>();
        for (GEODE_FRAGMENT_TYPE geode : geodes.keySet()) {
            HashMap<String, Object> obj = new HashMap<>();
            obj.put("type", geode.name());
            obj.put("value", geodes.get(geode));
            array.add(obj);
        }
        return JSONArray.toJSONString(array);
    }

    /**
     * Works like fromGeode, but pads with every fragment constant instead of a saveable subset.
     */
    public static @NonNull HashMap<GEODE_FRAGMENT_TYPE, Integer> fromFragment(String json) {
        if (json == null || json.isEmpty()) {
            HashMap<GEODE_FRAGMENT_TYPE, Integer> map = new HashMap<>();
            for (GEODE_FRAGMENT_TYPE geode : GEODE_FRAGMENT_TYPE.values()) {
                map.put(geode, 0);
            }
            return map;
        }
        try {
            JSONArray obj = (JSONArray) JSONValue.parse(json);

            HashMap<GEODE_FRAGMENT_TYPE, Integer> geodes = new HashMap<>();
            for (Object o : obj) {
                Map info = (Map) o;

                GEODE_FRAGMENT_TYPE geode = GEODE_FRAGMENT_TYPE.valueOf(info.get("type").toString());
                Long value = (Long) info.get("value");

                geodes.put(geode, Math.toIntExact(value));
            }
            // Ensures every fragment type is present, so lookups on the result never return null.
            for (GEODE_FRAGMENT_TYPE geode : GEODE_FRAGMENT_TYPE.values()) {
                if (!geodes.containsKey(geode)) {
                    geodes.put(geode, 0);
                }
            }
            return geodes;
        } catch (NullPointerException e) {
            e.printStackTrace();
            HashMap<GEODE_FRAGMENT_TYPE, Integer> map = new HashMap<>();
            for (GEODE_FRAGMENT_TYPE geode : GEODE_FRAGMENT_TYPE.values()) {
                map.put(geode, 0);
            }
            return map;
        }
    }

}
